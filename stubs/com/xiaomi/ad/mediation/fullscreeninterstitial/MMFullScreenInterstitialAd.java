/*
 * Whether a show fails is taken from AdStandIn when showAd runs, but the listener is read only
 * when the answer runs on the main looper.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdStandIn;

/**
 * Stand-in for a loaded interstitial: a show answers shown, or a render failure when a test asked
 * for one.
 */
public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        boolean fails = AdStandIn.showFails();
        AdStandIn.answer(() -> {
            if (fails) {
                listener.onAdRenderFail(this, -1, "render failed");
            } else {
                listener.onAdShown(this);
            }
        });
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
