package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.concurrent.Future;
import org.jetbrains.annotations.NotNull;

/**
 * 投票相关的数据源
 */
@Metadata(
        mv = {1, 5, 1},
        k = 1,
        d1 = {"\u0000,\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\u001c\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\u0006\u0010\u0006\u001a\u00020\u0007H&J\u001c\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\u0006\u0010\u0006\u001a\u00020\u0007H&J\u001c\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\u00040\u00032\u0006\u0010\u000b\u001a\u00020\fH&¨\u0006\r"},
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/IVoteDeclareDataSource;", "", "confirmDeclare", "Ljava/util/concurrent/Future;", "Lcom/evtanix/component/base/Result;", "Lcom/evtanix/component/base/MessageInfo;", "requestParamCache", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/vote/request/BaseVoteDeclareRequestParamCache;", "preDeclare", "requestStockName", "", "stockInfo", "Lcom/evtanix/app/event/struct/EQBasicStockInfo;", "library_release"},
        xi = 48
)
public interface VoteDeclareSource {
    /**
     * 获取股票名称
     */
    @NotNull
    public Future<ApiResult<String>> requestStockName(@NotNull EQBasicStockInfo stockInfo);

    /**
     * 预申报
     */
    @NotNull
    public Future<ApiResult<TextData>> preDeclare(@NotNull VoteDeclareRequestParam requestParamCache);

    /**
     * 确认申报
     */
    @NotNull
    public Future<ApiResult<TextData>> confirmDeclare(@NotNull VoteDeclareRequestParam requestParamCache);
}
