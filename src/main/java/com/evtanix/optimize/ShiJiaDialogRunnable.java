package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The structured-fund panel's market-order types: a list of the names kept for the stock's market (the log-in
 * state's map, "code|name|code|name..."); the one picked is the panel's strategy, sent with the order (36647).
 */
public class ShiJiaDialogRunnable implements Runnable {
    private final FjjjTransaction page;

    public ShiJiaDialogRunnable(FjjjTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        java.util.HashMap<String, String> map = AppContext.getInstance().getLoginState().getShiJiaMap();
        String types = map == null || page.marketType == null ? null : map.get(page.marketType);
        if (types == null) {
            return;
        }
        String[] parts = types.split("\\|");
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i + 1 < parts.length; i += 2) {
            codes.add(parts[i]);
            names.add(parts[i + 1]);
        }
        new AlertDialog.Builder(page.getContext()).setItems(names.toArray(new String[0]), (dialog, which) -> {
            page.entrustStrategy = names.get(which);
            page.shiJiaStrategyCode = codes.get(which);
            page.shiJiaSpinner.setText(page.entrustStrategy);
        }).show();
    }
}
