/*
 * Gathers device attributes for reports: brand, model, screen size, system language, OS level,
 * platform name and a phone identifier. It also offers the permission and network checks used
 * elsewhere. Screen size, language and the identifier are computed once and kept in static fields,
 * so later calls return the stored values. The value -1 and the empty string mark a field that is
 * not yet computed. The network, permission and identifier lookups catch failures and fall back to
 * false or an empty string.
 */
package app.stats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import app.stat.utils.AppContext;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfo {
    /**
     * -1 means not yet measured; getScreenWidth and getScreenHeight each fill both fields from a
     * single display query.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    /**
     * Empty means not yet read; getLanguage fills it on first use.
     */
    private static String language = "";
    private static String imei = "";
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * From API 24 the configuration holds a locale list, and the first entry is the primary one;
     * older levels expose a single locale field.
     */
    private static Locale getLocale(Configuration config){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    /**
     * Returns true only when network-state permission is granted, a connectivity service exists,
     * an active network is reported and it is available. No active network, a missing service or
     * any thrown error gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null) {
                        return info.isAvailable();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * On API 23 and above this calls checkSelfPermission on the given context through reflection.
     * Below that it asks the package manager about the app's own package. A null context or any
     * failure yields false.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        if (ctx != null) {
            Context appContext = ctx.getApplicationContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    return (Integer) Context.class.getMethod("checkSelfPermission", String.class)
                            .invoke(ctx, permission) == PackageManager.PERMISSION_GRANTED;
                } catch (Throwable e) {
                    return false;
                }
            }
            try {
                return appContext.getPackageManager().checkPermission(permission, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth() {
        if (screenWidth == -1) {
            WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return -1;
            }
            Point sizePoint = new Point();
            Display display = wm.getDefaultDisplay();
            // API 17 and above report the real size, including system decorations; older levels
            // report only the usable area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(sizePoint);
            } else {
                display.getSize(sizePoint);
            }
            // Both dimensions are stored here, so one query serves both getters.
            screenWidth = sizePoint.x;
            screenHeight = sizePoint.y;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == -1) {
            WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return -1;
            }
            Point sizePoint = new Point();
            Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(sizePoint);
            } else {
                display.getSize(sizePoint);
            }
            screenWidth = sizePoint.x;
            screenHeight = sizePoint.y;
        }
        return screenHeight;
    }

    public static String getLanguage() {

        // Built once from the system resources, not the app's own, joining language and country;
        // for example, language en and country US give "en-US", and an empty country gives "en-".
        if (TextUtils.isEmpty(language)) {
            Resources resources = Resources.getSystem();
            Locale locale = getLocale(resources.getConfiguration());
            language = locale.getLanguage() + "-" + locale.getCountry();
        }

        return language;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads the identifier only when READ_PHONE_STATE is granted. On API 26 and above it first
     * tries getImei through reflection and falls back to getDeviceId if that result is empty;
     * earlier levels call getDeviceId directly. Any failure leaves the result empty.
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            String imei = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && hasPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE) ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Method method = telephonyManager.getClass().getMethod("getImei");
                            method.setAccessible(true);
                            imei = (String) method.invoke(telephonyManager);
                        } catch (Exception ignored) {
                        }
                        if (TextUtils.isEmpty(imei)) {
                            imei = telephonyManager.getDeviceId();
                        }
                    }else {
                        imei = telephonyManager.getDeviceId();
                    }
                }

            } catch (Exception e) {
            }
           // The result is stored even when it is empty, and an empty cache is read again on the
           // next call, so a permission granted later can still be picked up.
           DeviceInfo.imei = imei;
        }
        return DeviceInfo.imei;
    }

    public static String getPlatform() {
        return "android";
    }
}
