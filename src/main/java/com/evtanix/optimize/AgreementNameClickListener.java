/*
 * Each tap opens a new alert through the page's static helper. The agreement's title and text are
 * read from the page's resources at the moment of the click.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;
import com.evtanix.plat.android.R;

/** The agreement's name on the automatic exercise page: shows the agreement's text. */
public class AgreementNameClickListener implements View.OnClickListener {
    private final StockOptionXQAuto page;

    public AgreementNameClickListener(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StockOptionXQAuto.callShowAlertDialog(page, page.getResources().getString(R.string.ggqq_xq_auto_agreement),
                page.getResources().getString(R.string.ggqq_xq_auto_agreement_text), false);
    }
}
