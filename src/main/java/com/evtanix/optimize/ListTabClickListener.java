/*
 * Click listener shared by the two list tabs of the options trade page. It routes each tap to the
 * page by the tapped view's id.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The options trade page's list tabs: 持仓 shows the holdings, 撤单 the orders that can be cancelled. */
public class ListTabClickListener implements View.OnClickListener {
    private final StockOptionTransaction page;

    /**
     * The second argument is ignored.
     */
    public ListTabClickListener(StockOptionTransaction page, Object unused) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Any view other than view_chicang_click falls through to the cancel list, so another view
        // given this listener would open that list too.
        if (v.getId() == R.id.view_chicang_click) {
            page.onChicangTxClick();
        } else {
            page.onChedanTxClick();
        }
    }
}
