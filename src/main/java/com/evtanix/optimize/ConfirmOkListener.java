/*
 * One click handler is shared by seven confirmation dialogs, and each constructor stores its page
 * in one field while the rest stay null. onClick hands the pledge page the dialog and stops.
 * Otherwise it dismisses and tests the other page fields in a fixed order, with the vote as the
 * fallback. sendVote reads the selected meeting row and the page's pending choices into a
 * parameter builder, then sends the result on the vote page's own frame and page id.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteVote;
import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;
import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.android.weituo.component.microloan.MicroLoanNew;
import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/**
 * OK of a confirmation: closes the dialog and submits the loan (MicroLoanNew), or sends the vote
 * of ShvoteVote (frame 3843, page 22313) for the meeting and security shown: the same four meeting
 * fields the motion query sends (36785-36788), the non-cumulative votes ("code:choice;" 36789) and
 * the cumulative ones ("code:votes;" 36790); or sends the payment order of StockApplyJksx.
 */
public class ConfirmOkListener implements View.OnClickListener {
    private final MicroLoanNew loanPage;
    private final ShvoteVote votePage;
    private final MicroLoanAddPledgeNew pledgePage;
    private final Dialog dialog;
    private StockApplyJksx paymentPage;
    private TransactionZxqygzStock transferPage;
    private ComBehaviourDeclareAll behaviourPage;
    /**
     * These four fields are not final because Java requires a final field to be assigned in every
     * constructor, and most constructors leave them null.
     */
    private com.evtanix.android.weituo.component.rzrq.DbpplTransaction batchPage;

    /** 确定 of the batch collateral order's question (DbpplTransaction): its orders are sent. */
    public ConfirmOkListener(com.evtanix.android.weituo.component.rzrq.DbpplTransaction page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = null;
        this.pledgePage = null;
        this.batchPage = page;
        this.dialog = dialog;
    }

    /** 确认买入/确认卖出 of the growth-enterprise transfer page's confirmation: the checked order is placed. */
    public ConfirmOkListener(TransactionZxqygzStock page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = null;
        this.pledgePage = null;
        this.transferPage = page;
        this.dialog = dialog;
    }

    /** Places the transfer page's checked order: the check's frame and page (buy 2682/21784, sell 2604/21785) with reqctrl 2001. */
    public static void sendOrder(TransactionZxqygzStock page) {
        // The two branches differ only in frame and page id; the instance id is read through the
        // page's static accessor each time.
        if (TransactionZxqygzStock.accessIsBuyMode(page)) {
            RequestManager.sendRequestText(2682, 21784, TransactionZxqygzStock.invokeGetInstanceId(page), "reqctrl=2001");
        } else {
            RequestManager.sendRequestText(2604, 21785, TransactionZxqygzStock.invokeGetInstanceId(page), "reqctrl=2001");
        }
    }

    /** 确定 of the older HK behaviour declaration's question (3016): the declaration checked, its page 21621 with reqctrl 2001. */
    public ConfirmOkListener(ComBehaviourDeclareAll page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = null;
        this.pledgePage = null;
        this.behaviourPage = page;
        this.dialog = dialog;
    }

    /**
     * Loan confirmation: after dismissal, onClick submits through MicroLoanNew.accessSubmitLoan.
     */
    public ConfirmOkListener(MicroLoanNew page, Dialog dialog) {
        this.loanPage = page;
        this.votePage = null;
        this.pledgePage = null;
        this.dialog = dialog;
    }

    /**
     * Vote confirmation: only the final else in onClick reaches it, since every other page field
     * stays null here.
     */
    public ConfirmOkListener(ShvoteVote page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = page;
        this.pledgePage = null;
        this.dialog = dialog;
    }

    /** The add-pledge confirmation (MicroLoanAddPledgeNew): submits the pledge, which closes the dialog. */
    public ConfirmOkListener(MicroLoanAddPledgeNew page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = null;
        this.pledgePage = page;
        this.dialog = dialog;
    }

    /**
     * Payment confirmation: after dismissal, onClick submits through the page's static doSubmit.
     */
    public ConfirmOkListener(StockApplyJksx page, Dialog dialog) {
        this.loanPage = null;
        this.votePage = null;
        this.pledgePage = null;
        this.paymentPage = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This branch runs before any dismiss, so submitPledge receives the dialog and does the
        // closing itself.
        if (pledgePage != null) {
            pledgePage.submitPledge(dialog);
            return;
        }
        // A listener built with a null dialog still goes on to send.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Each instance has just one page field set, so the order matters only for the fallback:
        // with none of these set, the vote is sent.
        if (batchPage != null) {
            com.evtanix.android.weituo.component.rzrq.DbpplTransaction.getOrderController(batchPage).send();
        } else if (transferPage != null) {
            sendOrder(transferPage);
        } else if (behaviourPage != null) {
            // request0 sends page 21621 with reqctrl=2001 from the declaration page.
            behaviourPage.request0(21621, "reqctrl=2001");
        } else if (paymentPage != null) {
            StockApplyJksx.doSubmit(paymentPage);
        } else if (loanPage != null) {
            MicroLoanNew.accessSubmitLoan(loanPage);
        } else {
            sendVote(votePage);
        }
    }

    private static void sendVote(ShvoteVote page) {
        TableData meeting = page.runtimeData;
        // A negative selectedPosition falls back to row 0, so -1 sends the first meeting's fields.
        int row = Math.max(page.selectedPosition, 0);
        RequestParamBuilder builder = RequestBuilder.createParamBuilder();
        // Columns 3001, 2305, 2104 and 2102 of the chosen row fill controls 36785 to 36788, in
        // that order.
        builder.addParam(36785, meeting.getValue(row, 3001));
        builder.addParam(36786, meeting.getValue(row, 2305));
        builder.addParam(36787, meeting.getValue(row, 2104));
        builder.addParam(36788, meeting.getValue(row, 2102));
        // A null vote string is sent as an empty value, so both vote controls are always in the
        // request.
        builder.addParam(36789, page.pendingVotes == null ? "" : page.pendingVotes);
        builder.addParam(36790, page.voteResult == null ? "" : page.voteResult);
        // Control 2016 with the value rzrq is added only for margin-account vote pages.
        if (page.isRzrq) {
            builder.addParam(2016, "rzrq");
        }
        // Frame and page id come from the vote page's own fields rather than from constants here.
        RequestManager.sendRequest(page.frameid, page.SHVOTE_VOTE, page.getInstanceId(), builder.build());
    }
}
