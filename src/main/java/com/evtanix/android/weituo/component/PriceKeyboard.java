/*
 * Holds the chosen price type for a form's price input. setPriceType stores it, turning null into
 * "", clears the bound input when a non-empty type is chosen, and tells the listener.
 * getDecisionCode and getCurrentPriceCode read the value back, the latter only once current-price
 * support is on.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The price keyboard of a trading form (RzrqPrepayAdd, DbpplTransaction): it is bound to the price input and keeps the
 * price type, a limit price ("") or the market-order kind the server named for the stock (2167), which the form sends
 * as the order's decision code (2213). Its listener hears the type change; hidden, it takes no room.
 */
public class PriceKeyboard extends LinearLayout {

    /** Hears the price type change. */
    public interface OnPriceTypeListener {
        void onPriceTypeChanged(String type);
    }

    private EditText bindView;
    /**
     * Empty means a limit price; never null, because setPriceType maps null to "".
     */
    private String priceType = "";
    /**
     * Set once by setSupportCurrentPrice and never cleared; until then getCurrentPriceCode returns
     * "".
     */
    private boolean supportCurrentPrice;
    private OnPriceTypeListener listener;

    public PriceKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBindView(EditText view) {
        bindView = view;
    }

    public void hideSoftKeyboard() {
        setVisibility(GONE);
    }

    /** The keyboard offers the current price as a type too. */
    public void setSupportCurrentPrice() {
        supportCurrentPrice = true;
    }

    public void setkeyboardListener(OnPriceTypeListener listener) {
        this.listener = listener;
    }

    public void setPriceType(String type) {
        priceType = type == null ? "" : type;
        // Choosing a non-empty type wipes the typed price; switching back to "" leaves the input
        // as it is.
        if (bindView != null && !priceType.isEmpty()) {
            bindView.setText("");
        }
        if (listener != null) {
            // The listener is told on every call, even when the type has not changed.
            listener.onPriceTypeChanged(priceType);
        }
    }

    /** The market-order kind, "" for a limit price. */
    public String getDecisionCode() {
        return priceType;
    }

    /** The kind when the current price is one of the types, else "". */
    public String getCurrentPriceCode() {
        return supportCurrentPrice ? priceType : "";
    }
}
