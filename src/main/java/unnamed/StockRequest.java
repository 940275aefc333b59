/*
 * A mutable bundle filled through setters; the fields are package-private, so code in this package
 * reads them directly rather than through getters.
 */
package unnamed;

import java.util.HashMap;

/** A chart's data request: the frame and page (request id) it goes to, its indicator, its parameters and who takes the data. */
public class StockRequest {
    int frameId;
    int requestId;
    int techId;
    boolean needPush;
    KlineDataListener listener;
    /**
     * Starts as an empty map; setParams stores the passed map itself, so changes the caller makes
     * to it later show here too.
     */
    HashMap<String, String> params = new HashMap<>();

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    public void setListener(KlineDataListener listener) {
        this.listener = listener;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
