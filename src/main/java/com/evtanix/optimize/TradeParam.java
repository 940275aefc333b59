package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/** A trade page's hand-over: the frame it comes from and its named values (fxcpforce "1": a forced risk test). */
public class TradeParam implements Cloneable {
    private int frameId;
    private HashMap<String, String> params = new HashMap<>();

    public int getFrameId() {
        return frameId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        TradeParam copy = (TradeParam) super.clone();
        copy.params = (HashMap<String, String>) params.clone();
        return copy;
    }
}
