package com.evtanix.optimize;

import android.content.Context;
import android.text.TextUtils;

/**
 * The customer's risk level before a contract is signed (risk_management_need_query_risklevel): asks
 * the risk test result (2642/22283); a level in the answer is accepted, else the risk test opens.
 */
public class RiskQueryHelper implements DataReceiver {
    private final Context context;
    private boolean riskLevelOk;

    public RiskQueryHelper(Context context) {
        this.context = context;
    }

    public boolean isRiskLevelOk() {
        return riskLevelOk;
    }

    @Override
    public void request() {
        try {
            RequestManager.request(2642, 22283, InstanceRegistry.register(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    /** Opens the risk test page (frame 2642). */
    public void startRiskQuery() {
        RequestManager.sendRequest(new FrameRequest(1, 2642));
    }

    @Override
    public void receive(DataMessage message) {
        // The level is field 37001, as the risk test result (OTCRiskTestResult) reads it.
        if (message instanceof CtrlDataReply && !TextUtils.isEmpty(((CtrlDataReply) message).getCtrlContent(37001))
                || message instanceof TableDataMessage && !TextUtils.isEmpty(((TableDataMessage) message).getValue(0, 37001))) {
            riskLevelOk = true;
        }
    }
}
