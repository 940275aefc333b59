/*
 * Narrows put's return type so chained calls keep the subclass. addParam is the string-valued name
 * for the same put.
 */
package com.evtanix.optimize;

import com.evtanix.component.base.connection.RequestParam;

/** The older pages' name of the request-text builder (RequestParam): ctrl ids and values. */
public class RequestBuilder2 extends RequestParam {
    @Override
    public RequestBuilder2 put(int ctrlId, Object value) {
        super.put(ctrlId, value);
        return this;
    }

    public RequestBuilder2 addParam(int ctrlId, String value) {
        return put(ctrlId, value);
    }
}
