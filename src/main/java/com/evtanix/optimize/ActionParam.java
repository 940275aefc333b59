package com.evtanix.optimize;

/** A page parameter of a frame request under the older pages' name: a value type and the value. */
public class ActionParam extends RuntimeParam {
    public ActionParam(int valueType, Object value) {
        super(valueType, value);
    }
}
