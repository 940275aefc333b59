/*
 * Process-wide holder of one RzrqDrykSession whose observed data reaches a single listener as two
 * strings read from each SparseArray. start must run before anything arrives. release stops the
 * session and drops the listener; after that, start builds a new session and setListener must be
 * called again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.SparseArray;

public class RzrqDrykManager {
    private static RzrqDrykManager instance;
    private volatile RzrqDrykSession session;
    private RzrqDrykListener listener;

    public interface RzrqDrykListener {
        void onRzrqDrykReceive(String str, String str2);
    }

    public static RzrqDrykManager getInstance() {
        if (instance == null) {
            instance = new RzrqDrykManager();
        }
        return instance;
    }

    private RzrqDrykManager() {
    }

    private void onDataReceived(SparseArray sparseArray) throws Exception {
        // Both values are cast to String; a missing key yields null, which is passed on unchanged.
        String str = (String) sparseArray.get(RzrqDrykKeys.FIRST_VALUE);
        String str2 = (String) sparseArray.get(RzrqDrykKeys.SECOND_VALUE);
        // The field is read into a local once, so release clearing it midway cannot turn the check
        // and the call into a null call.
        RzrqDrykListener rzrqDrykListener = this.listener;
        if (rzrqDrykListener != null) {
            rzrqDrykListener.onRzrqDrykReceive(str, str2);
        }
    }

    private void subscribeData(ho4 observable) throws Exception {
        observable.C5((wp4<SparseArray>) sparseArray -> onDataReceived(sparseArray));
    }

    public void release() {
        if (this.session != null) {
            this.session.stop();
            this.session = null;
        }
        this.listener = null;
    }

    @SuppressLint({"CheckResult"})
    public void start() {
        // Only a new session is subscribed, so calling start again delivers each update once.
        if (this.session == null) {
            this.session = new RzrqDrykSession();
            this.session.observe().C5(observable -> subscribeData(observable));
        }
    }

    public void setListener(RzrqDrykListener rzrqDrykListener) {
        this.listener = rzrqDrykListener;
    }
}
