package unnamed;

import com.evtanix.component.base.connection.RequestParam;

/** Request text of ctrl ids and values (the RequestParam format) for the newer data sources. */
public class RequestParamBuilder extends RequestParam {
    public static RequestParamBuilder create() {
        return new RequestParamBuilder();
    }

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

    public String toParams() {
        return build();
    }
}
