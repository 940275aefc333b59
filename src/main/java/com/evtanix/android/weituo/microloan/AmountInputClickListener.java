/*
 * Handles a tap on a loan row's amount field by showing a fresh numeric input dialog each time.
 * The OK button gets an OkClickListener carrying this listener, the editor, the loan's rates array
 * and the dialog, while Cancel gets a CancelClickListener; nothing on the row changes until one of
 * them is pressed.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/**
 * Opens a numeric input dialog for one loan row; rowIndex is the key used in the loan's loanAmounts,
 * checkedStates and prices.
 */
public class AmountInputClickListener implements View.OnClickListener {
    public final MicroLoan.LoanDetailSection section;
    public final MicroLoan.LoanRowHolder row;
    public final int rowIndex;

    public AmountInputClickListener(MicroLoan.LoanDetailSection loanDetailSection, MicroLoan.LoanRowHolder loanRowHolder, int index) {
        this.section = loanDetailSection;
        this.row = loanRowHolder;
        this.rowIndex = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The rates array is captured now, when the dialog opens, and reaches
        // InterestRefreshRunnable through OkClickListener.
        String[] rates = this.section.loan.rates;
        EditText editText = new EditText(this.section.loan.getContext());
        editText.setTextColor(ThemeManager.getColor(this.section.loan.getContext(), R.color.text_dark_color));
        editText.setBackgroundResource(ThemeManager.getDrawableRes(this.section.loan.getContext(), R.drawable.weituo_firstpage_menu_bg_color));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard.
        editText.setInputType(2);
        Dialog dialog = DialogFactory.createInputDialog(this.section.loan.getContext(), "借款金额", editText, "取消", "确定", true);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OkClickListener(this, editText, rates, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }
}
