/*
 * Shows a server reply in one of three ways, chosen by which constructor built the task. The vote
 * list gets a one-button 提示 dialog with its last response text. The collective wealth query passes
 * the reply to its own result dialog. The targets page shows the reply's content and id in its
 * message dialog. run() checks list, then query, then falls through to page, so exactly one branch
 * runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;
import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/**
 * Posted by the targets page (MicroLoanBiaoDi), a collective wealth query (JhlcProductQuery) or an HK vote
 * list (HKTPQueryList, its last text) with a server message: shows it.
 */
public class TextReplyRunnable implements Runnable {
    private final MicroLoanBiaoDi page;
    private final JhlcProductQuery query;
    /**
     * Typed as DataMessage so the query constructor can take any reply; the page constructor
     * stores a TextDataReply here, which the last branch of run() casts back.
     */
    private final DataMessage reply;
    private HKTPQueryList list;

    public TextReplyRunnable(HKTPQueryList list) {
        this.page = null;
        this.query = null;
        this.reply = null;
        this.list = list;
    }

    public TextReplyRunnable(MicroLoanBiaoDi page, TextDataReply reply) {
        this.page = page;
        this.query = null;
        this.reply = reply;
    }

    public TextReplyRunnable(JhlcProductQuery query, DataMessage reply) {
        this.page = null;
        this.query = query;
        this.reply = reply;
    }

    @Override
    public void run() {
        // Only the list constructor sets list, so a non-null list means the other fields are all
        // null.
        if (list != null) {
            Dialog dialog = DialogFactory.createDialog(list.getContext(), "提示", HKTPQueryList.getResponseText(list), "确定");
            // The lambda captures the local dialog, so a tap on ok_btn closes the dialog that was
            // just built.
            dialog.findViewById(com.evtanix.plat.android.R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            return;
        }
        if (query != null) {
            JhlcProductQuery.showResultDialogFor(query, reply);
            return;
        }
        // Reached only through the page constructor, so page is non-null and reply holds the
        // TextDataReply it was given, and both casts hold.
        page.showRetMsgDialog(((TextDataReply) reply).getContent(), ((TextDataReply) reply).getId());
    }
}
