/*
 * Static factory for BaseRequest. Every method ends in one of the two newRequest overloads, which
 * build either a bare request or one seeded with a key's type and a value. The other methods are
 * aliases that delegate unchanged.
 */
package unnamed;

import com.evtanix.middleware.param.ParamEnum;

/** Starts the request text of a ctrl request (BaseRequest), with or without a request key. */
public final class CtrlRequestFactory {

    private CtrlRequestFactory() {
    }

    public static BaseRequest newRequest() {
        return new BaseRequest();
    }

    /** The same as {@link #newRequest()}, under the name the opened fund accounts page calls. */
    public static BaseRequest createDefaultRequest() {
        return newRequest();
    }

    public static BaseRequest createRequest() {
        return newRequest();
    }

    /**
     * The int value is boxed and takes the same path as createRequest.
     */
    public static BaseRequest createParamRequest(ParamEnum key, int value) {
        return newRequest(key, value);
    }

    public static BaseRequest createRequest(ParamEnum key, Object value) {
        return newRequest(key, value);
    }

    public static BaseRequest newRequestWith(ParamEnum key, Object value) {
        return newRequest(key, value);
    }

    /** A request that starts with the key (reqctrl=value, reqtype=value). */
    public static BaseRequest newRequest(ParamEnum key, Object value) {
        BaseRequest request = new BaseRequest();
        // Only the key's getType() is passed on, together with the value exactly as given.
        request.putReqType(key.getType(), value);
        return request;
    }
}
