package app.pay;

import java.util.ArrayList;

public final class PendingPurchaseList extends ArrayList {}
