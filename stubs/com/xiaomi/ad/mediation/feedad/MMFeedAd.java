/*
 * Title, description and images are returned as given; registerView ignores every argument but the
 * listener and answers onAdShown later on the main looper.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Stand-in for a loaded feed ad: its title, description and images. Registering the views that
 * show it answers shown.
 */
public class MMFeedAd {
    private final String title;
    private final String description;
    private final List<MMAdImage> imageList;

    MMFeedAd(String title, String description, List<MMAdImage> imageList) {
        this.title = title;
        this.description = description;
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public void registerView(Context context, ViewGroup adView, View imageView, List<View> clickViews,
                             List<View> textViews, Object adLogoParams, FeedAdInteractionListener listener,
                             Object videoListener) {
        AdStandIn.answer(() -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
