/*
 * Refresh button shared by several query pages. The page is typed only as Object and sorted by
 * type at click time. Each known page type gets its own refresh call, any other DataReceiver just
 * resends its request, and anything else is ignored.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;
import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;
import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangHKPage;

/**
 * The refresh button of a query page: asks the page for its data again. The history query
 * refreshes with the dates in its fields, the reverse repo lend page its quote, funds and terms, the HK holdings page its capital and its list; other pages
 * send their request again.
 */
public class RefreshClickListener implements View.OnClickListener {

    private final Object page;

    public RefreshClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Order matters: a page that is both a listed type and a DataReceiver takes its own
        // branch, never the generic request.
        if (page instanceof StockOptionXQAuto) {
            StockOptionXQAuto.callReload((StockOptionXQAuto) page);
        } else if (page instanceof GuoZhaiJiaoYiPage) {
            ((GuoZhaiJiaoYiPage) page).refreshStockInfo();
        } else if (page instanceof WeituoHistoryWeituoQuery) {
            ((WeituoHistoryWeituoQuery) page).requestRefresh();
        } else if (page instanceof WeiTuoChicangHKPage) {
            // Capital is requested before the list, as two separate requests.
            WeiTuoChicangHKPage.getPersonalCapital((WeiTuoChicangHKPage) page).request();
            WeiTuoChicangHKPage.getStockList((WeiTuoChicangHKPage) page).request();
        } else if (page instanceof DataReceiver) {
            ((DataReceiver) page).request();
        }
    }
}
