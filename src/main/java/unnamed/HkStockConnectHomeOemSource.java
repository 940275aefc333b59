/*
 * Requests Stock Connect trade status and quota data over the shared ConnectionHelper.SESSION and
 * hands each reply back as a Future of ApiResult. Each public request method follows the same
 * order: register a struct callback to get a callback id, build and send a request tagged with
 * that id, then attach a cancellation listener that removes the id from PendingRequestMap. Replies
 * arrive as StuffBaseStruct subtypes, and the handlers first drop the pending entry by the
 * struct's instance id. They then turn table or control data into MarketModel values tagged HGT or
 * SGT, and turn a text struct into an error result.
 */
package unnamed;

import kotlin.Unit;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.component.base.concurrent.GlobalExecutor;
import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import javax.inject.Inject;

/**
 * The class holds no fields, so each request's state lives only in its callback closure and in the
 * shared PendingRequestMap.
 */
@ComponentBinding(component = HKStockConnectComponent.class, scoped = true)
public final class HkStockConnectHomeOemSource implements HkStockConnectHomeSource {

    @Inject
    public HkStockConnectHomeOemSource() {}

    @Override
    public Future<ApiResult<MarketModel>> requestHgtTradeStatus() {
        // getFuture runs this block once when the future is created; the completer it is resolved
        // only from the registered callback, and the returned Unit becomes the future's debug tag.
        return CallbackToFutureAdapter.getFuture(it -> {
            // The callback is registered before the request is sent, so a fast reply already has
            // somewhere to land; the returned id links the request, its reply and its
            // cancellation.
            final int callbackId = ConnectionHelper.SESSION.getStructCallbacks()
                    .register(struct -> HkStockConnectHomeOemSource.onHgtTradeStatusResponse(it, struct));
            // The markettype value picks the market; requestSgtTradeStatus builds the same
            // parameter with SGT, keeps function 1344 and uses a different type.
            final String params = RequestParamBuilder.getInstance()
                    .put("markettype", "HGT")
                    .build();
            ConnectionHelper.SESSION.newRequest().build()
                    .setType(2391)
                    .setFunction(1344)
                    .setParams(params)
                    .setCallbackId(callbackId)
                    .request();
            // Cancelling the future runs cancelHgtTradeStatusRequest on the global thread
            // executor, which removes this callback id from PendingRequestMap.
            it.addCancellationListener(
                    () -> HkStockConnectHomeOemSource.cancelHgtTradeStatusRequest(callbackId),
                    GlobalExecutor.Companion.getThreadExecutor());
            return Unit.INSTANCE;
        });
    }

    @Override
    public Future<ApiResult<List<MarketModel>>> requestTradeStatusAndQuota() {
        // No parameters are sent; the reply goes to onTradeStatusAndQuotaResponse, which reads a
        // name and a value for each market.
        return CallbackToFutureAdapter.getFuture(it -> {
            final int callbackId = ConnectionHelper.SESSION.getStructCallbacks()
                    .register(struct -> HkStockConnectHomeOemSource.onTradeStatusAndQuotaResponse(it, struct));
            // This type and function pair is the same one requestQuota sends when isHomePage is
            // true and isRequestQuotaOnly is false, but this handler also fills in market names.
            ConnectionHelper.SESSION.newRequest().build()
                    .setType(3322)
                    .setFunction(21628)
                    .setCallbackId(callbackId)
                    .request();
            it.addCancellationListener(() -> {
                HkStockConnectHomeOemSource.cancelTradeStatusAndQuotaRequest(callbackId);
            }, GlobalExecutor.Companion.getThreadExecutor());
            return Unit.INSTANCE;
        });
    }

    @Override
    public Future<ApiResult<List<MarketModel>>> requestQuota(boolean isHomePage,
                                                             boolean isRequestQuotaOnly) {
        return CallbackToFutureAdapter.getFuture(it -> {
            final int callbackId = ConnectionHelper.SESSION
                    .getStructCallbacks()
                    .register(struct -> {
                        // The pending entry is removed before the reply is inspected, so it goes
                        // away whether the struct is control data, text or some other type.
                        PendingRequestMap.getInstance().remove(struct.getInstanceId());
                        if (struct instanceof StuffCtrlStruct) {
                            StuffCtrlStruct stuffStruct = (StuffCtrlStruct) struct;
                            // isHomePage is captured from the call and picks the parser and the
                            // fields that buildMarketModels reads.
                            it.set(buildMarketModels(stuffStruct, isHomePage));
                        } else if (struct instanceof StuffTextStruct) {
                            StuffTextStruct textStruct = (StuffTextStruct) struct;
                            it.set(ApiResult.ResultFactory.error$default(ApiResult.Companion, 0,
                                    textStruct.getContent(), null, null, 13, null));
                        }
                    });
            // The two flags pick type and function on their own: isHomePage true and
            // isRequestQuotaOnly true sends type 3322 with function 21613, while both false sends
            // type 3196 with function 21628.
            ConnectionHelper.SESSION.newRequest().build()
                    .setType(isHomePage ? 3322 : 3196)
                    // the quota-only request uses its own function id
                    .setFunction(isRequestQuotaOnly ? 21613 : 21628)
                    .setCallbackId(callbackId)
                    .request();
            it.addCancellationListener(
                    () -> HkStockConnectHomeOemSource.cancelQuotaRequest(callbackId),
                    GlobalExecutor.Companion.getThreadExecutor());
            return Unit.INSTANCE;
        });
    }

    @Override
    public Future<ApiResult<MarketModel>> requestSgtTradeStatus() {
        return CallbackToFutureAdapter.getFuture(it -> {
            final int callbackId = ConnectionHelper.SESSION.getStructCallbacks()
                    .register(struct -> HkStockConnectHomeOemSource.onSgtTradeStatusResponse(it, struct));
            // Same as requestHgtTradeStatus apart from the SGT market value, the type and the
            // handler that tags the model SGT.
            final String params = RequestParamBuilder.getInstance()
                    .put("markettype", "SGT")
                    .build();
            ConnectionHelper.SESSION.newRequest().build()
                    .setType(2392)
                    .setFunction(1344)
                    .setParams(params)
                    .setCallbackId(callbackId)
                    .request();
            it.addCancellationListener(
                    () -> HkStockConnectHomeOemSource.cancelSgtTradeStatusRequest(callbackId),
                    GlobalExecutor.Companion.getThreadExecutor());
            return Unit.INSTANCE;
        });
    }

    /**
     * Completes the HGT status future with a model that carries only the first table row's name,
     * or with an error result holding the text struct's content.
     */
    private static void onHgtTradeStatusResponse(CallbackToFutureAdapter.Completer<ApiResult<MarketModel>> it,
                                                 StuffBaseStruct struct) {
        final ApiResult<MarketModel> result;
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            TableDataParser parser = TableDataParser.Companion.parse(tableStruct);
            List<TableDataParser.TableRow> rows = parser.getRows();
            if (rows != null) {
                // An empty row list is turned into null, so the next check covers both null and
                // empty.
                rows = rows.isEmpty() ? null : rows;
                if (rows != null) {
                    // Only the first row is read, and any later rows are ignored.
                    TableDataParser.TableRow firstRow = rows.get(0);
                    if (firstRow != null) {
                        MarketModel marketModel = new MarketModel();
                        String name = firstRow.getName();
                        // A null row name becomes the empty string, so the model never gets a null
                        // name here.
                        marketModel.setName(name == null ? "" : name);
                        marketModel.setMarketType(TradeMarketType.HGT);
                        result = ApiResult.ResultFactory.success$default(ApiResult.Companion, 0, null,
                                marketModel, null, 11, null);
                        it.set(result);
                    }
                }
            }
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            // The server's text content becomes the error message of the result.
            result = ApiResult.ResultFactory.error$default(ApiResult.Companion, 0, textStruct.getContent(),
                    null, null, 13, null);
            it.set(result);
        }
    }

    /**
     * Returns a success that holds exactly two models, HGT first and SGT second; isHomePage picks
     * which parser runs and which fields are filled.
     */
    private ApiResult<List<MarketModel>> buildMarketModels(StuffCtrlStruct stuffStruct, boolean isHomePage) {
        final ApiResult<List<MarketModel>> result;
        if (!isHomePage) {
            // Non-home branch: QuotaQueryInfo supplies an initial quota, a remaining quota and a
            // status for each market.
            QuotaQueryInfo dataModel = QuotaQueryInfo.Companion.parseData(stuffStruct);
            final List<MarketModel> models = new ArrayList<>();
            // 沪港通
            MarketModel hgtModel = new MarketModel();
            String hgtInitQuota = dataModel.getHgtInitQuota();
            // A null string, or a null result from parseDoubleOrNull, falls back to 0.0, so the
            // initial quota is never left unset.
            Double hgtInitQuotaValue = hgtInitQuota != null
                    ? StringUtils3.parseDoubleOrNull(hgtInitQuota) : null;
            hgtModel.setInitQuota(hgtInitQuotaValue != null ? hgtInitQuotaValue : 0.0);
            String hgtRemainQuota = dataModel.getHgtRemainQuota();
            Double hgtRemainQuotaValue = hgtRemainQuota != null
                    ? StringUtils3.parseDoubleOrNull(hgtRemainQuota) : null;
            // The remaining quota is stored in the price field, so callers of this branch read the
            // remaining quota through the model's price.
            hgtModel.setPrice(hgtRemainQuotaValue != null ? hgtRemainQuotaValue : 0.0);
            String hgtQuotaStatus = dataModel.getHgtQuotaStatus();
            // A null status becomes the empty string.
            hgtModel.setQuotaStatus(hgtQuotaStatus == null ? ""
                    : hgtQuotaStatus);
            hgtModel.setMarketType(TradeMarketType.HGT);
            models.add(hgtModel);
            // 深港通
            MarketModel sgtModel = new MarketModel();
            String sgtInitQuota = dataModel.getSgtInitQuota();
            Double sgtInitQuotaValue = sgtInitQuota != null
                    ? StringUtils3.parseDoubleOrNull(sgtInitQuota) : null;
            sgtModel.setInitQuota(sgtInitQuotaValue != null ? sgtInitQuotaValue : 0.0);
            String sgtRemainQuota = dataModel.getSgtRemainQuota();
            Double sgtRemainQuotaValue = sgtRemainQuota != null
                    ? StringUtils3.parseDoubleOrNull(sgtRemainQuota) : null;
            sgtModel.setPrice(sgtRemainQuotaValue != null ? sgtRemainQuotaValue : 0.0);
            String sgtQuotaStatus = dataModel.getSgtQuotaStatus();
            sgtModel.setQuotaStatus(sgtQuotaStatus == null ? ""
                    : sgtQuotaStatus);
            sgtModel.setMarketType(TradeMarketType.SGT);
            models.add(sgtModel);
            result = ApiResult.ResultFactory.success$default(ApiResult.Companion, 0, null, models, null, 11, null);
        } else {
            // Home branch: HomeCtrlBase gives one value per market, which is stored as the price;
            // name, initial quota and status are not set here.
            final HomeCtrlBase ctrlBase = HomeCtrlBase.Companion.parseData(stuffStruct);
            final List<MarketModel> models = new ArrayList<>();
            // 沪港通
            MarketModel hgtModel = new MarketModel();
            String hgtValue = ctrlBase.getHgtValue();
            Double hgtPrice = hgtValue != null
                    ? StringUtils3.parseDoubleOrNull(hgtValue)
                    : null;
            // For example, a null or unparsable HGT value leaves the price at 0.0, and the model
            // is still added.
            hgtModel.setPrice(hgtPrice != null ? hgtPrice : 0.0);
            hgtModel.setMarketType(TradeMarketType.HGT);
            models.add(hgtModel);
            // 深港通
            MarketModel sgtModel = new MarketModel();
            String sgtValue = ctrlBase.getSgtValue();
            Double sgtPrice = sgtValue != null
                    ? StringUtils3.parseDoubleOrNull(sgtValue) : null;
            sgtModel.setPrice(sgtPrice != null ? sgtPrice : 0.0);
            sgtModel.setMarketType(TradeMarketType.SGT);
            models.add(sgtModel);
            result = ApiResult.ResultFactory.success$default(ApiResult.Companion, 0, null, models, null, 11, null);
        }
        return result;
    }

    /**
     * Each cancel helper only removes the callback id from PendingRequestMap; this one,
     * cancelTradeStatusAndQuotaRequest, cancelQuotaRequest and cancelSgtTradeStatusRequest all
     * have the same body.
     */
    private static void cancelHgtTradeStatusRequest(int callbackId) {
        PendingRequestMap.getInstance().remove(callbackId);
    }

    private static void cancelTradeStatusAndQuotaRequest(int callbackId) {
        PendingRequestMap.getInstance().remove(callbackId);
    }

    /**
     * Works like the home branch of buildMarketModels but also copies each market's name, and it
     * completes the future directly instead of returning a result.
     */
    private static void onTradeStatusAndQuotaResponse(
            CallbackToFutureAdapter.Completer<ApiResult<List<MarketModel>>> it,
            StuffBaseStruct struct) {
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffCtrlStruct) {
            StuffCtrlStruct stuffStruct = (StuffCtrlStruct) struct;
            final HomeCtrlBase ctrlBase = HomeCtrlBase.Companion.parseData(stuffStruct);
            final List<MarketModel> models = new ArrayList<>();
            // 沪港通
            MarketModel hgtModel = new MarketModel();
            String hgtName = ctrlBase.getHgtName();
            // A null name becomes the empty string so that the model's name is always set.
            hgtModel.setName(hgtName != null ? hgtName : "");
            String hgtValue = ctrlBase.getHgtValue();
            Double hgtPrice = hgtValue != null
                    ? StringUtils3.parseDoubleOrNull(hgtValue) : null;
            hgtModel.setPrice(hgtPrice != null ? hgtPrice : 0.0);
            hgtModel.setMarketType(TradeMarketType.HGT);
            models.add(hgtModel);
            // 深港通
            MarketModel sgtModel = new MarketModel();
            String sgtName = ctrlBase.getSgtName();
            sgtModel.setName(sgtName != null ? sgtName : "");
            String sgtValue = ctrlBase.getSgtValue();
            Double sgtPrice = sgtValue != null
                    ? StringUtils3.parseDoubleOrNull(sgtValue) : null;
            sgtModel.setPrice(sgtPrice != null ? sgtPrice : 0.0);
            sgtModel.setMarketType(TradeMarketType.SGT);
            models.add(sgtModel);
            // The success always holds two models in the order HGT then SGT.
            it.set(ApiResult.ResultFactory.success$default(ApiResult.Companion, 0, null, models, null, 11, null));
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            // A text reply turns into an error result carrying its content as the message.
            it.set(ApiResult.ResultFactory.error$default(ApiResult.Companion, 0, textStruct.getContent(),
                    null, null, 13, null));
        }
    }

    private static void cancelQuotaRequest(int callbackId) {
        PendingRequestMap.getInstance().remove(callbackId);
    }

    private static void cancelSgtTradeStatusRequest(int callbackId) {
        PendingRequestMap.getInstance().remove(callbackId);
    }

    /**
     * Same steps as onHgtTradeStatusResponse, except that the model is tagged SGT.
     */
    private static void onSgtTradeStatusResponse(CallbackToFutureAdapter.Completer<ApiResult<MarketModel>> it,
                                                 StuffBaseStruct struct) {
        final ApiResult<MarketModel> result;
        PendingRequestMap.getInstance().remove(struct.getInstanceId());
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            TableDataParser parser = TableDataParser.Companion.parse(tableStruct);
            List<TableDataParser.TableRow> rows = parser.getRows();
            if (rows != null) {
                rows = rows.isEmpty() ? null : rows;
                if (rows != null) {
                    TableDataParser.TableRow firstRow = rows.get(0);
                    if (firstRow != null) {
                        MarketModel marketModel = new MarketModel();
                        String name = firstRow.getName();
                        marketModel.setName(name == null ? "" : name);
                        marketModel.setMarketType(TradeMarketType.SGT);
                        result = ApiResult.ResultFactory.success$default(ApiResult.Companion, 0, null,
                                marketModel, null, 11, null);
                        it.set(result);
                    }
                }
            }
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            result = ApiResult.ResultFactory.error$default(ApiResult.Companion, 0, textStruct.getContent(),
                    null, null, 13, null);
            it.set(result);
        }
    }
}
