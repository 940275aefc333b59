/*
 * Lists the page's loan items from its position-keyed maps: amounts, pledged shares, prices and
 * ticks. It keeps the ticked rows' total in the page's loan amount field. Ticking a row sends a
 * price request when no price is held. The amount dialog stores a typed amount, asks for fees and
 * ticks the row. The row's check listener then updates the limits and the total.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoan;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/**
 * The older loan page's holdings (MicroLoan) when no page that varies it gives its own list: a row
 * each, with the box to tick (a ticked row asks for its agreement price, 2601/21520) and the
 * amount to borrow against it (a tap asks for it; the row is ticked). The amounts of the ticked
 * rows make the page's loan amount.
 */
public class DefaultProductAdapter extends ProductListAdapter {
    private final MicroLoan page;

    public DefaultProductAdapter(MicroLoan page) {
        // The superclass gets no data; every list read goes to the page.
        super(null, null);
        this.page = page;
    }

    @Override
    public int getCount() {
        // Before the page has loan items the list is empty; getItem has no such guard.
        return page.loanItems == null ? 0 : page.loanItems.size();
    }

    @Override
    public Object getItem(int position) {
        return page.loanItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(page.getContext()).inflate(R.layout.microloan_product_list_item_qs, parent, false);
        LoanItem item = page.loanItems.get(position);
        page.bindLoanItem(row, item, position);
        TextView amount = (TextView) row.findViewById(R.id.loan_title_jkje);
        // A null or zero amount shows the input hint instead of a number.
        Double typed = page.loanAmounts.get(position);
        amount.setText(typed == null || typed == 0.0 ? page.getResources().getString(R.string.micro_loan_input_jkje)
                : page.formatLongValue(typed));
        // Set on every bind, so the lambda captures this row and position rather than those of the
        // view's previous use.
        amount.setOnClickListener(v -> askAmount(row, position));
        Double shares = page.pledgeShares.get(position);
        TextView pledged = (TextView) row.findViewById(R.id.loan_title_zygs);
        pledged.setText("质押股数:" + page.formatLongValue(shares));
        // Pledged shares show only when the value is non-null and non-zero.
        pledged.setVisibility(shares != null && shares != 0.0 ? View.VISIBLE : View.GONE);
        CheckBox check = (CheckBox) row.findViewById(R.id.check);
        // Cleared before setChecked, so restoring a recycled row's tick does not fire the previous
        // position's listener.
        check.setOnCheckedChangeListener(null);
        check.setChecked(Boolean.TRUE.equals(page.selectedMap.get(position)));
        // The tick is stored by position in the page's map, so it survives view recycling.
        check.setOnCheckedChangeListener((button, isChecked) -> {
            page.selectedMap.put(position, isChecked);
            if (!isChecked) {
                // Unticking zeroes the row's amount and pledged shares, so the total drops them.
                page.loanAmounts.put(position, 0.0);
                page.pledgeShares.put(position, 0.0);
            } else if (page.stockPrices.get(position) == null) {
                RequestManager.sendRequest(2601, 21520, page.getInstanceId(), page.createPriceReqText(
                        page.stockCodes.get(position), page.fundUseSpinner.getSelectedItem(), "", ""));
            }
            // The page's maximum and middle view are updated before the total, on both tick and
            // untick.
            page.adjustMaxLoanMoney(button, isChecked);
            page.setMiddleView();
            showTotal();
        });
        return row;
    }

    private void askAmount(View row, int position) {
        EditText edit = new EditText(page.getContext());
        // Allows unsigned decimal numbers only.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Dialog dialog = DialogFactory.createInputDialog(page.getContext(), "借款金额", edit, "取消", "确定", true);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            // The dialog closes before validation, so a rejected entry needs another tap on the
            // amount.
            dialog.dismiss();
            if (text.isEmpty() || !page.isInputOk(text)) {
                page.showRetMsgDialog("借款金额输入有误", null);
                return;
            }
            // The amount is stored first, because setLoanAmount and requestFees read it for this
            // position.
            page.loanAmounts.put(position, Double.valueOf(text));
            page.setLoanAmount(position);
            page.ctrlHandler.requestFees(position);
            CheckBox check = (CheckBox) row.findViewById(R.id.check);
            // An already ticked row recomputes the total and redraws here. An unticked row is
            // ticked instead, and its check listener updates the limits and total and sends any
            // price request.
            if (check.isChecked()) {
                showTotal();
                notifyDataSetChanged();
            } else {
                check.setChecked(true);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The page's loan amount: the amounts of the ticked rows. */
    private void showTotal() {
        // Sums only ticked rows that have a stored amount. For example, ticked 1000 and 500 plus
        // an unticked 200 gives 1500.
        double total = 0.0;
        for (int i = 0; i < getCount(); i++) {
            if (Boolean.TRUE.equals(page.selectedMap.get(i)) && page.loanAmounts.get(i) != null) {
                total += page.loanAmounts.get(i);
            }
        }
        // A zero total clears the field rather than showing 0.
        page.loanAmountEdit.setText(total == 0.0 ? "" : page.formatLongValue(total));
    }
}
