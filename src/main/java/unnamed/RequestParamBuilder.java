/*
 * Adds named key=value lines to RequestParam's ctrl text. build() puts all named lines first, in
 * the order they were added, then the parent's text, whatever order put and putString were called
 * in. For example, put("a", 1) then putString(5, "x") builds "a=1\r\n" followed by the parent's
 * text for ctrl 5.
 */
package unnamed;

import com.evtanix.component.base.connection.RequestParam;

/** Request text of ctrl ids and values (the RequestParam format) for the newer data sources. */
public class RequestParamBuilder extends RequestParam {
    private final StringBuilder named = new StringBuilder();

    /**
     * create and getInstance each return a new builder, so no fields are shared between requests.
     */
    public static RequestParamBuilder create() {
        return new RequestParamBuilder();
    }

    public static RequestParamBuilder getInstance() {
        return new RequestParamBuilder();
    }

    /** A named field: a key=value line before the ctrls. */
    public RequestParamBuilder put(String key, Object value) {
        named.append(key).append('=').append(value).append("\r\n");
        return this;
    }

    @Override
    public String build() {
        return named + super.build();
    }

    /**
     * Each override calls the parent and returns this as the subclass, so a chain can go on to
     * put(String, Object) and toParams.
     */
    @Override
    public RequestParamBuilder put(int ctrlId, Object value) {
        super.put(ctrlId, value);
        return this;
    }

    @Override
    public RequestParamBuilder putString(int ctrlId, String value) {
        super.putString(ctrlId, value);
        return this;
    }

    @Override
    public RequestParamBuilder putInt(int ctrlId, int value) {
        super.putInt(ctrlId, value);
        return this;
    }

    @Override
    public RequestParamBuilder putType(ReqType type, Object value) {
        super.putType(type, value);
        return this;
    }

    /** A request of the given type (reqtype=value) to fill with fields. */
    public RequestParam createRequest(ReqType type, Object value) {
        // Returns this same builder after putType, so fields put on the result land in the same
        // request text.
        return putType(type, value);
    }

    public String toParams() {
        return build();
    }
}
