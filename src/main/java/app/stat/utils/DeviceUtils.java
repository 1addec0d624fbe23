package app.stat.utils;

import java.net.NetworkInterface;
import java.util.UUID;

public class DeviceUtils {

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:..", or "" when it can't be read.
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * A random id made on first use and kept in preferences, so it stays the same for the install.
     */
    public static synchronized String getUid() {
        SpStore store = SpStore.getStore("SY_STAT_DEVICE");
        String uid = store.getString("uid");
        if (StringUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            store.putString("uid", uid);
        }
        return uid;
    }
}
