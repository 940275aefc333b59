/*
 * Sends a pay-order request once a completer is attached. It registers a PayOrderListener, builds
 * parameters from the pay action and the optional FundsInfo, and sends the request under the
 * listener id. It then removes the listener if the future is cancelled. The listener completes the
 * future; resolve never sets it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.component.wt.ipo.pay.PaySortViewModel;
import org.jetbrains.annotations.NotNull;

public final class PayOrderResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<String>> {
    public final PaySortViewModel.PayAction action;
    public final FundsInfo payFundsInfo;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<String>> completer) {
        Intrinsics.checkNotNullParameter(completer, "future");
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new PayOrderListener(completer));
        ConnectionRequest requestHandler = TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(22528);
        // Field 2109 always carries the action code, and 2104 carries the funds id, sent as an
        // empty string when FundsInfo or its id is null.
        RequestParam requestParam = TradeConnection.Companion.newRequestParam().put(2109, this.action.getCode());
        // Starts empty, so ByAvailable or ByBalance send an empty 2113 when FundsInfo or the
        // chosen amount is null.
        String amount = "";
        String fundsId = this.payFundsInfo == null ? null : this.payFundsInfo.getFundsId();
        if (fundsId == null) {
            fundsId = "";
        }
        RequestParam requestParam2 = requestParam.put(2104, fundsId);
        // Field 2113 is added only for ByAvailable (available amount) and ByBalance (balance), and
        // any other action sends no 2113. For example, ByBalance with balance "500" sends 2113 =
        // "500".
        if (Intrinsics.areEqual(this.action, PaySortViewModel.PayAction.ByAvailable.INSTANCE)) {
            if (this.payFundsInfo != null) {
                String availableAmount = this.payFundsInfo.getAvailableAmount();
                if (availableAmount != null) {
                    amount = availableAmount;
                }
            }
            requestParam2.put(2113, amount);
        } else if (Intrinsics.areEqual(this.action, PaySortViewModel.PayAction.ByBalance.INSTANCE)) {
            if (this.payFundsInfo != null) {
                String balance = this.payFundsInfo.getBalance();
                if (balance != null) {
                    amount = balance;
                }
            }
            requestParam2.put(2113, amount);
        }
        Unit unit = Unit.INSTANCE;
        requestHandler.setParam(requestParam2.build()).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new PayOrderCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public PayOrderResolver(PaySortViewModel.PayAction action, FundsInfo payFundsInfo) {
        this.action = action;
        this.payFundsInfo = payFundsInfo;
    }
}
