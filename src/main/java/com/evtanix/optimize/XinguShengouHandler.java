/*
 * Routes the page's replies by their bare message code on the main looper, so the page's views are
 * only touched on the UI thread; unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.XinguShengouPL;

/**
 * The legacy batch subscription's (XinguShengouPL) replies on the main thread: 4 the quota table
 * (then the day's list is fetched from the web), 7 the funds table, 11 the list as the server's
 * text, 2 the subscription's result.
 */
public class XinguShengouHandler extends Handler {
    private final XinguShengouPL page;

    public XinguShengouHandler(XinguShengouPL page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The quota goes to the page first and only then is the list fetched, so the quota is
            // in place before the list arrives.
            case 4:
                page.handleXGEDData((TableDataMessage) msg.obj);
                XinguShengouPL.doGetWebContent(page);
                break;
            case 7:
                page.handleZJData((TableDataMessage) msg.obj);
                break;
            // The text is stored on the page before the list is loaded from it.
            case 11:
                XinguShengouPL.setResultData(page, ((TextDataReply) msg.obj).getContent());
                XinguShengouPL.doLoadStockList(page);
                break;
            case 2:
                page.handleResult((TextDataReply) msg.obj);
                break;
            default:
                break;
        }
    }
}
