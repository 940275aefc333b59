/*
 * One watcher serves three pages, and the constructor used decides which of loanPage, olderPage
 * and optionPage is set. afterTextChanged checks the option page first, then the older loan page,
 * and otherwise treats it as the newer loan page. Each branch either caps the typed value by
 * rewriting the field, or writes totals derived from it. Rewriting the field inside
 * afterTextChanged calls the watcher again; that second pass sees a value equal to the limit and
 * leaves it alone.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;
import com.evtanix.android.weituo.component.microloan.MicroLoan;
import com.evtanix.android.weituo.component.microloan.MicroLoanNew;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;

/**
 * Watches the loan amount of the loan page (MicroLoanNew): an amount above the loan limit shown
 * for the chosen holding is brought back to that limit. On the older loan page (MicroLoan), the loan
 * amount of the ticked rows gives the interest for the product's term (rate % x days / 36000) and the repayment.
 */
public class AmountTextWatcher implements TextWatcher {
    private final MicroLoanNew loanPage;
    private final MicroLoan olderPage;
    private StockOptionXQAuto optionPage;

    public AmountTextWatcher(MicroLoanNew page) {
        this.loanPage = page;
        this.olderPage = null;
    }

    /** The automatic exercise agreement's amount: no more than the chosen contract's volume that can be exercised. */
    public AmountTextWatcher(StockOptionXQAuto page) {
        this.loanPage = null;
        this.olderPage = null;
        this.optionPage = page;
    }

    public AmountTextWatcher(MicroLoan page) {
        this.loanPage = null;
        this.olderPage = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (optionPage != null) {
            limitOptionAmount(s.toString());
            return;
        }
        if (olderPage != null) {
            showInterest(s.toString());
            return;
        }
        TextView limitView = MicroLoanNew.accessLoanLimitView(loanPage);
        EditText amountEdit = MicroLoanNew.accessAmountEdit(loanPage);
        // Empty text or a missing view returns before any parsing, so clearing the field never
        // triggers the cap.
        if (limitView == null || amountEdit == null || s.length() == 0) {
            return;
        }
        try {
            double limit = Double.parseDouble(limitView.getText().toString());
            // With limit 5000 and 6000 typed, the field is set to the limit's own text "5000";
            // 4999 is left as typed.
            if (Double.parseDouble(s.toString()) > limit) {
                String text = limitView.getText().toString();
                amountEdit.setText(text);
                // Puts the cursor after the new text, so further typing adds to the end.
                amountEdit.setSelection(text.length());
                Toast.makeText(loanPage.getContext(), "借款金额不能超过可借款余额", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            // no limit shown yet ("——"), or an amount still being typed
        }
    }

    private void showInterest(String text) {
        int index = olderPage.selectedProductIndex;
        // Both values start at zero, so an amount that does not parse still writes 0.00 to both
        // views. If the amount parses but the rate or the period does not, the repayment shows the
        // plain amount with zero interest.
        double interest = 0.0;
        double amount = 0.0;
        try {
            amount = text.isEmpty() ? 0.0 : Double.parseDouble(text);
            String rate = olderPage.rates[index];
            // With 10000 at rate "3.6%" for period "30": 10000 x 3.6 x 30 / 36000 = 30, shown as
            // 30.00, and the repayment is 10030.00. A bad index also lands in the catch.
            interest = amount * Double.parseDouble(rate.replace("%", "")) * Integer.parseInt(olderPage.periods[index]) / 36000.0;
        } catch (RuntimeException e) {
            // no product yet, or an amount still being typed
        }
        // Rounds half up to two places: 12.345 becomes 12.35.
        olderPage.interestTextView.setText("预计利息:" + BigDecimal.valueOf(interest).setScale(2, BigDecimal.ROUND_HALF_UP));
        olderPage.repayAmountTextView.setText(olderPage.getContext().getString(R.string.micro_loan_hkje_colon)
                + BigDecimal.valueOf(amount + interest).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private void limitOptionAmount(String amount) {
        OptionContract option = StockOptionXQAuto.getSelectedOption(optionPage);
        // With no contract, no volume or empty text there is nothing to cap against.
        if (option == null || option.availableVolume == null || amount.isEmpty()) {
            return;
        }
        try {
            // BigDecimal compares by value regardless of scale, so "100.0" against "100" is not
            // above the limit and is left alone.
            if (new BigDecimal(amount).compareTo(new BigDecimal(option.availableVolume)) > 0) {
                EditText amountEdit = StockOptionXQAuto.getAmountEdit(optionPage);
                amountEdit.setText(option.availableVolume);
                amountEdit.setSelection(option.availableVolume.length());
                Toast.makeText(optionPage.getContext(), "协议数量不能超过可行权数量", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            // not a number yet: left as typed
        }
    }
}
