package unnamed;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.DirectExecutor;

import com.google.common.util.concurrent.ListenableFuture;
import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt__StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010 \n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001e\u0010\u0005\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u00062\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\bH\u0002J \u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\bH\u0002JL\u0010\u0015\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u00062\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\b2\u0006\u0010\u001a\u001a\u00020\b2\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u001b\u001a\u00020\u00132\u0006\u0010\u001c\u001a\u00020\bH\u0016J\u001c\u0010\u001d\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u00062\u0006\u0010\u001e\u001a\u00020\u000fH\u0016J2\u0010\u001f\u001a\u0014\u0012\u0010\u0012\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0 0\u00070\u00062\u0006\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\b2\u0006\u0010$\u001a\u00020\bH\u0016J*\u0010%\u001a\u0014\u0012\u0010\u0012\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020&0 0\u00070\u00062\u0006\u0010#\u001a\u00020\b2\u0006\u0010$\u001a\u00020\bH\u0016J\u0014\u0010'\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u0006H\u0016J\u001c\u0010(\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000f0\u00070\u00062\u0006\u0010\u0018\u001a\u00020\u000fH\u0016J\"\u0010)\u001a\u0014\u0012\u0010\u0012\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020*0 0\u00070\u00062\u0006\u0010+\u001a\u00020\u0013H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006,", d2 = {"Lcom/evtanix/component/wt/exchangefund/ExchangeFundOEMDataSource;", "Lcom/evtanix/component/wt/exchangefund/IExchangeFundDataSource;", "connectionManager", "Lcom/evtanix/lib/communication/IConnectionManager;", "(Lcom/evtanix/lib/communication/IConnectionManager;)V", "cancelOrder", "Ljava/util/concurrent/Future;", "Lcom/evtanix/component/base/Result;", "", "orderInfo", "Lcom/evtanix/component/wt/exchangefund/base/data/OrderListModel;", "getTradeMarketType", "Lcom/evtanix/component/base/utils/TradeMarketType;", "tradeMarket", "handleFundInfo", "Lcom/evtanix/component/wt/exchangefund/base/data/FundInfo;", "struct", "Lcom/evtanix/middleware/data/mobile/StuffCtrlStruct;", "tradeType", "", "market", "insertOrder", "context", "Landroid/content/Context;", "fundInfo", "amount", "price", "pageId", "flag", "queryBuyAmount", "info", "queryOrderList", "", "isCancel", "", "startTime", "endTime", "queryTradeList", "Lcom/evtanix/component/wt/exchangefund/base/data/TradeListModel;", "requestAvailableBalance", "requestFundInfo", "requestHolding", "Lcom/evtanix/component/wt/exchangefund/holding/HoldingModel;", "type", "oem_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class ExchangeFundOEMDataSource implements IExchangeFundDataSource {
    @NotNull
    private final IConnectionManager connectionManager;

    public ExchangeFundOEMDataSource(@NotNull IConnectionManager connectionManager) {
        Intrinsics.checkNotNullParameter(connectionManager, "connectionManager");
        this.connectionManager = connectionManager;
    }

    private static final Unit sendOrderListRequest(boolean isCancel, String startTime, String endTime, CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(startTime, "$startTime");
        Intrinsics.checkNotNullParameter(endTime, "$endTime");
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        int callbackId = helper.getCallbacks().register(struct -> onOrderListResult(completer, struct));
        RequestParam param = helper.createParam().put(2022, "cnjj");
        boolean hasEndTime = false;
        if (startTime.length() > 0) {
            if (true ^ Intrinsics.areEqual(startTime, "0")) {
                param.put(36633, startTime);
            }
        }
        if (endTime.length() > 0) {
            hasEndTime = true;
        }
        if (hasEndTime && (true ^ Intrinsics.areEqual(endTime, "0"))) {
            param.put(36634, endTime);
        }
        String paramString = param.toParamString();
        // cancellable orders, orders within a time range, or all orders
        int requestType = 20619;
        if (isCancel) {
            requestType = 20622;
        } else {
            if ((startTime.length() > 0) && (Intrinsics.areEqual(startTime, "0") ^ true)) {
                requestType = 20620;
            } else {
                if ((endTime.length() > 0) && (Intrinsics.areEqual(endTime, "0") ^ true)) {
                    requestType = 20620;
                }
            }
        }
        helper.newRequest().build().setFunctionId(2633).setRequestType(requestType).setParam(paramString).setCallbackId(callbackId).setNeedResponse(true).request();
        return Unit.INSTANCE;
    }

    private static final void onOrderListResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        if (it instanceof StuffTableStruct) {
            TableModel data = TableModel.Companion.create((StuffTableStruct) it, null);
            List<OrderListModel> models = new ArrayList<>();
            if (data.getRowCount() > 0) {
                int rowCount = data.getRowCount();
                if (rowCount > 0) {
                    int i = 0;
                    do {
                        int index = i;
                        i++;
                        String stockCode = data.getString(2102, index, "--");
                        String stockCode2 = stockCode == null ? "--" : stockCode;
                        String stockName = data.getString(2103, index, "--");
                        String stockName2 = stockName == null ? "--" : stockName;
                        String allowSell = data.getString(2140, index, "--");
                        String allowSell2 = allowSell == null ? "--" : allowSell;
                        String allowRedeem = data.getString(2139, index, "--");
                        String allowRedeem2 = allowRedeem == null ? "--" : allowRedeem;
                        String allowBuy = data.getString(2129, index, "--");
                        String allowBuy2 = allowBuy == null ? "--" : allowBuy;
                        String available = data.getString(2127, index, "--");
                        String available2 = available == null ? "--" : available;
                        String nonEmptyRemainder = data.getString(2126, index, "--");
                        String nonEmptyRemainder2 = nonEmptyRemainder == null ? "--" : nonEmptyRemainder;
                        String expectAdd = data.getString(2128, index, "--");
                        String expectAdd2 = expectAdd == null ? "--" : expectAdd;
                        String remark = data.getString(2219, index, "--");
                        String remark2 = remark == null ? "--" : remark;
                        String tradeMarketType = data.getString(2105, index, "--");
                        String tradeMarketType2 = tradeMarketType == null ? "--" : tradeMarketType;
                        int orderStatusInt = data.getInt(2102, index, -1);
                        DecimalFormat decimalFormat = new com.evtanix.lib.text.DecimalFormat("#0.000");
                        Double allowBuyDouble = StringUtils.parseDoubleOrNull(allowBuy2);
                        String allowBuyText = decimalFormat.format(allowBuyDouble == null ? 0.0d : allowBuyDouble.doubleValue());
                        Intrinsics.checkNotNullExpressionValue(allowBuyText, "DecimalFormat(Constants.…                        )");
                        DecimalFormat decimalFormat2 = new com.evtanix.lib.text.DecimalFormat("#0.000");
                        Double availableDouble = StringUtils.parseDoubleOrNull(available2);
                        String availableText = decimalFormat2.format(availableDouble == null ? 0.0d : availableDouble.doubleValue());
                        Intrinsics.checkNotNullExpressionValue(availableText, "DecimalFormat(Constants.…                        )");
                        DecimalFormat decimalFormat3 = new com.evtanix.lib.text.DecimalFormat("0.#");
                        Double remainderDouble = StringUtils.parseDoubleOrNull(nonEmptyRemainder2);
                        String remainderText = decimalFormat3.format(remainderDouble == null ? 0.0d : remainderDouble.doubleValue());
                        Intrinsics.checkNotNullExpressionValue(remainderText, "DecimalFormat(Constants.…                        )");
                        DecimalFormat decimalFormat4 = new com.evtanix.lib.text.DecimalFormat("0.#");
                        Double expectAddDouble = StringUtils.parseDoubleOrNull(expectAdd2);
                        String expectAddText = decimalFormat4.format(expectAddDouble == null ? 0.0d : expectAddDouble.doubleValue());
                        Intrinsics.checkNotNullExpressionValue(expectAddText, "DecimalFormat(Constants.…                        )");
                        models.add(new OrderListModel(stockCode2, stockName2, allowSell2, allowRedeem2, allowBuyText, availableText, remainderText, expectAddText, null, remark2, tradeMarketType2, null, null, false, false, true, orderStatusInt, 30976, null));
                    } while (i < rowCount);
                }
            }
            completer.set(Result.Companion.success$default(Result.Companion, 1, null, models, null, 8, null));
        }
        if (it instanceof StuffTextStruct) {
            completer.set(Result.Companion.failure$default(Result.Companion, -1, ((StuffTextStruct) it).getContent(), null, null, 12, null));
        }
    }

    private static final Unit sendTradeListRequest(String startTime, String endTime, CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(startTime, "$startTime");
        Intrinsics.checkNotNullParameter(endTime, "$endTime");
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        int callbackId = helper.getCallbacks().register(struct -> onTradeListResult(completer, struct));
        RequestParam param = helper.createParam().put(2022, "cnjj");
        boolean hasEndTime = false;
        if (startTime.length() > 0) {
            if (true ^ Intrinsics.areEqual(startTime, "0")) {
                param.put(36633, startTime);
            }
        }
        if (endTime.length() > 0) {
            hasEndTime = true;
        }
        if (hasEndTime && (true ^ Intrinsics.areEqual(endTime, "0"))) {
            param.put(36634, endTime);
        }
        String paramString = param.toParamString();
        helper.newRequest().build().setFunctionId(2633).setRequestType(20621).setParam(paramString).setCallbackId(callbackId).setNeedResponse(true).request();
        return Unit.INSTANCE;
    }

    private static final void onTradeListResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        if (it instanceof StuffTableStruct) {
            TableModel data = TableModel.Companion.create((StuffTableStruct) it, null);
            List<TradeListModel> models = new ArrayList<>();
            if (data.getRowCount() > 0) {
                int rowCount = data.getRowCount();
                if (rowCount > 0) {
                    int index = 0;
                    do {
                        int index2 = index;
                        index++;
                        String stockCode = data.getString(2102, index2, "--");
                        String stockCode2 = stockCode == null ? "--" : stockCode;
                        String stockName = data.getString(2103, index2, "--");
                        String stockName2 = stockName == null ? "--" : stockName;
                        String tradeQuantity = data.getString(2142, index2, "--");
                        String tradeQuantity2 = tradeQuantity == null ? "--" : tradeQuantity;
                        String commissionAmount = data.getString(2141, index2, "--");
                        String commissionAmount2 = commissionAmount == null ? "--" : commissionAmount;
                        String commissionPrice = data.getString(2129, index2, "--");
                        String commissionPrice2 = commissionPrice == null ? "--" : commissionPrice;
                        String commissionTime = data.getString(2128, index2, "--");
                        String commissionTime2 = commissionTime == null ? "--" : commissionTime;
                        String commissionNumber = data.getString(2131, index2, "--");
                        String commissionNumber2 = commissionNumber == null ? "--" : commissionNumber;
                        String remark = data.getString(2219, index2, "--");
                        String remark2 = remark == null ? "--" : remark;
                        int orderStatus = data.getInt(2102, index2, -1);
                        models.add(new TradeListModel(stockCode2, stockName2, tradeQuantity2, commissionAmount2, commissionPrice2, commissionTime2, remark2, commissionNumber2, Integer.valueOf(orderStatus), 0, 512, null));
                    } while (index < rowCount);
                }
            }
            completer.set(Result.Companion.success$default(Result.Companion, 1, null, models, null, 8, null));
        }
        if (it instanceof StuffTextStruct) {
            completer.set(Result.Companion.failure$default(Result.Companion, -1, ((StuffTextStruct) it).getContent(), null, null, 12, null));
        }
    }

    private static final Unit sendBalanceRequest(CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        int callbackId = helper.getCallbacks().register(struct -> onBalanceResult(completer, struct));
        helper.newRequest().build().setFunctionId(2633).setRequestType(20610).setParam("").setCallbackId(callbackId).setNeedResponse(true).request();
        return Unit.INSTANCE;
    }

    private static final void onBalanceResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        if (it instanceof StuffCtrlStruct) {
            DecimalFormat decimalFormat = new com.evtanix.lib.text.DecimalFormat("#0.00");
            String ctrlContent = ((StuffCtrlStruct) it).getCtrlContent(2116);
            Double balance = null;
            String balanceText;
            if (ctrlContent == null) {
                balanceText = null;
            } else {
                balanceText = StringsKt__StringsKt.E5(ctrlContent).toString();
            }
            String txt = decimalFormat.format(balanceText != null ? Double.valueOf(Double.parseDouble(balanceText)) : balance);
            completer.set(Result.Companion.success$default(Result.Companion, 1, null, txt, null, 8, null));
        }
        if (it instanceof StuffTextStruct) {
            completer.set(Result.Companion.failure$default(Result.Companion, -1, ((StuffTextStruct) it).getContent(), null, null, 12, null));
        }
    }

    private static final Unit sendFundInfoRequest(FundInfo $fundInfo, ExchangeFundOEMDataSource this$0, CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter($fundInfo, "$fundInfo");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        RequestParam param = helper.createParam().put(2102, $fundInfo.getCode());
        if ($fundInfo.getType() == 20601 || $fundInfo.getType() == 20612) {
            param.putInt(35000, $fundInfo.getType());
        }
        int callbackId = helper.getCallbacks().register(struct -> onFundInfoResult(completer, this$0, $fundInfo, struct));
        helper.newRequest().build().setFunctionId(2633).setRequestType(20601).setParam(param.toParamString()).setCallbackId(callbackId).setNeedResponse(true).request();
        completer.addCancellationListener(() -> removeFundInfoCallback(callbackId), DirectExecutor.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final void onFundInfoResult(CallbackToFutureAdapter.Completer completer, ExchangeFundOEMDataSource this$0, FundInfo $fundInfo, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($fundInfo, "$fundInfo");
        if (it instanceof StuffCtrlStruct) {
            completer.set(Result.Companion.success$default(Result.Companion, 1, "", this$0.handleFundInfo((StuffCtrlStruct) it, $fundInfo.getType(), $fundInfo.getMarket()), null, 8, null));
        } else if (it instanceof StuffTextStruct) {
            completer.set(Result.Companion.failure$default(Result.Companion, -1, ((StuffTextStruct) it).getContent(), null, null, 12, null));
        }
    }

    private static final void removeFundInfoCallback(int $callbackId) {
        ConnectionHelper.INSTANCE.getCallbacks().remove($callbackId);
    }

    private static final Unit sendHoldingRequest(int $type, ExchangeFundOEMDataSource this$0, CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        int callbackId = helper.getCallbacks().register(struct -> onHoldingResult(this$0, completer, struct));
        RequestParam param = helper.createParam();
        if ($type == 5) {
            param.put(39256, "1");
        }
        helper.newRequest().build().setFunctionId(2633).setRequestType(20503).setParam(param.toParamString()).setCallbackId(callbackId).setNeedResponse(true).request();
        return Unit.INSTANCE;
    }

    private static final void onHoldingResult(ExchangeFundOEMDataSource this$0, CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(completer, "$it");
        if (it instanceof StuffTableStruct) {
            TableModel.Companion companion = TableModel.Companion;
            Intrinsics.checkNotNullExpressionValue(it, "struct");
            TableModel data = companion.create((StuffTableStruct) it, null);
            List<HoldingModel> models = new ArrayList<>();
            if (data.getRowCount() > 0) {
                int rowCount = data.getRowCount();
                if (rowCount > 0) {
                    int i2 = 0;
                    do {
                        int index = i2;
                        i2++;
                        String stockCode = data.getString(2102, index, "--");
                        String stockCode2 = stockCode == null ? "--" : stockCode;
                        String stockName = data.getString(2103, index, "--");
                        String stockName2 = stockName == null ? "--" : stockName;
                        String costPrice = data.getString(2125, index, "--");
                        String costPrice2 = costPrice == null ? "--" : costPrice;
                        String shareAmount = data.getString(2147, index, "--");
                        String shareAmount2 = shareAmount == null ? "--" : shareAmount;
                        String marketValue = data.getString(3616, index, "--");
                        String marketValue2 = marketValue == null ? "--" : marketValue;
                        String newprice = data.getString(2117, index, "--");
                        String newprice2 = newprice == null ? "--" : newprice;
                        String enableBalance = data.getString(2121, index, "--");
                        String enableBalance2 = enableBalance == null ? "--" : enableBalance;
                        String currentBalance = data.getString(2122, index, "--");
                        String currentBalance2 = currentBalance == null ? "--" : currentBalance;
                        String takeProfit = data.getString(2124, index, "--");
                        String takeProfit2 = takeProfit == null ? "--" : takeProfit;
                        String tradeMarketId = data.getString(2167, index, "--");
                        String tradeMarketId2 = tradeMarketId == null ? "--" : tradeMarketId;
                        models.add(new HoldingModel(stockCode2, stockName2, costPrice2, shareAmount2, marketValue2, newprice2, enableBalance2, currentBalance2, takeProfit2, this$0.getTradeMarketType(tradeMarketId2)));
                    } while (i2 < rowCount);
                }
            }
            completer.set(Result.Companion.success$default(Result.Companion, 1, null, models, null, 8, null));
        } else if (it instanceof StuffTextStruct) {
            completer.set(Result.Companion.failure$default(Result.Companion, -1, ((StuffTextStruct) it).getContent(), null, null, 12, null));
        }
    }

    private static final Unit sendCancelRequest(CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        int callbackId = helper.getCallbacks().register(struct -> onCancelResult(completer, struct));
        helper.newRequest().build().setFunctionId(2633).setRequestType(20623).setParam("").setCallbackId(callbackId).setNeedResponse(true).request();
        completer.addCancellationListener(() -> removeCancelCallback(callbackId), DirectExecutor.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final void onCancelResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        boolean z = false;
        String str = null;
        if (it instanceof StuffTextStruct) {
            str = ((StuffTextStruct) it).getContent();
            z = ((StuffTextStruct) it).getId() == 3008;
        }
        completer.set(new Result<>(z, z ? 1 : -1, str, str, null, 16, null));
    }

    private static final void removeCancelCallback(int $callbackId) {
        ConnectionHelper.INSTANCE.getCallbacks().remove($callbackId);
    }

    private final TradeMarketType getTradeMarketType(String tradeMarket) {
        switch (tradeMarket.hashCode()) {
            case 49:
                return tradeMarket.equals("1") ? TradeMarketType.SZA : TradeMarketType.UNDEFINE;
            case 50:
                return tradeMarket.equals("2") ? TradeMarketType.SHA : TradeMarketType.UNDEFINE;
            case 52:
                return tradeMarket.equals("4") ? TradeMarketType.SZB : TradeMarketType.UNDEFINE;
            case 53:
                return tradeMarket.equals("5") ? TradeMarketType.SHB : TradeMarketType.UNDEFINE;
            case 54:
                return tradeMarket.equals("6") ? TradeMarketType.SBA : TradeMarketType.UNDEFINE;
            case 55:
                return tradeMarket.equals("7") ? TradeMarketType.SBB : TradeMarketType.UNDEFINE;
            case 56:
                return tradeMarket.equals("8") ? TradeMarketType.HGT : TradeMarketType.UNDEFINE;
            case 57:
                return tradeMarket.equals("9") ? TradeMarketType.SGT : TradeMarketType.UNDEFINE;
            case 58:
                return tradeMarket.equals(":") ? TradeMarketType.BJS : TradeMarketType.UNDEFINE;
            default:
                return TradeMarketType.UNDEFINE;
        }
    }

    private final FundInfo handleFundInfo(StuffCtrlStruct struct, int tradeType, String market) {
        FundInfo fundInfo = new FundInfo(null, null, null, null, false, null, false, false, null, 0, null, 2047, null);
        String codeText = struct.getCtrlContent(2102);
        if (codeText == null) {
            codeText = "";
        }
        fundInfo.setCode(StringsKt__StringsKt.E5(codeText).toString());
        String nameText = struct.getCtrlContent(2103);
        if (nameText == null) {
            nameText = "";
        }
        fundInfo.setName(StringsKt__StringsKt.E5(nameText).toString());
        fundInfo.setMarketId(market);
        String allowSellText = struct.getCtrlContent(3031);
        String remark = null;
        fundInfo.setAllowSell(Intrinsics.areEqual("1", allowSellText == null ? null : StringsKt__StringsKt.E5(allowSellText).toString()));
        if (tradeType != 5) {
            if (tradeType == 20601) {
                String allowRedeemText = struct.getCtrlContent(3033);
                fundInfo.setAllowRedeem(Intrinsics.areEqual("1", allowRedeemText == null ? null : StringsKt__StringsKt.E5(allowRedeemText).toString()));
                fundInfo.setAllowBuy(MarketIdUtils.INSTANCE.isValidMarket(market) && fundInfo.isAllowSell());
                String amountText = struct.getCtrlContent(3030);
                String amount = amountText == null ? null : StringsKt__StringsKt.E5(amountText).toString();
                if (!StringCheckUtils.isBlankOrNull(amount)) {
                    DecimalFormat decimalFormat = new com.evtanix.lib.text.DecimalFormat("#0.000");
                    Double doubleOrNull = amount == null ? null : StringUtils.parseDoubleOrNull(amount);
                    fundInfo.setAmount(decimalFormat.format(doubleOrNull == null ? 0.0d : doubleOrNull.doubleValue()));
                }
                String remarkText = struct.getCtrlContent(3034);
                if (remarkText != null) {
                    remark = StringsKt__StringsKt.E5(remarkText).toString();
                }
                boolean hasRemark = true;
                if (remark == null || remark.length() == 0) {
                    hasRemark = false;
                }
                if (hasRemark) {
                    fundInfo.setRemark(remark);
                }
            }
        } else {
            String availableText = struct.getCtrlContent(36620);
            String trim = availableText != null ? StringsKt__StringsKt.E5(availableText).toString() : null;
            String available;
            if (trim != null) {
                available = trim;
            } else {
                available = "0";
            }
            fundInfo.setAvailable(available);
        }
        return fundInfo;
    }

    private static final Unit sendInsertOrderRequest(String flag, int pageId, CallbackToFutureAdapter.Completer completer) {
        Intrinsics.checkNotNullParameter(flag, "$flag");
        Intrinsics.checkNotNullParameter(completer, "it");
        ConnectionHelper.Helper helper = ConnectionHelper.INSTANCE;
        RequestParam param = helper.createParam().setType(RequestParam.ReqType.TYPE, 262144);
        boolean hasFlag = false;
        if (flag.length() > 0) {
            hasFlag = true;
        }
        if (hasFlag) {
            param.put(36721, flag);
        }
        int callbackId = helper.getCallbacks().register(struct -> onInsertOrderResult(completer, struct));
        helper.newRequest().build().setFunctionId(2633).setRequestType(pageId).setParam(param.toParamString()).setCallbackId(callbackId).setNeedResponse(true).request();
        completer.addCancellationListener(() -> removeInsertOrderCallback(callbackId), DirectExecutor.INSTANCE);
        return Unit.INSTANCE;
    }

    private static final void onInsertOrderResult(CallbackToFutureAdapter.Completer completer, StuffBaseStruct it) {
        Intrinsics.checkNotNullParameter(completer, "$it");
        boolean z = false;
        String str = null;
        if (it instanceof StuffTextStruct) {
            str = ((StuffTextStruct) it).getContent();
            z = ((StuffTextStruct) it).getId() == 3004;
        }
        completer.set(new Result<>(z, z ? 1 : -1, str, null, null, 16, null));
    }

    private static final void removeInsertOrderCallback(int $callbackId) {
        ConnectionHelper.INSTANCE.getCallbacks().remove($callbackId);
    }

    @Override
    @NotNull
    public Future<Result<List<TradeListModel>>> queryTradeList(@NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendTradeListRequest(startTime, endTime, completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n        val \u2026         .request()\n    }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<List<OrderListModel>>> queryOrderList(boolean isCancel, @NotNull String startTime, @NotNull String endTime) {
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendOrderListRequest(isCancel, startTime, endTime, completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n        val \u2026         .request()\n    }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<String>> requestAvailableBalance() {
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendBalanceRequest(completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n            \u2026     .request()\n        }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<String>> queryBuyAmount(@NotNull FundInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // No request is sent here; the returned future is never completed.
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> returnCompleter(completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n            \u2026rn@getFuture it\n        }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<List<HoldingModel>>> requestHolding(int type) {
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendHoldingRequest(type, this, completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n            \u2026     .request()\n        }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<FundInfo>> requestFundInfo(@NotNull FundInfo fundInfo) {
        Intrinsics.checkNotNullParameter(fundInfo, "fundInfo");
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendFundInfoRequest(fundInfo, this, completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n            \u2026cutor.INSTANCE)\n        }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<String>> cancelOrder(@Nullable OrderListModel orderInfo) {
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendCancelRequest(completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n            \u2026cutor.INSTANCE)\n        }");
        return future;
    }

    @Override
    @NotNull
    public Future<Result<String>> insertOrder(@NotNull Context context, @NotNull FundInfo fundInfo, @NotNull String amount, @NotNull String price, int tradeType, int pageId, @NotNull String flag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fundInfo, "fundInfo");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(flag, "flag");
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> sendInsertOrderRequest(flag, pageId, completer));
        Intrinsics.checkNotNullExpressionValue(future, "getFuture {\n        val \u2026tExecutor.INSTANCE)\n    }");
        return future;
    }

    private static final Object returnCompleter(CallbackToFutureAdapter.Completer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
