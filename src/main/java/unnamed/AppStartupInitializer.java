/*
 * Runs start-up steps for one Application. init stores the application in ContextHolder first and
 * then installs FrameRequestExecutor, in that order.
 */
package unnamed;

import android.app.Application;

/**
 * Start-up work of the application before the router is set up: the application context for
 * library code, and the executor of the older pages' frame requests.
 */
public class AppStartupInitializer {
    private final Application application;

    public AppStartupInitializer(Application application) {
        this.application = application;
    }

    public void init() {
        ContextHolder.setApplication(application);
        FrameRequestExecutor.install();
    }
}
