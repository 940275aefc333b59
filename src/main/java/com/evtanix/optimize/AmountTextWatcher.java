package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * Watches the loan amount of the loan page (MicroLoanNew): an amount above the loan limit shown
 * for the chosen holding is brought back to that limit.
 */
public class AmountTextWatcher implements TextWatcher {
    private final MicroLoanNew loanPage;

    public AmountTextWatcher(MicroLoanNew page) {
        this.loanPage = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView limitView = MicroLoanNew.accessLoanLimitView(loanPage);
        EditText amountEdit = MicroLoanNew.accessAmountEdit(loanPage);
        if (limitView == null || amountEdit == null || s.length() == 0) {
            return;
        }
        try {
            double limit = Double.parseDouble(limitView.getText().toString());
            if (Double.parseDouble(s.toString()) > limit) {
                String text = limitView.getText().toString();
                amountEdit.setText(text);
                amountEdit.setSelection(text.length());
                Toast.makeText(loanPage.getContext(), "借款金额不能超过可借款余额", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            // no limit shown yet ("——"), or an amount still being typed
        }
    }
}
