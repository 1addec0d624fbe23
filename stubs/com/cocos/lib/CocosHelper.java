package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos engine's helper. There is no game thread here: the main looper stands in
 * for it.
 */
public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
