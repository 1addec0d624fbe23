/*
 * Watches the report directory and asks the reporter to schedule a send pass whenever a file there
 * is closed after writing, so newly saved reports lead to uploads.
 */
package app.stats;

import android.os.FileObserver;

import app.stat.SdkLog;

class NetFileObserver extends FileObserver {
    final NetReporter netReporter;
    NetFileObserver(NetReporter netReporter, String path){
        super(path);
        this.netReporter = netReporter;
    }

    @Override
    public void onEvent(int event, String path) {
        SdkLog.logDebugFormatted("FileObserver event=%d, path=%s", event, path);
        if (event == FileObserver.CLOSE_WRITE) {
            netReporter.scheduleProcess();
        }
    }
}
