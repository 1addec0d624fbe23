/*
 * Forwards activity lifecycle events to the stats manager: each resume is reported as foreground
 * and each pause as background, after the base class has handled the event.
 */
package app.stats;

import android.app.Activity;

import app.stat.utils.ActivityLifecycle;

class ActivityCallbacks extends ActivityLifecycle {
    final StatManager manager;

    ActivityCallbacks(StatManager statManager) {
        this.manager = statManager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        manager.onForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        manager.onBackground();
    }
}
