package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the ad SDK's splash ad type: only the listener that the activity implements.
 */
public class SplashAd {

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdRenderFailed();
    }
}
