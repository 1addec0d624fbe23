/*
 * Feeds SessionTracker foreground, background and stop calls with a 1000 ms session timeout and
 * reads the saved reports: short background gaps keep one session, a gap past the timeout reports
 * the old session's run time and starts a new one, and a background call immediately undone by a
 * foreground call ends nothing.
 */
package app.stats;

import static app.stats.StatsTestHelper.runFor;
import static app.stats.StatsTestHelper.savedReports;
import static app.stats.StatsTestHelper.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.stat.SdkConfigure;
import app.stat.TimeConfig;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void resumeWithinTheTimeoutKeepsTheSessionAndAfterItReportsItAndStartsAnother() throws Exception {
        SdkConfigure.preInit(RuntimeEnvironment.getApplication(), "KEY", "CH");
        // timeoutMillis is static; 1000 ms lies between the short gaps and the 1200 ms gap used
        // later.
        TimeConfig.timeoutMillis = 1000;
        SessionTracker tracker = new SessionTracker();
        long foreground = 0;
        for (int i = 0; i < 2; i++) {
            long resumed = System.currentTimeMillis();
            tracker.onForeground();
            runFor(0);
            // Real sleeps of 20 and 820 ms plus the two 20 ms sleeps before each background call
            // add up to 880 ms of foreground time, the lower bound checked for et.
            Thread.sleep(20 + i * 800);
            runFor(i * 1000); // the second foreground period has a timer tick
            Thread.sleep(20);
            tracker.onBackground();
            runFor(0);
            // Wall time of both foreground periods, an upper bound for et because it also counts
            // the time runFor takes.
            foreground += System.currentTimeMillis() - resumed;
        }
        // Gaps shorter than the timeout add no report, so only one exists while the session
        // continues.
        assertEquals(1, savedReports().size());

        // 1200 ms in the background exceeds the 1000 ms timeout.
        Thread.sleep(1200);
        tracker.onForeground();
        tracker.onStop();
        runFor(0);
        List<JSONObject> reports = savedReports();
        assertEquals(3, reports.size());
        String first = session(reports.get(0)).getString("sn");
        // The second report closes the first session, so it carries the same id and its run time
        // et.
        assertEquals(first, session(reports.get(1)).getString("sn"));
        long runTime = session(reports.get(1)).getLong("et");
        assertTrue(runTime >= 880 && runTime <= foreground);
        // The third report belongs to a new session id.
        assertNotEquals(first, session(reports.get(2)).getString("sn"));
    }

    @Test
    public void aQuickReturnBeforeThePauseIsHandledKeepsTheSession() throws Exception {
        SdkConfigure.preInit(RuntimeEnvironment.getApplication(), "KEY", "CH");
        TimeConfig.timeoutMillis = 1000;
        // Reports from the other test may still be in the directory, so the count is taken
        // relative to this one.
        int before = savedReports().size();
        SessionTracker tracker = new SessionTracker();
        tracker.onForeground();
        runFor(0);
        // Background and foreground are queued back to back, before any work runs.
        tracker.onBackground();
        tracker.onForeground();
        // 1500 ms is past the timeout, yet only one report appears, so the pending background did
        // not end the session.
        runFor(1500);
        assertEquals(before + 1, savedReports().size());
    }
}
