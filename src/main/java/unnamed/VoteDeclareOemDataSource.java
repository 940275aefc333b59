package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.concurrent.Future;

import javax.inject.Inject;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u00042\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\nH\u0002J\u001c\u0010\f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u00042\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u001c\u0010\r\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\u00050\u00042\u0006\u0010\u000e\u001a\u00020\u000fH\u0016\u00a8\u0006\u0010"}, d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/vote/VoteDeclareOEMDataSource;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/IVoteDeclareDataSource;", "()V", "confirmDeclare", "Ljava/util/concurrent/Future;", "Lcom/evtanix/component/base/Result;", "Lcom/evtanix/component/base/MessageInfo;", "requestParamCache", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/request/BaseVoteDeclareRequestParamCache;", "getGgtType", "", "tradeMarket", "preDeclare", "requestStockName", "stockInfo", "Lcom/evtanix/app/event/struct/EQBasicStockInfo;", "oem_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
@ComponentBinding(component = HKStockConnectComponent.class, scoped = true)
public final class VoteDeclareOemDataSource implements VoteDeclareSource {
    @Inject
    public VoteDeclareOemDataSource() {
    }

    @Override
    @NotNull
    public Future<ApiResult<TextData>> preDeclare(@NotNull final VoteDeclareRequestParam requestParamCache) {
        ListenableFuture<ApiResult<TextData>> future = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
            @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
            public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                return VoteDeclareOemDataSource.startPreDeclare(VoteDeclareOemDataSource.this, requestParamCache, completer);
            }
        });
        return future;
    }

    private final String getGgtType(String tradeMarket) {
        if (Intrinsics.areEqual(tradeMarket, "8")) {
            return "hgt";
        }
        return Intrinsics.areEqual(tradeMarket, "9") ? "sgt" : "";
    }

    private static final Unit startPreDeclare(VoteDeclareOemDataSource dataSource, VoteDeclareRequestParam requestParamCache, CallbackToFutureAdapter.Completer completer) {
        RequestParam param = RequestParamBuilder.create().put(2167, dataSource.getGgtType(requestParamCache.getTradeMarket().getMarketId()));
        ConnectionHelper connection = ConnectionHelper.INSTANCE;
        final int instanceId = connection.getCallbackRegistry().register(struct -> onPreDeclareResult(completer, struct));
        connection.getBuilder().build().setFrameId(3335).setPageId(21616).setInstanceId(instanceId).setParams(param.build()).setNeedAck(true).request();
        completer.addCancellationListener(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VoteDeclareOemDataSource.cancelPreDeclare(instanceId);
            }
        }, GlobalExecutor.COMPANION.getThreadExecutor());
        return Unit.INSTANCE;
    }

    private static final void onPreDeclareResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct struct) {
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffTextStruct) {
            ApiResult.ResultFactory resultCompanion = ApiResult.FACTORY;
            completer.set(ApiResult.ResultFactory.success$default(resultCompanion, 0, null, TextData.fromTextStruct((StuffTextStruct) struct), null, 11, null));
        }
    }

    private static final void cancelPreDeclare(int instanceId) {
        PendingRequestMap.getInstance().remove(instanceId);
    }

    @Override
    @NotNull
    public Future<ApiResult<TextData>> confirmDeclare(@NotNull final VoteDeclareRequestParam requestParamCache) {
        ListenableFuture<ApiResult<TextData>> future = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
            @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
            public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                return VoteDeclareOemDataSource.startConfirmDeclare(requestParamCache, completer);
            }
        });
        return future;
    }

    private static final Unit startConfirmDeclare(VoteDeclareRequestParam requestParamCache, CallbackToFutureAdapter.Completer completer) {
        RequestParam param = RequestParamBuilder.create().put(2102, requestParamCache.getStockCode()).put(2167, requestParamCache.getTradeMarket().getFlag()).put(34821, requestParamCache.getVoteNumber()).put(34822, requestParamCache.getBusinessCode()).putInt(34823, requestParamCache.getDeclareType()).putInt(34824, requestParamCache.getDeclareCount()).putInt(34825, requestParamCache.getDeclareNumber());
        ConnectionHelper connection = ConnectionHelper.INSTANCE;
        final int instanceId = connection.getCallbackRegistry().register(struct -> onConfirmDeclareResult(completer, struct));
        connection.getBuilder().build().setFrameId(3335).setPageId(21624).setInstanceId(instanceId).setParams(param.build()).request();
        completer.addCancellationListener(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VoteDeclareOemDataSource.cancelConfirmDeclare(instanceId);
            }
        }, GlobalExecutor.COMPANION.getThreadExecutor());
        return Unit.INSTANCE;
    }

    private static final void onConfirmDeclareResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct struct) {
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            if (textStruct.getId() == 3016) {
                ApiResult.ResultFactory resultCompanion = ApiResult.FACTORY;
                completer.set(ApiResult.ResultFactory.success$default(resultCompanion, 0, null, TextData.fromTextStruct(textStruct), null, 11, null));
                return;
            }
            ApiResult.ResultFactory failureCompanion = ApiResult.FACTORY;
            completer.set(ApiResult.ResultFactory.failureDefaults$default(failureCompanion, 0, null, TextData.fromTextStruct(textStruct), null, 11, null));
        }
    }

    private static final void cancelConfirmDeclare(int instanceId) {
        PendingRequestMap.getInstance().remove(instanceId);
    }

    @Override
    @NotNull
    public Future<ApiResult<String>> requestStockName(@NotNull final EQBasicStockInfo stockInfo) {
        ListenableFuture<ApiResult<String>> future = CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
            @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
            public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                return VoteDeclareOemDataSource.startStockNameRequest(stockInfo, VoteDeclareOemDataSource.this, completer);
            }
        });
        return future;
    }

    private static final Unit startStockNameRequest(EQBasicStockInfo stockInfo, VoteDeclareOemDataSource dataSource, CallbackToFutureAdapter.Completer completer) {
        RequestParam param = RequestParamBuilder.create().put(2102, stockInfo.mStockCode).put(2167, dataSource.getGgtType(stockInfo.mMarket));
        ConnectionHelper connection = ConnectionHelper.INSTANCE;
        final int instanceId = connection.getCallbackRegistry().register(struct -> onStockNameResult(completer, struct));
        connection.getBuilder().build().setFrameId(3338).setPageId(21617).setInstanceId(instanceId).setParams(param.build()).request();
        completer.addCancellationListener(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VoteDeclareOemDataSource.cancelStockNameRequest(instanceId);
            }
        }, GlobalExecutor.COMPANION.getThreadExecutor());
        return Unit.INSTANCE;
    }

    private static final void onStockNameResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct struct) {
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffTableStruct) {
            StockNameResult.Companion parser = StockNameResult.COMPANION;
            StockNameResult result = parser.fromTable((StuffTableStruct) struct);
            completer.set(ApiResult.ResultFactory.success$default(ApiResult.FACTORY, 0, null, result.getStockName(), null, 11, null));
            return;
        }
        completer.set(ApiResult.ResultFactory.failureDefaults$default(ApiResult.FACTORY, 0, null, null, null, 11, null));
    }

    private static final void cancelStockNameRequest(int instanceId) {
        PendingRequestMap.getInstance().remove(instanceId);
    }
}
