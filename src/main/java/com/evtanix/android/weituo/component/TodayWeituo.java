/*
 * An abstract page that lists a server table in a plain ListView. receive turns a
 * TableDataMessage's columns into one string array per row, refills the header from the table head
 * and refreshes the adapter; a text reply opens an OK dialog instead. onForeground calls the
 * subclass's request() to reload, and onRemove unregisters the instance. initViews looks up the
 * list and header, so it must have run, as it does from onFinishInflate, before any reply arrives.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The today's-orders page base of today's batch orders (plxd/BatchOrderTodayEntrust), written from what it calls:
 * the orders the page asks for on foreground ({@link #request}) listed a row each, under the table's column titles,
 * in {@link #listView}; the page asks to cancel a row by its index ({@link #requestWithdraw}); a text reply shows as
 * a notice.
 */
public abstract class TodayWeituo extends LinearLayout implements View.OnClickListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver {

    protected ListView listView;
    private LinearLayout headerView;
    /**
     * Cell texts for each row, in column-id order; rebuilt whole on each table reply and read by
     * the adapter.
     */
    private final List<String[]> rows = new ArrayList<>();

    /**
     * Item ids are positions in rows, so a row's index in the list is its index here.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is built on every call, with its cells laid out by fill.
            LinearLayout row = new LinearLayout(getContext());
            fill(row, rows.get(position));
            return row;
        }
    };

    public TodayWeituo(Context context) {
        super(context);
    }

    public TodayWeituo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        headerView = (LinearLayout) findViewById(R.id.today_weituo_header);
        // The empty view shows while rows is empty, including after a reply with no rows.
        listView.setEmptyView(findViewById(R.id.today_weituo_empty));
        listView.setAdapter(adapter);
    }

    /** A row of cells, each as wide as the others. */
    private void fill(LinearLayout row, String[] cells) {
        // Clearing first lets the header be refilled on each reply without stacking old titles on
        // the new ones.
        row.removeAllViews();
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setText(cell);
            text.setPadding(4, 16, 4, 16);
            // Width 0 with weight 1 gives every cell an equal share of the row, whatever the
            // length of its text.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Asks to cancel the order of that row. */
    protected abstract void requestWithdraw(int index);

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            TableDataMessage table = (TableDataMessage) message;
            int[] ids = table.getColumnIds();
            // rows is cleared before the refill; a table without column ids leaves it empty, so
            // the list shows its empty view.
            rows.clear();
            for (int r = 0; ids != null && r < table.getRowCount(); r++) {
                String[] row = new String[ids.length];
                for (int c = 0; c < ids.length; c++) {
                    String[] column = table.getData(ids[c]);
                    // A missing column, or one shorter than the row count, gives an empty cell
                    // rather than an exception; for example, row 5 of a column with 5 values reads
                    // "".
                    row[c] = column == null || r >= column.length ? "" : column[r];
                }
                rows.add(row);
            }
            // Without a table head, the header keeps the titles of an earlier reply.
            if (table.getTableHead() != null) {
                fill(headerView, table.getTableHead());
            }
            adapter.notifyDataSetChanged();
        } else if (message instanceof TextDataReply) {
            TextDataReply text = (TextDataReply) message;
            Dialog dialog = DialogFactory.createDialog(getContext(), text.getCaption(), text.getContent(),
                    getResources().getString(R.string.button_ok));
            // The OK button only dismisses; a new dialog is built for each text reply.
            dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    public int getInstanceId() {
        try {
            // Falls back to -1 when the registry throws InstanceIdException.
            return InstanceRegistry.obtainInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onForeground() {
        // Every return to the foreground reloads the list through the subclass's request().
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Drops every registry entry for this page when it is removed.
        InstanceRegistry.unregisterAll(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
