package unnamed;

import android.text.TextUtils;

import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The customer's risk level before a wealth order (pass_judge_risk_level): asks the risk test result
 * (2642/22283); a level in the answer marks it passed in the runtime state.
 */
public class RiskLevelRequest implements DataReceiver {

    @Override
    public void request() {
        try {
            RequestManager.request(2642, 22283, InstanceRegistry.register(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        // The level is field 37001, as the risk test result (OTCRiskTestResult) reads it.
        if (message instanceof CtrlDataReply && !TextUtils.isEmpty(((CtrlDataReply) message).getCtrlContent(37001))
                || message instanceof TableDataMessage && !TextUtils.isEmpty(((TableDataMessage) message).getValue(0, 37001))) {
            MiddlewareProxy.getmRuntimeDataManager().setRiskLevelPassed(true);
        }
    }
}
