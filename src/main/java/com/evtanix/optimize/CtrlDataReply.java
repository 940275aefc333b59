/*
 * Holds a ctrl reply as two insertion-ordered maps keyed by ctrl id, one for text content and one
 * for type flags, both filled by addCtrl. The several getters by id all read the same content map,
 * so they return the same string, or null for an absent id. getCtrlIds lists ids in the order they
 * were first added.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A ctrl reply: field values keyed by ctrl id (the ids the request text names as ctrlid_N). The
 * middleware name is {@link com.evtanix.middleware.data.mobile.StuffCtrlStruct}.
 */
public class CtrlDataReply extends StuffBaseStruct {
    protected final Map<Integer, String> contents = new LinkedHashMap<>();
    protected final Map<Integer, Integer> types = new LinkedHashMap<>();
    protected int ctrlCount;

    public void addCtrl(int ctrlId, int ctrlType, String content) {
        // Adding an id again replaces its content and type without moving its place. ctrlCount is
        // then recounted from the map, overwriting any value set through setCtrlCount. For
        // example, adding ids 5, 7, 5 leaves two ctrls with ids [5, 7].
        contents.put(ctrlId, content);
        types.put(ctrlId, ctrlType);
        ctrlCount = contents.size();
    }

    @Override
    public String getCtrlContent(int ctrlId) {
        return contents.get(ctrlId);
    }

    public String getCtrlValue(int ctrlId) {
        return contents.get(ctrlId);
    }

    public String getValue(int ctrlId) {
        return contents.get(ctrlId);
    }

    public String getData(int ctrlId) {
        return contents.get(ctrlId);
    }

    public String getString(int ctrlId) {
        return contents.get(ctrlId);
    }

    /** The ctrl's type flags; 0 for a ctrl the reply does not carry (no flags: not hidden). */
    public int getCtrlType(int ctrlId) {
        Integer type = types.get(ctrlId);
        // An explicit default is needed because unboxing a null Integer would throw.
        return type == null ? 0 : type;
    }

    public int[] getCtrlIds() {
        int[] ids = new int[contents.size()];
        int i = 0;
        for (Integer id : contents.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    /** -1 marks the empty "complete" frame (frame 2605, no data). */
    public int getCtrlCount() {
        return ctrlCount;
    }

    /**
     * Sets a count apart from the stored ctrls, as for the empty-frame marker; a later addCtrl
     * overwrites it.
     */
    public void setCtrlCount(int ctrlCount) {
        this.ctrlCount = ctrlCount;
    }
}
