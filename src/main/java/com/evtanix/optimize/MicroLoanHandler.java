/*
 * Main-thread Handler for the two loan pages; the constructor used decides which of the two page
 * fields is set, and the other stays null. Only what codes 1 and 2 act; anything else is ignored.
 * The casts assume message 1 carries a TableDataMessage and message 2 a TextDataReply, and another
 * type throws.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;
import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * The loan pages' UI handler: the replies a page receives reach its views on the main thread.
 * For the loan page (MicroLoanNew) message 1 carries a table reply and message 2 a text reply; for
 * the targets page (MicroLoanBiaoDi) message 1 carries the targets' table and message 2 says that
 * no one is logged in (no search is running then).
 */
public class MicroLoanHandler extends Handler {
    private final MicroLoanNew loanPage;
    /**
     * Exactly one of loanPage and targetsPage is non-null, which is how handleMessage picks its
     * branch.
     */
    private final MicroLoanBiaoDi targetsPage;

    public MicroLoanHandler(MicroLoanNew page) {
        // The main looper makes the page calls run on the UI thread whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.loanPage = page;
        this.targetsPage = null;
    }

    public MicroLoanHandler(MicroLoanBiaoDi page) {
        super(Looper.getMainLooper());
        this.loanPage = null;
        this.targetsPage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loan page is checked first; with neither page set, every message is dropped.
        if (loanPage != null) {
            if (msg.what == 1) {
                loanPage.handleTableDataReply((TableDataMessage) msg.obj);
            } else if (msg.what == 2) {
                loanPage.handleTextDataReply((TextDataReply) msg.obj);
            }
        } else if (targetsPage != null) {
            if (msg.what == 1) {
                // The targets page takes the table through a static dispatcher rather than an
                // instance method.
                MicroLoanBiaoDi.dispatchData(targetsPage, (TableDataMessage) msg.obj);
            } else if (msg.what == 2) {
                // Message 2 carries no payload for this page; it only turns the loading state off.
                MicroLoanBiaoDi.setLoading(targetsPage, false);
            }
        }
    }
}
