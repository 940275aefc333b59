/*
 * Builds the funds-info request for CallbackToFutureAdapter. resolve registers a FundsListener
 * around the completer, sends the request on frame 2633 with the listener's id and an optional
 * rzrq marker, then hooks a FundsCancelTask to the same id so cancellation reaches it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;
import org.jetbrains.annotations.NotNull;

public final class FundsQueryResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<FundsInfo>> {
    public final boolean isRzrq;

    /**
     * Asks for funds info, adding the rzrq marker only when isRzrq is true.
     */
    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<FundsInfo>> completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        // The listener must be registered before request(), so that an id exists to attach and a
        // reply has somewhere to go.
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new FundsListener(completer));
        ConnectionRequest request = TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(22526);
        RequestParam requestParam = TradeConnection.Companion.newRequestParam();
        if (this.isRzrq) {
            requestParam.put(2016, "rzrq");
        }
        Unit unit = Unit.INSTANCE;
        request.setParam(requestParam.build()).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new FundsCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // getFuture calls this synchronously, so the request is sent as soon as the future is
        // created.
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public FundsQueryResolver(boolean isRzrq) {
        this.isRzrq = isRzrq;
    }
}
