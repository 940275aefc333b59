package com.evtanix.middleware.data.mobile;

import com.evtanix.optimize.TableDataMessage;

/** The middleware name of {@link TableDataMessage}: one type, two names. */
public class StuffTableStruct extends TableDataMessage {
    public StuffTableStruct() {
    }

    public StuffTableStruct(boolean memoryData) {
        super(memoryData);
    }
}
