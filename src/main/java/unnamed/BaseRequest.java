/*
 * Narrows RequestParam's put so that it returns BaseRequest and calls can chain. setParam,
 * putParam and addParam are aliases for put, and putAll adds each map entry through it.
 */
package unnamed;

import com.evtanix.component.base.connection.RequestParam;

import java.util.Map;

/** Request text of ctrl ids and values (the RequestParam format) under another name. */
public class BaseRequest extends RequestParam {
    @Override
    public BaseRequest put(int ctrlId, Object value) {
        super.put(ctrlId, value);
        return this;
    }

    public BaseRequest setParam(int ctrlId, Object value) {
        return put(ctrlId, value);
    }

    public BaseRequest putParam(int ctrlId, Object value) {
        return put(ctrlId, value);
    }

    public BaseRequest addParam(int ctrlId, Object value) {
        return put(ctrlId, value);
    }

    public BaseRequest putAll(Map<Integer, ?> values) {
        // Entries go in the map's iteration order, and a null map throws NullPointerException.
        for (Map.Entry<Integer, ?> e : values.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        return this;
    }
}
