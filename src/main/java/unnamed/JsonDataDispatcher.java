/*
 * Lazily created singleton that converts each incoming JSON string with
 * HexinUtils.requestJsonString and passes the result to every registered listener that is still
 * reachable. Registration and dispatch lock the same instance.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsonDataDispatcher {
    private static JsonDataDispatcher instance;
    /**
     * Weak references mean registering does not keep a listener alive; the caller must hold its
     * own strong reference, or the listener silently stops receiving.
     */
    private List<WeakReference<JsonDataListener>> listeners;
    private String lastJson;

    private JsonDataDispatcher() {
        this.listeners = null;
        this.lastJson = null;
        this.listeners = new ArrayList();
    }

    public static JsonDataDispatcher getInstance() {
        if (instance == null) {
            synchronized (JsonDataDispatcher.class) {
                instance = new JsonDataDispatcher();
            }
        }
        return instance;
    }

    /**
     * Synchronized with dispatchJson, which iterates the list under the same lock. Cleared
     * references are never pruned.
     */
    public synchronized void addListener(JsonDataListener jsonDataListener) {
        WeakReference<JsonDataListener> weakReference = new WeakReference<>(jsonDataListener);
        this.listeners.add(weakReference);
    }

    public synchronized void dispatchJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            if (!TextUtils.equals(this.lastJson, json)) {
                // Converted once before the loop, so every listener receives the same converted
                // string rather than the raw input.
                String requestJsonString = HexinUtils.requestJsonString(json);
                for (WeakReference<JsonDataListener> weakReference : this.listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().receiveData(requestJsonString);
                    }
                }
                this.lastJson = "";
            }
        }
    }

    /**
     * receiveData runs on the dispatching thread while the dispatcher's lock is held.
     */
    public interface JsonDataListener {
        void receiveData(String json);
    }
}
