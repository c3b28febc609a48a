// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// What a purchase flow buys: the product id, the developer payload (the game's order id) and the quantity are
// kept for the purchase it makes; the other settings are taken and not kept.
package com.gaa.sdk.iap;

public final class PurchaseFlowParams {
    final String productId;
    final String developerPayload;
    final int quantity;

    private PurchaseFlowParams(Builder b) {
        this.productId = b.productId;
        this.developerPayload = b.developerPayload;
        this.quantity = b.quantity;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String developerPayload;
        private int quantity = 1;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public Builder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder setGameUserId(String gameUserId) {
            return this;
        }

        /** No promotion exists in the stand-in store. */
        public Builder setPromotionApplicable(boolean promotionApplicable) {
            return this;
        }

        /** Every stand-in subscription is a fresh one. */
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(this);
        }
    }

    public static final class SubscriptionUpdateParams {
        private SubscriptionUpdateParams() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder setProrationMode(int prorationMode) {
                return this;
            }

            public Builder setOldPurchaseToken(String oldPurchaseToken) {
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams();
            }
        }
    }
}
