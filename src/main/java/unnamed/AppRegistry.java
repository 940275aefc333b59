/*
 * Holds one process-wide reference to the Application: register stores it and getApplication reads
 * it, returning null until register has run. The field is volatile, so a registration on one
 * thread is seen by readers on any other thread.
 */
package unnamed;

import android.app.Application;

/**
 * The registered application (once the network is up at start).
 */
public final class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();
    private volatile Application application;

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Application app) {
        this.application = app;
    }

    public Application getApplication() {
        return application;
    }
}
