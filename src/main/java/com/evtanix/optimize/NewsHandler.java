/*
 * Handler bound to the main looper, so messages sent from any thread reach handleMessage on the UI
 * thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.HQNewsList;

/** Applies the news pages that reach a quote page's news list, on the main thread, and closes its waiting dialog. */
public class NewsHandler extends Handler {
    private final HQNewsList list;

    public NewsHandler(HQNewsList list) {
        super(Looper.getMainLooper());
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored. For an update, the loading dialog closes before the data
        // is applied, and obj must be a DataStruct or the cast throws.
        if (msg.what == HQNewsList.HANDLER_UPDATE) {
            list.dismissLoading();
            list.applyStruct((DataStruct) msg.obj);
        }
    }
}
