package app.stats;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StatsTestHelper {

    /**
     * Runs what is due on every looper, the SDK's threads' too, then moves the clock on and runs
     * what has come due.
     */
    public static void runFor(long millis) {
        idleAll();
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idleAll();
    }

    private static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /** The reports waiting for upload, oldest first. */
    public static List<JSONObject> savedReports() throws JSONException {
        File[] files = new File(NetDataFiles.getNetDataDir()).listFiles();
        Arrays.sort(files, new FileAgeComparator());
        List<JSONObject> reports = new ArrayList<>();
        for (File file : files) {
            reports.add(new JSONObject(new String(app.stat.utils.FileUtils.read(file))));
        }
        return reports;
    }

    /** The session that a report is about: its id and run time. */
    public static JSONObject session(JSONObject report) throws JSONException {
        return report.getJSONArray("sDatas").getJSONObject(0);
    }
}
