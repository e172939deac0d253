/*
 * Stand-in for Google Play billing (com.android.billingclient, not served by Maven Central): only
 * what BillingActivity and FloatingMainService call. See BillingClient.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Built from plain fields; getProducts always lists one product, whereas a Play billing purchase
 * can list several.
 */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String productId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", token=" + purchaseToken + ", state=" + purchaseState + "}";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
