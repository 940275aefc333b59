/*
 * The key comes with each value, so one callback can tell keys apart.
 */
package unnamed;

/**
 * Receives a value posted under a key with HXUIManager.registerCallback.
 */
public interface ValueCallback2 {
    void onValue(String key, ParamBundle value);
}
