/*
 * A query list that requests one table for a frame and page pair and, for each table reply, queues
 * a subclass hook on the UI handler once the base class has handled the message. request sends
 * Default_Request, and request0 sends the given text, falling back to the base's getRequestText
 * when it is null; mBusy is set before either sends. Subclasses set PAGE_ID, FRAME_ID and
 * Default_Request before requesting, and override handleTableDataReply.
 */
package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.RequestManager;

/**
 * A query table of one server table by frame and page id ({@link #FRAME_ID}, {@link #PAGE_ID},
 * which a subclass sets): {@link #request()} asks with {@link #Default_Request} (the first window
 * of rows when none is set), {@link #request0(String)} with the text given. Each table reply is
 * shown, then handed to {@link #handleTableDataReply} on the main thread.
 */
public class WeiTuoColumnDragableView extends WeituoDrwtQueryComponentBase {
    /**
     * Stays -1 until a subclass sets it; it is sent as the page id of every request.
     */
    protected int PAGE_ID = -1;
    protected int FRAME_ID = 2604;
    protected String Default_Request;
    /**
     * The column ids a subclass takes from the broker's list (HKQueryCommon's ggt_query_filter_list, empty for this
     * broker: the list shows the reply's columns).
     */
    protected final java.util.List<Integer> filterIdList = new java.util.ArrayList<>();

    public WeiTuoColumnDragableView(Context context) {
        super(context);
    }

    public WeiTuoColumnDragableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {
        request0(Default_Request);
    }

    /** Asks for the table with the given request text. */
    public void request0(String text) {
        mBusy = true;
        // A null text falls back to getRequestText, so request with no Default_Request still sends
        // the base's request text.
        RequestManager.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), text != null ? text : getRequestText());
    }

    @Override
    public void receive(DataMessage message) {
        // super.receive runs first, on the calling thread, before the hook is posted.
        super.receive(message);
        if (message instanceof StuffTableStruct) {
            final StuffTableStruct table = (StuffTableStruct) message;
            // Posted to uiHandler so the hook runs on that handler's thread whatever thread
            // delivered the reply; the model field is read when the task runs, not when it is
            // posted.
            uiHandler.post(() -> handleTableDataReply(table, model));
        }
    }

    /** A table reply, after the list shows it. */
    public void handleTableDataReply(StuffTableStruct table, TableDataModel tableData) {
    }
}
