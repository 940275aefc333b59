/*
 * Dispatches the page's messages on the main looper, and its static confirm sends the step that
 * places the conversion. The handler only passes each reply object to the page method for that
 * code. The parsing and the prompt are done in the page.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * The conversion page's handler: the fund holdings (the transfer-out funds), the server's control
 * reply (a prompt to confirm again), the form cleared after a placed conversion, the log-in first.
 */
public class ZhuanHuanHandler extends Handler {
    private final KFSJJjjzh page;

    public ZhuanHuanHandler(KFSJJjjzh page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    /** Places the conversion the server holds (2604/2029 reqctrl 2028), after its confirmation. */
    public static void confirm(KFSJJjjzh page) {
        // If the instance lookup throws, the stack trace is printed and the request is still sent
        // with -1 as its instance id.
        int id = -1;
        try {
            id = InstanceRegistry.getInstanceId(page);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        // The body carries only the reqctrl, with no fund or amount fields.
        RequestManager.sendRequest(KFSJJjjzh.CHICANG_FRAME_ID, KFSJJjjzh.ZHUANHUAN_PAGE_ID, id, "reqctrl=2028");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case KFSJJjjzh.UPDATE_TABLE_DATA:
                page.parseZhuanChuTable((TableDataMessage) msg.obj);
                break;
            case KFSJJjjzh.UPDATE_CTRL_DATA:
                page.handleCtrlData((CtrlDataReply) msg.obj);
                break;
            case KFSJJjjzh.CLEAR_DATA:
                page.clearData();
                break;
            case KFSJJjjzh.HANDLER_LOGIN_FIRST:
                Toast.makeText(page.getContext(), "请先登录交易账户", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
