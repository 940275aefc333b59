/*
 * Fans each debug message out to Logger and then to every registered adapter, which are held in a
 * static list for the whole process.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Debug lines of the framework (router errors, ...), written to every adapter added.
 */
public final class DebugLog {
    /**
     * The copy-on-write list lets adapters be added while log is iterating, and an adapter added
     * twice logs twice.
     */
    private static final List<ConsoleLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private DebugLog() {
    }

    public static void addAdapter(ConsoleLogAdapter adapter) {
        if (adapter != null) {
            adapters.add(adapter);
        }
    }

    public static void log(String message) {
        Logger.debug("DebugLog", message);
        for (ConsoleLogAdapter adapter : adapters) {
            adapter.log(message);
        }
    }
}
