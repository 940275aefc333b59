/*
 * Base of the payment page's fund panels: subclasses render a FundsInfo, and jumpToTransfer opens
 * the transfer page through the controller they were given, using the margin account's page when
 * isXY.
 */
package com.evtanix.component.wt.ipo.pay.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.wt.component.ipo.oem.R;

import unnamed.FrameIntent;
import unnamed.FundsInfo;

/**
 * The funds panel of the payment page (PayPage): the views over it show the page's FundsInfo, and
 * their 转入资金 opens the bank transfer (the margin account's when isXY) from the page's controller.
 */
public abstract class AbstractFundView extends FrameLayout {
    private final HXUIController uiController;
    private final boolean isXY;

    public AbstractFundView(Context context, HXUIController uiController, boolean isXY) {
        super(context);
        this.uiController = uiController;
        this.isXY = isXY;
    }

    public abstract void setFundsInfo(FundsInfo fundsInfo);

    protected void jumpToTransfer() {
        String frameId = getResources().getString(isXY ? R.string.hx_wt_ipo_page_id_transfer_rzrq
                : R.string.hx_wt_ipo_page_id_transfer);
        // A page-id resource that is not a whole number makes parseInt throw.
        uiController.openPage(new FrameIntent(Integer.parseInt(frameId)));
    }
}
