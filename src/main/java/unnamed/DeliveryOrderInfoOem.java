package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;

import java.util.Map;

import kotlin.Metadata;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0006\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b/\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\t\u001a\u00020\b2\u0006\u0010K\u001a\u00020\u0005H\u0002R\u0014\u0010\u0007\u001a\u00020\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\rR\u0014\u0010\u0010\u001a\u00020\u0011X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0013R\u0014\u0010\u0014\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u0014\u0010\u0018\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0017R\u0014\u0010\u001a\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0017R\u0014\u0010\u001c\u001a\u00020\u001dX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u0014\u0010 \u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u0017R\u0014\u0010\"\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b#\u0010\rR\u0014\u0010$\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b%\u0010\rR\u0014\u0010&\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010\u0017R\u0014\u0010(\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b)\u0010\rR\u0014\u0010*\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b+\u0010\u0017R\u0014\u0010,\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b-\u0010\u0017R\u0014\u0010.\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b/\u0010\u0017R\u0014\u00100\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b1\u0010\rR \u00102\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b3\u00104R\u0014\u00105\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b6\u0010\u0017R\u0014\u00107\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b8\u0010\u0017R\u0014\u00109\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b:\u0010\u0017R\u0014\u0010;\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b<\u0010\rR\u0014\u0010=\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b>\u0010\rR\u0014\u0010?\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b@\u0010\rR\u0014\u0010A\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\bB\u0010\u0017R\u0014\u0010C\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\bD\u0010\rR\u0014\u0010E\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\bF\u0010\rR\u0014\u0010G\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\bH\u0010\rR\u0014\u0010I\u001a\u00020\u0015X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\bJ\u0010\u0017\u00a8\u0006L", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/query/data/DeliveryOrderInfoOEM;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfo;", "tempData", "", "", "", "(Ljava/util/Map;)V", "action", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "getAction", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "bankAccount", "getBankAccount", "()Ljava/lang/String;", "bankCode", "getBankCode", "businessType", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "getBusinessType", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "commission", "", "getCommission", "()D", "currentAmount", "getCurrentAmount", "exchangeFees", "getExchangeFees", "exchangeId", "Lcom/evtanix/component/base/utils/TradeMarketType;", "getExchangeId", "()Lcom/evtanix/component/base/utils/TradeMarketType;", "fees", "getFees", "insertDate", "getInsertDate", "insertTime", "getInsertTime", "occurrenceAmount", "getOccurrenceAmount", "orderNo", "getOrderNo", "price", "getPrice", "quantity", "getQuantity", "rate", "getRate", "reportIndex", "getReportIndex", "rowData", "getRowData", "()Ljava/util/Map;", "settlementFees", "getSettlementFees", "stampTax", "getStampTax", "stockBalance", "getStockBalance", "stockHolder", "getStockHolder", "symbol", "getSymbol", "symbolName", "getSymbolName", "tradeAmount", "getTradeAmount", "tradeDate", "getTradeDate", "tradeNo", "getTradeNo", "tradeTime", "getTradeTime", "transferFees", "getTransferFees", "type", "oem_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class DeliveryOrderInfoOem extends DeliveryOrderInfo {

    // 该数据源不提供以下数值，始终为 0
    private double rate;

    private double settlementFees;

    private double exchangeFees;

    @NotNull
    private final Map<Integer, String> rowData;

    @NotNull
    private final String stockHolder;

    @NotNull
    private final String orderNo;

    @NotNull
    private final TradeMarketType exchangeId;

    @NotNull
    private final String symbol;

    @NotNull
    private final String symbolName;

    @NotNull
    private final Action action;

    @NotNull
    private final TransactionBusinessType businessType;

    @NotNull
    private final String insertDate;

    @NotNull
    private final String insertTime;

    @NotNull
    private final String tradeNo;

    @NotNull
    private final String tradeDate;

    @NotNull
    private final String tradeTime;

    private final double price;

    private final double quantity;

    private final double tradeAmount;

    @NotNull
    private final String reportIndex;

    private final double commission;

    private final double stampTax;

    private final double transferFees;

    private final double fees;

    private final double currentAmount;

    private final double stockBalance;

    @NotNull
    private final String bankAccount;

    @NotNull
    private final String bankCode;

    private final double occurrenceAmount;

    public DeliveryOrderInfoOem(@NotNull Map<Integer, String> tempData) {
        super();
        this.rowData = tempData;
        this.stockHolder = "";
        this.orderNo = "";
        String marketText = getRowData().get(2108);
        this.exchangeId = TradeMarketType.fromMarketId(marketText == null ? "" : marketText);
        String symbolText = getRowData().get(2102);
        this.symbol = symbolText == null ? "" : symbolText;
        String symbolNameText = getRowData().get(2103);
        this.symbolName = symbolNameText == null ? "" : symbolNameText;
        String actionText = getRowData().get(2109);
        this.action = getAction(actionText == null ? "" : actionText);
        this.businessType = TransactionBusinessType.Companion.getDefault();
        this.insertDate = "";
        this.insertTime = "";
        String tradeNoText = getRowData().get(2135);
        this.tradeNo = tradeNoText == null ? "" : tradeNoText;
        String tradeDateText = getRowData().get(2141);
        this.tradeDate = tradeDateText == null ? "" : tradeDateText;
        String tradeTimeText = getRowData().get(2142);
        this.tradeTime = tradeTimeText == null ? "" : tradeTimeText;

        String priceText = getRowData().get(2129);
        Double priceValue;
        if (priceText != null && (priceValue = StringsKt.toDoubleOrNull(priceText)) != null) {
            this.price = priceValue;
        } else {
            this.price = 0.0;
        }

        String quantityText = getRowData().get(2128);
        Double quantityValue;
        if (quantityText != null && (quantityValue = StringsKt.toDoubleOrNull(quantityText)) != null) {
            this.quantity = quantityValue;
        } else {
            this.quantity = 0.0;
        }

        String tradeAmountText = getRowData().get(2131);
        Double tradeAmountValue;
        if (tradeAmountText != null && (tradeAmountValue = StringsKt.toDoubleOrNull(tradeAmountText)) != null) {
            this.tradeAmount = tradeAmountValue;
        } else {
            this.tradeAmount = 0.0;
        }

        this.reportIndex = "";

        String commissionText = getRowData().get(2132);
        Double commissionValue;
        if (commissionText != null && (commissionValue = StringsKt.toDoubleOrNull(commissionText)) != null) {
            this.commission = commissionValue;
        } else {
            this.commission = 0.0;
        }

        String stampTaxText = getRowData().get(2133);
        Double stampTaxValue;
        if (stampTaxText != null && (stampTaxValue = StringsKt.toDoubleOrNull(stampTaxText)) != null) {
            this.stampTax = stampTaxValue;
        } else {
            this.stampTax = 0.0;
        }

        String transferFeesText = getRowData().get(0);
        Double transferFeesValue;
        if (transferFeesText != null && (transferFeesValue = StringsKt.toDoubleOrNull(transferFeesText)) != null) {
            this.transferFees = transferFeesValue;
        } else {
            this.transferFees = 0.0;
        }

        String feesText = getRowData().get(3826);
        Double feesValue;
        if (feesText != null && (feesValue = StringsKt.toDoubleOrNull(feesText)) != null) {
            this.fees = feesValue;
        } else {
            this.fees = 0.0;
        }

        String currentAmountText = getRowData().get(2160);
        Double currentAmountValue;
        if (currentAmountText != null && (currentAmountValue = StringsKt.toDoubleOrNull(currentAmountText)) != null) {
            this.currentAmount = currentAmountValue;
        } else {
            this.currentAmount = 0.0;
        }

        String stockBalanceText = getRowData().get(10001);
        Double stockBalanceValue;
        if (stockBalanceText != null && (stockBalanceValue = StringsKt.toDoubleOrNull(stockBalanceText)) != null) {
            this.stockBalance = stockBalanceValue;
        } else {
            this.stockBalance = 0.0;
        }

        this.bankAccount = "";
        this.bankCode = "";

        double occurrenceAmountValue = 0.0;
        String occurrenceAmountText = getRowData().get(10000);
        if (occurrenceAmountText != null) {
            Double parsed = StringsKt.toDoubleOrNull(occurrenceAmountText);
            if (parsed != null) {
                occurrenceAmountValue = parsed;
            }
        }
        this.occurrenceAmount = occurrenceAmountValue;
    }

    private final Action getAction(String type) {
        int color;
        if (StringsKt.contains(type, "买", false)) {
            color = -65536;
        } else if (StringsKt.contains(type, "卖", false)) {
            color = -16776961;
        } else {
            color = -16777216;
        }
        return new ColoredAction(type, color);
    }

    @Override
    @NotNull
    public Action getAction() {
        return this.action;
    }

    @Override
    @NotNull
    public String getBankAccount() {
        return this.bankAccount;
    }

    @Override
    @NotNull
    public String getBankCode() {
        return this.bankCode;
    }

    @Override
    @NotNull
    public TransactionBusinessType getBusinessType() {
        return this.businessType;
    }

    @Override
    public double getCommission() {
        return this.commission;
    }

    @Override
    public double getCurrentAmount() {
        return this.currentAmount;
    }

    @Override
    public double getExchangeFees() {
        return this.exchangeFees;
    }

    @Override
    @NotNull
    public TradeMarketType getExchangeId() {
        return this.exchangeId;
    }

    @Override
    public double getFees() {
        return this.fees;
    }

    @Override
    @NotNull
    public String getInsertDate() {
        return this.insertDate;
    }

    @Override
    @NotNull
    public String getInsertTime() {
        return this.insertTime;
    }

    @Override
    public double getOccurrenceAmount() {
        return this.occurrenceAmount;
    }

    @Override
    @NotNull
    public String getOrderNo() {
        return this.orderNo;
    }

    @Override
    public double getPrice() {
        return this.price;
    }

    @Override
    public double getQuantity() {
        return this.quantity;
    }

    @Override
    public double getRate() {
        return this.rate;
    }

    @Override
    @NotNull
    public String getReportIndex() {
        return this.reportIndex;
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    @Override
    public double getSettlementFees() {
        return this.settlementFees;
    }

    @Override
    public double getStampTax() {
        return this.stampTax;
    }

    @Override
    public double getStockBalance() {
        return this.stockBalance;
    }

    @Override
    @NotNull
    public String getStockHolder() {
        return this.stockHolder;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    @NotNull
    public String getSymbolName() {
        return this.symbolName;
    }

    @Override
    public double getTradeAmount() {
        return this.tradeAmount;
    }

    @Override
    @NotNull
    public String getTradeDate() {
        return this.tradeDate;
    }

    @Override
    @NotNull
    public String getTradeNo() {
        return this.tradeNo;
    }

    @Override
    @NotNull
    public String getTradeTime() {
        return this.tradeTime;
    }

    @Override
    public double getTransferFees() {
        return this.transferFees;
    }
}
