/*
 * One TextWatcher class serves five kinds of owner, chosen by constructor, and each constructor
 * fills one owner field. afterTextChanged checks the owners in a fixed order (financing buy,
 * structured-fund list, fund info, subscribable funds) and otherwise falls back to the targets
 * page. Each branch returns when done, so only one owner reacts. The fund branches act only when a
 * searched box is emptied, while the targets page keeps a loading flag so that each six-character
 * code is sent once.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjListLayoutLForWL;
import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;
import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/**
 * The code search of the targets page (MicroLoanBiaoDi): a sixth digit asks for that target,
 * clearing the box after a search asks for the whole list again. On the subscribable funds
 * (KFSJJKeShenGouJJ), whose search is its button, clearing the box after a search asks for the list again.
 * On the structured-fund list (FjjjListLayoutLForWL in mode 3943) a whole code asks for that fund's rows (36676),
 * an emptied box for the whole list.
 */
public class SearchTextWatcher implements TextWatcher {
    /**
     * Set only by the MicroLoanBiaoDi constructor; the last branch of afterTextChanged reads it.
     */
    private final MicroLoanBiaoDi page;
    private final KFSJJKeShenGouJJ fundList;
    private KFSJJjjxxcx fundInfo;
    private FjjjListLayoutLForWL fundList2;

    public SearchTextWatcher(FjjjListLayoutLForWL fundList2) {
        // Chains to the targets-page constructor with null so that the final fields get assigned,
        // then sets the structured-fund owner.
        this((MicroLoanBiaoDi) null);
        this.fundList2 = fundList2;
    }

    private com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy financingBuy;

    /** The special financing buy's code box (RzrqZxFinancingBuy): six digits ask for the stock; fewer clear it. */
    public SearchTextWatcher(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy financingBuy) {
        this((MicroLoanBiaoDi) null);
        this.financingBuy = financingBuy;
    }

    public SearchTextWatcher(MicroLoanBiaoDi page) {
        this.page = page;
        this.fundList = null;
    }

    /** The fund info list's box: emptied after a search, the list is asked again (as the subscribable funds'). */
    public SearchTextWatcher(KFSJJjjxxcx fundInfo) {
        // This constructor does not chain, so both final fields are assigned here.
        this.page = null;
        this.fundList = null;
        this.fundInfo = fundInfo;
    }

    public SearchTextWatcher(KFSJJKeShenGouJJ fundList) {
        this.page = null;
        this.fundList = fundList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked first. Six characters ask for the stock with code 8, and any other length clears
        // the page; for example, the fifth digit clears and the sixth sends.
        if (financingBuy != null) {
            if (s.length() == 6) {
                financingBuy.sendStockMessage(s.toString(), 8);
            } else {
                financingBuy.clear(false);
            }
            return;
        }
        if (fundList2 != null) {
            if (s.length() == 6) {
                // Six characters refresh the list with an extra control for that code; for
                // example, 150001 appends ctrlid_2=36676 and ctrlvalue_2=150001. Lengths 1 to 5
                // and above 6 do nothing.
                FjjjListLayoutLForWL.getListBase(fundList2).requestRefresh(FjjjListLayoutLForWL.getFrameId(fundList2),
                        FjjjListLayoutLForWL.getPageId(fundList2), 1, "\nctrlid_2=36676\nctrlvalue_2=" + s);
            } else if (s.length() == 0) {
                FjjjListLayoutLForWL.refreshListOf(fundList2);
            }
            return;
        }
        if (fundInfo != null) {
            // Only emptying the box after a search resets the flag and refreshes; emptying a box
            // that was never searched does nothing.
            if (s.length() == 0 && KFSJJjjxxcx.getHasSearchText(fundInfo)) {
                KFSJJjjxxcx.setHasSearchText(fundInfo, false);
                fundInfo.dataSetChanged();
            }
            return;
        }
        if (fundList != null) {
            // Same rule as the fund info branch, using the list's public flag.
            if (s.length() == 0 && fundList.hasSearchText) {
                fundList.hasSearchText = false;
                fundList.dataSetChanged();
            }
            return;
        }
        // The text is read from the page's own search box, not from s.
        EditText edit = MicroLoanBiaoDi.getSearchEdit(page);
        String text = edit.getText().toString();
        // fewer than six digits arm the search again, so each six-digit code asks once
        if (text.length() < 6) {
            MicroLoanBiaoDi.setLoading(page, true);
        }
        // An emptied box after a search drops the search flag and asks for the whole list with the
        // page's own parameters.
        if (MicroLoanBiaoDi.hasSearchTextOf(page) && text.length() == 0 && MicroLoanBiaoDi.isLoadingOf(page)) {
            MicroLoanBiaoDi.setHasSearchText(page, false);
            RequestManager.sendRequest(3108, 21514, MicroLoanBiaoDi.instanceIdOf(page), page.requestParam);
            MicroLoanBiaoDi.clearFocus(page);
        } else if (text.length() == 6 && MicroLoanBiaoDi.isLoadingOf(page)) {
            // Disarming here means further edits at six characters send nothing until the text
            // drops below six again.
            MicroLoanBiaoDi.setLoading(page, false);
            MicroLoanBiaoDi.clearFocus(page);
            // For example, 123456 appends ctrlcount=1, ctrlid_0=36685 and ctrlvalue_0=123456 to
            // the page's parameters.
            RequestManager.sendRequest(3108, 21514, MicroLoanBiaoDi.instanceIdOf(page),
                    page.requestParam + "\nctrlcount=1\nctrlid_0=36685\nctrlvalue_0=" + text);
        }
    }
}
