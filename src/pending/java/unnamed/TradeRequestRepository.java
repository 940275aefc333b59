/*
 * Implements TradeDataSource by turning each query or submission into a ListenableFuture through
 * CallbackToFutureAdapter.getFuture, which calls the resolver's attachCompleter on the calling
 * thread before returning. The two edit-info submissions use inline resolvers that register a
 * listener on TradeConnection's shared queue and send a request tagged with that listener's id.
 * They then attach a cancel task that removes the listener, and their replies set the future's
 * ApiResult. The other methods only build a resolver object and return its future.
 * buildStockListParam and toResult serve the inline resolvers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.google.common.util.concurrent.ListenableFuture;
import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.component.wt.ipo.pay.PaySortViewModel;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.List;
import java.util.concurrent.Future;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 申购类的网络请求数据层实现
 */
public final class TradeRequestRepository implements TradeDataSource {

    private static final double DEFAULT_MONEY = 0.0;
    /**
     * Single instance of the member-less Companion, built through its marker constructor with
     * null.
     */
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Same value as the frame id that the requests here pass to setFrameId as a literal.
     */
    private static final int FRAME_ID = 2633;
    /**
     * Same value the submitEditInfo listener treats as success.
     */
    private static final int TEXT_STRUCT_ID_CONFIRM = 3016;
    /**
     * Same value the submitEditInfoText listener treats as success.
     */
    private static final int TEXT_STRUCT_ID_SUCCESS = 3004;

    /**
     * Joins the entries into field 2091, writing code|amount per entry for a first request or the
     * code alone for a second, with "||" between entries. For example, A (amount 100) and B (200)
     * give "A|100||B|200", or "A||B" when isSecondRequest. When isNewStock is false the TYPE
     * 262144 param is added too.
     */
    private final String buildStockListParam(List<EditInfo> editInfoList, boolean isNewStock, boolean isSecondRequest) {
        String stockListParamStr;
        StringBuilder builder = new StringBuilder();
        for (EditInfo editInfo : editInfoList) {
            if (isSecondRequest) {
                builder.append(editInfo.getStockInfo().getCode() + "||");
            } else {
                builder.append(editInfo.getStockInfo().getCode() + "|" + editInfo.getAmount() + "||");
            }
        }
        // Each entry ends with "||", so dropping the last two characters removes only the final
        // separator. An empty list stays "", and a single empty code in second-request mode leaves
        // "||" because its length is not over 2.
        if (builder.length() > 2) {
            stockListParamStr = builder.substring(0, builder.length() - 2);
        } else {
            stockListParamStr = builder.toString();
        }
        RequestParam param = TradeConnection.Companion.newRequestParam();
        if (!isNewStock) {
            param.putType(RequestParam.ReqType.TYPE, 262144);
        }
        Intrinsics.checkNotNullExpressionValue(stockListParamStr, "stockListParamStr");
        return param.put(2091, stockListParamStr).build();
    }

    /**
     * Generic, so the same failure mapping fits both the List<EditInfo> and the String futures;
     * the id and content are passed as they come, including a null content.
     */
    private final <T> ApiResult<T> toResult(StuffTextStruct stuffTextStruct) {
        return ApiResult.ResultFactory.failureDefaults$default(ApiResult.Companion, stuffTextStruct.getId(), stuffTextStruct.getContent(), null, null, 12, null);
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<List<EditInfo>>> queryStockList(boolean isXY, boolean isStock) {
        // The arguments land by position: isXY becomes the resolver's isStock and isStock its
        // isSecondRequest. The request is already sent when the future returns, because getFuture
        // runs the resolver at once.
        ListenableFuture<ApiResult<List<EditInfo>>> future = CallbackToFutureAdapter.getFuture(new StockListQueryResolver<>(isXY, isStock));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…tExecutor.INSTANCE)\n    }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<FundsInfo>> queryFundsInfo(boolean isXY) {
        ListenableFuture<ApiResult<FundsInfo>> future = CallbackToFutureAdapter.getFuture(new FundsQueryResolver<>(isXY));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…cutor.INSTANCE)\n        }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<List<EditInfo>>> submitEditInfo(boolean isXY, @NotNull List<EditInfo> editInfoList, boolean isStock) {
        Intrinsics.checkNotNullParameter(editInfoList, "editInfoList");
        // resolve runs synchronously inside getFuture, so the listener is registered and the
        // request sent before this method returns; isXY picks page 22533, otherwise 22514.
        ListenableFuture<ApiResult<List<EditInfo>>> future = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<ApiResult<List<EditInfo>>>() {
            public final void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<List<EditInfo>>> completer) {
                Intrinsics.checkNotNullParameter(completer, "it");
                int pageId = isXY ? 22533 : 22514;
                int listenerId = TradeConnection.Companion.getListenerQueue().register(new QueueItem() {
                    @Override
                    public final void receive(StuffBaseStruct stuffBaseStruct) {
                        if (stuffBaseStruct instanceof StuffTextStruct) {
                            StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                            // On id 3016 the success carries the caller's own editInfoList rather
                            // than data from the reply. Any other text id becomes a failure
                            // through toResult, and non-text structs leave the future pending.
                            if (textStruct.getId() == 3016) {
                                completer.set(ApiResult.ResultFactory.successDefaults$default(ApiResult.Companion, 0, null, editInfoList, null, 11, null));
                            } else {
                                completer.set(toResult(textStruct));
                            }
                        }
                    }
                });
                // The param uses the first-request form (code|amount entries), with isStock passed
                // as isNewStock, so a non-stock submit also sends the TYPE param.
                TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(pageId).setParam(buildStockListParam(editInfoList, isStock, false)).setListenerId(listenerId).setEnabled(true).request();
                completer.addCancellationListener(new EditCancelTask(listenerId), DirectExecutor.INSTANCE);
            }

            // The returned Unit only serves as the future's debug tag in its toString.
            @Override
            public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                resolve(completer);
                return Unit.INSTANCE;
            }
        });
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…tExecutor.INSTANCE)\n    }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<String>> submitPayOrder(@NotNull PaySortViewModel.PayAction action, @Nullable FundsInfo payFundsInfo) {
        Intrinsics.checkNotNullParameter(action, "action");
        // payFundsInfo may be null; PayOrderResolver then sends an empty funds id, and an empty
        // 2113 for ByAvailable or ByBalance.
        ListenableFuture<ApiResult<String>> future = CallbackToFutureAdapter.getFuture(new PayOrderResolver<>(action, payFundsInfo));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…cutor.INSTANCE)\n        }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<String>> submitPayAmount(@NotNull PaySortViewModel.PayAction action, @NotNull String money) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(money, "money");
        ListenableFuture<ApiResult<String>> future = CallbackToFutureAdapter.getFuture(new PayAmountResolver<>(money, action));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…tExecutor.INSTANCE)\n    }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<AccountInfo2>> queryAccountInfo(boolean isXY) {
        ListenableFuture<ApiResult<AccountInfo2>> future = CallbackToFutureAdapter.getFuture(new AccountQueryResolver<>(isXY));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…cutor.INSTANCE)\n        }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<List<IpoWinningItem>>> queryPositions(boolean isXY) {
        // isXY is passed as the resolver's isRzrq, which adds field 2016 to the position request.
        ListenableFuture<ApiResult<List<IpoWinningItem>>> future = CallbackToFutureAdapter.getFuture(new PositionQueryResolver<>(isXY));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…cutor.INSTANCE)\n        }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<String>> submitZqList(boolean isXY, @NotNull List<ZqItem> zqList) {
        Intrinsics.checkNotNullParameter(zqList, "zqList");
        // isXY is passed as isRzrq, which adds field 2016 set to "rzrq"; the list order sets each
        // item's priority, starting at 10.
        ListenableFuture<ApiResult<String>> future = CallbackToFutureAdapter.getFuture(new ZqSubmitResolver<>(zqList, isXY));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…tExecutor.INSTANCE)\n    }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<String>> submitEditInfoText(boolean isXY, @NotNull List<EditInfo> editInfoList, boolean isStock) {
        Intrinsics.checkNotNullParameter(editInfoList, "editInfoList");
        ListenableFuture<ApiResult<String>> future = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<ApiResult<String>>() {
            public final void resolve(@NotNull CallbackToFutureAdapter.Completer<ApiResult<String>> completer) {
                Intrinsics.checkNotNullParameter(completer, "it");
                int pageId = isXY ? 22534 : 22515;
                int listenerId = TradeConnection.Companion.getListenerQueue().register(new QueueItem() {
                    @Override
                    public final void receive(StuffBaseStruct stuffBaseStruct) {
                        if (stuffBaseStruct instanceof StuffTextStruct) {
                            StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                            // Here 3004 is the success id, and the success carries the reply's
                            // content string; other ids fail through toResult. isXY picks page
                            // 22534, otherwise 22515.
                            if (textStruct.getId() == 3004) {
                                completer.set(ApiResult.ResultFactory.successDefaults$default(ApiResult.Companion, 0, null, textStruct.getContent(), null, 11, null));
                            } else {
                                completer.set(toResult(textStruct));
                            }
                        }
                    }
                });
                // The param uses the second-request form with codes only, and cancellation uses
                // RzrqCancelTask to remove the listener.
                TradeConnection.Companion.newRequestBuilder().build().setFrameId(2633).setPageId(pageId).setListenerId(listenerId).setParam(buildStockListParam(editInfoList, isStock, true)).setEnabled(true).request();
                completer.addCancellationListener(new RzrqCancelTask(listenerId), DirectExecutor.INSTANCE);
            }

            @Override
            public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                resolve(completer);
                return Unit.INSTANCE;
            }
        });
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…tExecutor.INSTANCE)\n    }");
        return future;
    }

    @Override // unnamed.TradeDataSource
    @NotNull
    public Future<ApiResult<List<StuffRecord.StuffItem>>> queryCollateralList(boolean isXY) {
        // isXY becomes isRzrq, which adds field 2016 set to "rzrq" to the collateral query.
        ListenableFuture<ApiResult<List<StuffRecord.StuffItem>>> future = CallbackToFutureAdapter.getFuture(new CollateralQueryResolver<>(isXY));
        Intrinsics.checkNotNullExpressionValue(future, "CallbackToFutureAdapter.…cutor.INSTANCE)\n        }");
        return future;
    }

    /**
     * Has no members; the public constructor takes a marker it ignores and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
