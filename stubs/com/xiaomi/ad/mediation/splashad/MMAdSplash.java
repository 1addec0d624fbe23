/*
 * A load records the ad-unit id, then on the main looper adds a blue creative to
 * config.splashContainer and answers onAdShow.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad SDK's splash loader: a load puts a placeholder creative into the splash
 * container and answers shown.
 */
public class MMAdSplash {
    private final Activity activity;
    private final String adId;

    public MMAdSplash(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        AdStandIn.load(adId, () -> {
            config.splashContainer.addView(AdStandIn.creative(activity, "Splash ad", Color.rgb(0x15, 0x65, 0xC0)));
            listener.onAdShow();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdSkip();
    }
}
