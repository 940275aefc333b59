package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0006\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b0\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\rR\u0014\u0010\u0010\u001a\u00020\u0011X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0013R\u0014\u0010\u0014\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u0014\u0010\u0018\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0017R\u0014\u0010\u001a\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0017R\u0014\u0010\u001c\u001a\u00020\u001dX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u0014\u0010 \u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u0017R\u0014\u0010\"\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b#\u0010\rR\u0014\u0010$\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b%\u0010\rR\u0014\u0010&\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010\rR\u0014\u0010(\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b)\u0010\u0017R\u0014\u0010*\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b+\u0010\rR\u0014\u0010,\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b-\u0010\u0017R\u0014\u0010.\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b/\u0010\u0017R\u0014\u00100\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b1\u0010\u0017R\u0014\u00102\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b3\u0010\rR \u00104\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b5\u00106R\u0014\u00107\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b8\u0010\u0017R\u0014\u00109\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b:\u0010\u0017R\u0014\u0010;\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b<\u0010\u0017R\u0014\u0010=\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b>\u0010\rR\u0014\u0010?\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b@\u0010\rR\u0014\u0010A\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bB\u0010\rR\u0014\u0010C\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bD\u0010\u0017R\u0014\u0010E\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bF\u0010\rR\u0014\u0010G\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bH\u0010\rR\u0014\u0010I\u001a\u00020\u0005X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bJ\u0010\rR\u0014\u0010K\u001a\u00020\u0015X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\bL\u0010\u0017\u00a8\u0006M", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/query/data/AccountStatementOrderInfoOEM;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/AccountStatementOrderInfo;", "tempData", "", "", "", "(Ljava/util/Map;)V", "action", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "getAction", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "bankAccount", "getBankAccount", "()Ljava/lang/String;", "bankCode", "getBankCode", "businessType", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "getBusinessType", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "commission", "", "getCommission", "()D", "currentAmount", "getCurrentAmount", "exchangeFees", "getExchangeFees", "exchangeId", "Lcom/evtanix/component/base/utils/TradeMarketType;", "getExchangeId", "()Lcom/evtanix/component/base/utils/TradeMarketType;", "fees", "getFees", "fundAccount", "getFundAccount", "insertDate", "getInsertDate", "insertTime", "getInsertTime", "occurrenceAmount", "getOccurrenceAmount", "orderNo", "getOrderNo", "price", "getPrice", "quantity", "getQuantity", "rate", "getRate", "reportIndex", "getReportIndex", "rowData", "getRowData", "()Ljava/util/Map;", "settlementFees", "getSettlementFees", "stampTax", "getStampTax", "stockBalance", "getStockBalance", "stockHolder", "getStockHolder", "symbol", "getSymbol", "symbolName", "getSymbolName", "tradeAmount", "getTradeAmount", "tradeDate", "getTradeDate", "tradeNo", "getTradeNo", "tradeTime", "getTradeTime", "transferFees", "getTransferFees", "oem_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class StatementOrderInfo extends OrderStatementInfo {

    @NotNull
    private final Action action;
    @NotNull
    private final String bankAccount;
    @NotNull
    private final String bankCode;
    private double commission;

    @NotNull
    private final TransactionBusinessType businessType;
    private double currentAmount;
    private double exchangeFees;

    @NotNull
    private final TradeMarketType exchangeId;
    private double fees;

    @NotNull
    private final String fundAccount;

    @NotNull
    private final String insertDate;

    @NotNull
    private final String insertTime;
    private double occurrenceAmount;

    @NotNull
    private final String orderNo;
    private double price;
    private double quantity;
    private double rate;

    @NotNull
    private final String reportIndex;

    @NotNull
    private final Map<Integer, String> rowData;
    private double settlementFees;
    private double stampTax;
    private double stockBalance;

    @NotNull
    private final String stockHolder;

    @NotNull
    private final String symbol;

    @NotNull
    private final String symbolName;
    private double tradeAmount;

    @NotNull
    private final String tradeDate;

    @NotNull
    private final String tradeNo;

    @NotNull
    private final String tradeTime;
    private double transferFees;

    public StatementOrderInfo(@NotNull Map<Integer, String> map) {
        super();
        Intrinsics.checkNotNullParameter(map, "tempData");
        this.rowData = map;
        this.tradeDate = "";
        this.insertDate = "";
        this.tradeNo = "";
        this.exchangeId = TradeMarketType.UNDEFINE;
        this.insertTime = "";
        this.reportIndex = "";
        this.action = Action.Companion.getInstance();
        this.businessType = TransactionBusinessType.Companion.getInstance();
        this.tradeTime = "";
        this.symbolName = "";
        this.bankCode = "";
        this.bankAccount = "";
        this.fundAccount = "";
        this.stockHolder = "";
        this.orderNo = "";
        this.symbol = "";
    }

    @Override
    public double getCommission() {
        return this.commission;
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
    public String getFundAccount() {
        return this.fundAccount;
    }

    @Override
    public double getExchangeFees() {
        return this.exchangeFees;
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    @Override
    @NotNull
    public Action getAction() {
        return this.action;
    }

    @Override
    @NotNull
    public String getOrderNo() {
        return this.orderNo;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    @NotNull
    public TransactionBusinessType getBusinessType() {
        return this.businessType;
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
    public double getTradeAmount() {
        return this.tradeAmount;
    }

    @Override
    @NotNull
    public TradeMarketType getExchangeId() {
        return this.exchangeId;
    }

    @Override
    public double getStampTax() {
        return this.stampTax;
    }

    @Override
    @NotNull
    public String getTradeDate() {
        return this.tradeDate;
    }

    @Override
    @NotNull
    public String getTradeTime() {
        return this.tradeTime;
    }

    @Override
    @NotNull
    public String getSymbolName() {
        return this.symbolName;
    }

    @Override
    public double getFees() {
        return this.fees;
    }

    @Override
    @NotNull
    public String getTradeNo() {
        return this.tradeNo;
    }

    @Override
    public double getRate() {
        return this.rate;
    }

    @Override
    public double getSettlementFees() {
        return this.settlementFees;
    }

    @Override
    public double getTransferFees() {
        return this.transferFees;
    }

    @Override
    @NotNull
    public String getStockHolder() {
        return this.stockHolder;
    }

    @Override
    public double getStockBalance() {
        return this.stockBalance;
    }

    @Override
    public double getOccurrenceAmount() {
        return this.occurrenceAmount;
    }

    @Override
    public double getCurrentAmount() {
        return this.currentAmount;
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
    @NotNull
    public String getReportIndex() {
        return this.reportIndex;
    }
}
