/*
 * Runs on the main looper and turns the page's message codes into view changes, page callbacks or
 * a request. Codes 5 and 7 share one path: it reduces the message to a six-character code and asks
 * for the return figures with that code and its market. Codes 9 and 10 both go to the same table
 * handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The broker's margin repayment page's messages (GuoJinRzrqZjhk), as RzrqZjhk's (MessageHandler): 1 the securities
 * return's form, 2 its figures (a ctrl reply), 3 the server's text, 4 log in first, 5 a code and 7 a stock to ask for
 * the return (2604/1968), 8 the figures asked again, 9 and 10 the credit account's stocks (the shares that can return).
 */
public class ZjhkHandler extends Handler {
    private final GuoJinRzrqZjhk page;

    public ZjhkHandler(GuoJinRzrqZjhk page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Switches the page to the securities return form: it retitles the page, hides the
            // repayment block and shows the return block and its list.
            case 1:
                ((TextView) page.findViewById(R.id.rzrq_zjhk_navi_title))
                        .setText(page.getResources().getString(R.string.rzrq_zjhq_nickname));
                page.findViewById(R.id.up_hk_layout).setVisibility(View.GONE);
                page.findViewById(R.id.up_hq_layout).setVisibility(View.VISIBLE);
                page.findViewById(R.id.zjhq_list_layout).setVisibility(View.VISIBLE);
                break;
            case 2:
                page.setCtrlStruct((CtrlDataReply) msg.obj);
                break;
            case 3:
                page.handleResponse((TextDataReply) msg.obj);
                break;
            case 4:
                CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
                break;
            case 5:
            case 7:
                // A StockInfo gives its stockCode; anything else is turned into text. A null
                // object becomes "null", whose four characters stop the request below.
                String code = msg.obj instanceof StockInfo ? ((StockInfo) msg.obj).stockCode : String.valueOf(msg.obj);
                if (code != null && code.length() >= 6) {
                    // Longer codes keep only their first six characters; for example, "600000.SH"
                    // becomes "600000".
                    code = code.substring(0, 6);
                    // The market is looked up from the six-character code and sent next to it in
                    // the page's hex form.
                    RequestManager.sendRequest(2604, 1968, page.getInstanceId(),
                            "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + code + "\nctrlid_1=2167\nctrlvalue_1="
                                    + page.toHexString(RequestManager.lookupMarket(code, null)));
                }
                break;
            case 8:
                // Case 8 leaves the clearing and the new request to the page.
                page.clearAndRequest();
                break;
            case 9:
            case 10:
                page.handleTableData((TableDataMessage) msg.obj);
                break;
            default:
                break;
        }
    }
}
