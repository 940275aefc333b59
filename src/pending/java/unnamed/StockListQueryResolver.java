/*
 * Queries a stock list when a completer is attached. An inline listener parses the table-struct
 * reply with StockListData, wraps each item in an EditInfo and completes the future with the list.
 * resolve sends the request under that listener's id and removes the listener on cancellation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

public final class StockListQueryResolver<T> implements CallbackToFutureAdapter.Resolver<ApiResult<List<EditInfo>>> {
    public final boolean isSecondRequest;
    public final boolean isStock;

    public void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<List<EditInfo>>> completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        // Created per resolve call and filled only inside the listener, so a reply with no items
        // completes with an empty list.
        ArrayList arrayList = new ArrayList();
        int pageId = this.isStock ? 22532 : 22513;
        // A first request sends the TYPE 262144 param, while a second request sends an empty
        // param; the page is 22532 when isStock is true and 22513 otherwise.
        String param = !this.isSecondRequest ? TradeConnection.Companion.newRequestParam().putType(RequestParam.ReqType.TYPE, 262144).build() : "";
        int listenerId = TradeConnection.Companion.getListenerQueue().register(new QueueItem() {
            @Override
            public void receive(StuffBaseStruct stuffBaseStruct) {
                if (stuffBaseStruct instanceof StuffTableStruct) {
                    Iterable items = StockListData.Companion.parse((StuffTableStruct)stuffBaseStruct).getItems();
                    if (items != null) {
                        for (StockListData.Item item : (Iterable<StockListData.Item>)items) {
                            // Each EditInfo records the item together with this resolver's
                            // isSecondRequest flag.
                            arrayList.add(new EditInfo(item, StockListQueryResolver.this.isSecondRequest, 0L, null, null, null, 60, null));
                        }
                    }
                    // Success is sent even when getItems returns null, and the list is then empty.
                    completer.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, null, arrayList, null, 11, null));
                }
            }
        });
        TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(pageId).setParam(param).setListenerId(listenerId).setEnabled(true).request();
        completer.addCancellationListener(new StockListCancelTask(listenerId), DirectExecutor.INSTANCE);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.resolve(completer);
        return Unit.INSTANCE;
    }

    public StockListQueryResolver(boolean isStock, boolean isSecondRequest) {
        this.isStock = isStock;
        this.isSecondRequest = isSecondRequest;
    }
}
