/*
 * After each edit, updates the page's could-buy line, reading the line view, the available volume
 * and the unit through TransactionZxqygzStock's static accessors. The two other constructors build
 * a watcher with no page, which returns at once on every edit.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The transfer page's volume box: the line under it shows the volume typed against what can be bought or sold. */
public class VolumeTextWatcher implements TextWatcher {
    private final TransactionZxqygzStock page;

    /** The special financing buy's shares (RzrqZxFinancingBuy): nothing follows what is typed. */
    public VolumeTextWatcher(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        this((TransactionZxqygzStock) null);
    }

    /** The structured-fund buy/sell panel's box: nothing follows what is typed. */
    public VolumeTextWatcher(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        this((TransactionZxqygzStock) null);
    }

    public VolumeTextWatcher(TransactionZxqygzStock page) {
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
        if (page == null) {
            return;
        }
        android.widget.TextView line = TransactionZxqygzStock.accessCouldBuyVolumeView(page);
        String available = TransactionZxqygzStock.accessAvailableVolume(page);
        // The line is hidden with INVISIBLE, so it keeps its space, when the box is empty or no
        // available volume is known; if the line view is missing, the call ends with nothing to
        // hide.
        if (line == null || s.length() == 0 || available == null) {
            if (line != null) {
                line.setVisibility(View.INVISIBLE);
            }
            return;
        }
        String unit = TransactionZxqygzStock.accessVolumeUnit(page) == null ? "" : TransactionZxqygzStock.accessVolumeUnit(page);
        // Example: typed "300", available "1000" and unit "股" give "300股 / 1000股"; a null unit
        // drops the suffix.
        line.setText(s + unit + " / " + available + unit);
        line.setVisibility(View.VISIBLE);
    }
}
