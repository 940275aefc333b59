/*
 * Starts the position query when a completer is attached. It registers a PositionListener, sends
 * the request with that listener id and a timeout of 10000, and removes the listener if the future
 * is cancelled.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import java.util.List;
import org.jetbrains.annotations.NotNull;

public final class PositionQueryResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<List<IpoWinningItem>>> {
    public final boolean isRzrq;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<List<IpoWinningItem>>> completer) {
        Intrinsics.checkNotNullParameter(completer, "future");
        // When isRzrq is false the param is an empty string; when true it carries only field 2016
        // set to "1".
        String param = this.isRzrq ? TradeConnection.Companion.newRequestParam().put(2016, "1").build() : "";
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new PositionListener(completer));
        TradeConnection.Companion.newRequestBuilder().build().setFrameId(3854).setPageId(20438).setParam(param).setListenerId(listenerId).setTimeout(10000).setEnabled(true).request();
        completer.addCancellationListener(new PositionCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public PositionQueryResolver(boolean isRzrq) {
        this.isRzrq = isRzrq;
    }
}
