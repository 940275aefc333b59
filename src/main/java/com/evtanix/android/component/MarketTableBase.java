/*
 * Subclasses supply the server frame, page, request text and column formatting, and this base does
 * the paging. request asks for a window starting at the first visible row, and receive turns the
 * reply into the model on the main thread and refreshes the adapter. The adapter draws rows from
 * that window and uses the reply's total as the row count. Only one request is out at a time: one
 * made while waiting is parked and sent when any reply arrives, and a newer parked request
 * replaces an older one.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.MarketData;
import com.evtanix.plat.android.R;

import unnamed.DataReceiver2;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;

/**
 * Base of the quote pages' market tables: a list of the quote server's table (the page's frame and
 * page, its request text for a window of rows), each row a stock's name over its code, its price
 * (10) and a third column, the page's third line or, picked from the menu, its other line. The list
 * counts every row on the server; it asks for its first rows when it is shown and, when it stops
 * over rows outside the loaded window, for those; rows not loaded show "--".
 */
public abstract class MarketTableBase extends ListView implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, DataReceiver2, LifecycleComponent {

    /**
     * The smallest number of rows asked per request; a screen with more visible rows asks for that
     * many instead.
     */
    private static final int WINDOW = 20;
    private static final int ID_NAME = 55;
    private static final int ID_CODE = 4;
    private static final int ID_PRICE = 10;

    protected final TableModel tableModel = new TableModel();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final RowAdapter adapter = new RowAdapter();
    /**
     * Stays -1 until the menu picks a line; after that the third column shows the picked id
     * instead of the page's default.
     */
    private int lineDef = -1;
    /**
     * Volatile because receive, which may run off the main thread, reads it to place the reply at
     * the offset that was asked for.
     */
    private volatile int requestedStart;
    private boolean waiting;
    private int queuedStart = -1;
    private int queuedCount;

    /** The loaded window of the table. */
    public static class TableModel {
        private MarketData marketData;

        public MarketData getMarketData() {
            return marketData;
        }
    }

    public MarketTableBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MarketTableBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketTableBase(Context context) {
        super(context);
        init();
    }

    private void init() {
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnScrollListener(this);
    }

    /** Appends the request text of the rows from start (count of them). */
    protected abstract void buildRequestParams(StringBuilder sb, int start, int count);

    protected abstract int getFrameId();

    protected abstract int getPageId();

    /** The column id the third column shows first. */
    protected abstract int getThirdLineDef();

    /** The column id the menu switches the third column to. */
    protected abstract int getOtherLineDef();

    /** A cell's text as shown (col: the column id). */
    protected abstract String formatItemText(String text, int col);

    /** Shows the column of the menu item's id in the third column, when it is the third or the other line. */
    protected void handleMenuItem(MenuItem item) {
        if (item.getItemId() == getThirdLineDef() || item.getItemId() == getOtherLineDef()) {
            lineDef = item.getItemId();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void request() {
        // A negative first position, before layout, is clamped to 0; the count is at least 20, or
        // the number of visible rows if that is larger.
        requestRows(Math.max(getFirstVisiblePosition(), 0), Math.max(WINDOW, getChildCount()));
    }

    private void requestRows(int start, int count) {
        if (waiting) {
            // Only the latest window is kept: asking for rows from 40 and then from 60 while
            // waiting sends only the request from 60.
            queuedStart = start;
            queuedCount = count;
            return;
        }
        waiting = true;
        requestedStart = start;
        StringBuilder sb = new StringBuilder();
        buildRequestParams(sb, start, count);
        int instanceId;
        try {
            // If the middleware cannot give an instance id, the request still goes out with -1.
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        MiddlewareProxy.request(getFrameId(), getPageId(), instanceId, sb.toString());
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct instanceof StuffTableStruct) {
            // The reply is tied to requestedStart, so a reply to a request from 40 covers list
            // positions 40 onward.
            final MarketData data = MarketData.from((StuffTableStruct) struct, requestedStart);
            uiHandler.post(() -> {
                tableModel.marketData = data;
                adapter.notifyDataSetChanged();
                requestQueued();
            });
        } else {
            // Any other reply still ends the wait, so a parked request is not stuck behind it.
            uiHandler.post(this::requestQueued);
        }
    }

    /** The reply came: the window asked while it was awaited is asked now. */
    private void requestQueued() {
        waiting = false;
        // The queue is emptied before sending, so the parked window goes out once and a new
        // request can be parked behind it.
        if (queuedStart >= 0) {
            int start = queuedStart;
            queuedStart = -1;
            requestRows(start, queuedCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first window is asked for as soon as the list is attached.
        request();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        MarketData data = tableModel.getMarketData();
        // After the list settles, it asks again only if a visible row lies outside the loaded
        // window: with rows 20 to 39 loaded, settling on rows 35 to 44 triggers a request from 35.
        if (scrollState == SCROLL_STATE_IDLE && data != null && (getFirstVisiblePosition() < data.offset
                || getLastVisiblePosition() >= data.offset + data.count)) {
            request();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.removeInstance(this);
        // Clearing the wait and the queue lets a later request go out at once instead of waiting
        // for a reply that will not come.
        waiting = false;
        queuedStart = -1;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            MarketData data = tableModel.getMarketData();
            // The count is the server's total rather than the loaded rows, so the list can scroll
            // over rows that are not loaded yet.
            return data == null ? 0 : data.total;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.hq_stock_row, parent, false);
            int third = lineDef != -1 ? lineDef : getThirdLineDef();
            cell(row, R.id.stock_name, position, ID_NAME);
            cell(row, R.id.stock_code, position, ID_CODE);
            cell(row, R.id.stock_price, position, ID_PRICE);
            cell(row, R.id.stock_zf, position, third);
            return row;
        }

        private void cell(View row, int viewId, int position, int columnId) {
            MarketData data = tableModel.getMarketData();
            // The position is made relative to the loaded window: with an offset of 20 and 20
            // rows, position 25 reads row 5 and position 45 shows "--".
            int index = position - data.offset;
            String text = index >= 0 && index < data.count ? data.getValue(index, columnId) : null;
            TextView view = row.findViewById(viewId);
            view.setText(text == null ? "--" : formatItemText(text, columnId));
            int color = text == null ? 0 : data.getColor(index, columnId);
            // A zero color leaves the text color as it was.
            if (color != 0) {
                view.setTextColor(color);
            }
        }
    }
}
