/*
 * Public SDK entry point that delegates straight to SdkConfigure.init.
 */
package app.stat;

import android.content.Context;

/**
 * Sdk入口类
 */
public class SdkInitializer {

    public static void init(Context context, String appKey, String channel) {
        SdkConfigure.init(context, appKey, channel);
    }
}
