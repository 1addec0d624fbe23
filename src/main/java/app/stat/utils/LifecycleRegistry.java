package app.stat.utils;

import android.app.Application;

public class LifecycleRegistry {

    /**
     * Registers the callbacks on the application that AppContext holds.
     */
    public static void register(Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(callbacks);
    }
}
