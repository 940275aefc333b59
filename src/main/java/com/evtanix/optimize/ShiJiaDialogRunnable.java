/*
 * A posted picker for the order's market-order type that serves two pages through one run method.
 * A runnable built for the options page shows a grid of that page's types. Otherwise the
 * structured-fund page's types are read from the log-in state and shown as a plain list. Each pick
 * writes its choice straight into the page's fields; nothing is returned to the caller.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;
import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.android.weituo.ggqq.StockOptionColorfullTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The structured-fund panel's market-order types: a list of the names kept for the stock's market (the log-in
 * state's map, "code|name|code|name..."); the one picked is the panel's strategy, sent with the order (36647).
 * The options trade page's order types (限价, 市价即成剩撤, ...: the page's contract codes and names) show two to a
 * row; the one tapped is the page's order type and its name shows on the page.
 */
public class ShiJiaDialogRunnable implements Runnable {
    /**
     * Null when the runnable is built for the options page.
     */
    private final FjjjTransaction page;
    private StockOptionTransaction optionPage;

    public ShiJiaDialogRunnable(FjjjTransaction page) {
        this.page = page;
    }

    public ShiJiaDialogRunnable(StockOptionTransaction page) {
        // Chains with a null fund page so that page can stay final; run checks optionPage first,
        // so while optionPage is set the null page is not read.
        this((FjjjTransaction) null);
        this.optionPage = page;
    }

    @Override
    public void run() {
        if (optionPage != null) {
            showOptionTypes(optionPage);
            return;
        }
        java.util.HashMap<String, String> map = AppContext.getInstance().getLoginState().getShiJiaMap();
        // A missing map, no market type on the page, or no entry for that market all leave types
        // null, and run then shows nothing.
        String types = map == null || page.marketType == null ? null : map.get(page.marketType);
        if (types == null) {
            return;
        }
        // The pipe is escaped because split takes a regular expression.
        String[] parts = types.split("\\|");
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Stepping in pairs keeps codes and names at the same index. For example, "A|x|B|y|C"
        // splits into 5 parts, giving the pairs (A,x) and (B,y); the trailing C is dropped because
        // i + 1 < 5 fails at i = 4.
        for (int i = 0; i + 1 < parts.length; i += 2) {
            codes.add(parts[i]);
            names.add(parts[i + 1]);
        }
        // The list shows the names in order, so which indexes both lists alike; a pick sets the
        // name, the code and the spinner text together.
        new AlertDialog.Builder(page.getContext()).setItems(names.toArray(new String[0]), (dialog, which) -> {
            page.entrustStrategy = names.get(which);
            page.shiJiaStrategyCode = codes.get(which);
            page.shiJiaSpinner.setText(page.entrustStrategy);
        }).show();
    }

    private static void showOptionTypes(StockOptionTransaction page) {
        // The page's contract codes serve as the names shown; when there are none, no dialog is
        // built.
        final String[] names = StockOptionTransaction.getContractCodes(page);
        if (names == null) {
            return;
        }
        final Dialog dialog = new Dialog(page.getContext());
        dialog.setTitle("委托类型");
        LinearLayout grid = new LinearLayout(page.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        // A new row starts at every even index, so cells go two to a row; five names give rows of
        // 2, 2 and 1.
        LinearLayout row = null;
        StockOptionColorfullTextView.OnFullColorTextClickListener listener =
                new StockOptionColorfullTextView.OnFullColorTextClickListener() {
                    @Override
                    public void onTexeViewClick(android.view.View textView) {
                        // Of the two callbacks a cell may fire, this one only closes the dialog,
                        // while the one below records the tapped position.
                        dialog.dismiss();
                    }

                    @Override
                    public void OnTextViewClick(int position) {
                        // The tapped position becomes the page's selected index and its name
                        // replaces the page's type text; closing the dialog is left to
                        // onTexeViewClick.
                        StockOptionTransaction.setSelectedIndex(page, position);
                        StockOptionTransaction.getShijiaText(page).setText(names[position]);
                    }
                };
        for (int i = 0; i < names.length; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(page.getContext());
                grid.addView(row);
            }
            StockOptionColorfullTextView cell = new StockOptionColorfullTextView(page.getContext(), i, listener, 2);
            cell.setText(names[i]);
            // The cell at the page's current selected index starts pressed, so reopening the
            // picker shows the last pick.
            cell.setState(i == StockOptionTransaction.getSelectedIndex(page) ? StockOptionColorfullTextView.STATE_PRESS
                    : StockOptionColorfullTextView.STATE_UNPRESS);
            row.addView(cell);
        }
        dialog.setContentView(grid);
        // The page is given a RuleHandler holding this dialog before the dialog is shown.
        StockOptionTransaction.setRuleHandler(page, new RuleHandler(dialog));
        dialog.show();
    }
}
