/*
 * Updates the strategy value's unit label each time the strategy text changes. Only
 * afterTextChanged does any work.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** The exercise strategy chosen: its value is in 元 for the X元 strategies and in % for the percentages. */
public class StrategyTextWatcher implements TextWatcher {
    private final StockOptionXQAuto page;

    public StrategyTextWatcher(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is a substring test on the whole text: any strategy name with 百分比 anywhere in it
        // shows "%", and every other text, including empty text, shows "元".
        StockOptionXQAuto.getStrategyValueUnitView(page).setText(s.toString().contains("百分比") ? "%" : "元");
    }
}
