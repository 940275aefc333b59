/*
 * Main-looper handler for the older loan page that applies posted values to its views and collects
 * per-row answers during a submit. While a submit is counting, each text reply is appended to the
 * page's submit message and advances the submit index. Once the index reaches the count, the count
 * is zeroed, the combined text is shown and a new request goes out. Money values are shown with
 * two decimals, rounded half-up.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.microloan.MicroLoan;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;

/**
 * The older loan page's UI handler (MicroLoan): 1 a text reply (while a submit runs, one row's answer:
 * the answers show once every row has one, then the holdings come again), 2 a table reply, 3 a price
 * arrived, 4 the fees {fee, additional fee}, 5 the page reset, 6 what may be borrowed changed,
 * 7 the commission.
 */
public class UiHandler2 extends Handler {
    private final MicroLoan page;

    public UiHandler2(MicroLoan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                takeAnswer(((TextDataReply) msg.obj).getContent());
                break;
            case 2:
                page.handleTableDataReply((TableDataMessage) msg.obj);
                break;
            case 3:
                MicroLoan.getProductAdapter(page).notifyDataSetChanged();
                break;
            case 4: {
                Double[] fees = (Double[]) msg.obj;
                // fees must have at least two elements; a null element shows as 0.00.
                MicroLoan.getFeeTitleTextView(page).setText(MicroLoan.getFeeLabel(page) + money(fees[0]));
                MicroLoan.getPledgeFeeTextView(page).setText("质押登记费:" + money(fees[1]));
                break;
            }
            case 5:
                page.loanAmountEdit.setText("");
                // Reset writes a fixed "0.00元" instead of formatting the page's maximum loan.
                MicroLoan.getMaxLoanTextView(page).setText(page.getContext().getString(R.string.micro_loan_kjje) + "0.00元");
                MicroLoan.getProductAdapter(page).notifyDataSetChanged();
                break;
            case 6:
                MicroLoan.getMaxLoanTextView(page).setText(page.getContext().getString(R.string.micro_loan_kjje)
                        + money(MicroLoan.getMaxLoanMoney(page)) + "元");
                MicroLoan.getProductAdapter(page).notifyDataSetChanged();
                break;
            case 7:
                MicroLoan.getCommissionTextView(page).setText("佣金:" + money((Double) msg.obj));
                break;
            default:
                break;
        }
    }

    private void takeAnswer(String content) {
        // A count of zero or less means no submit is running, so the reply is shown on its own at
        // once.
        if (MicroLoan.getSubmitCount(page) <= 0) {
            page.showRetMsgDialog(content, null);
            return;
        }
        String all = MicroLoan.getSubmitMessage(page);
        // Answers are joined with newlines, so "A" then "B" becomes "A\nB".
        MicroLoan.setSubmitMessage(page, all.isEmpty() ? content : all + "\n" + content);
        MicroLoan.setSubmitIndex(page, MicroLoan.getSubmitIndex(page) + 1);
        // selectedCount is decremented but never goes below zero here.
        if (MicroLoan.getSelectedCount(page) > 0) {
            MicroLoan.setSelectedCount(page, MicroLoan.getSelectedCount(page) - 1);
        }
        // With count 3 and the index starting at 0, the third answer makes the index 3, which
        // meets the count, so the dialog shows all three answers.
        if (MicroLoan.getSubmitIndex(page) >= MicroLoan.getSubmitCount(page)) {
            // Zeroed before the dialog is shown, so any later reply is shown alone instead of
            // being appended.
            MicroLoan.setSubmitCount(page, 0);
            page.showRetMsgDialog(MicroLoan.getSubmitMessage(page), null);
            RequestManager.sendRequest(3106, 21511, page.getInstanceId(), "");
        }
    }

    private static String money(Double value) {
        // Null becomes 0.00. For example, 1234.565 rounds half-up to 1234.57, and 2.0 shows as
        // 2.00.
        return BigDecimal.valueOf(value == null ? 0.0 : value).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
