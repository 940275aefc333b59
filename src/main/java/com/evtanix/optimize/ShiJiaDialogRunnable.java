package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.android.weituo.ggqq.StockOptionColorfullTextView;

/**
 * The options trade page's order types (限价, 市价即成剩撤, ...: the page's contract codes and names), shown two to a
 * row; the one tapped is the page's order type and its name shows on the page.
 */
public class ShiJiaDialogRunnable implements Runnable {
    private final StockOptionTransaction page;

    public ShiJiaDialogRunnable(StockOptionTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        final String[] names = StockOptionTransaction.getContractCodes(page);
        if (names == null) {
            return;
        }
        final Dialog dialog = new Dialog(page.getContext());
        dialog.setTitle("委托类型");
        LinearLayout grid = new LinearLayout(page.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        StockOptionColorfullTextView.OnFullColorTextClickListener listener =
                new StockOptionColorfullTextView.OnFullColorTextClickListener() {
                    @Override
                    public void onTexeViewClick(android.view.View textView) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnTextViewClick(int position) {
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
            cell.setState(i == StockOptionTransaction.getSelectedIndex(page) ? StockOptionColorfullTextView.STATE_PRESS
                    : StockOptionColorfullTextView.STATE_UNPRESS);
            row.addView(cell);
        }
        dialog.setContentView(grid);
        StockOptionTransaction.setRuleHandler(page, new RuleHandler(dialog));
        dialog.show();
    }
}
