/*
 * Gets the funds reply through RequestTool's receive and moves the text onto the page's TextView
 * with page.post, so the view is changed from the page's queue rather than inside receive.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The payment-order page's ({@link StockApplyJksx}) funds request: shows the account's funds (ctrl 36625) on the page. */
public class RequestToolCallback extends RequestTool {
    private final StockApplyJksx page;

    public RequestToolCallback(StockApplyJksx page) {
        this.page = page;
    }

    @Override
    protected void onReply(DataMessage message) {
        // Other reply kinds are ignored, and the funds already shown stay unchanged.
        if (message instanceof CtrlDataReply) {
            String funds = ((CtrlDataReply) message).getCtrlContent(36625);
            // A missing ctrl value shows as empty text.
            page.post(() -> ((TextView) page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_zj_tv))
                    .setText(funds == null ? "" : funds));
        }
    }
}
