/*
 * Completes a funds query when its control reply arrives. Four numeric fields are read by control
 * id, turned into two-decimal strings and stored in a FundsInfo with the funds id, which then
 * becomes the future's success value. Replies that are not control structs are ignored, so the
 * future stays pending.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.text.DecimalFormat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a control reply into FundsInfo.
 */
public final class FundsListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffCtrlStruct) {
            FundsInfo fundsInfo = new FundsInfo(null, 1, null);
            // Each amount is formatted to two decimals, and any value that is not a number becomes
            // 0.00. For example, "12.5" gives "12.50" and "abc" gives "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            StuffCtrlStruct stuffCtrlStruct = (StuffCtrlStruct)stuffBaseStruct;
            String ctrlContent = stuffCtrlStruct.getCtrlContent(2110);
            double value = NumberUtil.Companion.isNumber(ctrlContent) ? Double.parseDouble(ctrlContent) : 0.0;
            // DecimalFormat rounds half-even by default, so 0.125 becomes 0.12 while 0.375 becomes
            // 0.38. The decimal separator follows the default locale, so some locales produce a
            // comma.
            fundsInfo.setBalance(decimalFormat.format(value));
            ctrlContent = stuffCtrlStruct.getCtrlContent(2113);
            value = NumberUtil.Companion.isNumber(ctrlContent) ? Double.parseDouble(ctrlContent) : 0.0;
            fundsInfo.setAvailableAmount(decimalFormat.format(value));
            ctrlContent = stuffCtrlStruct.getCtrlContent(2116);
            value = NumberUtil.Companion.isNumber(ctrlContent) ? Double.parseDouble(ctrlContent) : 0.0;
            fundsInfo.setTransferableAmount(decimalFormat.format(value));
            ctrlContent = stuffCtrlStruct.getCtrlContent(2115);
            value = NumberUtil.Companion.isNumber(ctrlContent) ? Double.parseDouble(ctrlContent) : 0.0;
            fundsInfo.setFrozenAmount(decimalFormat.format(value));
            String fundsId = stuffCtrlStruct.getCtrlContent(2104);
            // The funds id is not given a default, so a null value fails the check here.
            Intrinsics.checkNotNullExpressionValue(fundsId, "struct.getCtrlContent(2104)");
            fundsInfo.setFundsId(fundsId);
            // The future is set only after every field has been filled, because the FundsInfo is
            // local until this call hands it out.
            this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, null, fundsInfo, null, 11, null));
        }
    }

    public FundsListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
