/*
 * Stand-in for the AI assistant SDK (outside code, not at hand). Hexin's AI tab asks isOpen() and
 * start(...); with no SDK the assistant is never open, so the tab falls back to its own pages.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AiAssistant {
    private static AiAssistant instance;

    public static synchronized AiAssistant getInstance() {
        if (instance == null) {
            instance = new AiAssistant();
        }
        return instance;
    }

    public boolean isOpen() {
        return false;
    }

    /** Opens the assistant; false when it cannot start (always, without the SDK). */
    public boolean start(Activity activity, int pageId, String param, String extra) {
        return false;
    }

    public void release(Context context) {
        synchronized (AiAssistant.class) {
            instance = null;
        }
    }
}
