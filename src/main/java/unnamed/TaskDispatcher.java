/*
 * Every method is synchronized on the instance, so threads that set and read secrets see one
 * consistent state. Keys go in by server type for sending and by key index for reading replies.
 */
package unnamed;

import android.util.SparseArray;

/**
 * A connection's session secrets and timing: the DES keys agreed per server type (and by key
 * index for replies), the session pin, and the response timeout. stop() forgets the secrets when
 * the connection closes; shutdown() when the manager is destroyed.
 */
public class TaskDispatcher {
    private final SparseArray<byte[]> keys = new SparseArray<>();
    private final SparseArray<byte[]> replyKeys = new SparseArray<>();
    private int pin;
    private int timeoutMs;
    private boolean shutdown;

    /** The key of a server type (from the handshake), or null: requests then go unencrypted. */
    public synchronized byte[] getKey(int serverType) {
        return keys.get(serverType);
    }

    /**
     * The same key is stored in both maps. After shutdown the call is ignored, so a late handshake
     * cannot bring secrets back.
     */
    public synchronized void setKey(int serverType, byte[] key, int keyIndex) {
        if (!shutdown) {
            keys.put(serverType, key);
            replyKeys.put(keyIndex, key);
        }
    }

    public synchronized DesCipher getDesCipher(int serverType) {
        // Returns a new cipher on each call, or null when the type has no key.
        byte[] key = keys.get(serverType);
        return key != null ? new DesCipher(key) : null;
    }

    public synchronized DesEngine getDesEngine(int keyIndex) {
        byte[] key = replyKeys.get(keyIndex);
        return key != null ? new DesEngine(key) : null;
    }

    /** 0 while the session has none. */
    public synchronized int getPin() {
        return pin;
    }

    public synchronized void setPin(int pin) {
        this.pin = pin;
    }

    public synchronized void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public synchronized int getTimeout() {
        return timeoutMs;
    }

    /**
     * Clears keys and pin but keeps the timeout and still accepts later setKey calls, so the
     * dispatcher can serve the next connection.
     */
    public synchronized void stop() {
        keys.clear();
        replyKeys.clear();
        pin = 0;
    }

    public synchronized void shutdown() {
        stop();
        shutdown = true;
    }
}
