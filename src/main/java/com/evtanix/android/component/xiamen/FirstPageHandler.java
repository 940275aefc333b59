/*
 * Runs the first page's product steps on the main thread: message 0 starts loading the product
 * display, message 1 tells the product adapter its data changed; any other code is ignored.
 */
package com.evtanix.android.component.xiamen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The Xiamen first page's main-thread work: 0 asks for the products shown, 1 shows the products received. */
public class FirstPageHandler extends Handler {
    private final FirstPageForXm page;

    public FirstPageHandler(FirstPageForXm page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            FirstPageForXm.loadProductDisplay(page);
        } else if (msg.what == 1) {
            FirstPageForXm.getProductAdapter(page).notifyDataSetChanged();
        }
    }
}
