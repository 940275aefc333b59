/*
 * Builds its screen in code: a non-sortable header, a hidden empty note, the order list, and a
 * bottom bar with a refresh button. receive converts a table reply to a model and posts it to the
 * main thread, or posts a text reply as a result dialog followed by a refresh. Tapping a row
 * builds a confirm dialog from chosen columns, and confirming sends the cancel with that row's
 * contract number. requestData uses the opening frame; refreshRequest, requestMore and the cancel
 * all use the refresh frame and page 1806.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TableModels;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import unnamed.DataReceiver2;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;
import unnamed.TitleStruct;

/**
 * Cancelling orders: lists today's orders that can still be cancelled (frame 2619 on opening,
 * 2683 on refresh, page 1806), and cancels the one tapped after the user confirms it. The cancel
 * request names the order by its contract number (ctrl 2135); the server answers with a text (the
 * result), after which the list is asked again. With no orders the no-message note shows.
 */
public class WithDrawals extends RelativeLayout implements DataReceiver2, LifecycleComponent,
        AdapterView.OnItemClickListener {

    public static final int FRAME_OPEN = 2619;
    public static final int FRAME_REFRESH = 2683;
    public static final int PAGE_ID = 1806;
    /** Column id of an order's contract number. */
    public static final int ID_CONTRACT = 2135;

    /** Column ids shown in the confirm dialog: name, code, direction, price, amount, order no. */
    private static final int[] CONFIRM_IDS = {2103, 2102, 2109, 2127, 2126, 2135};

    protected LinearLayout bottomLayout;
    /**
     * Set whenever the refresh frame is asked for the list or more rows; requestData and the
     * cancel itself leave it unchanged.
     */
    protected long mLastRequestTime;
    protected ColumnDragableListView listView;
    protected DragableListViewItemExtWeiTuo header;
    protected SimpleListAdapter adapter;
    /**
     * The latest table shown. It is null until the first table reply, and taps are ignored while
     * it is null.
     */
    protected ColumnDragableTableWeiTuo.TableDataModel model;

    /** Replies are shown on the main thread, also while the view is not attached. */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Button refreshButton;
    private final NoMessageLayoutManager noMessageLayoutManager;
    private boolean gznhg;

    public WithDrawals(Context context) {
        this(context, null);
    }

    public WithDrawals(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        header = new DragableListViewItemExtWeiTuo(context);
        // Header sorting is off, so rows keep the order of the reply.
        header.setSortable(false);
        content.addView(header);
        TextView noMessage = new TextView(context);
        noMessage.setId(R.id.empty_note);
        noMessage.setGravity(Gravity.CENTER);
        noMessage.setText(R.string.withdrawals_no_order);
        noMessage.setVisibility(View.GONE);
        content.addView(noMessage);
        noMessageLayoutManager = new NoMessageLayoutManager(noMessage);
        listView = new ColumnDragableListView(context);
        adapter = new SimpleListAdapter(null);
        listView.setAdapter(adapter);
        listView.setListHeader(header);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 gives the list the space left between the header, the note and
        // the bottom bar.
        content.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        refreshButton = new Button(context);
        refreshButton.setId(R.id.withdrawals_refresh);
        refreshButton.setText(R.string.withdrawals_refresh);
        refreshButton.setOnClickListener(v -> refreshRequest());
        bottomLayout.addView(refreshButton);
        content.addView(bottomLayout);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- requests

    @Override
    public void request() {
        requestData();
    }

    /** The list as the page opens. */
    public void requestData() {
        // Empty request text: the opening frame asks for the list with no controls.
        MiddlewareProxy.request(FRAME_OPEN, PAGE_ID, getInstanceId(), "");
    }

    /** The list again, e.g. from the refresh button or after a cancel. */
    public void refreshRequest() {
        mLastRequestTime = System.currentTimeMillis();
        MiddlewareProxy.request(FRAME_REFRESH, PAGE_ID, getInstanceId(), "");
    }

    /** More rows from the given row on. */
    public void requestMore(int startRow) {
        mLastRequestTime = System.currentTimeMillis();
        // Control 2020 carries the start row; for example, startRow 40 sends ctrlvalue_0=40. Lines
        // are CR LF separated, as in the cancel request.
        MiddlewareProxy.request(FRAME_REFRESH, PAGE_ID, getInstanceId(),
                "reqctrl=2020\r\nctrlcount=1\r\nctrlid_0=2020\r\nctrlvalue_0=" + startRow);
    }

    /** Cancels the order in the given row (by its contract number); false when the row has none. */
    public boolean requestWithdraw(int index) {
        // The row is looked up by index in model. With no model, or an empty contract, nothing is
        // sent.
        String contract = model == null ? null : model.getValueById(index, ID_CONTRACT);
        if (contract == null || contract.isEmpty()) {
            return false;
        }
        // Sends one control, 2135, with the contract; for example, contract 1234 sends
        // ctrlcount=1, ctrlid_0=2135 and ctrlvalue_0=1234 on CR LF lines.
        MiddlewareProxy.request(FRAME_REFRESH, PAGE_ID, getInstanceId(),
                "ctrlcount=1\r\nctrlid_0=" + ID_CONTRACT + "\r\nctrlvalue_0=" + contract);
        return true;
    }

    public int getInstanceId() {
        try {
            return MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            // -1 when the view has no registered id; requests are still sent with it.
            return -1;
        }
    }

    // ---- replies

    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct instanceof TableDataMessage) {
            // The model is built on the calling thread; only the view update is posted.
            final ColumnDragableTableWeiTuo.TableDataModel newModel = TableModels.fromTable((TableDataMessage) struct);
            // Posting keeps view changes on the main thread, whichever thread delivers the reply.
            uiHandler.post(() -> showModel(newModel));
        } else if (struct instanceof TextDataReply) {
            final TextDataReply reply = (TextDataReply) struct;
            uiHandler.post(() -> showResult(reply));
        }
    }

    private void showModel(ColumnDragableTableWeiTuo.TableDataModel newModel) {
        model = newModel;
        header.setModel(newModel);
        adapter.setModel(newModel);
        // The note shows exactly when the reply has no rows, and hides again on the next non-empty
        // reply.
        noMessageLayoutManager.show(newModel.totalRows() == 0);
    }

    /** The server's answer to a cancel: shown, then the list is asked again. */
    private void showResult(TextDataReply reply) {
        String title = reply.getCaption();
        new AlertDialog.Builder(getContext())
                .setTitle(title == null ? getResources().getString(R.string.withdrawals_title) : title)
                .setMessage(reply.getContent())
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
        // The list is asked for right away rather than on dismiss, so it may update beneath the
        // open dialog.
        refreshRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions the model does not hold are ignored.
        if (model == null || !model.contains(position)) {
            return;
        }
        showConfirm(position);
    }

    /** Asks the user before cancelling the row. */
    protected void showConfirm(final int position) {
        StringBuilder text = new StringBuilder();
        String[] names = model.headerNames();
        for (int cid : CONFIRM_IDS) {
            int column = model.columnOf(cid);
            String value = model.getValueById(position, cid);
            // A column is listed only if the reply has it and the row has a value. Its label is
            // the header name at that column index, or the id itself when the names run short. For
            // example, id 2126 at column 4 with value 100 adds the name at index 4, then ：100.
            if (column >= 0 && value != null) {
                String name = names != null && column < names.length ? names[column] : String.valueOf(cid);
                text.append(name).append("：").append(value).append('\n');
            }
        }
        text.append(getResources().getString(R.string.withdrawals_confirm));
        // Captures the model the user is looking at, since a reply may replace model before ok is
        // tapped.
        final ColumnDragableTableWeiTuo.TableDataModel shown = model;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.withdrawals_title)
                .setMessage(text.toString())
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    d.dismiss();
                    ColumnDragableTableWeiTuo.TableDataModel current = model;
                    // requestWithdraw reads model, so it is pointed at the shown table for the
                    // call and restored afterwards. This keeps the index tied to the row the user
                    // confirmed.
                    model = shown;
                    requestWithdraw(position);
                    model = current;
                })
                .show();
    }

    // ---- page

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Unregisters this view's instance from MiddlewareProxy.
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ParamStore paramStore) {
    }

    public TitleStruct getTitleStruct() {
        // The title shows the back control. The same title string is the dialogs' default title.
        TitleStruct title = new TitleStruct(getResources().getString(R.string.withdrawals_title));
        title.setBackVisible(true);
        return title;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void hideRefreshButton() {
        // Hides only the button; bottomLayout stays in the layout.
        refreshButton.setVisibility(View.GONE);
    }

    public NoMessageLayoutManager getNoMessageLayoutManager() {
        return noMessageLayoutManager;
    }

    /** The list is the government-bond reverse repo one (its own empty text). */
    public void setIsGznhgTag(boolean gznhg) {
        this.gznhg = gznhg;
    }

    public boolean isGznhg() {
        return gznhg;
    }

    public ColumnDragableTableWeiTuo.TableDataModel getModel() {
        return model;
    }

    /** The note shown in place of an empty list. */
    public static class NoMessageLayoutManager {
        /**
         * The note TextView built in the constructor; the manager only changes its text and
         * visibility.
         */
        private final TextView view;

        NoMessageLayoutManager(TextView view) {
            this.view = view;
        }

        public void setNoMessageText(String text) {
            view.setText(text);
        }

        public void show(boolean show) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public boolean isShown() {
            // Reads this view's own visibility flag, not whether its parents are showing.
            return view.getVisibility() == View.VISIBLE;
        }
    }
}
