/*
 * Shows one rewarded video ad through the IronSource SDK and reports the outcome to the rest of
 * the app as a broadcast carrying the reward amount. onCreate applies the saved theme and language
 * and inflates a loading/error layout. It then either initializes the SDK, on the first launch in
 * the process as tracked by a static flag, or registers the listener and loads or shows an ad. The
 * listener callbacks drive the rest: a ready ad is shown, failures reveal the error view, and the
 * close and reward callbacks can arrive in either order. Back press and destroy send a zero reward
 * unless a broadcast was already queued.
 */
package com.ValraNor.AIReply;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.Locale;

public class AdActivity extends AppCompatActivity {
    private static final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private static final String PLACEMENT_NAME = "Rewarded";
    /**
     * Static, so it survives across instances in the process, but it turns true only inside the
     * init completion callback; a relaunch before that callback runs initializes again.
     */
    private static boolean isInitialized = false;
    /**
     * rewardEarned and adClosed together let onAdClosed and onAdRewarded finish the flow whichever
     * of them arrives second.
     */
    private boolean rewardEarned = false;  // Tracks if reward was earned
    private boolean adClosed = false;      // Tracks if the ad was closed by the user
    private int rewardAmount = 0; // Reward amount
    /**
     * Set by sendDataToService as soon as a broadcast is queued; onDestroy and onBackPressed read
     * it so they do not queue a second, zero broadcast.
     */
    private boolean sentReward = false;
    private View loadingLayout;
    private View errorLoading;
    /**
     * Set at the end of onDestroy, so load callbacks arriving later send a zero reward instead of
     * touching this activity's views.
     */
    private boolean isDestroyed = false;

    private long startTime;
    private static final int TIMEOUT = 30000; // Timeout duration in milliseconds
    private final Handler handler = new Handler();
    private final int CHECK_INTERVAL = 1000; // Retry interval in milliseconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Retrieve the saved theme preference
        int savedThemeId = ThemeUtils.getThemeId(ThemeUtils.getThemePreference(this));

        // Log the current theme ID to check what is being used
        Log.d("FloatingMainService", "Current theme ID: " + savedThemeId);

        // Set the theme before calling super.onCreate()
        setTheme(savedThemeId);
        // Forcing the style makes the saved theme's attributes override any already applied before
        // super.onCreate builds the window.
        getTheme().applyStyle(savedThemeId, true);
        super.onCreate(savedInstanceState);

        // With no application context, a zero reward is queued and the activity is asked to
        // finish.
        if(this.getApplicationContext() == null){
            sendDataToService(0);
            Log.d("AD Client", "Did not create AD Activity because getApplicationContext() was null.");
            finish();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        String language = sharedPreferences.getString("Language", "");
        Log.d("CURRENT_LANGUAGE", "Current language: " + language);

        // The language from the Settings preferences becomes both the JVM default locale and the
        // resource configuration, so the getString calls below return text for that language.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Log.d("CURRENT_LANGUAGE After check", "Current language After check: " + language);

        // Inflating through a wrapper with the same theme id makes the layout resolve its theme
        // attributes against the saved theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, savedThemeId);
        LayoutInflater inflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ad_display, null);
        setContentView(view);

        loadingLayout = view.findViewById(R.id.loading_layout);
        errorLoading = view.findViewById(R.id.failed_to_load_layout);
        TextView loading = findViewById(R.id.loading_text);
        TextView failed = findViewById(R.id.loading_error_text);
        loading.setText(getResources().getString(R.string.loading_ad));
        failed.setText(getResources().getString(R.string.error_loading_ad));

        Log.d("Ad Activity", "is initialized = " + isInitialized);

        // Initialize the SDK only once
        if(!isInitialized){
            // On this path nothing loads here: the init completion callback preloads the ad, and
            // onAdReady then shows it.
            initializeIronSource();
            Log.d("Ad Activity", "Initialized Iron Source");
        }
        else {
            Log.d("Ad Activity", "Set Reward Video Listener");
            Log.d("Ad Activity", "Check and Load AD");
            // A previous instance's onDestroy or onBackPressed cleared the SDK listener, so this
            // instance sets its own before loading.
            setRewardedVideoListener();
            checkAndLoadAd();
        }
    }

    private void initializeIronSource() {
        // The listener is set before init so that the preload started by the completion callback
        // reports to this activity.
        setRewardedVideoListener();

        IronSourceAdQuality.getInstance().initialize(this, APP_KEY);

        IronSource.shouldTrackNetworkState(this, false);

        // USP
        IronSource.setMetaData("do_not_sell", "true");

        // Consent
        IronSource.setConsent(false);

        // Only the rewarded video unit is initialized; the callback marks the static flag and
        // starts the preload.
        IronSource.init(getApplicationContext(), APP_KEY, () -> {
            Log.d("IRON_SOURCE", "IronSource initialization complete.");
            isInitialized = true;
            IronSource.loadRewardedVideo();  // Preload the rewarded video ad
        }, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    private void setRewardedVideoListener() {
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                Log.d("IRON_SOURCE", "Ad loaded: " + adInfo.toString());
                if(isDestroyed) {
                    sendDataToService(0);
                } else {
                    // Both flags are cleared so leftovers from an earlier attempt cannot trigger
                    // an early reward on this show.
                    adClosed = false;
                    rewardEarned = false;
                    loadingLayout.setVisibility(View.GONE);
                    errorLoading.setVisibility(View.GONE);
                    watchAd();
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                Log.e("IRON_SOURCE", "Ad failed to load or is unavailable.");
                if(isDestroyed) {
                    sendDataToService(0);
                }
                else {
                    loadingLayout.setVisibility(View.GONE);
                    errorLoading.setVisibility(View.VISIBLE);
                    adClosed = false;
                    rewardEarned = false;
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d("IRON_SOURCE", "Ad opened.");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d("IRON_SOURCE", "Ad closed. reward earned = " + rewardEarned);
                // If the reward has not arrived yet, this only records the close and leaves the
                // broadcast to onAdRewarded.
                adClosed = true;  // Track that the ad was closed
                if (rewardEarned) {

                    // The flag is reset before sending, so a repeated close callback does not send
                    // the reward twice.
                    rewardEarned = false; // Reset after handling the reward
                    sendDataToService(rewardAmount);
                    // Finishing is posted to the UI thread and also removes the task from recents.
                    runOnUiThread(() -> finishAndRemoveTask());
                }
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Log.d("IRON_SOURCE", "Ad rewarded: " + placement.getRewardName());
                // If the reward comes first, the flags are rewardEarned=true and adClosed=false,
                // and onAdClosed sends rewardAmount later. If the close came first, adClosed is
                // true and the reward is sent right here.
                rewardEarned = true;
                rewardAmount = placement.getRewardAmount();
                Log.d("Ad Activity", "AdClosed = " + adClosed);
                if(adClosed) {
                    adClosed = false;
                    sendDataToService(rewardAmount);
                    runOnUiThread(() -> finishAndRemoveTask());
                }

            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                Log.e("IRON_SOURCE", "Ad failed to show: " + error.getErrorMessage());
                // Unlike the load callbacks, this one does not consult isDestroyed before touching
                // the views.
                loadingLayout.setVisibility(View.GONE);
                errorLoading.setVisibility(View.VISIBLE);
                adClosed = false;
                rewardEarned = false;
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Log.d("IRON_SOURCE", "Ad clicked: " + placement.getPlacementName());
            }
        });
    }

    private void checkAndLoadAd(){
        Log.d("ADS", "checkAndLoadAd IronSource.isRewardedVideoAvailable() = " + IronSource.isRewardedVideoAvailable());
        // checkAndLoadAd and watchAd call each other only when availability flips between their
        // checks. Normally an unavailable ad starts a load and shows the spinner, and onAdReady
        // calls watchAd once it arrives.
        if(!IronSource.isRewardedVideoAvailable()) {
            // Load Rewarded Video
            IronSource.loadRewardedVideo();
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Show AD
            watchAd();
        }
    }


    private void watchAd(){
        Log.d("ADS", "watchAd IronSource.isRewardedVideoAvailable() = " + IronSource.isRewardedVideoAvailable());
        // Watch ad
        if(IronSource.isRewardedVideoAvailable()) {
            loadingLayout.setVisibility(View.GONE);
            // The named placement supplies the reward name and amount later read in onAdRewarded.
            IronSource.showRewardedVideo(PLACEMENT_NAME);
        }
        else {
            // Load ad
            checkAndLoadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity lifecycle is forwarded to the SDK in onResume and onPause.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps SDK callbacks from reaching this destroyed activity.
        IronSource.setLevelPlayRewardedVideoManualListener(null);
        Log.d("AdActivity", "On destroy called sentAd " + sentReward);
        Log.d("AdActivity", "On destroy called check ad init " + isInitialized);
        // If no result was ever queued, for example the ad never loaded, a zero reward is still
        // broadcast.
        if(!sentReward) {
            sendDataToService(0);
        }
        isDestroyed = true;
        Log.d("AdActivity", "onDestroy called, listeners unregistered.");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. Because sendDataToService sets
        // sentReward, the onDestroy that follows does not broadcast again.
        super.onBackPressed();
        IronSource.setLevelPlayRewardedVideoManualListener(null);
        Log.d("AdActivity", "On destroy called sentAd " + sentReward);
        if(!sentReward) {
            sendDataToService(0);
            finish();
        }
    }

    private void sendDataToService(int amount) {
        Log.d("AdActivity", "Broadcasting reward data: " + amount);
        // This is set immediately rather than inside the delayed runnable, so checks made within
        // the next second already see it.
        sentReward = true;

        // The broadcast is posted 1000 ms later through a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(() -> {
            // Broadcast the reward data with a unique action name
            Intent intent = new Intent("com.ValraNor.AIReply.BroadcastAdCompleted");
            // Setting the package limits delivery to receivers inside this app; the extra "reward"
            // is 0 for every non-reward exit.
            intent.setPackage(getPackageName());
            intent.putExtra("reward", amount);
            sendBroadcast(intent);
            Log.d("AdActivity", "BroadcastAdCompleted sent with reward: " + amount);

        }, 1000);

    }
}
