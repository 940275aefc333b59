package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;
import com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data.DeclareType;

import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 *
 * 行为申报仓库实现类
 *
 */
@Metadata(d1 = "\0r\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\b\u001a\u00020\tH\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010\nJY\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\r2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\r2\u0006\u0010\u0015\u001a\u00020\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010\u0019JC\u0010\u001a\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u001c\u0012\u0004\u0012\u00020\u001d0\u001b0\u00062\n\b\u0002\u0010\u001e\u001a\u0004\u0018\u00010\u001f2\b\b\u0002\u0010 \u001a\u00020\r2\b\b\u0002\u0010!\u001a\u00020\rH\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010\"J7\u0010#\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020$\u0012\u0004\u0012\u00020%0\u001b0\u00062\b\b\u0002\u0010 \u001a\u00020\r2\b\b\u0002\u0010!\u001a\u00020\rH\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010&J)\u0010'\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110(0\u00062\n\b\u0002\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010)J\u001f\u0010*\u001a\b\u0012\u0004\u0012\u00020\r0\u00062\u0006\u0010\u0017\u001a\u00020\u0018H\u0086@\u00f8\u0001\0\u00a2\u0006\u0002\u0010+R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006,", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/BehaviorDeclareRepository;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/DataSourceRepository;", "dataSource", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/IBehaviorDeclareDataSource;", "(Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/IBehaviorDeclareDataSource;)V", "confirmSubmitDeclare", "Lcom/evtanix/component/base/Result;", "Lcom/evtanix/component/base/MessageInfo;", "requestParamCache", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/request/BaseBehaviorDeclareRequestParamCache;", "(Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/request/BaseBehaviorDeclareRequestParamCache;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "preSubmitDeclare", "stockCode", "", "tradeNum", "behaviorCode", "businessType", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/data/BusinessType;", "declareType", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/data/DeclareType;", "amount", "isSgt", "", "behaviorCodeInfo", "Lcom/evtanix/component/wt/hkstockconnect/behavdeclare/data/BehaviorCodeInfo;", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/data/BusinessType;Lcom/evtanix/component/wt/hkstockconnect/datasource/base/behavdeclare/data/DeclareType;Ljava/lang/String;ZLcom/evtanix/component/wt/hkstockconnect/behavdeclare/data/BehaviorCodeInfo;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "queryBehaviorDeclare", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/PageModelWithHead;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsCompanyConductOrderBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsCompanyConductOrderHeadBean;", "hkMarket", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "beginTime", "endTime", "(Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "queryBehaviorResultDeclare", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/IDataBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/IHeadBean;", "(Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "queryBusinessType", "", "(Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "queryStockName", "(Lcom/evtanix/component/wt/hkstockconnect/behavdeclare/data/BehaviorCodeInfo;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class BehaviorDeclareRepository implements DataSourceRepository {
    
    @org.jetbrains.annotations.NotNull()
    private final IBehaviorDeclareDataSource dataSource;
    
    @javax.inject.Inject()
    public BehaviorDeclareRepository(@org.jetbrains.annotations.NotNull()
    IBehaviorDeclareDataSource dataSource) {
        super();
        this.dataSource = dataSource;
    }

    // Fills in the default argument for every bit set in mask.
    public static Object queryBehaviorDeclare$default(BehaviorDeclareRepository repository, HKMarket hkMarket, String beginTime,
            String endTime, Continuation continuation, int mask, Object marker) {
        return repository.queryBehaviorDeclare((mask & 1) != 0 ? null : hkMarket, (mask & 2) != 0 ? "0" : beginTime,
                (mask & 4) != 0 ? "0" : endTime, continuation);
    }

    // Fills in the default argument for every bit set in mask.
    public static Object queryBehaviorResultDeclare$default(BehaviorDeclareRepository repository, String beginTime,
            String endTime, Continuation continuation, int mask, Object marker) {
        return repository.queryBehaviorResultDeclare((mask & 1) != 0 ? "0" : beginTime, (mask & 2) != 0 ? "0" : endTime,
                continuation);
    }

    // Fills in the default argument for every bit set in mask.
    public static Object queryBusinessType$default(BehaviorDeclareRepository repository, HKMarket hkMarket,
            Continuation continuation, int mask, Object marker) {
        return repository.queryBusinessType((mask & 1) != 0 ? null : hkMarket, continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object confirmSubmitDeclare(@org.jetbrains.annotations.NotNull()
    BaseBehaviorDeclareRequestParamCache requestParamCache, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<MessageInfo>> continuation) {
        return ResultExecutor.execute(dataSource.confirmSubmitDeclare(requestParamCache), continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object preSubmitDeclare(@org.jetbrains.annotations.NotNull()
    String stockCode, @org.jetbrains.annotations.NotNull()
    String tradeNum, @org.jetbrains.annotations.NotNull()
    String behaviorCode, @org.jetbrains.annotations.NotNull()
    BusinessType businessType, @org.jetbrains.annotations.NotNull()
    DeclareType declareType, @org.jetbrains.annotations.NotNull()
    String amount, boolean isSgt, @org.jetbrains.annotations.Nullable()
    BehaviorCodeInfo behaviorCodeInfo, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<MessageInfo>> continuation) {
        return ResultExecutor.execute(dataSource.preSubmitDeclare(stockCode, tradeNum, behaviorCode, businessType,
                declareType, amount, isSgt, behaviorCodeInfo), continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object queryBehaviorDeclare(@org.jetbrains.annotations.Nullable()
    HKMarket hkMarket, @org.jetbrains.annotations.NotNull()
    String beginTime, @org.jetbrains.annotations.NotNull()
    String endTime, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<PageModelWithHead<AbsCompanyConductOrderBean, AbsCompanyConductOrderHeadBean>>> continuation) {
        return ResultExecutor.execute(dataSource.queryBehaviorDeclare(hkMarket, beginTime, endTime), continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object queryBehaviorResultDeclare(@org.jetbrains.annotations.NotNull()
    String beginTime, @org.jetbrains.annotations.NotNull()
    String endTime, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<PageModelWithHead<IDataBean, IHeadBean>>> continuation) {
        return ResultExecutor.execute(dataSource.queryBehaviorResultDeclare(beginTime, endTime), continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object queryBusinessType(@org.jetbrains.annotations.Nullable()
    HKMarket hkMarket, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<List<BusinessType>>> continuation) {
        return ResultExecutor.execute(dataSource.queryBusinessType(hkMarket), continuation);
    }

    @org.jetbrains.annotations.Nullable()
    public final Object queryStockName(@org.jetbrains.annotations.NotNull()
    BehaviorCodeInfo behaviorCodeInfo, @org.jetbrains.annotations.NotNull()
    Continuation<? super Result<String>> continuation) {
        return ResultExecutor.execute(dataSource.queryStockName(behaviorCodeInfo), continuation);
    }
}
