// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.Iap), not the real library: hands out the
// IAP client, and holds the test-only hook that makes the next purchase go through. Without that
// hook every purchase ends as cancelled by the user (nothing is paid). setTestIntentCancelled() makes the
// next purchase intent's payment screen fail to start, as when its PendingIntent was cancelled.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    private static boolean testPurchaseSet;
    private static long testPrice;
    private static String testCurrency;
    private static boolean testIntentCancelled;

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }

    /**
     * TEST ONLY: makes the next createPurchaseIntent go through, as if the user paid {@code price}
     * in {@code currency}. The payment screen's result Intent then carries return code 0 and the
     * purchase JSON (orderId, productId from the request, purchaseToken, price, currency). Used
     * once; later purchases are cancelled again unless this is called again.
     */
    public static synchronized void setTestPurchase(long price, String currency) {
        testPurchaseSet = true;
        testPrice = price;
        testCurrency = currency;
    }

    /** TEST ONLY: the next createPurchaseIntent's payment screen fails to start (used once). */
    public static synchronized void setTestIntentCancelled() {
        testIntentCancelled = true;
    }

    /** Whether the test asked for a cancelled purchase intent; clears it. */
    static synchronized boolean takeTestIntentCancelled() {
        boolean cancelled = testIntentCancelled;
        testIntentCancelled = false;
        return cancelled;
    }

    /** The pending test purchase as {price, currency}, or null; clears it. */
    static synchronized Object[] takeTestPurchase() {
        if (!testPurchaseSet) {
            return null;
        }
        testPurchaseSet = false;
        return new Object[] {testPrice, testCurrency};
    }
}
