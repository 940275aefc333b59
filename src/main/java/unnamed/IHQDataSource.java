package unnamed;

import java.util.concurrent.Future;
import org.jetbrains.annotations.NotNull;

/**
 * 数据源类，用于获取股票行情。
 *
 */
@Metadata(
        d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J$\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH&\u00a8\u0006\n",
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/transaction/IHQDataSource;", "", "queryStock", "Ljava/util/concurrent/Future;", "Lcom/evtanix/component/base/Result;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/transaction/data/StockTickData;", "stockinfo", "Lcom/evtanix/component/wt/hkstockconnect/transaction/data/HKStockInfo;", "isBuy", "", "library_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public interface IHQDataSource {

    /**
     * 查询股票买卖信息。
     *
     * @param stockinfo 股票
     * @param isBuy     买or卖
     */
    @NotNull
    Future<ApiResult<StockTickData>> queryStock(
            @NotNull HKStockInfo stockinfo,
            boolean isBuy);
}
