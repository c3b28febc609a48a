// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Gets the answer of BillingClient.queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
