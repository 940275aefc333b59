/*
 * Immutable serializable carrier of one page address, set once in the constructor and read through
 * getUrl.
 */
package com.evtanix.android.component.stockdiary;

import java.io.Serializable;

/**
 * A stock-diary notice passed in an intent ("STOCK_DIARY_INFO"): the page it opens in the browser
 * frame.
 */
public class StockDiaryInfo implements Serializable {

    /**
     * Fixed, so serialized copies stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final String url;

    public StockDiaryInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
