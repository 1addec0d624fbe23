package com.cocos.game;

import static app.stats.StatsTestHelper.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.stat.TimeConfig;
import app.stats.NetDataFiles;
import app.stats.NetReporter;

/**
 * The app's start under Robolectric (see README): AppActivity is created, started and resumed, its
 * content views are printed, then it goes to the background until its stats session times out, and
 * a connectivity broadcast sends the session's reports to NetReporter.uploadUrl (-Dstat.url).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NetReporter.uploadUrl = System.getProperty("stat.url", NetReporter.uploadUrl);
        Application app = RuntimeEnvironment.getApplication();
        // A normal permission, granted at install on a device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            Log.i("StartApp", "content view " + i + ": " + content.getChildAt(i));
        }

        Thread.sleep(1000);
        activity.pause().stop();
        runFor(TimeConfig.timeoutMillis);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File reports = new File(NetDataFiles.getNetDataDir());
        for (int i = 0; i < 5 && reports.list().length > 0; i++) {
            runFor(2000);
        }
        Log.i("StartApp", "reports not yet uploaded to " + NetReporter.uploadUrl + ": " + reports.list().length);
    }
}
