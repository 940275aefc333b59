/*
 * Recomputes the loan summary once an amount is confirmed: it sums loanAmounts over rows whose
 * checkedStates entry is true, then writes that total, the repay amount and the estimated interest
 * to the loan's three text views. Rate and term both come from the entries at the loan's
 * selectedIndex, and interestBase divides their product.
 */
package com.evtanix.android.weituo.microloan;

import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.math.BigDecimal;

public class InterestRefreshRunnable implements Runnable {
    public final OkClickListener okListener;

    public InterestRefreshRunnable(OkClickListener okClickListener) {
        this.okListener = okClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        double total = 0.0d;
        // The loop treats keys as 0 to size()-1, so it expects rows numbered from 0 without gaps.
        for (int i = 0; i < this.okListener.inputListener.section.loan.loanAmounts.size(); i++) {
            // Assumes checkedStates holds an entry for every index that loanAmounts does; a missing key
            // here would throw on booleanValue.
            if (this.okListener.inputListener.section.loan.checkedStates.get(i).booleanValue()) {
                total = total + this.okListener.inputListener.section.loan.loanAmounts.get(i).doubleValue();
            }
        }
        // Rounding mode 4 is ROUND_HALF_UP, so a total of 1234.565 is shown as 1234.57.
        this.okListener.inputListener.section.loan.totalAmountView.setText("" + BigDecimal.valueOf(total).setScale(2, 4));
        TextView repayView = this.okListener.inputListener.section.loan.repayAmountView;
        String label = this.okListener.inputListener.section.loan.getContext().getString(R.string.micro_loan_hkje_colon);
        MicroLoan loan = this.okListener.inputListener.section.loan;
        String[] loanRates = loan.rates;
        // rates and terms are read as parallel arrays at the same selectedIndex.
        int rateIndex = loan.selectedIndex;
        // 利率字符串去掉最后一个字符后参与计算
        double rateAmount = total * Double.parseDouble(loanRates[rateIndex].substring(0, loanRates[rateIndex].length() - 1));
        MicroLoan loan1 = this.okListener.inputListener.section.loan;
        // Repay amount is principal plus principal x rate x days over interestBase, e.g. 10000 at "5%" for
        // 7 days: 10000 + 50000 * 7 / 36500 = 10009.59.
        repayView.setText(label + BigDecimal.valueOf(total
                + rateAmount * Integer.parseInt(loan1.terms[loan1.selectedIndex]) / this.okListener.inputListener.section.loan.interestBase).setScale(2, 4));
        TextView interestView = this.okListener.inputListener.section.loan.interestView;
        String[] inputRates = this.okListener.rates;
        MicroLoan loan2 = this.okListener.inputListener.section.loan;
        int index = loan2.selectedIndex;
        // The digits come from the rates captured when the dialog opened, while the cut length
        // comes from loan.rates; e.g. 2000 at "3.6%" for 30 days with interestBase 36500 gives
        // 216000 / 36500 = 5.92.
        double interestBase = total * Double.parseDouble(inputRates[index].substring(0, loan2.rates[index].length() - 1));
        MicroLoan loan3 = this.okListener.inputListener.section.loan;
        interestView.setText("预计利息:" + BigDecimal.valueOf(interestBase * Integer.parseInt(loan3.terms[loan3.selectedIndex])
                / this.okListener.inputListener.section.loan.interestBase).setScale(2, 4));
    }
}
