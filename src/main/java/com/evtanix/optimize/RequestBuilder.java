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

    /** The same as {@link #createRequest}, under the name the older loan page (MicroLoan) calls. */
    public static RequestBuilder2 a(int[] ctrlIds, String[] values) {
        return createRequest(ctrlIds, values);
    }

    /** A builder whose text starts with the request key (reqctrl= or reqtype=) and its value. */
    public static RequestParamBuilder create(RequestType type, String value) {
        RequestParamBuilder builder = new RequestParamBuilder();
        builder.putReqType(type.getType(), value);
        return builder;
    }

    /** The same as {@link #create(RequestType, String)}, under the name the margin quota adjustment (RzrqEdtz) calls. */
    public static RequestParamBuilder a(RequestType type, String value) {
        return create(type, value);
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
