/*
 * Stand-in for the IronSource ads SDK (not served by Maven Central): only what AdActivity calls.
 * See IronSource.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.Collections;
import java.util.Map;

/**
 * Plays a rewarded video without a network: init completes; a load makes a video available and
 * reports onAdReady; showing it reports opened, rewarded with the placement's reward, and closed.
 * Every callback is posted to the main looper, to the one listener set at that time.
 */
public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }

    /** The app's placement settings: the reward each placement gives. */
    private static final Map<String, Placement> PLACEMENTS =
            Collections.singletonMap("Rewarded", new Placement("Rewarded", "Tokens", 1000));
    private static final AdInfo AD_INFO = new AdInfo("rewarded_video", "stand-in");

    private static LevelPlayRewardedVideoManualListener listener;
    private static boolean videoAvailable;
    private static boolean failNextLoad;
    private static boolean closeBeforeNextReward;

    private IronSource() {
    }

    /** For tests: the next load finds no video and reports onAdLoadFailed. */
    public static void failNextLoad() {
        failNextLoad = true;
    }

    /** For tests: the next video reports closed before rewarded, an order the SDK may also use. */
    public static void closeBeforeNextReward() {
        closeBeforeNextReward = true;
    }

    public static void init(Context context, String appKey, InitializationListener initializationListener, AD_UNIT... adUnits) {
        post(initializationListener::onInitializationComplete);
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo() {
        boolean fails = failNextLoad;
        failNextLoad = false;
        post(() -> {
            videoAvailable = !fails;
            if (listener == null) {
                return;
            }
            if (fails) {
                listener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            } else {
                listener.onAdReady(AD_INFO);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static void showRewardedVideo(String placementName) {
        Placement placement = PLACEMENTS.get(placementName);
        boolean closeFirst = closeBeforeNextReward;
        closeBeforeNextReward = false;
        videoAvailable = false;
        post(() -> {
            if (listener != null) {
                listener.onAdOpened(AD_INFO);
            }
        });
        Runnable rewarded = () -> {
            if (listener != null) {
                listener.onAdRewarded(placement, AD_INFO);
            }
        };
        Runnable closed = () -> {
            if (listener != null) {
                listener.onAdClosed(AD_INFO);
            }
        };
        post(closeFirst ? closed : rewarded);
        post(closeFirst ? rewarded : closed);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void setConsent(boolean consent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
