package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for a loaded banner ad: a show puts a placeholder creative into the banner container
 * and answers shown, or answers a render failure when a test asked for one.
 */
public class MMBannerAd {
    private final Context context;
    private final MMAdConfig config;

    MMBannerAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        boolean fails = AdStandIn.showFails();
        AdStandIn.answer(() -> {
            if (fails) {
                listener.onAdRenderFail(-1, "render failed");
                return;
            }
            config.bannerContainer.addView(AdStandIn.creative(context, "Banner ad", Color.rgb(0x2E, 0x7D, 0x32)));
            listener.onAdShow();
        });
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }
}
