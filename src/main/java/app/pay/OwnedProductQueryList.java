/*
 * An untyped ArrayList with no members of its own, so it behaves exactly like ArrayList.
 */
package app.pay;

import java.util.ArrayList;

public final class OwnedProductQueryList extends ArrayList {}
