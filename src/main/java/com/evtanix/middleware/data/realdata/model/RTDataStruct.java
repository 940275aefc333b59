/*
 * Carries the ids of the real-time requests it answers, and marks itself as real data when it is
 * built.
 */
package com.evtanix.middleware.data.realdata.model;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * Pushed real-time data (package id -1): DataDispatcher hands it to each RealDataRequest that
 * asked for it, which turns it into the struct its page takes.
 */
public class RTDataStruct extends StuffBaseStruct {
    private final int[] requestIds;

    public RTDataStruct(int[] requestIds) {
        // A null id list becomes an empty array, so getRequestIds never returns null.
        this.requestIds = requestIds == null ? new int[0] : requestIds;
        setRealData(true);
    }

    /** The ids of the real-time requests this data answers. */
    public int[] getRequestIds() {
        return requestIds;
    }
}
