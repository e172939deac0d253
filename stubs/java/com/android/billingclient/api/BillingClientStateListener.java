/*
 * Stand-in for Google Play billing (com.android.billingclient, not served by Maven Central): only
 * what BillingActivity and FloatingMainService call. See BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
