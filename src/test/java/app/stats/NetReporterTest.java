/*
 * Runs NetReporter.processNetFiles with uploads aimed at a local port where nothing listens, then
 * counts files in the report directory: a saved report survives two failed passes and is gone
 * after the third, a report that does not parse is dropped the same way, and a pass over more than
 * 200 files keeps the newest 200.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import app.stat.SdkConfigure;
import app.stat.utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class NetReporterTest {
    private File dir;

    @Before
    public void noServerListens() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // preInit stores the application, which the report directory and preferences are read
        // from.
        SdkConfigure.preInit(app, "KEY", "CH");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Port 0 picks a free port; closing the socket before use leaves it with no listener, so
        // every connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            NetReporter.uploadUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        dir = new File(NetDataFiles.getNetDataDir());
        // Files left by another test would change the counts.
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    @Test
    public void aFailedUploadKeepsTheReportUntilTheThirdFailure() {
        NetDataFiles.saveReportNetData("{\"event\":\"report\"}");
        NetReporter reporter = new NetReporter();
        reporter.processNetFiles();
        reporter.processNetFiles();
        // Two failures keep the file for another try.
        assertEquals(1, dir.list().length);
        reporter.processNetFiles();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aReportThatDoesNotParseIsDroppedOnTheThirdFailure() {
        // Truncated JSON that can never be parsed.
        NetDataFiles.saveReportNetData("{\"event\":\"rep");
        NetReporter reporter = new NetReporter();
        reporter.processNetFiles();
        reporter.processNetFiles();
        reporter.processNetFiles();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void moreThan200ReportsAreTrimmedToTheNewest200() throws IOException {
        // 205 files whose last-modified times run from 1,000,000 ms for report_0 up to 205,000,000
        // ms for report_204, so report_0 is the oldest.
        for (int i = 0; i < 205; i++) {
            File report = new File(dir, "report_" + i);
            FileUtils.write(report, "{}".getBytes());
            report.setLastModified(1000000L * (i + 1));
        }
        new NetReporter().processNetFiles();
        // One pass leaves 200 files, so failed uploads in that pass delete none of them.
        assertEquals(200, dir.list().length);
        // The five oldest, report_0 to report_4, are the ones removed.
        for (int i = 0; i < 5; i++) {
            assertFalse(new File(dir, "report_" + i).exists());
        }
    }
}
