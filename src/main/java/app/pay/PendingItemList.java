package app.pay;

import java.util.ArrayList;

public final class PendingItemList extends ArrayList {}
