/*
 * init copies a feed ad's title, description and image list into fields that the getters return;
 * before init the texts are null and the list is empty.
 */
package com.cocos.game;

import com.xiaomi.ad.mediation.feedad.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告展示用的数据: title, description and images taken from a loaded feed ad.
 */
public class NativeDataModle {
    private String title;
    private String desc;
    private List<MMAdImage> imageList = new ArrayList<>();

    public void init(MMFeedAd ad) {
        title = ad.getTitle();
        desc = ad.getDescription();
        // Keeps the ad's own list reference, which getImageList hands back unchanged.
        imageList = ad.getImageList();
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }
}
