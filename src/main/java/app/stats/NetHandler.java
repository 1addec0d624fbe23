/*
 * Runs on the reporter's background thread and turns message 1, which scheduleProcess posts, into
 * a call to processNetFiles, so send passes run off the caller's thread.
 */
package app.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NetHandler extends Handler {
    final NetReporter netReporter;

    NetHandler(final NetReporter netReporter, final Looper handlerLooper) {
        super(handlerLooper);
        this.netReporter = netReporter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            netReporter.processNetFiles();
        }
    }
}
