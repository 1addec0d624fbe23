/*
 * Tracks app usage sessions and turns them into report files. All state lives in the
 * SY_STAT_SESSION preference store: session id, banked run time, the start stamp of the current
 * foreground stretch and the last background stamp. Public calls only post messages, and
 * SessionHandler runs the matching method on this tracker's own thread, so state changes happen in
 * message order. A resume reuses the session if the app was away for less than the timeout;
 * otherwise it reports and replaces it. A pause banks run time and schedules a timeout that ends
 * and reports the session. In the foreground, a one-second timer banks run time and reports
 * whenever the total crosses a multiple of TimeConfig.delayMillis.
 */
package app.stats;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.security.DigestUtils;
import app.stat.SdkConfigure;
import app.stat.SdkLog;
import app.stat.TimeConfig;
import app.stat.utils.DeviceUtils;
import app.stat.utils.SpStore;
import app.stat.utils.StringUtils;

public class SessionTracker {
    /**
     * Read once from TimeConfig when the tracker is built.
     */
    private long sessionTimeout = TimeConfig.timeoutMillis;

    private final HandlerThread thread = new HandlerThread("SY_STAT_SESSION_THREAD");
    private final Handler handler;

    public SessionTracker() {
        thread.start();
        handler = new SessionHandler(this, thread.getLooper());
    }

    private void saveRunTime(long time) {
        getPrefs().putLong("session_run_time", time);
    }

    /**
     * Run time and the end stamp start at zero, and the start stamp is set to now.
     */
    private void startNewSession(String sessionID) {
        getPrefs().putString("session_id", sessionID);
        getPrefs().putLong("session_run_time", 0L);
        getPrefs().putLong("a_start_time", System.currentTimeMillis());
        getPrefs().putLong("a_end_time", 0L);
    }

    /**
     * Posted through the handler, so the report file is written on the session thread after the
     * work already queued.
     */
    private void sendReportMessage(String sessionID, long runtime) {
        Message msg = handler.obtainMessage(10);
        msg.obj = new Object[]{sessionID, runtime};
        msg.sendToTarget();
    }

    /**
     * 生成指定session的上报数据，并保存到缓存文件中
     */
    final void addReportNetFile(String sessionID, long runTime) {
        SdkLog.logDebugFormatted("addReportSessionNetFile sessionId=%s, runTime=%d", sessionID, runTime);
        NetDataFiles.saveReportNetData(ReportBuilder.buildReportData(sessionID, runTime));
    }

    /**
     * APP 切换到前台时触发
     * <p>
     * 如果当前没有session则创建新的session；旧session未超时则延用，否则上报旧session并创建新的session
     */
    final void doOnResume() {
        String sessionID = getSessionId();
        SdkLog.logDebugFormatted("doOnResume currentSession=%s", sessionID);
        if (StringUtils.isEmpty(sessionID)) {
            String newSession = createSessionId();
            SdkLog.logDebugFormatted("createSession: %s", newSession);
            startNewSession(newSession);
            // A brand-new session is reported at once with run time 0.
            sendReportMessage(newSession, 0);
        } else {
            if (isWithinSessionWindow()) {
                resetStartTime();
            } else {
                // The old session is reported with its banked total before its keys are
                // overwritten.
                sendReportMessage(getSessionId(), getSessionRunTime());
                startNewSession(createSessionId());
            }
        }
        // Removing first keeps only one timer message pending. A timeout that a pause scheduled
        // after onForeground ran is cancelled here too, so the session goes on.
        handler.removeMessages(11);
        handler.removeMessages(41);
        handler.sendEmptyMessageDelayed(41, 1000);
    }

    /**
     * APP 切换到后台时触发
     */
    final void doOnPause() {
        String sessionID = getSessionId();
        // With no session there is nothing to bank, and no timeout is queued.
        if (StringUtils.isEmpty(sessionID)) {
            return;
        }
        saveEndTime();
        // Example: a start stamp of 10000 and a current time of 25000 add 15000 ms to the stored
        // total; a zero or negative span adds nothing.
        long runTime = System.currentTimeMillis() - getStartTime();
        SdkLog.logDebugFormatted("doOnPause runTime:%d", runTime);
        if (runTime > 0) {
            saveRunTime(runTime + getSessionRunTime());
        }

        // 在后台超过session超时时间后结束当前session
        handler.removeMessages(41);
        handler.sendEmptyMessageDelayed(11, sessionTimeout);
    }

    /**
     * Stops the timer, reports the banked run time and wipes every key, so the next resume creates
     * a new session.
     */
    final void currentSessionForceEnd() {
        handler.removeMessages(41);
        String sessionID = getSessionId();
        SdkLog.logDebugFormatted("currentSessionForceEnd sessionId=%s", sessionID);
        if (StringUtils.isEmpty(sessionID)) {
            return;
        }
        sendReportMessage(sessionID, getSessionRunTime());
        clearSession();
    }

    private String createSessionId() {
        if (SdkConfigure.appKey == null) {
            throw new RuntimeException("AppKey is null or empty, Please check!");
        }
        // The id is the MD5 of the current time, app key and user id joined as text, so ids change
        // from one millisecond to the next.
        return DigestUtils.md5String(System.currentTimeMillis() + SdkConfigure.appKey + DeviceUtils.getUid());
    }

    /**
     * 判断sessionId是否需要延用
     */
    private boolean isWithinSessionWindow() {
        long cMillis = System.currentTimeMillis();
        long pMillis = getEndTime();
        SdkLog.logDebugFormatted("isThisSessionAtResume currentMillis=%d, pTime=%d", cMillis, pMillis);
        // An end stamp of 0 means no pause has been recorded since the session started, so the
        // session always continues.
        if (pMillis == 0) {
            return true;
        }
        // Example with a 30000 ms timeout: a pause at 100000 and a resume at 120000 give 20000, so
        // the session continues; a resume at 140000 would give 40000 and start a new one.
        return (cMillis - pMillis) < sessionTimeout;
    }

    final void doOnTimer() {
        // Re-arms itself each tick; doOnPause, onStop and currentSessionForceEnd break the chain
        // by removing message 41.
        handler.sendEmptyMessageDelayed(41, 1000);

        long beforeRunTime = getSessionRunTime() / TimeConfig.delayMillis;
        // The time since the start stamp is added to the stored total and the stamp moves to now,
        // so the next tick or the pause adds only what comes after it.
        long runTime = getSessionRunTime() + System.currentTimeMillis() - getStartTime();
        SdkLog.logDebugFormatted("doOnTimer runTime=%d beforeRunTime=%d", runTime, beforeRunTime);
        saveRunTime(runTime);
        resetStartTime();
        // Example with delayMillis 60000: a stored 59500 gives beforeRunTime 0, and a 1000 ms tick
        // makes 60500, whose quotient is 1, so one report is sent. The next tick reaches 61500,
        // the quotient stays 1 and nothing is sent.
        if (runTime / TimeConfig.delayMillis - beforeRunTime >= 1) {
            SdkLog.logStatDebug("doOnTimer dispatchReportSessionRequest");
            sendReportMessage(getSessionId(), runTime);
        }
    }

    private void clearSession() {
        // An empty id marks that there is no session, so doOnPause does nothing and the next
        // doOnResume creates a new session.
        getPrefs().putString("session_id", "");
        getPrefs().putLong("session_run_time", 0L);
        getPrefs().putLong("a_start_time", 0L);
        getPrefs().putLong("a_end_time", 0L);
    }

    private String getSessionId() {
        return getPrefs().getString("session_id");
    }

    private long getSessionRunTime() {
        return getPrefs().getLong("session_run_time");
    }

    private long getStartTime() {
        return getPrefs().getLong("a_start_time");
    }

    private void resetStartTime() {
        getPrefs().putLong("a_start_time", System.currentTimeMillis());
    }

    private long getEndTime() {
        return getPrefs().getLong("a_end_time");
    }

    private void saveEndTime() {
        getPrefs().putLong("a_end_time", System.currentTimeMillis());
    }

    private SpStore getPrefs() {
        return SpStore.getStore("SY_STAT_SESSION");
    }

    /**
     * Also cancels a pending timeout at once, so a quick return does not end the session before
     * the resume message runs.
     */
    public void onForeground() {
        handler.removeMessages(11);
        handler.sendEmptyMessage(21);
    }

    public void onBackground() {
        handler.sendEmptyMessage(22);
    }

    /**
     * Stops the timer here and posts stop, which force-ends and reports the current session.
     */
    public void onStop() {
        handler.removeMessages(41);
        handler.sendEmptyMessage(31);
    }
}
