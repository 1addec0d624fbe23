/*
 * Request settings are plain public fields; the four activity setters all write the one activity
 * field, so the last call wins.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's request settings: the fields and setters the game shell uses.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int adCount;

    public Activity activity;
    public ViewGroup splashContainer;
    public ViewGroup bannerContainer;
    public ViewGroup templateContainer;

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.splashContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.templateContainer = container;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }
}
