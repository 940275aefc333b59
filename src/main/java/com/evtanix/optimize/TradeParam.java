/*
 * Carries a trade page's hand-over between frames: the frame to go back to and a map of named
 * string values. The map is mutable and shared with callers of getParams, so clone is the only way
 * to get an independent set of values.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/** A trade page's hand-over: the frame it comes from and its named values (fxcpforce "1": a forced risk test). */
public class TradeParam implements Cloneable {
    private int frameId;
    private HashMap<String, String> params = new HashMap<>();

    /** Whether the page was opened from a trade page (the newer risk test's, from the HK permission opening variants). */
    private boolean flag;

    public int getFrameId() {
        return frameId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** The frame the page comes from, to go back to (the HK permission opening variants' name). */
    public void setTargetFrameId(int targetFrameId) {
        this.frameId = targetFrameId;
    }

    /**
     * Returns the live map, so a caller's put changes this param directly.
     */
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        TradeParam copy = (TradeParam) super.clone();
        // super.clone copies only the reference, so without this the copy and the original would
        // share one map. The map is cloned shallowly, which is enough because its keys and values
        // are immutable strings.
        copy.params = (HashMap<String, String>) params.clone();
        return copy;
    }
}
