/*
 * Sends a stock control query over the connection layer and exposes the reply as a future.
 * queryStock wraps sendQuery in CallbackToFutureAdapter. sendQuery builds a request from the stock
 * code, a Shanghai flag and the market as hex, with a buy/sell-dependent function code, message
 * type and subtype. It then registers a reply handler under a request id and sends the request.
 * When a reply arrives, onStuffReceived removes its pending entry and, for a StuffCtrlStruct,
 * completes the future with a success result carrying name, price and unit; cancelling the future
 * removes the request id through removeCallback.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.Future;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@ComponentBinding(component = HKStockConnectComponent.class, scoped = true)
public final class StockQueryDataSource implements IHQDataSource {

    @Inject
    public StockQueryDataSource() {
    }

    private static final Unit sendQuery(boolean isBuy, HKStockInfo stockinfo, CallbackToFutureAdapter.Completer callback) {
        // isBuy selects the whole request shape: this function code here, and the message type and
        // subtype below; every other field is the same for both directions.
        String func = isBuy ? "4491" : "4514";
        Intrinsics.checkNotNullParameter(stockinfo, "$stockinfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        RequestParam requestParam = RequestParamBuilder.getInstance().createRequest(RequestParam.ReqType.CTRL, func);
        // Field 2213 carries "sgt" when the stock is flagged Shanghai and "ggt" otherwise.
        RequestParam param = requestParam.addField(2102, stockinfo.getCode()).addField(2213, stockinfo.isShanghai() ? "sgt" : "ggt");
        String marketHex = HexUtils.toHexString(stockinfo.getHqDetailMarket());
        Intrinsics.checkNotNullExpressionValue(marketHex, "toHexString(stockinfo.mHqDetailMarket)");
        param = param.addParam("mkcode", marketHex).addParam("reqtype", "262144");
        // The id returned here links the reply handler to this request, and it is reused both for
        // the send and for cleanup on cancellation.
        int requestId = ConnectionHelper.INSTANCE.getCallbackRegistry().register(struct -> StockQueryDataSource.onStuffReceived(callback, struct));
        ConnectionRequest connectionBuilder = ConnectionHelper.INSTANCE.getBuilder().build();

        // A fresh request is built for every query, and the request id set on it is how the reply
        // finds the handler registered above.
        connectionBuilder.setMessageType(isBuy ? 2682 : 2604)
                .setSubType(isBuy ? 1804 : 1805)
                .setRequestId(requestId)
                .setParams(param.build())
                .setNeedAck(true)
                .request();
        // Runs on the global executor when the future is cancelled, so a query abandoned before
        // its reply does not leave its id in the pending map.
        callback.addCancellationListener(() -> StockQueryDataSource.removeCallback(requestId), GlobalExecutor.Companion.getExecutor());
        return Unit.INSTANCE;
    }

    private static final void onStuffReceived(CallbackToFutureAdapter.Completer callback, StuffBaseStruct struct) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        PendingRequestMap.getInstance().remove(struct.getInstanceId());

        // A reply of any other type leaves the future unset; its pending entry has already been
        // removed above.
        if (struct instanceof StuffCtrlStruct) {
            Intrinsics.checkNotNullExpressionValue(struct, "stuffStruct");
            StuffCtrlStruct stuffCtrlStruct = (StuffCtrlStruct) struct;
            StockCtrlInfo stockCtrlInfo = StockCtrlInfo.Companion.parseData(stuffCtrlStruct);

            // only the data argument is given, the others take their defaults (mask 11)
            ApiResult result = ApiResult.ResultFactory.success$default(ApiResult.FACTORY, 0, null,
                    new StockCtrlResult(stockCtrlInfo.stockName(),
                            stockCtrlInfo.stockPrice(),
                            stockCtrlInfo.unit()),
                    null, 11, null
            );
            // Completing here makes the future returned by queryStock succeed with the parsed
            // name, price and unit.
            callback.set(result);
        }
    }

    private static final void removeCallback(int requestId) {
        PendingRequestMap.getInstance().remove(requestId);
    }

    @Override
    @NotNull
    public Future<ApiResult<StockTickData>> queryStock(@NotNull HKStockInfo stockinfo, boolean isBuy) {
        Intrinsics.checkNotNullParameter(stockinfo, "stockinfo");
        // getFuture runs this lambda synchronously, so the request has already been sent when
        // queryStock returns the future.
        ListenableFuture future = CallbackToFutureAdapter.getFuture((callback) -> {
            return StockQueryDataSource.sendQuery(isBuy, stockinfo, callback);
        });
        Intrinsics.checkNotNullExpressionValue(future, "getFuture { callback ->\n…hreadExecutor)\n\n        }");
        return future;
    }
}
