/*
 * Manages a directory of pending report files inside the app's files area. It saves each report as
 * its own file, finds the oldest, counts, trims to a cap and deletes. A shared lock serializes
 * directory creation, listing, trimming and deletion. Listings are sorted with FileAgeComparator,
 * and the front of that order is both what gets sent next and what gets deleted when trimming.
 */
package app.stats;

import app.stat.SdkLog;
import app.stat.utils.AppContext;
import app.stat.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

public class NetDataFiles {
    /**
     * The path is resolved on first use and then reused.
     */
    private static String netDataDir = null;

    private static final Object lock = new Object();

    /**
     * Also creates the directory on each call if it is missing. A failed mkdir is only logged and
     * the path is still returned; if the context lookup throws before the first assignment, the
     * result stays null.
     */
    public static String getNetDataDir() {
        synchronized (lock) {
            try {
                if (netDataDir == null) {
                    netDataDir = AppContext.getContext().getFilesDir().getAbsolutePath()
                            + File.separator + ".sy_n_data";
                }
                File dir = new File(netDataDir);
                if (!dir.exists()) {
                    if (!dir.mkdir()) {
                        SdkLog.logStatDebug("create net data directory failed!!!");
                    }
                }
            } catch (Throwable ex) {
            }
            return netDataDir;
        }
    }

    /**
     * Deletes from the front of the sorted listing until maxCount files remain; for example, 205
     * files with maxCount 200 removes indexes 0 through 4. A failed delete is logged and the loop
     * continues.
     */
    public static void trimNetDataFiles(int maxCount) {
        File dir = new File(getNetDataDir());
        synchronized (lock) {
            File[] fs = dir.listFiles();
            if (fs != null && fs.length > maxCount) {
                Arrays.sort(fs, new FileAgeComparator());
                try {
                    for (int i = 0; i < fs.length - maxCount; i++) {
                        if (!fs[i].delete()) {
                            SdkLog.logStatDebug("--->>> remove [" + i + "] file fail.");
                        }
                    }
                } catch (Throwable ex) {
                }
            }
        }
    }

    public static void saveReportNetData(String data) {
        try {
            String dir = getNetDataDir();
            // A timestamp plus a numeric suffix keeps names unique: if report_<ms>_0 already
            // exists, _1, _2 and so on are tried until a free name is found.
            String prefix = "report_" + System.currentTimeMillis() + "_";
            File newFile = new File(dir, prefix + "0");
            int i = 0;
            while (newFile.exists()) {
                i++;
                newFile = new File(dir, prefix + i);
            }
            SdkLog.logDebugFormatted("saveReportNetDataFile newFile=%s, content=%s", newFile.getName(), data);
            FileUtils.write(newFile, data.getBytes());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns true when the file is null, already gone or deleted; a thrown error also counts as
     * true.
     */
    public static boolean deleteNetFile(File file) {
        synchronized (lock) {
            try {
                return file == null || !file.exists() || file.delete();
            } catch (final Throwable ex) {
                return true;
            }
        }
    }

    /**
     * Returns null when the directory is empty or cannot be listed.
     */
    public static File getOldestNetFile() {
        File dir = new File(getNetDataDir());
        synchronized (lock) {
            File[] fs = dir.listFiles();
            if (fs == null || fs.length == 0) {
                return null;
            }
            Arrays.sort(fs, new FileAgeComparator());
            return fs[0];
        }

    }

    /**
     * Counts every entry in the directory; returns 0 if the path is not a directory or the listing
     * fails.
     */
    public static int getNetFileCount() {
        try {
            File dir = new File(getNetDataDir());
            synchronized (lock) {
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    if (children != null) {
                        return children.length;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }
}
