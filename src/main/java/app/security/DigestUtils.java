/*
 * Offers two static helpers: copying a List into an array of a given element class, and computing
 * the lowercase MD5 hex string of a byte array or of a string's bytes.
 */
package app.security;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public final class DigestUtils {

    /**
     * A generic T[] cannot be created directly, so the array is built reflectively from clazz. An
     * empty list returns null rather than a zero-length array.
     */
    public static <T> T[] toArray(List<T> list, Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T[] array = null;
        if (list.size() > 0) {
            array = (T[]) Array.newInstance(clazz, list.size());
            for (int i = 0; i < list.size(); i++) {
                array[i] = list.get(i);
            }
        }
        return array;
    }

    /**
     * 返回指定数据的md5的16进制字符串(小写)
     */
    public static String md5Hex(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(data);
                // Signum 1 reads the 16 digest bytes as a non-negative number, so a first byte
                // such as 0x80 gives no minus sign.
                BigInteger bigInt = new BigInteger(1, md5.digest());
                // Zero-padding to 32 digits keeps leading zero nibbles. Any exception leaves
                // result empty.
                result = String.format("%1$032X", bigInt);
            } catch (Exception e) {
            }
        }
        return result.toLowerCase();
    }

    /**
     * 返回指定字符的md5的16进制字符串
     */
    public static String md5String(String data) {
        String result = "";
        if (TextUtils.isEmpty(data) == false) {
            // getBytes() uses the platform default charset.
            result = md5Hex(data.getBytes());
        }
        return result;
    }
}
