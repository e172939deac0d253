/*
 * Covers paid purchases, which the billing client never produces by itself; sitting in its package
 * gives the test access to the client's listener and the static owned list. One test hands a
 * purchase to the billing flow's listener, and the other holds a purchase before the app starts.
 * Both expect the reward window without the ad offer and the amount added to 3000.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ValraNor.AIReply.AppTest;
import com.ValraNor.AIReply.BillingActivity;
import com.ValraNor.AIReply.R;
import com.ValraNor.AIReply.Utility;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * A paid purchase: the billing stand-in never sells, so this test, in its package, hands the app a
 * purchase the way the store would.
 */
public class PaidPurchaseTest extends AppTest {

    /**
     * owned is static, so a purchase left in it would be credited again in the next test.
     */
    @After
    public void emptyTheStore() {
        BillingClient.owned.clear();
    }

    private void assertCreditedWithoutAdButton(String reward, String balance) {
        assertEquals(reward, text("reward window", R.id.rewarded_tokens));
        // Paid credits hide both the ad button and its text.
        assertEquals(View.GONE, view("reward window", R.id.watch_ad_button).getVisibility());
        assertEquals(View.GONE, view("reward window", R.id.watch_ad_text).getVisibility());
        assertEquals(balance, Utility.readFromFile(phone.app(), "data").trim());
    }

    @Test
    public void aPaidPurchaseIsConsumedAndCredited() throws Exception {
        startApp();
        tapBubble();
        click("reply window", R.id.custom_button_layout);
        click("store window", R.id.buy50K);
        click("buy window", R.id.buy_button);
        BillingActivity billing = phone.activity(BillingActivity.class);

        // billingClient is private in BillingActivity, so it is read by reflection; listener is
        // package-visible.
        Field client = BillingActivity.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        ((BillingClient) client.get(billing)).listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("50k_tokens", "paid-1", Purchase.PurchaseState.PURCHASED)));
        phone.advance(Duration.ofSeconds(3));

        assertTrue(billing.isDestroyed());
        // 3000 + 50,000 = 53000, and the billing activity is destroyed.
        assertCreditedWithoutAdButton("+50,000", "53000");
    }

    @Test
    public void aPurchaseHeldByTheStoreIsCreditedWhenTheReplyWindowOpens() {
        // Added before start, so the purchase query made when the reply window opens returns it.
        BillingClient.owned.add(new Purchase("150k_tokens", "held-1", Purchase.PurchaseState.PURCHASED));
        startApp();
        tapBubble();
        assertCreditedWithoutAdButton("+150,000", "153000");
        // Consuming removes the purchase by its token, so it cannot be credited twice.
        assertTrue(BillingClient.owned.isEmpty());
    }
}
