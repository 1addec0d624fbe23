package com.cocos.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at a URL off the UI thread and sets it on the view on the UI thread.
 */
public class ImageLoader {
    private final Activity activity;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(String url, ImageView imageView) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Log.i("ImageLoader", "not an image: " + url);
                    return;
                }
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.i("ImageLoader", "load failed: " + url, e);
            }
        }, "ImageLoader").start();
    }
}
