/*
 * Holds one process-wide raw parser and a map from instance id to listener. Registration and
 * look-up lock on the class; dispatch holds the lock only to fetch the listener and calls it
 * outside the lock, so a listener may register or unregister ids from inside onStruct without
 * blocking.
 */
package unnamed;

import android.util.SparseArray;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Lets code take the replies of one instance id before the receiver does: a parser for raw
 * packages (package id -3) and a listener for table replies.
 */
public final class StructInterceptor {
    public interface Listener {
        void onStruct(int instanceId, StuffBaseStruct struct);
    }

    public interface RawParser {
        StuffBaseStruct parse(byte[] data, int offset, int length, ServerStatus status);
    }

    private static final SparseArray<Listener> listeners = new SparseArray<>();
    /**
     * Volatile, and read once into a local in parse, so a concurrent setRawParser cannot swap
     * parsers between the null check and the call.
     */
    private static volatile RawParser rawParser;

    private StructInterceptor() {
    }

    public static void setRawParser(RawParser parser) {
        rawParser = parser;
    }

    public static StuffBaseStruct parse(byte[] data, int offset, int length, ServerStatus status) {
        RawParser parser = rawParser;
        // With no parser set, parse gives null.
        return parser == null ? null : parser.parse(data, offset, length, status);
    }

    public static synchronized void register(int instanceId, Listener listener) {
        // A second register for the same id replaces the first listener.
        listeners.put(instanceId, listener);
    }

    public static synchronized void unregister(int instanceId) {
        listeners.remove(instanceId);
    }

    public static synchronized boolean contains(int instanceId) {
        return listeners.get(instanceId) != null;
    }

    public static void dispatch(int instanceId, StuffBaseStruct struct) {
        Listener listener;
        synchronized (StructInterceptor.class) {
            listener = listeners.get(instanceId);
        }
        // An id with no listener is skipped with no call.
        if (listener != null) {
            listener.onStruct(instanceId, struct);
        }
    }
}
