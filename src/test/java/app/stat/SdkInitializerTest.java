/*
 * Calls SdkInitializer.init three times on one application: an empty key with no manifest key
 * starts nothing, a real key starts the SDK and saves a report carrying key and channel, and a
 * later call changes neither.
 */
package app.stat;

import static app.stats.StatsTestHelper.runFor;
import static app.stats.StatsTestHelper.savedReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void initNeedsAKeyThenStartsOnceWithTheGivenKeyAndChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the key from the manifest meta-data, so the empty argument is the only key the
        // SDK could see.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.sywx.stat.AppKey");
        SdkInitializer.init(app, "", "CH");
        // Starting an activity is what would make a started SDK save a report; runFor(0) then runs
        // the work queued on every looper.
        Robolectric.buildActivity(Activity.class).setup();
        runFor(0);
        // Without a key initDone stays false and no report is written.
        assertFalse(SdkConfigure.initDone);
        assertTrue(savedReports().isEmpty());

        SdkInitializer.init(app, "KEY", "CH");
        Robolectric.buildActivity(Activity.class).setup();
        runFor(0);
        JSONObject report = savedReports().get(0);
        assertEquals("KEY", report.getString("akey"));
        assertEquals("CH", report.getString("sch"));

        // No activity is started here, so a second init that took effect would show only in
        // appKey; it stays KEY and the report count stays 1.
        SdkInitializer.init(app, "OTHER", "OTHER");
        runFor(0);
        assertEquals("KEY", SdkConfigure.appKey);
        assertEquals(1, savedReports().size());
    }
}
