package com.xiaomi.ad.mediation.feedad;

/**
 * Stand-in for a feed ad's image: its URL.
 */
public class MMAdImage {
    public String mImageUrl;

    MMAdImage(String imageUrl) {
        this.mImageUrl = imageUrl;
    }
}
