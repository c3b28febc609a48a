// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Details of one product, made by the stand-in BillingClient from the asked product id and type:
// a plain price of $0.99 (990000 micros) in USD and a title made from the id. An "inapp" product
// has one-time offer details; a "subs" product has one subscription offer with a token made from
// the id.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    static final long PRICE_AMOUNT_MICROS = 990_000L;
    static final String FORMATTED_PRICE = "$0.99";
    static final String PRICE_CURRENCY_CODE = "USD";

    private final String productId;
    private final String productType;
    private final String title;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.title = "Product " + productId;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            this.oneTimePurchaseOfferDetails = null;
            this.subscriptionOfferDetails =
                    Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId));
        } else {
            this.oneTimePurchaseOfferDetails =
                    new OneTimePurchaseOfferDetails(FORMATTED_PRICE, PRICE_AMOUNT_MICROS, PRICE_CURRENCY_CODE);
            this.subscriptionOfferDetails = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", productType=" + productType + ", title=" + title
                + (oneTimePurchaseOfferDetails != null ? ", price=" + oneTimePurchaseOfferDetails.formattedPrice : "")
                + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
