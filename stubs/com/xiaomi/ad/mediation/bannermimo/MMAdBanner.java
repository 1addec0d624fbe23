/*
 * A load records the ad-unit id and, on the main looper, answers one banner bound to the given
 * config; onCreate does nothing.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's banner loader: a load answers with one banner ad.
 */
public class MMAdBanner {
    private final Context context;
    private final String adId;

    public MMAdBanner(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        AdStandIn.load(adId, () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config))));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
