package app.stat.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application that SdkConfigure.preInit stores, for the SDK's later reads.
 */
public class AppContext {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
