/*
 * initViews builds the header, the empty note and the list only once, and onPageFinishInflate,
 * onForeground and showRows all call it so that any of them can come first. Each onForeground
 * sends a request with the frame id, the page id, the registry id and getRequestText(). receive()
 * turns a table reply into a ListDataAdapter and posts showRows, which installs it in queryModel,
 * model, the header and the list adapter, and switches the empty note. A text reply clears mBusy
 * and posts a dialog. A tapped row goes to the registered listener when queryModel contains it,
 * and to the superclass otherwise.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ItemClickListener2;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TableModels;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Base of the query pages that list one server table by frame and page id (today's orders by
 * default, 2604/2032; a page sets {@link #DRWT_FRAME_ID} and {@link #DRWT_PAGE_ID} to its own).
 * The page's views are made here when it has been inflated; it asks for its rows each time it
 * comes to the front, and shows the empty note when there are none. A page that loads in windows
 * overrides {@link #getRequestText()} and {@link #checkVisibleRange()}.
 */
public class WeituoDrwtQueryComponentBase extends ColumnDragableTableWeiTuo implements ComponentLifecycle,
        DataReceiver {

    /**
     * These are fields rather than constants, so a subclass can set its own ids before the first
     * request reads them.
     */
    protected int DRWT_FRAME_ID = 2604;
    protected int DRWT_PAGE_ID = 2032;

    /** The rows loaded; null until the first reply. */
    protected ListDataAdapter queryModel;

    private ItemClickListener2 itemClickListener;
    private TextView emptyView;

    public WeituoDrwtQueryComponentBase(Context context) {
        super(context);
    }

    public WeituoDrwtQueryComponentBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnComponentListItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /** Makes the header, the empty note and the list, once. */
    protected void initViews() {
        // listview serves as the built-once flag. It is assigned near the end of this method, so
        // every later call returns at once.
        if (listview != null) {
            return;
        }
        // A non-sortable header that reports to uiHandler. The list also uses it as its header.
        header = new DragableListViewItemExtWeiTuo(getContext());
        header.setSortable(false);
        header.setMhandler(uiHandler);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(getContext());
        emptyView.setId(R.id.empty_note);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.query_no_data);
        // Stays hidden until a reply brings zero rows.
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listview = new ColumnDragableListView(getContext());
        simpleListAdapter = new SimpleListAdapter(this);
        listview.setAdapter(simpleListAdapter);
        listview.setListHeader(header);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        // A height of 0 with weight 1 makes the list fill the space the header and the empty note
        // leave.
        addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The request's text; by default the first window of rows. */
    protected String getRequestText() {
        // request() sends this text unchanged each time, so an override can return different text
        // on each call.
        return "ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=0\r\nctrlid_1=36695\r\nctrlvalue_1=100";
    }

    /** The window check of a paging page; the base loads one window. */
    protected void checkVisibleRange() {
    }

    @Override
    protected void runWindowCheck() {
        super.runWindowCheck();
        // The superclass's own check runs first, then the subclass hook.
        checkVisibleRange();
    }

    @Override
    public void request() {
        // In this class mBusy is cleared only by a text reply. A table reply leaves it as it is.
        mBusy = true;
        // If the id lookup fails, -1 is sent as the instance id.
        RequestManager.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, getInstanceId(), getRequestText());
    }

    public int getInstanceId() {
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            // The adapter is built and filled on the thread that delivers the reply. Only the
            // finished adapter is handed to the UI thread.
            final ListDataAdapter rows = new ListDataAdapter(this);
            TableModels.fill(rows, (TableDataMessage) message);
            // Copies the row count that the fill left in rows into rowCount.
            rows.rowCount = rows.rows;
            // Posting to uiHandler keeps every view change on the UI thread.
            uiHandler.post(() -> showRows(rows));
        } else if (message instanceof TextDataReply) {
            TextDataReply reply = (TextDataReply) message;
            mBusy = false;
            // Shows the reply's caption and content in a dialog.
            uiHandler.post(new DialogRunnable(this, reply.getCaption(), reply.getContent()));
        }
    }

    private void showRows(ListDataAdapter rows) {
        // Makes sure the views exist even if a reply arrives before inflation or the foreground
        // call.
        initViews();
        // queryModel serves the row-tap check, and model is the superclass's copy of the same
        // rows.
        queryModel = rows;
        model = rows;
        header.setModel(rows);
        simpleListAdapter.setModel(rows);
        // The note shows only when totalRows() is 0.
        emptyView.setVisibility(rows.totalRows() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener, no rows yet, or a position queryModel does not contain, the tap falls
        // to the superclass.
        if (itemClickListener != null && queryModel != null && queryModel.contains(position)) {
            itemClickListener.onItemClick(queryModel, position);
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onForeground() {
        // Asks again on every return to the front, so each visit shows fresh rows.
        initViews();
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Removes this page from InstanceRegistry when it goes away.
        InstanceRegistry.remove(this);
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
}
