package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApply;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/**
 * The margin pages' handler, on the main thread. For the contract extension (RzrqHyzqApply): a table
 * reply (UPDATE_TABLE_DATA) becomes its list, a ctrl reply (UPDATE_CTRL_DATA) its day limit and
 * notice, a text reply (UPDATE_TEXT_DATA) its answer; HANDLER_LOGIN_FIRST tells the user to log in.
 * For the delivery slip and statement page (RzrqJiaogedan): a table reply (7) is its list, a text
 * reply (1) its message.
 */
public class RzrqHandler extends Handler {
    private final RzrqHyzqApply apply;
    private final RzrqJiaogedan jiaogedan;

    public RzrqHandler(RzrqHyzqApply apply) {
        super(Looper.getMainLooper());
        this.apply = apply;
        this.jiaogedan = null;
    }

    public RzrqHandler(RzrqJiaogedan jiaogedan) {
        super(Looper.getMainLooper());
        this.apply = null;
        this.jiaogedan = jiaogedan;
    }

    @Override
    public void handleMessage(Message msg) {
        if (jiaogedan != null) {
            if (msg.what == 7) {
                RzrqJiaogedan.showTableDataFor(jiaogedan, (TableDataMessage) msg.obj);
            } else if (msg.what == 1) {
                jiaogedan.handleTextTip((TextDataReply) msg.obj);
            }
            return;
        }
        switch (msg.what) {
            case RzrqHyzqApply.UPDATE_TABLE_DATA:
                apply.setTableStruct((TableDataMessage) msg.obj);
                break;
            case RzrqHyzqApply.UPDATE_CTRL_DATA:
                apply.handleReplyData((CtrlDataReply) msg.obj);
                break;
            case RzrqHyzqApply.UPDATE_TEXT_DATA:
                apply.handleTextData((TextDataReply) msg.obj);
                break;
            case RzrqHyzqApply.HANDLER_LOGIN_FIRST:
                CustomToast.makeText(apply.getContext(), "请先登录", 2000, 0).show();
                break;
            default:
                break;
        }
    }
}
