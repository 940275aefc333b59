package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's service hub, set up first in the application: the application context, the log
 * switch of the services, and which optional functions (by id; 0: one-key log-in) are open, from
 * the function switches "function.open.ID=true".
 */
public final class ServiceHub {
    private static final ServiceHub INSTANCE = new ServiceHub();
    private volatile Context context;
    private volatile boolean logEnabled;
    private final Set<Integer> openFunctions = new HashSet<>();

    private ServiceHub() {
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ServiceHub get() {
        return INSTANCE;
    }

    public void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public Context getContext() {
        return context;
    }

    /** The trading session's connection manager (the request client's, session type 0). */
    public static Connection getConnection() {
        return NetWorkClinet.getInstance().getConnection();
    }

    public static boolean isFunctionOpen(int functionId) {
        synchronized (INSTANCE.openFunctions) {
            if (INSTANCE.openFunctions.contains(functionId)) {
                return true;
            }
        }
        return FunctionManager.getBoolean("function", "open." + functionId, false);
    }

    public static void setFunctionOpen(int functionId, boolean open) {
        synchronized (INSTANCE.openFunctions) {
            if (open) {
                INSTANCE.openFunctions.add(functionId);
            } else {
                INSTANCE.openFunctions.remove(functionId);
            }
        }
    }
}
