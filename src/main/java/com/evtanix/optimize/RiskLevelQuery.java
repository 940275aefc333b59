/*
 * Sends the risk test query under this client's instance id and stores the level and expiry from a
 * ctrl reply. It then reports validity to the listener, which chooses between the holdings and the
 * tip.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The account's fund risk level before a conversion (the broker's risk_management_need_query_risklevel
 * switch): asks the risk test's result (2642/22283: 37001 the level, 37002 the day it runs out), which is
 * valid while it has a level and its day is not past; else a tip leads to the risk test (frame 2642).
 */
public class RiskLevelQuery extends NetworkClient {
    private final Context context;
    /**
     * Optional; with none set, replies are still stored but nobody is told.
     */
    private RiskLevelListener listener;
    private String level;
    private String validUntil;

    public RiskLevelQuery(Context context) {
        this.context = context;
    }

    public void setRiskLevelListener(RiskLevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void request() {
        RequestManager.sendRequest(KFSJJRiskTest.FRAME_ID, 22283, getInstanceId(), "");
    }

    @Override
    public void receive(DataMessage message) {
        // A reply of another kind keeps the previous values, yet the listener is still called with
        // them. Before any ctrl reply both values are null, so the listener is told false.
        if (message instanceof CtrlDataReply) {
            level = ((CtrlDataReply) message).getCtrlContent(37001);
            validUntil = ((CtrlDataReply) message).getCtrlContent(37002);
        }
        if (listener != null) {
            listener.onRiskLevel(isRiskLevelValid());
        }
    }

    public boolean isRiskLevelValid() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Compares the two as yyyyMMdd strings, which sort in the same order as the days they
        // name. An expiry equal to today's string still counts as valid, and an empty level fails.
        return level != null && !level.isEmpty() && validUntil != null && validUntil.compareTo(today) >= 0;
    }

    public void showRiskLevelTip() {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("您尚未进行风险测评或测评已过期，请先进行风险测评")
                .setPositiveButton("去测评", (dialog, which) -> {
                    // The frame id is also passed as a type 5 parameter, the frame-id kind that
                    // RequestParam's doc names.
                    FrameRequest request = new FrameRequest(0, KFSJJRiskTest.FRAME_ID);
                    request.setParam(new RequestParam(5, KFSJJRiskTest.FRAME_ID));
                    RequestManager.dispatch(request);
                })
                .setNegativeButton("取消", null).show();
    }
}
