package unnamed;

import com.evtanix.component.base.utils.TradeMarketType;
import com.evtanix.component.wt.hkstockconnect.datasource.base.data.PriceType;
import com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfo;

import java.util.Map;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0006\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0011\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\t\u001a\u00020\b2\u0006\u00103\u001a\u00020\u0005H\u0002R\u0014\u0010\u0007\u001a\u00020\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0014\u0010\u000f\u001a\u00020\u00058VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0010\u0010\u0011R\u0014\u0010\u0012\u001a\u00020\u0013X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0015R\u0014\u0010\u0016\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\u0011R\u0014\u0010\u0018\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0011R\u0014\u0010\u001a\u001a\u00020\u00058VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u0011R\u0014\u0010\u001c\u001a\u00020\u001dX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u0014\u0010 \u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u000eR\u0016\u0010\"\u001a\u0004\u0018\u00010#X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010%R\u0014\u0010&\u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010\u000eR\u0014\u0010(\u001a\u00020\fX\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b)\u0010\u000eR\u0014\u0010*\u001a\u00020\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b+\u0010\u000eR \u0010,\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b-\u0010.R\u0014\u0010/\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b0\u0010\u0011R\u0014\u00101\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b2\u0010\u0011\u00a8\u00064", d2 = {"Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/withdrawasl/data/OrderInfoOEM;",
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/withdrawals/data/OrderInfo;", "tempData", "", "", "",
        "(Ljava/util/Map;)V", "action", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;",
        "getAction", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/Action;", "avgPrice", "",
        "getAvgPrice", "()D", "cancelOrderNo", "getCancelOrderNo", "()Ljava/lang/String;", "exchangeId",
        "Lcom/evtanix/component/base/utils/TradeMarketType;", "getExchangeId",
        "()Lcom/evtanix/component/base/utils/TradeMarketType;", "insertDate", "getInsertDate", "insertTime",
        "getInsertTime", "orderNo", "getOrderNo", "orderStatus",
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/OrderStatus;", "getOrderStatus",
        "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/OrderStatus;", "price", "getPrice", "priceType",
        "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/PriceType;", "getPriceType",
        "()Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/PriceType;", "quantity", "getQuantity",
        "quantityLeft", "getQuantityLeft", "quantityTraded", "getQuantityTraded", "rowData", "getRowData",
        "()Ljava/util/Map;", "symbol", "getSymbol", "symbolName", "getSymbolName", "type", "oem_release"}, k = 1, mv = {1,
        5, 1}, xi = 48)
public final class OemOrderInfo extends OrderInfo {

    @NotNull
    private final Map<Integer, String> rowData;

    @NotNull
    private final String symbol;

    @NotNull
    private final String symbolName;

    @NotNull
    private final TradeMarketType exchangeId;
    private final double avgPrice;

    @Nullable
    private PriceType priceType;
    private final double price;
    private final double quantity;

    @NotNull
    private final String insertDate;

    @NotNull
    private final String insertTime;

    @NotNull
    private final Action action;

    @NotNull
    private final OrderStatus orderStatus;
    private double quantityLeft;
    private final double quantityTraded;

    @NotNull
    @Override
    public Map<Integer, String> getRowData() {
        return this.rowData;
    }

    public OemOrderInfo(@NotNull Map<Integer, String> tempData) {
        super();
        this.rowData = tempData;
        String symbolText = getRowData().get(2102);
        this.symbol = symbolText == null ? "" : symbolText;

        String symbolNameText = getRowData().get(2103);
        this.symbolName = symbolNameText == null ? "" : symbolNameText;

        String exchangeIdText = getRowData().get(2167);
        this.exchangeId = TradeMarketType.fromMarketId(exchangeIdText == null ? "" : exchangeIdText);
        String avgPriceText = getRowData().get(2127);
        Double avgPriceValue = avgPriceText != null ? StringUtils3.parseDoubleOrNull(avgPriceText) : null;
        this.avgPrice = avgPriceValue != null ? avgPriceValue : 0.0D;

        String priceText = getRowData().get(2126);
        Double priceValue = priceText != null ? StringUtils3.parseDoubleOrNull(priceText) : null;
        this.price = priceValue != null ? priceValue : 0.0D;

        String directionText = getRowData().get(2109);
        this.action = this.parseDirection(directionText == null ? "" : directionText);
        String quantityText = getRowData().get(2128);
        Double quantityValue = quantityText != null ? StringUtils3.parseDoubleOrNull(quantityText) : null;
        this.quantity = quantityValue != null ? quantityValue : 0.0D;

        String insertDateText = getRowData().get(2140);
        this.insertDate = insertDateText == null ? "" : insertDateText;

        String insertTimeText = getRowData().get(2139);
        this.insertTime = insertTimeText == null ? "" : insertTimeText;

        String statusText = getRowData().get(2105);
        this.orderStatus = new OemOrderStatus(statusText == null ? "" : statusText);
        String tradedText = getRowData().get(2129);
        Double tradedValue = tradedText != null ? StringUtils3.parseDoubleOrNull(tradedText) : null;
        this.quantityTraded = tradedValue != null ? tradedValue : 0.0D;
        this.quantityLeft = this.quantity - this.quantityTraded;
    }

    /**
     * 按方向文字中是否含“买”或“卖”取不同的 ARGB 值
     */
    private final Action parseDirection(String type) {
        int color = StringsKt.contains(type, "\u4e70", false) ? -65536
                : StringsKt.contains(type, "\u5356", false) ? -16776961 : -16777216;
        return new OemAction(type, color);
    }

    @NotNull
    @Override
    public Action getAction() {
        return this.action;
    }

    @Override
    public double getQuantityTraded() {
        return this.quantityTraded;
    }

    @NotNull
    @Override
    public TradeMarketType getExchangeId() {
        return this.exchangeId;
    }

    @NotNull
    @Override
    public String getInsertTime() {
        return this.insertTime;
    }

    @NotNull
    @Override
    public String getInsertDate() {
        return this.insertDate;
    }

    @NotNull
    @Override
    public OrderStatus getOrderStatus() {
        return this.orderStatus;
    }

    @Override
    public double getAvgPrice() {
        return this.avgPrice;
    }

    @Nullable
    @Override
    public PriceType getPriceType() {
        return this.priceType;
    }

    @Override
    public double getPrice() {
        return this.price;
    }

    @Override
    public double getQuantityLeft() {
        return this.quantityLeft;
    }

    @Override
    public double getQuantity() {
        return this.quantity;
    }

    @NotNull
    @Override
    public String getSymbol() {
        return this.symbol;
    }

    @NotNull
    @Override
    public String getSymbolName() {
        return this.symbolName;
    }

    @NotNull
    @Override
    public String getCancelOrderNo() {
        return "";
    }

    @NotNull
    @Override
    public String getOrderNo() {
        return "";
    }

}
