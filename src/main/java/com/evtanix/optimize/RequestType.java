/*
 * Maps each key to a ReqType of com.evtanix.component.base.connection.RequestParam; the
 * single-type import shadows this package's own RequestParam in this file.
 */
package com.evtanix.optimize;

import com.evtanix.component.base.connection.RequestParam;

/** The key that heads an older page's request text: Reqctrl writes reqctrl=, Reqtype writes reqtype=. */
public enum RequestType {
    Reqctrl(RequestParam.ReqType.CTRL),
    Reqtype(RequestParam.ReqType.TYPE);

    private final RequestParam.ReqType type;

    RequestType(RequestParam.ReqType type) {
        this.type = type;
    }

    public RequestParam.ReqType getType() {
        return type;
    }
}
