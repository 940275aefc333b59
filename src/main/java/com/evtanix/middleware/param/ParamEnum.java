/*
 * Maps each older key name to the RequestParam.ReqType it stands for; callers read that type
 * through getType, and each constant holds exactly one type.
 */
package com.evtanix.middleware.param;

import com.evtanix.component.base.connection.RequestParam;

/** The request keys a ctrl request may start with (reqtype=, reqctrl=), as the older pages name them. */
public enum ParamEnum {
    Reqtype(RequestParam.ReqType.TYPE),
    Reqctrl(RequestParam.ReqType.CTRL);

    private final RequestParam.ReqType type;

    ParamEnum(RequestParam.ReqType type) {
        this.type = type;
    }

    public RequestParam.ReqType getType() {
        return type;
    }
}
