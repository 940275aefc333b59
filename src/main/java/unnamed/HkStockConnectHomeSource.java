/*
 * Each request returns a Future of an ApiResult. The single-market status calls give one model,
 * while the combined status-and-quota call and the quota call give a list.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Future;

/** The requests of the Stock Connect home page: each market's trade status and quota. */
public interface HkStockConnectHomeSource {
    Future<ApiResult<MarketModel>> requestHgtTradeStatus();

    Future<ApiResult<List<MarketModel>>> requestTradeStatusAndQuota();

    Future<ApiResult<List<MarketModel>>> requestQuota(boolean isHomePage, boolean isRequestQuotaOnly);

    Future<ApiResult<MarketModel>> requestSgtTradeStatus();
}
