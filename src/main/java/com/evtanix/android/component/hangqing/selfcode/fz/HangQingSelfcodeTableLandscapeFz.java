/*
 * refreshData is the hub. request, a deletion and a stock picked in the search all re-read the
 * user's rows into stocks, set the footer and the container's add area, and then either clear the
 * table or call requestPageData. The parent table builds that request from getBaseDataCollect and
 * getExtrRequestStr, and both read stocks, so stocks must be replaced before requestPageData runs.
 * Rows are read back from the answer model by column ids, with id 4 taken as the code and 55 as
 * the name. All database access goes through dao and addSelfCode, which allow queries on the main
 * thread.
 */
package com.evtanix.android.component.hangqing.selfcode.fz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.hangqing.selfcode.AddStockView;
import com.evtanix.android.component.search.TransactionSearchStockLayout;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.database.db.AppDatabase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionParam;
import unnamed.ActionRequestEx;
import unnamed.DataModel;
import unnamed.ItemEntity;
import unnamed.SelectionItem;
import unnamed.SelfCodeDao;
import unnamed.SelfCodeEntity;
import unnamed.SelfCodeView;
import unnamed.SettingsManager;

/**
 * The watch list's table (in HangQingSelfCodeTableContainerFz, id selfCodeLandscape): the user's
 * stocks, kept in the app's database (AppDatabase, SelfCodeDao: one row per stock and user), with
 * their quotes asked from frame 2201 page 1300 (ids chosen here; stockcode= the codes in the order
 * they were added). The add button (or 添加自选股 under the rows) opens the stock search; a stock picked
 * there joins the list. A
 * row opens the stock's page (2205); a long press offers to take the stock off the list. With no
 * stock the page shows its add area in place of the table.
 */
public class HangQingSelfcodeTableLandscapeFz extends ColumnDragableTable implements AddStockView.AddStockListener {
    /**
     * Frame and page of the quote request described in getBaseDataCollect; they are
     * package-visible.
     */
    static final int FRAME_SELF_CODE = 2201;
    static final int PAGE_SELF_CODE = 1300;
    /**
     * Target frame of the action that onItemClick sends to open a stock.
     */
    private static final int FRAME_STOCK_PAGE = 2205;

    /** The row the list stood at when it stopped; -1 none (a new group starts at the top). */
    public int mWhenStopPosition = -1;
    /**
     * The group that shows; null counts as the user's own list, and refreshData falls back to the
     * settings' current model when it tells the container.
     */
    private SelectionItem banKuaiModel;
    private SelfCodeHeaderAccount mHeaderAccount;
    /**
     * The user's rows as refreshData last read them; volatile, so another thread reads the newest
     * list. The request description, the stockcode string and deletion all read it.
     */
    private volatile List<SelfCodeView> stocks = new ArrayList<>();
    /**
     * Replaced on each addStock call; the search's pick and close handlers dismiss the dialog
     * through this field.
     */
    private Dialog searchDialog;

    public HangQingSelfcodeTableLandscapeFz(Context context) {
        super(context);
    }

    public HangQingSelfcodeTableLandscapeFz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Under the rows, 添加自选股: the plus that opens the search (performAddClick) while the list has stocks. */
    @Override
    public View getFooterView() {
        // The id selfcode_add_footer lets refreshData find this view and hide it while the list is
        // empty; in that case the container's add area takes its place.
        android.widget.TextView add = new android.widget.TextView(getContext());
        add.setId(R.id.selfcode_add_footer);
        add.setText(R.string.selfcode_add_more);
        add.setGravity(android.view.Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.selfcode_add_footer_padding);
        add.setPadding(padding, padding, padding, padding);
        add.setTextColor(getResources().getColor(R.color.blue_4691EE));
        add.setOnClickListener(v -> performAddClick());
        return add;
    }

    @Override
    public void initCustomViews() {
        // Header sorting is off, so the rows keep the list's own order, which getSortInfo also
        // reports.
        setHeaderSortAble(false);
        // Long presses go to onItemLongClick, which consumes them by returning true when it opens
        // the dialog.
        getListView().setOnItemLongClickListener(this::onItemLongClick);
    }

    /** The app's database, opened on first use. */
    public static SelfCodeDao dao(Context context) {
        // Allowing main-thread queries lets the click and dialog handlers here read and write
        // directly on the UI thread.
        return AppDatabase.getInstance(context, new AppDatabase.Config().setAllowMainThreadQueries(true)).getSelfCodeDao();
    }

    /** The user the list belongs to: the logged-in account, or the guest (""). */
    public static String user() {
        String id = MiddlewareProxy.getUserInfo().getUserId();
        // A null id is replaced, so the belong column is never null.
        return id == null ? "" : id;
    }

    /** Adds a stock (code, name, market id) to the user's list, after the stocks already there. */
    static void addSelfCode(Context context, EQBasicStockInfo stock) {
        AppDatabase db = AppDatabase.getInstance(context, new AppDatabase.Config().setAllowMainThreadQueries(true));
        // A missing or empty market becomes "0", so both the quick code and the integer parse
        // below have a value. Example: market "17" and code "600000" give quick code 17_600000 and
        // market 17.
        String market = stock.mMarket == null || stock.mMarket.isEmpty() ? "0" : stock.mMarket;
        String quickCode = market + "_" + stock.mStockCode;
        // A stock the user already has is left as it is, so adding it twice never duplicates the
        // row or changes its time.
        if (db.getSelfCodeDao().findByUserAndQuickCode(user(), quickCode) != null) {
            return;
        }
        ItemEntity item = new ItemEntity();
        item.quickCode = quickCode;
        item.code = stock.mStockCode;
        item.name = stock.mStockName;
        item.market = Integer.parseInt(market);
        // The item row (code, name, market) is written before the user's link row; both are keyed
        // by the quick code.
        db.getItemDao().insertEntities(item);
        SelfCodeEntity entity = new SelfCodeEntity();
        entity.quickCode = quickCode;
        entity.belong = user();
        // Insert time in milliseconds.
        entity.lastTime = System.currentTimeMillis();
        db.getSelfCodeDao().insertEntities(entity);
    }

    // ---- what the page asks of the table

    public SelectionItem getBanKuaiModel() {
        return banKuaiModel;
    }

    public void setBanKuaiModel(SelectionItem model) {
        banKuaiModel = model;
    }

    /** Whether the user's own list (not another group) shows. */
    public boolean isZiXuanModel() {
        return banKuaiModel == null || banKuaiModel.getId() == SettingsManager.MODEL_SELF_CODE;
    }

    public void setmHeaderAccount(SelfCodeHeaderAccount account) {
        mHeaderAccount = account;
    }

    /** Syncs the holding group with the account (no holding group here). */
    public void syncChicang() {
    }

    public void initView() {
        // Hides the no-data tip; the empty case shows the container's add area instead.
        setNoDataTipVisible(false, null);
    }

    public void closeSlidingMenuPopupWindow() {
    }

    public void closeGuidePopupWindow() {
    }

    /** The sort the multi-chart page takes over: the list's own order. */
    public String getSortInfo() {
        return "";
    }

    /** The plus button: the stock search. */
    public void performAddClick() {
        addStock();
    }

    /** Asks for the quotes of the group's stocks. */
    public void stockGroupRequest() {
        requestPageData();
    }

    /** Reads the user's list again, shows the add area when it is empty, else asks for its quotes. */
    public void refreshData() {
        // Reads the user's rows with a main-thread query and stores them in stocks before any
        // request is built from them.
        List<SelfCodeView> list = dao(getContext()).findGroupedByUser(user());
        stocks = list;
        HangQingSelfCodeTableContainerFz page = page();
        findViewById(R.id.selfcode_add_footer).setVisibility(list.isEmpty() ? GONE : VISIBLE);
        // page() is null while the table is not inside its container; then only the table itself
        // is updated.
        if (page != null) {
            // The container learns which model shows and whether any stock exists, so it can swap
            // the table for its add area.
            page.changeAddStockLayout(banKuaiModel != null ? banKuaiModel : SettingsManager.getInstance().getCurrentModel(),
                    !list.isEmpty());
        }
        if (list.isEmpty()) {
            // An empty list sends no request; an empty model replaces the old rows, so deleted
            // stocks disappear at once.
            model = new DataModel();
            adapter.setDataModel(model);
            return;
        }
        requestPageData();
    }

    @Override
    public void request() {
        refreshData();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // With no stocks no request is described, which matches refreshData skipping
        // requestPageData in that case.
        if (stocks.isEmpty()) {
            return null;
        }
        return new BaseDataCollect(-1, PAGE_SELF_CODE, FRAME_SELF_CODE, 1, new int[]{55}, null, null);
    }

    @Override
    public String getExtrRequestStr(boolean forward) {
        // Example: stocks with codes 600000 and 000001 give stockcode=600000,000001; with no
        // stocks only the key stockcode= remains.
        StringBuilder codes = new StringBuilder("stockcode=");
        for (int i = 0; i < stocks.size(); i++) {
            codes.append(i > 0 ? "," : "").append(stocks.get(i).code);
        }
        return codes.toString();
    }

    private HangQingSelfCodeTableContainerFz page() {
        // Walks up through every parent, so the table may sit inside any number of wrapper views;
        // returns null when no container is found.
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof HangQingSelfCodeTableContainerFz)) {
            parent = parent.getParent();
        }
        return (HangQingSelfCodeTableContainerFz) parent;
    }

    // ---- rows

    /** A row opens the stock's page. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a missing model and positions past the model's rows, such as the footer.
        if (model == null || position >= model.rows) {
            return;
        }
        // The stock is built from the row's id 55 and id 4 values, in that argument order.
        EQBasicStockInfo stock = new EQBasicStockInfo(model.getValueById(position, 55), model.getValueById(position, 4));
        ActionRequestEx action = new ActionRequestEx(1, FRAME_STOCK_PAGE, (byte) 1, null);
        ActionParam param = new ActionParam(1, stock);
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /** A long press offers to take the row's stock off the list. */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false for positions outside the model leaves the long press unhandled.
        if (model == null || position >= model.rows) {
            return false;
        }
        // This is the plain code, not the quick code, which is why deleteSelfCode compares it with
        // stock.code.
        String code = model.getValueById(position, 4);
        String name = model.getValueById(position, 55);
        new AlertDialog.Builder(getContext())
                .setTitle(name)
                .setMessage(getResources().getString(R.string.selfcode_delete_confirm, name))
                .setPositiveButton(R.string.selfcode_delete, (d, w) -> deleteSelfCode(code))
                .setNegativeButton(R.string.button_cancel, null)
                .show();
        return true;
    }

    private void deleteSelfCode(String code) {
        SelfCodeDao dao = dao(getContext());
        // Every stored stock with this plain code is removed, so the same code listed under two
        // markets goes in one step.
        for (SelfCodeView stock : stocks) {
            SelfCodeEntity entity = code.equals(stock.code) ? dao.findByUserAndQuickCode(user(), stock.quickCode) : null;
            if (entity != null) {
                dao.deleteEntities(entity);
            }
        }
        // Re-reading afterwards updates stocks, the footer, the add area and the quotes.
        refreshData();
    }

    // ---- the add area

    /** Opens the stock search; the stock picked joins the list. */
    @Override
    public void addStock() {
        TransactionSearchStockLayout search = (TransactionSearchStockLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.view_transaction_search_stock, null);
        searchDialog = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        searchDialog.setContentView(search);
        // Only a pick that has both a valid code and a valid name is added; any other pick leaves
        // the dialog open.
        search.setOnItemClickListener((stock, reselect) -> {
            if (stock instanceof EQBasicStockInfo && ((EQBasicStockInfo) stock).isStockCodeValiable()
                    && ((EQBasicStockInfo) stock).isStockNameValiable()) {
                addSelfCode(getContext(), (EQBasicStockInfo) stock);
                // The dialog closes and the list is read again, so the new stock shows and its
                // quote is requested at once.
                searchDialog.dismiss();
                refreshData();
            }
        });
        search.setCloseOnclickListener(v -> searchDialog.dismiss());
        search.onForeground(0, new ArrayList<>());
        searchDialog.show();
    }

    /** Loading a list from elsewhere is off for this broker (AppConfig3.supportLoadStock). */
    @Override
    public void loadStock() {
    }
}
