/*
 * Runs one in-app token purchase through the Play Billing client and reports the outcome by
 * broadcast. onCreate reads the requested token amount from the intent and shows it. It then
 * builds the client and, once connected, looks up the matching product and launches the purchase
 * screen. Completed purchases arrive through the update listener or through the query made on each
 * resume, and handlePurchase consumes each one and broadcasts the amount once per purchase token.
 * Failure paths and the back and destroy hooks broadcast a reward of 0 unless a broadcast was
 * already scheduled, which the sentPayment flag tracks.
 */
package com.ValraNor.AIReply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingActivity extends AppCompatActivity {
    private BillingClient billingClient;
    /**
     * Maps a token amount to its product ID. It is filled in onCreate, so getProductID returns
     * null until then and for any amount that is not one of the five keys.
     */
    private final Map<Integer, String> tokenProductIDs = new HashMap<>(5);
    /**
     * Token count taken from the launching intent's "tokens" extra; it picks the product to buy
     * and is also the reward broadcast after each successful consume.
     */
    private int amount;
    /**
     * Set only after the update listener has handled a successful batch. A consume callback
     * finishes the activity only when this is true, so purchases found by queryPurchases alone do
     * not close it.
     */
    private boolean readyToQuit = false;
    /**
     * True once any broadcast has been scheduled; onDestroy and onBackPressed read it so they do
     * not send a second, zero reward.
     */
    private boolean sentPayment = false;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Purchase tokens already seen by this activity instance; a repeat token is still consumed but
     * not rewarded again.
     */
    List<String> purchaseTokens = new ArrayList<>();
    /**
     * Called by the billing client after the purchase screen returns. It first switches the view
     * to the processing state, then hands each purchase to handlePurchase when the code is OK.
     * Cancel and every other code both go to exitWithError, as does an OK result with a null
     * purchase list.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> {
                ((TextView) findViewById(R.id.loading_text)).setText(getResources().getString(R.string.processing_payment));
                findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.money_bag)).setImageResource(R.drawable.money_bag);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        Log.d("Billing Client", "" + purchase);
                        handlePurchase(purchase);
                    }
                    // Consume results are reported later through the listener built in
                    // handlePurchase, which checks this flag before finishing.
                    readyToQuit = true;
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    exitWithError();
                } else {
                    // Handle any other error codes.
                    exitWithError();
                }
            };

    @Override
    protected void onResume() {
        // Reapplies the saved theme on each resume, before super.onResume, the same way onCreate
        // does.
        int currentThemeId = ThemeUtils.getThemeId(ThemeUtils.getThemePreference(this));
        Log.d("FloatingMainService", "Current theme ID: " + currentThemeId);
        setTheme(currentThemeId);
        getTheme().applyStyle(currentThemeId, true);
        super.onResume();
        // A client that is not ready is reconnected, and purchases are queried only after setup
        // reports OK; otherwise the query runs straight away. The query lets purchases that are
        // owned but not yet consumed be handled and rewarded.
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryPurchases();
                    } else {
                        Log.e("Billing", "Billing setup failed, response code: " + billingResult.getResponseCode());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Connection lost; nothing to do here.
                }
            });
        } else {
            queryPurchases();
        }
    }

    /**
     * Asks the client for owned one-time (INAPP) purchases and passes each to handlePurchase,
     * whose token list keeps a purchase already seen in this activity from being rewarded twice.
     */
    private void queryPurchases() {
        // Query for existing purchases
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            Log.d("Billing Client", "" + purchase);
                            handlePurchase(purchase);
                        }
                    } else {
                        Log.e("Billing", "Failed to query purchases, response code: " + billingResult.getResponseCode());
                    }
                });
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and to the layout
        // inflated below.
        int currentThemeId = ThemeUtils.getThemeId(ThemeUtils.getThemePreference(this));
        Log.d("FloatingMainService", "Current theme ID: " + currentThemeId);
        setTheme(currentThemeId);
        getTheme().applyStyle(currentThemeId, true);
        super.onCreate(savedInstanceState);

        if (getApplicationContext() == null) {
            sendDataToService(0);
            Log.d("Billing Client", "Did not create Billing Activity because getApplicationContext() was null.");
            finish();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        String currentLanguage = sharedPreferences.getString("Language", "");
        Log.d("CURRENT_LANGUAGE", "Current language: " + currentLanguage);

        // Applies the language saved under "Language" in the "Settings" preferences to the default
        // locale and to this activity's resources before inflating, so the strings loaded below
        // come out in that language.
        Locale locale = new Locale(currentLanguage);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Log.d("CURRENT_LANGUAGE After check", "Current language After check: " + currentLanguage);

        // Inflates through a wrapper carrying the chosen theme so the layout's themed attributes
        // resolve against it.
        LayoutInflater inflater = (LayoutInflater) new ContextThemeWrapper(this, currentThemeId).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.loading_payment, null);
        setContentView(popupView);

        ((TextView) popupView.findViewById(R.id.loading_text)).setText(getResources().getString(R.string.processing_payment));

        // These keys must match the amounts callers send in the "tokens" extra; an amount with no
        // entry has no product to query.
        tokenProductIDs.put(50000, "50k_tokens");
        tokenProductIDs.put(150000, "150k_tokens");
        tokenProductIDs.put(250000, "250k_tokens");
        tokenProductIDs.put(500000, "500k_tokens");
        tokenProductIDs.put(1000000, "1m_tokens");

        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("tokens")) {
            amount = intent.getIntExtra("tokens", 0);
            String displayText;
            // Builds the short label by whole-number division. For example, 750 shows "750", and
            // 150000 / 1000 = 150 shows "150K". 1000000 shows "1M", and 2500000 also shows "2M"
            // because the fraction is dropped.
            if (amount < 1000) {
                displayText = String.valueOf(amount);
            } else {
                if (amount < 1000000) {
                    displayText = (amount / 1000) + "K";
                } else {
                    displayText = (amount / 1000000) + "M";
                }
            }

            TextView tokenAmount = findViewById(R.id.token_amount);
            tokenAmount.setText(displayText);
        }
        // Initialize BillingClient
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()  // Recommended for pending transactions
                .build();

        // Start the connection to Google Play Billing Library
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only an OK setup leads to the product query; any other setup code leaves the
                // loading screen as it is.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; look up the product to buy.
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection ends the activity through exitWithError, which broadcasts 0
                // after one second.
                exitWithError();
            }
        });
    }

    /**
     * @param tokenAmount the amount of tokens bought
     * @return the id of the product which represents the correct amount of tokens
     */
    private String getProductID(int tokenAmount) {
        return tokenProductIDs.get(tokenAmount);
    }

    /**
     * Queries details for the single product matching amount, then launches the purchase screen
     * with the first returned entry. It runs only from the OK setup callback in onCreate.
     */
    private void queryProductDetails() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(getProductID(amount))
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // Process the result.
                    Log.d("Billing Client", "Billing result: " + billingResult);
                    Log.d("Billing Client", "Product details " + productDetailsList);
                    Log.d("Billing Client", "Product details get(0) id: " + productDetailsList.get(0));

                    // Start the purchase flow
                    handleBillingFlow(productDetailsList.get(0));
                }
        );
    }

    /**
     * Wraps the product details into flow params and opens the Play purchase screen over this
     * activity. The outcome comes back later through purchasesUpdatedListener; the code returned
     * here is only logged.
     */
    private void handleBillingFlow(ProductDetails productDetails) {
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
        Log.d("Billing Client", "CODE: " + billingResult.getResponseCode() + " Debug Message: " + billingResult);

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d("Billing Client", "Launched billing flow successfully");
        }

    }

    /**
     * Handles only purchases in the PURCHASED state, so pending ones are left as they are. Each
     * purchased item is consumed so the same product can be bought again. The reward decision is
     * made before the consume starts and is acted on only if the consume reports OK.
     */
    void handlePurchase(@NonNull Purchase purchase) {
        // made sure that processing doesn't happen twice

        Log.d("Billing Client", "Purchase tokens List: " + purchaseTokens.toString());
        Log.d("Billing Client", "Current Token: " + purchase.getPurchaseToken());
        boolean shouldReward = true;

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // A token seen for the first time is recorded and rewarded. A repeat token is consumed
            // again, but rewardOnConsume is false for it, so no second broadcast is sent.
            if (!purchaseTokens.contains(purchase.getPurchaseToken())) {
                purchaseTokens.add(purchase.getPurchaseToken());
                Log.d("Billing Client", "Product ID: " + purchase.getProducts().get(0));
            } else {
                shouldReward = false;
            }
            // Consume the purchase so it can be bought again

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();


            // Copied into a final local because the lambda below can capture only effectively
            // final values, and shouldReward is reassigned above.
            final boolean rewardOnConsume = shouldReward;
            ConsumeResponseListener listener = (billingResult, outToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    Log.d("Billing Client", "Purchase was successfully consumed. " + purchase);

                    if (rewardOnConsume) {
                        sendDataToService(amount);
                    }

                    if (readyToQuit) {
                        finish();
                    }
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Marks sentPayment at once, then posts the broadcast one second later. Receivers read the
     * amount from the "reward" extra, and every failure path passes 0.
     */
    private void sendDataToService(int reward) {
        Log.d("AdActivity", "Broadcasting payment data: " + reward);

        sentPayment = true;

        // runOnUiThread makes the no-argument Handler bind to the main looper, since that
        // constructor uses the calling thread's Looper.
        runOnUiThread(() -> new Handler().postDelayed(() -> {
            Intent broadcastIntent = new Intent("com.ValraNor.AIReply.BroadcastPaymentCompleted");
            broadcastIntent.putExtra("reward", reward);
            sendBroadcast(broadcastIntent);
        }, 1000));
    }

    /**
     * Swaps to the failure view by setting the message and failed icon and hiding the processing
     * layout. After one second it broadcasts 0 and finishes.
     */
    private void exitWithError() {
        ((TextView) findViewById(R.id.processing_error_text)).setText(getResources().getString(R.string.error_processing_payment));
        findViewById(R.id.failed_to_process_payment).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.money_bag)).setImageResource(R.drawable.money_bag_fail);
        findViewById(R.id.processing_layout).setVisibility(View.GONE);
        handler.postDelayed(() -> {
            sendDataToService(0);
            finish();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the billing connection, then sends 0 only if nothing was broadcast yet, so
        // closing without any result still reports 0.
        billingClient.endConnection();
        Log.d("Billing Client", "On destroy called sentPayment " + sentPayment);
        if (!sentPayment) {
            // meant to send payment as 0 in case there was an error with the payment.
            sendDataToService(0);
        }
        Log.d("Billing Client", "On destroy called");
    }

    @Override
    public void onBackPressed() {
        // Uses the same guard as onDestroy. Because this sets sentPayment, the onDestroy that
        // follows does not send a second 0.
        super.onBackPressed();
        Log.d("Billing Client", "On destroy called sentPayment " + sentPayment);
        if (!sentPayment) {
            // meant to send payment as 0 in case there was an error with the payment.
            sendDataToService(0);
        }
        finish();
    }
}
