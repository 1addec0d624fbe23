/*
 * Single shared instance that owns the session tracker and the network reporter, and registers
 * activity callbacks that feed it foreground and background events. start ends and reports any
 * session left in storage, then starts the file watch that drives uploads.
 */
package app.stats;

import app.stat.utils.LifecycleRegistry;

public class StatManager {
    private static StatManager instance;

    private final SessionTracker sessionTracker;
    private final NetReporter netReporter;

    private StatManager() {
        sessionTracker = new SessionTracker();
        netReporter = new NetReporter();
        LifecycleRegistry.register(new ActivityCallbacks(this));
    }

    /**
     * The first call creates the instance under the class lock, building the tracker, the reporter
     * and the callback registration; later calls return the same object.
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public void start(){
        // Posting stop first means a session kept in storage from an earlier run is reported and
        // cleared before new lifecycle events are handled.
        onStop();
        netReporter.startWatching();
    }

    public void onForeground() {
        if (sessionTracker != null) {
            sessionTracker.onForeground();
        }
    }

    public void onBackground() {
        if (sessionTracker != null) {
            sessionTracker.onBackground();
        }
    }

    public void onStop() {
        if (sessionTracker != null) {
            sessionTracker.onStop();
        }
    }
}
