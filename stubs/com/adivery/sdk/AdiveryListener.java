// Stand-in for the Adivery ad service (not the real SDK): the global ad listener.
package com.adivery.sdk;

public class AdiveryListener {
    public void log(String placementId, String message) {
    }

    public void onInterstitialAdLoaded(String placementId) {
    }

    public void onRewardedAdLoaded(String placementId) {
    }

    public void onRewardedAdClosed(String placementId, boolean isRewarded) {
    }

    public void onAppOpenAdLoaded(String placementId) {
    }
}
