/*
 * Drives the app through the phone to the store overlay, opened from the reply window, and checks
 * its navigation, an unpaid purchase and rewarded ads. Each test opens the store the same way,
 * then lets posted and delayed work run with phone.advance before checking which overlay windows
 * show and what balance the "data" file holds.
 */
package com.ValraNor.AIReply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;

import java.time.Duration;

/** The store and an unpaid purchase, the rewarded ad. Paid purchases: PaidPurchaseTest. */
public class StoreTest extends AppTest {
    /**
     * The name the phone gives the overlay whose layout holds grid_money_bags.
     */
    private static final String STORE = "store window";

    /**
     * The order matters: tapping the bubble opens the reply window, and only its custom button
     * leads to the store.
     */
    private void openStore() {
        startApp();
        tapBubble();
        click("reply window", R.id.custom_button_layout);
    }

    @Test
    public void aPackOpensTheBuyWindowWithItsAmountAndPrice() {
        openStore();
        assertTrue(phone.windows().containsKey(STORE));
        // The store replaces the reply window rather than stacking on top of it.
        assertFalse(phone.windows().containsKey("reply window"));
        click(STORE, R.id.buy50K);
        // The amount is shown with a thousands separator, next to the price of the 50K pack.
        assertEquals("50,000", text("buy window", R.id.amount));
        assertEquals("$0.99", text("buy window", R.id.price));

        // Back from the buy window returns to the store, while the store's close button returns to
        // the reply window.
        click("buy window", R.id.back_button);
        assertTrue(phone.windows().containsKey(STORE));
        assertFalse(phone.windows().containsKey("buy window"));
        click(STORE, R.id.close_button_image);
        assertTrue(phone.windows().containsKey("reply window"));
        // Checkout in the reply window is a second way into the store.
        click("reply window", R.id.checkout);
        assertTrue(phone.windows().containsKey(STORE));
    }

    @Test
    public void anUnpaidPurchaseShowsTheErrorAndLeavesTheBalance() {
        openStore();
        FloatingMainService first = phone.service(FloatingMainService.class);
        click(STORE, R.id.buy150K);
        click("buy window", R.id.buy_button);
        // All overlays are removed while the billing activity is in front.
        assertTrue(phone.windows().isEmpty());
        BillingActivity billing = phone.activity(BillingActivity.class);
        assertEquals("150K", ((TextView) billing.findViewById(R.id.token_amount)).getText().toString());

        // 2500 ms passes the 2000 ms after which the billing client reports USER_CANCELED, so the
        // error shows.
        phone.advance(Duration.ofMillis(2500));
        assertEquals("The payment was not completed.", ((TextView) billing.findViewById(R.id.processing_error_text)).getText().toString());
        assertEquals(View.VISIBLE, billing.findViewById(R.id.failed_to_process_payment).getVisibility());
        assertEquals(R.drawable.money_bag_fail,
                shadowOf(((ImageView) billing.findViewById(R.id.money_bag)).getDrawable()).getCreatedFromResId());

        // Three more seconds let the activity finish; the phone destroys it and a new service
        // instance starts.
        phone.advance(Duration.ofSeconds(3));
        assertNull(phone.activity(BillingActivity.class));
        assertNotSame(first, phone.service(FloatingMainService.class));
        // The balance stays at 3000, and no reward window appears.
        assertEquals("3000", Utility.readFromFile(phone.app(), "data").trim());
        assertFalse(phone.windows().containsKey("reward window"));
    }

    @Test
    public void aRewardedAdAddsItsRewardAndShowsTheRewardWindow() {
        openStore();
        click(STORE, R.id.button_watch_ad);
        assertFalse(phone.windows().containsKey(STORE));
        // The ad activity has already ended by the time the click returns.
        assertNull("the ad played and the activity ended", phone.activity(AdActivity.class));

        phone.advance(Duration.ofMillis(1500));
        // Unlike a paid purchase, the reward window offers another ad.
        assertEquals("+1,000", text("reward window", R.id.rewarded_tokens));
        assertEquals(View.VISIBLE, view("reward window", R.id.watch_ad_button).getVisibility());
        // 3000 + 1,000 = 4,000 in the reply window and in the file.
        assertEquals("4,000", text("reply window", R.id.tokensText));
        assertEquals("4000", Utility.readFromFile(phone.app(), "data").trim());

        // the SDK may report the close before the reward: the ad still ends, and pays
        IronSource.closeBeforeNextReward();
        click("reward window", R.id.watch_ad_button);
        assertNull(phone.activity(AdActivity.class));
        phone.advance(Duration.ofMillis(1500));
        // The second ad still pays: 4000 + 1000 = 5000.
        assertEquals("5000", Utility.readFromFile(phone.app(), "data").trim());

        click("reward window", R.id.close_button);
        assertFalse(phone.windows().containsKey("reward window"));
    }

    @Test
    public void anAdThatFailsToLoadShowsTheErrorAndBackGivesNothing() {
        openStore();
        // Makes the next load fail, so the ad activity stays with its failure layout.
        IronSource.failNextLoad();
        click(STORE, R.id.button_watch_ad);
        AdActivity ad = phone.activity(AdActivity.class);
        assertNotNull(ad);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.failed_to_load_layout).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("The ad could not be loaded.", ((TextView) ad.findViewById(R.id.loading_error_text)).getText().toString());

        // After a failed load, back ends the activity and returns to the bubble without any
        // reward.
        ad.onBackPressed();
        phone.advance(Duration.ofMillis(1500));
        assertNull(phone.activity(AdActivity.class));
        assertTrue(phone.windows().containsKey("floating bubble"));
        assertFalse(phone.windows().containsKey("reward window"));
        assertEquals("3000", Utility.readFromFile(phone.app(), "data").trim());
    }
}
