package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/**
 * The add-pledge page's UI handler (MicroLoanAddPledgeNew): 1 no holdings, 2 the holdings' prices
 * changed, 3 the contracts arrived, 4 the chosen contract's terms, 5 a server message (the page's
 * data is asked for again once it is read), 6 another contract was chosen, 7 the holdings arrived,
 * 8 no contracts.
 */
public class UiHandler extends Handler {
    private final MicroLoanAddPledgeNew page;

    public UiHandler(MicroLoanAddPledgeNew page, Object unused) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 3:
                page.populateSpinner();
                break;
            case 4:
                page.agreementInfo = (AgreementInfo) msg.obj;
                break;
            case 5:
                page.showRetMsgDialog((String) msg.obj, new RetMsgOkListener(page));
                break;
            case 6:
                page.resetPageData();
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 7:
                if (page.selectedIndex >= 0) {
                    page.getShowList(page.selectedIndex);
                }
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 8:
                page.showAlter("无可补充质押合同");
                break;
            default:
                break;
        }
    }
}
