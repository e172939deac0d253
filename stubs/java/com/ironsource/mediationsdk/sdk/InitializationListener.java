/*
 * Stand-in for the IronSource ads SDK (not served by Maven Central): only what AdActivity calls.
 * See IronSource.
 */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
