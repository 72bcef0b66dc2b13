// Stand-in for the Adivery ad service (not the real SDK): a prepared placement is loaded until
// showAd uses it up; showing tells the global listeners. App-open ads show nothing.
package com.adivery.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adivery {
    private static final Map<String, Boolean> rewarded = new HashMap<>();
    private static final List<AdiveryListener> listeners = new ArrayList<>();

    public static void configure(Application application, String appId) {
    }

    public static void prepareInterstitialAd(Context context, String placementId) {
        rewarded.put(placementId, false);
        for (AdiveryListener listener : new ArrayList<>(listeners)) {
            listener.onInterstitialAdLoaded(placementId);
        }
    }

    public static void prepareRewardedAd(Context context, String placementId) {
        rewarded.put(placementId, true);
        for (AdiveryListener listener : new ArrayList<>(listeners)) {
            listener.onRewardedAdLoaded(placementId);
        }
    }

    public static void addGlobalListener(AdiveryListener listener) {
        listeners.add(listener);
    }

    public static boolean isLoaded(String placementId) {
        return rewarded.containsKey(placementId);
    }

    /**
     * Nothing is displayed here, unlike in Adivery, which shows the ad. A rewarded placement
     * reports a rewarded close to each listener at once, and an interstitial reports nothing.
     */
    public static void showAd(String placementId) {
        Boolean isRewarded = rewarded.remove(placementId);
        if (isRewarded != null && isRewarded) {
            for (AdiveryListener listener : new ArrayList<>(listeners)) {
                listener.onRewardedAdClosed(placementId, true);
            }
        }
    }

    public static void showAppOpenAd(Activity activity, String placementId) {
    }
}
