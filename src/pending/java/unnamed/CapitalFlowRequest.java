/*
 * Requests the home-page capital data from MiddlewareProxy and turns the reply into a
 * FirstPageXyCapitalModel. request registers this object with RequestManager to get an id and
 * sends an empty parameter string. receive then reads six control ids from a StuffCtrlStruct
 * reply, formats five of them as numbers, and hands the model to the listener if it is a
 * DataReceiver.
 */
package unnamed;

import com.evtanix.android.component.datamodel.FirstPageXyCapitalModel;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.text.DecimalFormat;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/**
 * 请求首页资金数据
 */
public class CapitalFlowRequest extends BaseStuffRequest {

    private static final int CTRL_ID_1 = 3838;

    private static final int CTRL_ID_2 = 36643;

    private static final int CTRL_ID_3 = 36731;

    private static final int CTRL_ID_4 = 36696;

    private static final int CTRL_ID_5 = 36650;

    private static final int CTRL_ID_6 = 36648;


    /**
     * Values that StringUtils2 does not call numbers are returned unchanged; numbers are grouped
     * in thousands.
     */
    private String formatNumber(String input) {
        if (!StringUtils2.isNumber(input)) {
            return input;
        }
        String formatString = ",###";
        // A decimal point followed by at least one digit, as in "1234.5", selects ",##0.00" with
        // two fixed decimals; "1234" or "1234." keeps ",###".
        if (input.contains(".")) {
            String subStr = input.substring(input.indexOf(".") + 1);
            if (subStr.length() > 0) {
                formatString = ",##0."; // 小数部分保留两位
                for (int i = 0; i < 2; ++i) {
                    formatString += "0";
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(formatString);
        return decimalFormat.format(Double.parseDouble(input));
    }

    private int getRequestId() {
        // Stays -1 when registration fails with QueueFullException, and that -1 is what request
        // then passes on.
        int requestId = -1;
        try {
            requestId = RequestManager.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    @Override
    public void receive(StuffBaseStruct base) {
        // The superclass handles the reply first; replies that are not StuffCtrlStruct stop here
        // without building a model.
        super.receive(base);
        if (!(base instanceof StuffCtrlStruct)) {
            return;
        }
        StuffCtrlStruct struct = (StuffCtrlStruct) base;
        FirstPageXyCapitalModel firstPageXyCapitalModel = new FirstPageXyCapitalModel();
        firstPageXyCapitalModel.setValue36731(formatNumber(struct.getCtrlContent(CTRL_ID_3)));
        firstPageXyCapitalModel.setValue36696(formatNumber(struct.getCtrlContent(CTRL_ID_4)));
        firstPageXyCapitalModel.setValue36650(formatNumber(struct.getCtrlContent(CTRL_ID_5)));
        // This one value is stored as received, without number formatting.
        firstPageXyCapitalModel.setValue36648(struct.getCtrlContent(CTRL_ID_6));
        firstPageXyCapitalModel.setValue3838(formatNumber(struct.getCtrlContent(CTRL_ID_1)));
        firstPageXyCapitalModel.setValue36643(formatNumber(struct.getCtrlContent(CTRL_ID_2)));
        // Other listener types get nothing from this reply.
        if(listener instanceof DataReceiver) {
            ((DataReceiver) listener).receiveData(firstPageXyCapitalModel);
        }
    }

    @Override
    public void request() {
        String paramStr = "";
        MiddlewareProxy.request(
                2647,
                20050,
                getRequestId(),
                paramStr,
                true,
                false
        );
    }
}
