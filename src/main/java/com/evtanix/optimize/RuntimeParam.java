/*
 * Converts between the page framework's ParamStore and the RequestParam type that pages read.
 * toStore wraps a RuntimeParam in a private ParamStore subclass, and from unwraps it again. A
 * parameter that goes through the framework and back is therefore the very same object.
 */
package com.evtanix.optimize;

import unnamed.ParamStore;

/**
 * The parameter an older page receives in parseRuntimeParam: a value type and a value (the
 * FrameRequest's RequestParam, or the frame's ParamStore as the page framework delivers it).
 */
public class RuntimeParam extends RequestParam {

    public RuntimeParam(int valueType, Object value) {
        super(valueType, value);
    }

    /** The form of a page framework ParamStore (its flags are the value type, its payload the value). */
    public static RuntimeParam from(ParamStore store) {
        if (store instanceof RuntimeParamStore) {
            return ((RuntimeParamStore) store).param;
        }
        // Any other store is rebuilt from its flags and payload, so each call returns a new
        // object.
        return new RuntimeParam(store.getFlags(), store.getPayload());
    }

    /** The ParamStore form, to hand to the page framework. */
    public static ParamStore toStore(RequestParam param) {
        // A plain RequestParam is first copied into a RuntimeParam with the same type and value.
        return new RuntimeParamStore(param instanceof RuntimeParam ? (RuntimeParam) param
                : new RuntimeParam(param.getValueType(), param.getValue()));
    }

    /**
     * getPayload, getData and getMode are three names for the same getValue result.
     */
    public Object getPayload() {
        return getValue();
    }

    public Object getData() {
        return getValue();
    }

    /** The page mode the value names (XGSGFirstPage passes "xy" for the credit account's pages). */
    public Object getMode() {
        return getValue();
    }

    /** A ParamStore that keeps the RuntimeParam it was made from. */
    private static final class RuntimeParamStore extends ParamStore {
        private final RuntimeParam param;

        RuntimeParamStore(RuntimeParam param) {
            super(param.getValueType(), param.getValue());
            this.param = param;
        }
    }
}
