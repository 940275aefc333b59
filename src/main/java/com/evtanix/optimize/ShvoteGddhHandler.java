/*
 * Handler bound to the main looper, so messages sent from any thread are handled on the UI thread.
 * Only HANDLER_LOGIN_FIRST is acted on, with a short toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.shvote.Shvotegddh;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The UI thread side of the meeting list: tells the user to log in first before the log-in page opens. */
public class ShvoteGddhHandler extends Handler {
    private final Shvotegddh page;

    public ShvoteGddhHandler(Shvotegddh page) {
        // Because it uses the main looper instead of the creating thread's looper, the handler
        // works even when it is constructed off the UI thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == Shvotegddh.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.weituo_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
