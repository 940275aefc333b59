/*
 * A plain mutable holder that WeituoLsHandler overwrites from each table reply. The counts stay at
 * 0 until the first reply, and the page reference is fixed at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;

/**
 * Which rows of the order list {@link WeituoLsQueryComponentBase} has loaded: from beginIndex,
 * rowCount rows, of totalCount on the server.
 */
public class WeituoLsPagingModel {

    public int beginIndex;
    public int rowCount;
    public int totalCount;

    private final WeituoLsQueryComponentBase page;

    public WeituoLsPagingModel(WeituoLsQueryComponentBase page) {
        this.page = page;
    }

    public WeituoLsQueryComponentBase getPage() {
        return page;
    }
}
