/*
 * Main-thread handler for the contract page: it acts only on HANDLER_LOGIN_FIRST, showing a short
 * log-in-first toast, and drops every other message.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.jhlc.JhlcAsssts;
import com.evtanix.plat.android.R;

/** The collective wealth contract page's (JhlcAsssts) handler: the log-in message says to log in first. */
public class JhlcHandler extends Handler {
    private final JhlcAsssts page;

    public JhlcHandler(JhlcAsssts page) {
        // Being bound to the main looper means the toast is shown on the UI thread, whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == JhlcAsssts.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
