/*
 * Submits a pay amount as a future-backed request. resolve registers a PayAmountListener holding
 * the completer, sends the request on page 22527 tagged with that listener's id, and ties a
 * PayAmountCancelTask to the same id.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.component.wt.ipo.pay.PaySortViewModel;
import org.jetbrains.annotations.NotNull;

public final class PayAmountResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<String>> {
    /**
     * Only the action's getCode() value reaches the request.
     */
    public final PaySortViewModel.PayAction action;
    public final String money;

    /**
     * Sends the given money string unchanged under 2113, along with the action code. No format
     * checks are made here.
     */
    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<String>> completer) {
        // The completer comes from CallbackToFutureAdapter and is required, so the check throws on
        // null before any listener is registered.
        Intrinsics.checkNotNullParameter(completer, "future");
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new PayAmountListener(completer));
        ConnectionRequest connectionRequest = TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(22527);
        RequestParam requestParam = TradeConnection.Companion.newRequestParam().put(2113, this.money);
        connectionRequest.setParam(requestParam.put(2109, this.action.getCode()).build()).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new PayAmountCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    /**
     * Neither argument is null-checked here, because submitPayAmount checks both before it
     * constructs this resolver.
     */
    public PayAmountResolver(String money, PaySortViewModel.PayAction action) {
        this.money = money;
        this.action = action;
    }
}
