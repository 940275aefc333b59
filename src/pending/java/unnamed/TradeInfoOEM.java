/*
 * Builds an immutable trade record from a row map keyed by integer field ids, converting every
 * field once in the constructor. Absent strings become empty, and absent or unparsable numbers
 * become 0.0. The exchange comes from RequestParamBuilder, and the action text is wrapped in a
 * ColoredAction whose color depends on its characters. orderNo and symbolName are always empty,
 * and the getters only return the stored fields.
 */
package unnamed;

import android.graphics.Color;

import com.evtanix.component.base.utils.TradeMarketType;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import kotlin.text.StringsKt;

public final class TradeInfoOEM extends TradeInfo {
    private final Map<Integer, String> rowData;
    private final String orderNo;
    private final String tradeNo;
    private final String symbol;
    private final TradeMarketType exchangeId;
    private final String symbolName;
    private final double price;
    private final double quantity;
    private final String tradeDate;
    private final Action action;
    private final String tradeTime;
    private final double tradeAmount;

    public TradeInfoOEM(@NotNull Map<Integer, String> tempData) {
        // Assigned first because every later line reads the map through getRowData.
        rowData = tempData;
        orderNo = "";
        tradeNo = getRowData().get(2102) != null ?
                getRowData().get(2102) : "";
        symbol = getRowData().get(2103) != null ? getRowData().get(2103) : "";
        // An absent key passes an empty string to parseExchangeId, which decides how it maps.
        exchangeId = RequestParamBuilder.parseExchangeId(getRowData().get(2167) != null ? getRowData
                ().get(2167) : "");
        symbolName = "";
        // An absent key and a null parse result both give 0.0, so callers cannot tell missing
        // values from malformed ones.
        Double parsedPrice = getRowData().get(2129) != null ? StringNumbers.parseDoubleOrNull(getRowData().get(2129)) : null;
        price = parsedPrice != null ? parsedPrice : 0.0d;
        Double parsedQuantity = getRowData().get(2128) != null ? StringNumbers.parseDoubleOrNull(getRowData().get(2128)) : null;
        quantity = parsedQuantity != null ? parsedQuantity : 0.0d;
        tradeDate = getRowData().get(2142) != null ? getRowData().get(2142) : "";
        // The action text is passed on unchanged together with the chosen color.
        action = buildAction(getRowData().get(2109) != null ? getRowData().get(2109) : "");
        tradeTime = getRowData().get(2141) != null ? getRowData().get(2141) : "";
        Double parsedAmount = getRowData().get(2131) != null
                ? StringNumbers.parseDoubleOrNull(getRowData().get(2131))
                : null;
        tradeAmount = parsedAmount != null ? parsedAmount : 0.0d;
    }

    private Action buildAction(String actionText) {
        int color;
        // The "买" check runs first, so text containing both characters is red; text with neither
        // is black.
        if (StringsKt.contains(actionText, "买", false)) {
            color = Color.RED;
        } else if (StringsKt.contains(actionText, "卖", false)) {
            color = Color.BLUE;
        } else {
            color = Color.BLACK;
        }
        return new ColoredAction(actionText, color);
    }

    @Override
    @NotNull
    public Map<Integer, String> getRowData() {
        return rowData;
    }

    @Override
    @NotNull
    public Action getAction() {
        return action;
    }

    @Override
    @NotNull
    public TradeMarketType getExchangeId() {
        return exchangeId;
    }

    @Override
    @NotNull
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public double getQuantity() {
        return quantity;
    }

    @Override
    @NotNull
    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    @NotNull
    public String getSymbol() {
        return symbol;
    }

    @Override
    public double getTradeAmount() {
        return tradeAmount;
    }

    @Override
    @NotNull
    public String getTradeTime() {
        return tradeTime;
    }

    @Override
    @NotNull
    public String getSymbolName() {
        return symbolName;
    }

    @Override
    @NotNull
    public String getTradeDate() {
        return tradeDate;
    }
}
