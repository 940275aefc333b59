package com.evtanix.optimize;

/** Makes request-text builders for the older pages. */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    public static RequestTextBuilder create() {
        return new RequestTextBuilder();
    }

    public static RequestParamBuilder a() {
        return new RequestParamBuilder();
    }

    /** A builder whose text starts with the key: reqtype=value. */
    public static RequestBuilder2 create(RequestType type, String value) {
        RequestBuilder2 builder = new RequestBuilder2();
        builder.addParam(type.key, value);
        return builder;
    }

    public static RequestBuilder2 create(int[] ctrlIds, String[] values) {
        return createRequest(ctrlIds, values);
    }

    /** A builder holding the given ctrl ids with their values, in order. */
    public static RequestBuilder2 createRequest(int[] ctrlIds, String[] values) {
        RequestBuilder2 builder = new RequestBuilder2();
        for (int i = 0; i < ctrlIds.length; i++) {
            builder.put(ctrlIds[i], values != null && i < values.length ? values[i] : "");
        }
        return builder;
    }
}
