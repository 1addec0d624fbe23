/*
 * Holds the process-wide SDK settings and runs a two-stage start. preInit resolves the app key and
 * channel from the arguments or, when those are empty, from the manifest. It marks pre-init done
 * only when a key was found. init runs preInit if it has not yet succeeded and, with debugging on,
 * warns when argument and manifest values differ. It then starts StatManager once and sets
 * initDone. The lock guards only the preInitDone flag.
 */
package app.stat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.stats.StatManager;
import app.stat.utils.AppContext;

public class SdkConfigure {
    private static final Object preInitLock = new Object();
    public static String appKey = "";
    public static String channel = "";
    public static String oaid = "";
    private static boolean debugEnabled = false;
    private static boolean preInitDone = false;
    public static boolean initDone = false;

    public static void preInit(Context context, String str_app_key, String str_channel) {
        if (context == null) {
            if (debugEnabled) {
                Log.e("SYConfigure", "preInit context must not null!");
            }
            return;
        }
        // The cast below throws ClassCastException unless the application context is an
        // Application instance.
        context = context.getApplicationContext();
        AppContext.setApplication((Application) context);
        if (TextUtils.isEmpty(str_app_key)) {
            str_app_key = ManifestReader.readAppKey(context);
        }
        if (TextUtils.isEmpty(str_channel)) {
            str_channel = ManifestReader.readChannelId(context);
        }
        // A missing channel becomes "" so it never blocks pre-init; only the key is required.
        str_channel = TextUtils.isEmpty(str_channel) ? "" : str_channel;
        // Without a key, appKey and channel keep their previous values and preInitDone stays
        // false.
        if (!TextUtils.isEmpty(str_app_key)) {
            appKey = str_app_key;
            channel = str_channel;
            synchronized (preInitLock) {
                preInitDone = true;
            }
        }
    }

    private static boolean isPreInitDone() {
        synchronized (preInitLock) {
            return preInitDone;
        }
    }

    public static void init(Context context, String str_app_key, String str_channel) {
        if (context == null) {
            if (debugEnabled) {
                Log.e("SYConfigure", "preInit context must not null!");
            }
            return;
        }
        if (initDone) {
            if (debugEnabled) {
                Log.e("SYConfigure", "has inited !!!");
            }
            return;
        }
        Context appContext = context.getApplicationContext();
        // If preInit still finds no key, init returns without starting, and initDone stays false
        // so a later call can retry.
        if (!isPreInitDone()) {
            preInit(context, str_app_key, str_channel);
            if (!isPreInitDone()) {
                return;
            }
        }
        if (debugEnabled) {
            String manifestAppKey = ManifestReader.readAppKey(appContext);
            // Warns only when both keys are non-empty and differ; the argument value is the one
            // already stored in appKey.
            if (!(TextUtils.isEmpty(str_app_key) || TextUtils.isEmpty(manifestAppKey) || str_app_key.equals(manifestAppKey))) {
                SdkLog.logWarnFormatted("请注意：您init接口中设置的AppKey是%s，manifest中设置的AppKey是%s，init接口设置的AppKey会覆盖manifest中设置的AppKey", str_app_key, manifestAppKey);
            }
        }
        if (debugEnabled) {
            String manifestChannel = ManifestReader.readChannelId(appContext);
            if (!(TextUtils.isEmpty(str_channel) || TextUtils.isEmpty(manifestChannel) || str_channel.equals(manifestChannel))) {
                SdkLog.logWarnFormatted("请注意：您init接口中设置的Channel是%s，manifest中设置的Channel是%s，init接口设置的Channel会覆盖manifest中设置的Channel", str_channel, manifestChannel);
            }
        }
        // initDone is set only after start returns, so an exception from start leaves it false.
        StatManager.getInstance().start();
        initDone = true;
    }
}
