/*
 * Lists the account's fund holdings through the base query component and, when a row is tapped,
 * sends that row's fund back to the page that opened the list. The opener's source frame decides
 * what is sent. Any positive opener other than OpenFundSh.SHUHUI_FRAME_ID gets a RedemptionParams.
 * Everything else, including having no current page, sends a FundParam to the SHUHUI frame.
 */
package com.evtanix.android.weituo.openfund;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.ListDataAdapter;

import unnamed.ActionRequest;
import unnamed.FundParam;
import unnamed.ParamStore;
import unnamed.RedemptionParams;

/**
 * The fund picker of frame 2637 (可赎回基金), which the redemption page (OpenFundSh) opens and which
 * no first-commit file holds; written from its calls. It lists the account's fund holdings (2604/2027,
 * the request the holdings' view model sends) and a tapped fund goes back to the redemption, frame
 * 2634, with a {@link FundParam} of its code (2606) and company code (2631); opened by another page (the MVVM
 * redemption, FundRedemptionPage), the fund goes back to that page as a {@link RedemptionParams}.
 */
public class OpenFundPicker extends WeiTuoQueryComponentBase implements WeiTuoQueryComponentBase.OnComponentListItemClickListener {

    public OpenFundPicker(Context context) {
        super(context);
        init();
    }

    public OpenFundPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors, so either way of inflating sets the query ids before any query
     * and registers this view as its own row listener.
     */
    private void init() {
        frameId = 2604;
        pageId = 2027;
        setOnComponentListItemClickListener(this);
    }

    @Override
    public void onItemClick(ListDataAdapter rows, int index) {
        // Falls back to -1 when there is no current page or page info. A source frame of 0 also
        // takes the FundParam path below, because only values above zero count as an opener.
        int opener = MiddlewareProxy.getCurrentPage() != null && MiddlewareProxy.getCurrentPage().getPageInfo() != null
                ? MiddlewareProxy.getCurrentPage().getPageInfo().getSourceFrameId() : -1;
        if (opener > 0 && opener != OpenFundSh.SHUHUI_FRAME_ID) {
            RedemptionParams params = new RedemptionParams();
            params.setFundCode(rows.getValueById(index, 2606));
            params.setFundName(rows.getValueById(index, 2607));
            params.setCompanyCode(rows.getValueById(index, 2631));
            params.setAvailableShares(rows.getValueById(index, 2125));
            // Same request shape as the fallback below, only aimed at the opener's frame, with the
            // params in slot 0 of the ParamStore.
            ActionRequest back = new ActionRequest(1, opener);
            back.addParam(new ParamStore(0, params));
            MiddlewareProxy.executorAction(back);
            return;
        }
        // Only the code and company code are read from the row here; the name and shares columns
        // are used only on the opener path above.
        FundParam fund = new FundParam();
        fund.summary = rows.getValueById(index, 2606);
        fund.unit = rows.getValueById(index, 2631);
        fund.date = "";
        ActionRequest back = new ActionRequest(1, OpenFundSh.SHUHUI_FRAME_ID);
        back.addParam(new ParamStore(0, fund));
        MiddlewareProxy.executorAction(back);
    }
}
