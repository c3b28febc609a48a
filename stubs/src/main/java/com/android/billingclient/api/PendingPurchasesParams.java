// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Built by the code when it makes its BillingClient; the stand-in only carries it.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            // Builds even without enableOneTimeProducts; the real builder throws in that case.
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
