/*
 * Builds a table with draggable columns in code, stacking header, empty note and list vertically,
 * then loads its rows one window at a time. requestRefresh stores the frame, page and query text
 * and asks for the first 40 rows. Scrolling calls checkRequest, which asks for a new window once
 * the visible rows leave the loaded model. receive turns each table reply into a model whose
 * display is posted to uiHandler; a text reply clears the busy flag and posts a dialog. Every
 * request carries the instance id from InstanceRegistry, and release drops that id.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TableModels;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * A server table that a query page fills by frame and page id: a titles row over the rows, loaded
 * in windows. The page gives the query's own ctrls (numbered from ctrlid_2) and their count; the
 * list puts the window ctrls first, ctrlid_0 = 36694 (first row) and ctrlid_1 = 36695 (rows), so
 * a request reads "ctrlcount=4 / ctrlid_0=36694 ... ctrlid_1=36695 ... " + the page's text.
 * A reply with no rows shows the empty note.
 */
public class ListBase extends ColumnDragableTableWeiTuo implements DataReceiver {

    /** Ctrl id of the first row of the window. */
    public static final int CTRL_START_ROW = 36694;
    /** Ctrl id of the number of rows of the window. */
    public static final int CTRL_ROW_COUNT = 36695;

    /**
     * Rows asked for by a fresh query, starting at row 0.
     */
    private static final int FIRST_WINDOW = 40;
    /**
     * Cap on the rows of a window that checkRequest asks for, however many rows are on screen.
     */
    private static final int MAX_WINDOW = 100;

    /**
     * Stays -1 until requestRefresh runs; sendWindow sends nothing while it is negative, so
     * request() before a refresh does nothing.
     */
    private int frameId = -1;
    private int pageId = -1;
    /**
     * Count of the page's own ctrls, added to the two window ctrls in ctrlcount; requestRefresh
     * clamps negative input to 0.
     */
    private int queryCtrlCount;
    private String queryText;
    private TextView emptyView;

    public ListBase(Context context) {
        this(context, null);
    }

    public ListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new DragableListViewItemExtWeiTuo(context);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.query_no_data);
        emptyView.setVisibility(View.GONE);
        emptyView.setId(R.id.empty_note);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listview = new ColumnDragableListView(context);
        // Height 0 with weight 1: the list takes whatever height the header and the empty note
        // leave.
        addView(listview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        simpleListAdapter = new com.evtanix.optimize.SimpleListAdapter(this);
        listview.setAdapter(simpleListAdapter);
        listview.setListHeader(header);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
    }

    /**
     * Queries the table from its first row. queryCtrlCount is the number of ctrls in text (which
     * number from ctrlid_2); text may be null.
     */
    public void requestRefresh(int frameId, int pageId, int queryCtrlCount, String text) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.queryCtrlCount = Math.max(queryCtrlCount, 0);
        this.queryText = text;
        sendWindow(0, FIRST_WINDOW);
    }

    /** Redraws the rows already loaded without asking the server; true also goes back to the top. */
    public void refreshTableItems(boolean toTop) {
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
        if (toTop && listview != null) {
            listview.setSelection(0);
        }
    }

    /** The request text of one window. */
    public String buildRequestText(int startRow, int rowCount) {
        StringBuilder text = new StringBuilder();
        // Example: with queryCtrlCount 3 and window (0, 40) the text reads ctrlcount=5,
        // ctrlid_0=36694, ctrlvalue_0=0, ctrlid_1=36695, ctrlvalue_1=40, each on a CRLF-ended line
        // except the last.
        text.append("ctrlcount=").append(2 + queryCtrlCount).append("\r\n");
        text.append("ctrlid_0=").append(CTRL_START_ROW).append("\r\n");
        text.append("ctrlvalue_0=").append(startRow).append("\r\n");
        text.append("ctrlid_1=").append(CTRL_ROW_COUNT).append("\r\n");
        text.append("ctrlvalue_1=").append(rowCount);
        // queryText is appended directly after the row count with no separator, so any line break
        // before its first field must come from the text itself; null adds nothing.
        if (queryText != null) {
            text.append(queryText);
        }
        return text.toString();
    }

    private void sendWindow(int startRow, int rowCount) {
        if (frameId < 0) {
            return;
        }
        // Set before each send; the text-reply branch of receive clears it.
        mBusy = true;
        RequestManager.sendRequest(frameId, pageId, getInstanceId(), buildRequestText(startRow, rowCount));
    }

    @Override
    public void request() {
        // Asks again from row 0 with the stored frame, page and query text.
        sendWindow(0, FIRST_WINDOW);
    }

    /** When the rows on screen leave the loaded window, loads a window around them. */
    @Override
    protected void checkRequest() {
        if (model == null || listview == null) {
            return;
        }
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        // A window is needed when the first visible row lies before the model's first row, or when
        // the last visible row is past the loaded rows while some are loaded. Example: firstRow 0
        // with loadedRows 40 and visible rows 35..45 triggers, since 45 >= 40.
        if (first < model.firstRow() || (last >= model.firstRow() + model.loadedRows() && model.loadedRows() > 0)) {
            // The window starts 20 rows above the first visible row (never below 0) and spans the
            // visible rows plus 40, at most 100. Visible rows 35..45 give start 15 and count
            // min(50, 100) = 50.
            sendWindow(Math.max(first - 20, 0), Math.min(last - first + 40, MAX_WINDOW));
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            // The model is built here; only its display is posted to uiHandler, so the views
            // change on the UI thread.
            final TableDataModel newModel = TableModels.fromTable((TableDataMessage) message);
            uiHandler.post(() -> showModel(newModel));
        } else if (message instanceof TextDataReply) {
            TextDataReply reply = (TextDataReply) message;
            // A text reply ends the request, so busy is cleared before the dialog is posted.
            mBusy = false;
            uiHandler.post(new DialogRunnable(this, reply.getCaption(), reply.getContent()));
        }
    }

    private void showModel(TableDataModel newModel) {
        // The header, the adapter and checkRequest all read this model afterwards, so all three
        // are switched together.
        model = newModel;
        header.setModel(newModel);
        simpleListAdapter.setModel(newModel);
        // The empty note shows only when the server reports zero rows in total, not when a window
        // merely comes back empty.
        emptyView.setVisibility(newModel.totalRows() == 0 ? View.VISIBLE : View.GONE);
    }

    public int getInstanceId() {
        // Falls back to -1 when the registry throws InstanceIdException.
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    /** Lets go of the instance id; the page calls it when it goes away. */
    public void release() {
        InstanceRegistry.remove(this);
    }
}
