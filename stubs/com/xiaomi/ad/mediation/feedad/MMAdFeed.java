package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's feed (native) loader: a load answers with one feed ad whose image is a
 * solid PNG written to a new file in the cache folder, given by its file URL.
 */
public class MMAdFeed {
    private final Context context;
    private final String adId;

    public MMAdFeed(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        AdStandIn.load(adId, () -> {
            File image;
            // A file of its own per load: an image that an earlier load handed out may still be read.
            try (FileOutputStream out = new FileOutputStream(image = File.createTempFile(adId, ".png", context.getCacheDir()))) {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(config.imageWidth, 1), Math.max(config.imageHeight, 1), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0xEF, 0x6C, 0x00));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                listener.onFeedAdLoadError(new MMAdError(-1));
                return;
            }
            MMFeedAd ad = new MMFeedAd("Ad " + adId, "Stand-in feed ad for " + adId,
                    Collections.singletonList(new MMAdImage(image.toURI().toString())));
            listener.onFeedAdLoaded(Collections.singletonList(ad));
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
