/*
 * Starts AppActivity with the SDK configured from the manifest and uploads aimed at a local
 * StatServer, ends the session by pausing and moving the clock past the timeout, checks the two
 * saved reports, then sends a connectivity broadcast and waits until the server has both reports
 * and the directory is empty.
 */
package com.cocos.game;

import static app.stats.StatsTestHelper.runFor;
import static app.stats.StatsTestHelper.savedReports;
import static app.stats.StatsTestHelper.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.stat.TimeConfig;
import app.stats.NetReporter;
import statserver.StatServer;

@RunWith(RobolectricTestRunner.class)
public class AppStatsTest {

    @Test
    public void appStartsTheSdkFromTheManifestAndItsSessionReportsReachTheServer() throws Exception {
        // Port 0 lets the server choose a free port.
        StatServer server = new StatServer(0);
        // Set before the activity starts, so every upload in this test goes to the local server.
        NetReporter.uploadUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        // The network check needs this permission to see a connection.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // 50 ms of real foreground time, the lower bound checked for et.
        Thread.sleep(50);
        activity.pause();
        // Moving the clock past the timeout after the pause lets the session end and its closing
        // report be saved.
        runFor(TimeConfig.timeoutMillis);

        List<JSONObject> reports = savedReports();
        // One report at the session start and one at its end, sharing the session id.
        assertEquals(2, reports.size());
        JSONObject end = reports.get(1);
        assertEquals(session(reports.get(0)).getString("sn"), session(end).getString("sn"));
        assertTrue(session(end).getLong("et") >= 50);
        // Key and channel come from the manifest, as no init arguments are given here.
        assertEquals("YOUR_STAT_APP_KEY", end.getString("akey"));
        assertEquals("YOUR_STAT_CHANNEL_ID", end.getString("sch"));

        // ConnectivityReceiver schedules an upload pass when the network is available.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Up to five rounds of 2000 ms clock time, stopping as soon as both reports have arrived.
        for (int i = 0; i < 5 && server.reports.size() < 2; i++) {
            runFor(2000);
        }
        server.stop();
        // The server keeps bodies in arrival order; the second equals the saved end report's JSON
        // text.
        assertEquals(end.toString(), server.reports.get(1));
        // A successful upload deletes the saved file.
        assertTrue(savedReports().isEmpty());
    }
}
