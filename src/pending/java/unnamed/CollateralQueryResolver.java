/*
 * Starts the collateral list query when CallbackToFutureAdapter attaches a completer. It registers
 * a CollateralListener holding the completer on the shared queue, sends a request tagged with the
 * returned listener id, and hooks cancellation so that listener is removed. resolve itself never
 * sets the completer; that is left to the listener.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;

import java.util.List;
import org.jetbrains.annotations.NotNull;

public final class CollateralQueryResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<List<StuffRecord.StuffItem>>> {
    public final boolean isRzrq;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<List<StuffRecord.StuffItem>>> completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        // Registering first supplies the id that the request below must carry.
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new CollateralListener(completer));
        ConnectionRequest request = TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(20438);
        RequestParam requestParam = TradeConnection.Companion.newRequestParam();
        // Field 2016 is added only when isRzrq is true, while field 2032 is always 1.
        if (this.isRzrq) {
            requestParam.put(2016, "rzrq");
        }
        requestParam.putInt(2032, 1);
        Unit unit = Unit.INSTANCE;
        request.setParam(requestParam.build()).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new CollateralCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public CollateralQueryResolver(boolean isRzrq) {
        this.isRzrq = isRzrq;
    }
}
