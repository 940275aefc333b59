package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;

import java.util.Map;

import kotlin.Metadata;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * 港股通交割单信息
 */
@Metadata(
        mv = {1, 5, 1},
        k = 1,
        d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0006\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b,\b&\u0018\0 E2\u00020\u0001:\u0001EB\u0005\u00a2\u0006\u0002\u0010\u0002R\u0012\u0010\u0003\u001a\u00020\u0004X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u0012\u0010\u0007\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\nR\u0012\u0010\u000b\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\nR\u0012\u0010\r\u001a\u00020\u000eX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\u0010R\u0012\u0010\u0011\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014R\u0012\u0010\u0015\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0016\u0010\u0014R\u0012\u0010\u0017\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\u0014R\u0012\u0010\u0019\u001a\u00020\u001aX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u001cR\u0012\u0010\u001d\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u0014R\u0012\u0010\u001f\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b \u0010\nR\u0012\u0010!\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\"\u0010\nR\u0012\u0010#\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b$\u0010\u0014R\u0012\u0010%\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b&\u0010\nR\u0012\u0010'\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b(\u0010\u0014R\u0012\u0010)\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b*\u0010\u0014R\u0012\u0010+\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b,\u0010\u0014R\u0012\u0010-\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b.\u0010\nR\u0012\u0010/\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b0\u0010\u0014R\u0012\u00101\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b2\u0010\u0014R\u0012\u00103\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b4\u0010\u0014R\u0012\u00105\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b6\u0010\nR\u0012\u00107\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b8\u0010\nR\u0012\u00109\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b:\u0010\nR\u0012\u0010;\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b<\u0010\u0014R\u0012\u0010=\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b>\u0010\nR\u0012\u0010?\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b@\u0010\nR\u0012\u0010A\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\bB\u0010\nR\u0012\u0010C\u001a\u00020\u0012X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\bD\u0010\u0014\u00a8\u0006F"},
        d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfo;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/IDataBean;", "()V", "action", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "getAction", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "bankAccount", "", "getBankAccount", "()Ljava/lang/String;", "bankCode", "getBankCode", "businessType", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "getBusinessType", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/TransactionBusinessType;", "commission", "", "getCommission", "()D", "currentAmount", "getCurrentAmount", "exchangeFees", "getExchangeFees", "exchangeId", "Lcom/evtanix/component/base/utils/TradeMarketType;", "getExchangeId", "()Lcom/evtanix/component/base/utils/TradeMarketType;", "fees", "getFees", "insertDate", "getInsertDate", "insertTime", "getInsertTime", "occurrenceAmount", "getOccurrenceAmount", "orderNo", "getOrderNo", "price", "getPrice", "quantity", "getQuantity", "rate", "getRate", "reportIndex", "getReportIndex", "settlementFees", "getSettlementFees", "stampTax", "getStampTax", "stockBalance", "getStockBalance", "stockHolder", "getStockHolder", "symbol", "getSymbol", "symbolName", "getSymbolName", "tradeAmount", "getTradeAmount", "tradeDate", "getTradeDate", "tradeNo", "getTradeNo", "tradeTime", "getTradeTime", "transferFees", "getTransferFees", "Companion", "library_release"},
        xi = 48
)
public abstract class DeliveryOrderInfo implements IDataBean {
    @NotNull
    public static final DeliveryOrderInfo.Companion Companion = new DeliveryOrderInfo.Companion(null);
    @NotNull
    private static final DeliveryOrderInfo EMPTY = new DeliveryOrderInfo() {
        @Override
        @NotNull
        public String getBankAccount() {
            return "";
        }

        @Override
        @NotNull
        public String getBankCode() {
            return "";
        }

        @Override
        @NotNull
        public TransactionBusinessType getBusinessType() {
            return TransactionBusinessType.Companion.getEmpty();
        }

        @Override
        public double getCommission() {
            return 0.0D;
        }

        @Override
        public double getCurrentAmount() {
            return 0.0D;
        }

        @Override
        public double getExchangeFees() {
            return 0.0D;
        }

        @Override
        @NotNull
        public TradeMarketType getExchangeId() {
            return TradeMarketType.UNDEFINE;
        }

        @Override
        public double getFees() {
            return 0.0D;
        }

        @Override
        @NotNull
        public String getInsertDate() {
            return "";
        }

        @Override
        @NotNull
        public String getInsertTime() {
            return "";
        }

        @Override
        public double getOccurrenceAmount() {
            return 0.0D;
        }

        @Override
        @NotNull
        public String getOrderNo() {
            return "";
        }

        @Override
        public double getPrice() {
            return 0.0D;
        }

        @Override
        public double getQuantity() {
            return 0.0D;
        }

        @Override
        public double getRate() {
            return 0.0D;
        }

        @Override
        @NotNull
        public String getReportIndex() {
            return "";
        }

        @Override
        public double getSettlementFees() {
            return 0.0D;
        }

        @Override
        public double getStampTax() {
            return 0.0D;
        }

        @Override
        public double getStockBalance() {
            return 0.0D;
        }

        @Override
        @NotNull
        public String getStockHolder() {
            return "";
        }

        @Override
        @NotNull
        public String getSymbol() {
            return "";
        }

        @Override
        @NotNull
        public String getSymbolName() {
            return "";
        }

        @Override
        public double getTradeAmount() {
            return 0.0D;
        }

        @Override
        @NotNull
        public String getTradeDate() {
            return "";
        }

        @Override
        @NotNull
        public String getTradeNo() {
            return "";
        }

        @Override
        @NotNull
        public String getTradeTime() {
            return "";
        }

        @Override
        public double getTransferFees() {
            return 0.0D;
        }

        @Override
        @NotNull
        public Action getAction() {
            return Action.Companion.getEmpty();
        }

        @Override
        @NotNull
        public Map<Integer, String> getDataMap() {
            return MapsKt.emptyMap();
        }
    };

    @NotNull
    public abstract Action getAction();

    @NotNull
    public abstract String getBankAccount();

    @NotNull
    public abstract String getBankCode();

    @NotNull
    public abstract TransactionBusinessType getBusinessType();

    public abstract double getCommission();

    public abstract double getCurrentAmount();

    public abstract double getExchangeFees();

    @NotNull
    public abstract TradeMarketType getExchangeId();

    public abstract double getFees();

    @NotNull
    public abstract String getInsertDate();

    @NotNull
    public abstract String getInsertTime();

    public abstract double getOccurrenceAmount();

    @NotNull
    public abstract String getOrderNo();

    public abstract double getPrice();

    public abstract double getQuantity();

    public abstract double getRate();

    @NotNull
    public abstract String getReportIndex();

    public abstract double getSettlementFees();

    public abstract double getStampTax();

    public abstract double getStockBalance();

    @NotNull
    public abstract String getStockHolder();

    @NotNull
    public abstract String getSymbol();

    @NotNull
    public abstract String getSymbolName();

    public abstract double getTradeAmount();

    @NotNull
    public abstract String getTradeDate();

    @NotNull
    public abstract String getTradeNo();

    @NotNull
    public abstract String getTradeTime();

    public abstract double getTransferFees();

    public static final DeliveryOrderInfo getEmpty() {
        return EMPTY;
    }

    @Metadata(
            mv = {1, 5, 1},
            k = 1,
            d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"},
            d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfo$Companion;", "", "()V", "EMPTY", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfo;", "getEMPTY", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/query/data/DeliveryOrderInfo;", "library_release"},
            xi = 48
    )
    public static final class Companion {
        @NotNull
        public final DeliveryOrderInfo getEMPTY() {
            return DeliveryOrderInfo.getEmpty();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
