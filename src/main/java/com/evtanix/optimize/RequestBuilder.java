/*
 * Holds only static factories; the private constructor stops instances. Two factories return empty
 * builders. One starts a parameter builder with the request key taken from the RequestType. Two
 * fill a RequestBuilder2 from parallel arrays of ctrl ids and values.
 */
package com.evtanix.optimize;

/** Makes request-text builders for the older pages. */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    public static RequestTextBuilder create() {
        return new RequestTextBuilder();
    }

    public static RequestParamBuilder createParamBuilder() {
        return new RequestParamBuilder();
    }

    /** A builder whose text starts with the request key (reqctrl= or reqtype=) and its value. */
    public static RequestParamBuilder create(RequestType type, String value) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.putReqType(type.getType(), value);
        return builder;
    }

    /**
     * Same as createRequest.
     */
    public static RequestBuilder2 create(int[] ctrlIds, String[] values) {
        return createRequest(ctrlIds, values);
    }

    /** A builder holding the given ctrl ids with their values, in order. */
    public static RequestBuilder2 createRequest(int[] ctrlIds, String[] values) {
        RequestBuilder2 builder = new RequestBuilder2();
        for (int i = 0; i < ctrlIds.length; i++) {
            // Values are paired with ids by index. A null values array, or one shorter than the
            // ids, yields empty strings: ids {1,2,3} with values {"a"} put 1=a, 2="", 3="". Values
            // beyond the ids are ignored.
            builder.put(ctrlIds[i], values != null && i < values.length ? values[i] : "");
        }
        return builder;
    }
}
