/*
 * Refresh button of the HK holdings variant: each click asks for capital and then for the holdings
 * list, as two requests. Neither request waits for the other.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangHKPageNew;

/** The refresh button of the HK holdings page's variant (WeiTuoChicangHKPageNew): asks its capital and its list again. */
public class RefreshClickListenerNew implements View.OnClickListener {

    private final WeiTuoChicangHKPageNew page;

    public RefreshClickListenerNew(WeiTuoChicangHKPageNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        WeiTuoChicangHKPageNew.getPersonalCapital(page).request();
        WeiTuoChicangHKPageNew.getStockList(page).request();
    }
}
