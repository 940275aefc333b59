/*
 * Sends a fee query for one row of the loan page under the handler's own registered instance id.
 * It brings the matching ctrl reply onto the main thread by posting to itself, and the page's fee
 * handler runs there. Calling release when the page goes stops later replies from arriving and
 * drops work already posted.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

/**
 * Asks for the fees of pledging a row's shares on the older loan page (MicroLoan) under an
 * instance id of its own (2601/21515: 36676 code, 36719 shares), so that the fee reply doesn't
 * reach the page as a price; the reply goes to the page's {@code handleFeeResponse}.
 */
public class CtrlHandler extends Handler implements DataReceiver {
    private final MicroLoan page;

    public CtrlHandler(MicroLoan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    /** The fees of the row at that index. */
    public void requestFees(int position) {
        Double shares = page.pledgeShares.get(position);
        // A row with no shares, or zero shares, sends nothing. Shares go as whole units, so 150.7
        // is sent as "150".
        if (shares == null || shares == 0.0) {
            return;
        }
        try {
            RequestManager.sendRequest(2601, 21515, InstanceRegistry.getInstanceId(this), RequestBuilder.createRequest(new int[]{36676, 36719},
                    new String[]{page.stockCodes.get(position), "" + shares.intValue()}).build());
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    /** Hears no more replies. */
    public void release() {
        InstanceRegistry.unregister(this);
        // Clearing queued callbacks keeps a fee reply that was posted before release from reaching
        // the page.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof CtrlDataReply) {
            // Replies of any other kind are ignored.
            post(() -> page.handleFeeResponse((CtrlDataReply) message));
        }
    }

    @Override
    public void request() {
    }
}
