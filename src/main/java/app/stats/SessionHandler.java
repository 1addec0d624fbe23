/*
 * Runs SessionTracker's work on the session thread, dispatching by message code. 21 runs resume
 * and 22 runs pause. 31 (stop) and 11 (timeout) both force-end the session. 10 saves a report
 * whose obj is a session id and run time. 41 is the periodic run-time timer. Other codes are
 * ignored.
 */
package app.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SessionHandler extends Handler {
    final SessionTracker tracker;

    SessionHandler(final SessionTracker tracker, final Looper handlerLooper) {
        super(handlerLooper);
        this.tracker = tracker;
    }

    @SuppressWarnings("all")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 21: // resume
                tracker.doOnResume();
                break;
            case 22: // pause
                tracker.doOnPause();
                break;
            case 31: // stop
            case 11: // session timeout
                tracker.currentSessionForceEnd();
                break;
            case 10: // report
                // Expects a String and a Long in that order, as sendReportMessage builds them.
                Object[] reportInfo = (Object[]) msg.obj;
                tracker.addReportNetFile((String) reportInfo[0], (Long) reportInfo[1]);
                break;
            case 41: // timer
                tracker.doOnTimer();
                break;
            default:
                break;
        }
    }
}
