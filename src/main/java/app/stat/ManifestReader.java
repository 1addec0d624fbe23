/*
 * Reads the stat app key and channel id from the application's manifest meta-data. Each lookup
 * returns the trimmed value. It returns null when the meta-data or entry is absent or the lookup
 * throws, and logs an info message first if SdkLog debugging is on.
 */
package app.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestReader {

	public static String readAppKey(Context context) {

		try {
			PackageManager pm = context.getPackageManager();

			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = appInfo.metaData;

			if (data != null) {
				// Bundle.getString yields null when the entry holds a non-String value, which then
				// falls through to the null return.
				String key = data.getString("com.sywx.stat.AppKey");
				if (key != null) {
					return key.trim();
				}
			}
		} catch (Throwable ignored) {

		}
		if (SdkLog.debugEnabled) {
			SdkLog.logInfoFormatted("SYUtils", "Cant read SY_APP_KEY meta-data from AndroidManifest.xml");
		}
		return null;
	}

	public static String readChannelId(Context context) {
		try {
			PackageManager pm = context.getPackageManager();

			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = appInfo.metaData;

			if (data != null) {
				// Read as a plain Object and converted with toString, so a numeric channel value
				// is still returned as text.
				Object channel = data.get("com.sywx.stat.ChannelId");
				if (channel != null) {
					return channel.toString().trim();
				}
			}
		} catch (Throwable ignored) {

		}
		if (SdkLog.debugEnabled) {
			SdkLog.logInfoFormatted("SYUtils", "Cant read SY_CHANNEL meta-data from AndroidManifest.xml");
		}

		return null;
	}
}
