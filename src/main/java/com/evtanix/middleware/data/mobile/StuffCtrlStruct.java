package com.evtanix.middleware.data.mobile;

import com.evtanix.optimize.CtrlDataReply;

/** The middleware name of {@link CtrlDataReply}: one type, two names. */
public class StuffCtrlStruct extends CtrlDataReply {
}
