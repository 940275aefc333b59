/*
 * Shows a paged, column-draggable fund list that is filled from table replies. Each query is built
 * by buildQueryRequest and sent with the same two ids, 2604 and 2026, plus this view's instance
 * id. When the function flag is 0, onForeground adds two tabs (matching funds and all funds) whose
 * selection is kept in the tab layout's tag. Scrolling, tab clicks, searches and dataSetChanged
 * all re-query the rows around the visible range, and receive rebuilds the list model from the
 * reply. A company picker is loaded once through CompanyRequest and receiveData, and later clicks
 * reuse the cached list.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.ShowEmptyCompanyTask;
import com.evtanix.optimize.HandleEditFocusTask;
import com.evtanix.optimize.ShowNoDataTask;
import com.evtanix.optimize.UpdateModelTask;
import com.evtanix.optimize.ShowEmptyListTask;
import com.evtanix.optimize.RefreshListTask;
import com.evtanix.optimize.RequestFallbackTask;
import com.evtanix.optimize.ShowCompanySelectTask;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.ShowComponyDialogTask;
import com.evtanix.optimize.ListModel;
import com.evtanix.optimize.ListAdapterHelper;
import com.evtanix.optimize.EditHelper;
import com.evtanix.optimize.CompanyItem;
import com.evtanix.optimize.CompanyRequest;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ParamReceiver;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestType;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.PageTitleProvider;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

public class KFSJJKeShenGouJJ extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, ParamReceiver, PageTitleProvider {
    /**
     * Tab labels, in order; they also serve as each tab view's tag, which is how isTabView and
     * onTabClicked recognise tab clicks.
     */
    private static final String[] tabTitles = new String[]{"匹配基金", "全部基金"};
    private final int[] columnIds = new int[]{2607, 2615, 2606, 2630, 2634, 2623};
    /**
     * Field ids read from a company reply in receiveData: 2623 fills the names and 2631 fills the
     * codes.
     */
    private final int[] responseFields = new int[]{2623, 2631};
    private String[] columnNames = null;
    private Button backButton;
    private Button filterButton;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    /**
     * Fund codes indexed by selectedIndex; when set and in range, the selected code is sent as the
     * 36685 value of list queries, otherwise an empty string is sent.
     */
    public String[] fundCodes;
    /**
     * Sort settings, seeded with a default and overwritten by loadMarketOrder from shared
     * preferences, which may leave it null until getRequestText restores the default.
     */
    private String sortConfig;
    public int selectedIndex;
    private ListAdapterHelper listAdapterHelper;
    private boolean hasPendingRequest;
    private CompanyRequest filterRequest;
    /**
     * Companies shown by the filter dialog; when the reply has rows, entry 0 is always the
     * synthetic "all companies" item with an empty code.
     */
    public List<CompanyItem> companyList;
    private LinearLayout tabLayout;
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * True when the search box held text as the last table reply was applied.
     */
    public boolean hasSearchText;
    private ArrayList<EditHelper> editHelpers;
    public String errorMessage;
    private String[] sortCodes;
    private int[] columnIndexes;
    private boolean loaded;
    /**
     * Set once the company reply has been handled, even if it was empty, so later filter clicks
     * never re-request the list.
     */
    private boolean companyListReady;
    /**
     * Guards request so that, for a logged-in user, the first page is sent at most once per
     * instance; nothing in this class resets it.
     */
    private boolean requestSent;

    /**
     * Code-side constructor; sets the same defaults as the inflation constructor.
     */
    public KFSJJKeShenGouJJ(Context context) {
        super(context);
        this.loaded = false;
        this.sortConfig = "sortorder=0\nmarketId=0\nsortid=34818";
        this.companyList = null;
        this.selectedIndex = 0;
        this.hasPendingRequest = false;
        this.hasSearchText = false;
        this.companyListReady = false;
        this.requestSent = false;
    }

    /**
     * Inflation constructor; view lookup happens later in onFinishInflate, once the child views
     * exist.
     */
    public KFSJJKeShenGouJJ(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loaded = false;
        this.sortConfig = "sortorder=0\nmarketId=0\nsortid=34818";
        this.companyList = null;
        this.selectedIndex = 0;
        this.hasPendingRequest = false;
        this.hasSearchText = false;
        this.companyListReady = false;
        this.requestSent = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs init only after inflation, because init looks up child views by id.
        this.init();
    }

    public void addNetWorkClientTask(NetworkClient client) {
        // Makes this view the receiver for replies from the given client, which is where
        // receiveData gets its company tables.
        client.bindReceiver(this);
    }

    @Override
    public void receiveData(DataMessage message, NetworkClient client) {
        if (message instanceof TableDataMessage) {
            TableDataMessage table = (TableDataMessage) message;
            int rowCount = table.getRowCount();
            int fieldCount = responseFields.length;
            String[] names = new String[rowCount];
            String[] codes = new String[rowCount];
            // Copies each requested field column by id; a field missing from responseFields keeps
            // its pre-sized empty array.
            for (int index = 0; index < fieldCount; ++index) {
                if (index < responseFields.length) {
                    int fieldId = responseFields[index];
                    if (fieldId == 2623) {
                        names = table.getData(fieldId);
                    } else if (fieldId == 2631) {
                        codes = table.getData(fieldId);
                    }
                }
            }
            if (companyList == null) {
                companyList = new ArrayList<CompanyItem>();
            }
            // Clears the list so a repeated reply replaces the old entries instead of adding to
            // them.
            companyList.clear();
            // An empty reply leaves the list empty, with no "all companies" entry, so the
            // empty-company task runs below.
            if (rowCount > 0) {
                CompanyItem allItem = new CompanyItem(this);
                allItem.name = "所有公司";
                allItem.code = "";
                companyList.add(allItem);
                // Rows map one to one, so for 3 rows the list ends up with 4 entries, the first of
                // them the empty-code "all companies" item.
                for (int row = 0; row < rowCount; ++row) {
                    CompanyItem item = new CompanyItem(this);
                    item.name = names[row];
                    item.code = codes[row];
                    companyList.add(item);
                }
            }
            // Marked ready before the dialog is posted, so a filter click made meanwhile uses the
            // cache and does not re-request.
            companyListReady = true;
            if (companyList.size() == 0 || companyList == null) {
                post(new ShowEmptyCompanyTask(this));
            } else {
                showComponyDialog();
            }
        }
    }

    @Override
    public void savePageState() {
        HexinPageState pageState = new HexinPageState();
        pageState.position = listview.getFirstVisiblePosition();
        // Nothing is saved for an empty list, so an earlier saved position is left as it was.
        if (listview.getCount() > 0) {
            ((HexinApplication) this.getContext().getApplicationContext()).setPageState(pageState);
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message != null) {
            if (message instanceof TableDataMessage && columnIds != null) {
                TableDataMessage table = (TableDataMessage) message;
                int rowCount = table.getRowCount();
                int columnCount = table.getColumnCount();
                String[] titles = table.getTitles();
                int[] dataIds = table.getDataIds();
                // Without data ids the reply is dropped and the current model stays.
                if (dataIds != null) {
                    columnIndexes = new int[dataIds.length];
                    int column;
                    for (column = 0; column < dataIds.length; ++column) {
                        columnIndexes[column] = -1;
                    }
                    int idCount = dataIds.length;
                    int[][] colors = new int[rowCount][idCount];
                    String[][] values = new String[rowCount][idCount];
                    // Fills the grid column by column; if a column's data or colors are missing,
                    // its cells stay null and their colors stay 0.
                    for (column = 0; column < idCount; ++column) {
                        int dataId = dataIds[column];
                        String[] columnData = table.getData(dataId);
                        int[] columnColors = table.getDataColors(dataId);
                        if (columnData != null && columnColors != null) {
                            for (int row = 0; row < rowCount; ++row) {
                                // Empty strings display as "--", so a blank cell is always visible
                                // as a placeholder.
                                if ("".equals(columnData[row])) {
                                    values[row][column] = "--";
                                } else {
                                    values[row][column] = columnData[row];
                                }
                                colors[row][column] = columnColors[row];
                            }
                        }
                    }
                    ListModel newModel = new ListModel(this);
                    newModel.dataIds = dataIds;
                    newModel.rows = rowCount;
                    newModel.cols = columnCount;
                    newModel.values = values;
                    newModel.colors = colors;
                    newModel.titles = titles;
                    // The total row count is read only when the data type of id 34056, masked with
                    // 28672, equals 8192; otherwise the model keeps its own default.
                    if ((table.getDataType(34056) & 28672) == 8192) {
                        Object totalValue = table.getExtData(34056);
                        newModel.totalCount = totalValue != null ? (Integer) totalValue : 0;
                    }
                    // A total of 0 or -1 posts the no-data notice, but the model is still
                    // installed below.
                    if (newModel.totalCount == -1 || newModel.totalCount == 0) {
                        post(new ShowNoDataTask(this));
                    }
                    // The start index of this window is read under the same data-type check, using
                    // id 34056's neighbour 34055.
                    if ((table.getDataType(34055) & 28672) == 8192) {
                        Object startValue = table.getExtData(34055);
                        newModel.startIndex = startValue != null ? (Integer) startValue : 0;
                    }
                    // The adapter gets the model at once, while the header titles are updated in a
                    // posted task on the handler.
                    simpleListAdapter.setModel(newModel);
                    if (searchEdit.getText().toString() != null && !"".equals(searchEdit.getText().toString())) {
                        hasSearchText = true;
                    } else {
                        hasSearchText = false;
                    }
                    // The field is updated before the posted task runs, so requestIfNeeded and
                    // onItemClick see the new window right away.
                    model = newModel;
                    handler.post(new UpdateModelTask(this, newModel, titles));
                }
            } else if (message instanceof TextDataReply) {
                TextDataReply reply = (TextDataReply) message;
                int statusCode = reply.getStatusCode();
                // Only status 0 is handled; any other status leaves the current list unchanged.
                if (statusCode == 0) {
                    ListModel emptyModel = new ListModel(this);
                    model.dataIds = null;
                    emptyModel.rows = 0;
                    emptyModel.cols = 0;
                    emptyModel.values = null;
                    emptyModel.colors = null;
                    emptyModel.totalCount = 0;
                    emptyModel.startIndex = 0;
                    emptyModel.titles = columnNames;
                    // Keeps the reply text for the empty-list task posted below.
                    errorMessage = reply.getContent();
                    simpleListAdapter.setModel(emptyModel);
                    model = emptyModel;
                    // Shows the empty state through the handler, then posts a list refresh on this
                    // view.
                    handler.post(new ShowEmptyListTask(this));
                    post(new RefreshListTask(this));
                }
            }

        }
    }

    @Override
    public void request() {
        if (!AppContext.getInstance().getUserInfo().isLogin()) {
            this.requestInitialData();
        } else if (!requestSent) {
            String requestText = buildQueryRequest("", "", "0", "20", isFirstTabSelected());
            RequestManager.sendRequest(2604, 2026, this.getInstanceId(), requestText);
            requestSent = true;
        }

    }

    /**
     * Posts the fallback task and opens frame 2602 without animation.
     */
    private void requestInitialData() {
        post(new RequestFallbackTask(this));
        FrameRequest frameRequest = new FrameRequest(0, 2602);
        frameRequest.setAnimate(false);
        RequestManager.execute((Request) frameRequest);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    /**
     * Builds the tabs when the function flag "has_tab_btn_fund_info_query" is 0 (its default is
     * 10000, so no tabs unless the flag is set), then calls request.
     */
    @Override
    public void onForeground() {
        if (RequestManager.getFunctionManager().getInt("has_tab_btn_fund_info_query",
                10000) == 0) {
            selectedTextColor = ThemeResources.getColor(this.getContext(), R.color.buttorbar_selectTextColor);
            normalTextColor = ThemeResources.getColor(this.getContext(), R.color.buttorbar_unSelectTextColor);
            tabLayout = (LinearLayout) findViewById(R.id.tab_btn_layout);
            // When the tabs are not yet built, the layout tag is set to 0, which
            // isFirstTabSelected reads as the first tab.
            if (tabLayout.getChildCount() != tabTitles.length) {
                tabLayout.setTag(Integer.valueOf(0));
            }
            // Safe to call on every foreground, since addTabButtons adds views only while the
            // child count differs from the number of titles.
            addTabButtons(tabLayout);
        }
        request();
    }

    @Override
    public void onRemove() {
        if (model != null) {
            model = null;
        }

        if (simpleListAdapter != null) {
            simpleListAdapter = null;
        }

        InstanceRegistry.unregister(this);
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
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnFh) {
            this.closeAllInputs();
            ((InputMethodManager) this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
            RequestManager.execute(new BackEvent(1));
        } else if (viewId == R.id.btnSx) {
            this.dismissInputPanels();
            // The first filter click fetches companies, and receiveData opens the dialog when they
            // arrive; later clicks reuse the cached list or show the empty-company task.
            if (!companyListReady) {
                filterRequest = new CompanyRequest(this);
                filterRequest.setReceiver(this);
                filterRequest.request();
            } else if (companyList != null && companyList.size() != 0) {
                showComponyDialog();
            } else {
                post(new ShowCompanySelectTask(this));
            }
        } else if (viewId == R.id.btn_Search) {
            this.dismissInputPanels();
            String searchText = searchEdit.getText().toString();
            // Searching with an empty box sends nothing.
            if (searchText != null && !"".equals(searchText)) {
                StringBuffer buffer = new StringBuffer();
                // Builds the control text by hand: the search text goes in 36676, while 36685,
                // 36694 and 36695 are sent blank, and unlike buildQueryRequest no 36696 match flag
                // is added.
                buffer.append("reqctrl=2027\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=").append(searchText).append("\nctrlid_1=36685\nctrlvalue_1=").append("\nctrlid_2=36694\nctrlvalue_2=").append("\nctrlid_3=36695\nctrlvalue_3=");
                RequestManager.sendRequestDirect(2604, 2026, this.getInstanceId(), buffer.toString());
            }
        } else if (viewId == R.id.et) {
            this.handleEditFocus(view);
        } else if (this.isTabView(view)) {
            this.onTabClicked(view);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        closeAllInputs();
        if (model != null && position >= model.startIndex && position < model.startIndex + model.rows) {
            int modelType = model.getType();
            // Only model type 4444 opens the detail frame.
            if (modelType == 4444) {
                int offset = model.getOffset();
                // A positive offset shifts the adapter position back to the model's row index; for
                // example, offset 1 turns position 5 into row 4.
                if (offset > 0) {
                    position -= offset;
                }

                // The row's column 2606 value is passed as parameter 0 of frame 2633.
                String value = model.getValueById(position, 2606);
                FrameRequest frameRequest = new FrameRequest(1, 2633);
                frameRequest.setParam(new RequestParam(0, value));
                RequestManager.execute((Request) frameRequest);
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.handleEditFocus(view);
        }

    }

    /**
     * Wires views and listeners; loadMarketOrder runs first, and initEditHelpers runs last because
     * it needs searchEdit.
     */
    public void init() {
        this.loadMarketOrder();
        model = new ListModel(this);
        if (loaded) {
        }

        backButton = (Button) findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);
        filterButton = (Button) findViewById(R.id.btnSx);
        filterButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.btn_Search);
        searchLayout.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et);
        // Input type 0 keeps the system keyboard away, so the InputFocusHelper bound in
        // initEditHelpers supplies input instead.
        searchEdit.setInputType(0);
        searchEdit.setOnClickListener(this);
        searchEdit.setOnFocusChangeListener(this);
        // Typing in the search box is observed by SearchTextWatcher.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        // Header sorting is turned off, so the header does not reorder rows.
        header.setSortable(false);
        header.setMhandler(handler);
        toast = this.getResources().getString(R.string.list_notice);
        loading = this.getResources().getString(R.string.list_loading);
        listAdapterHelper = new ListAdapterHelper(this, 0);
        this.initEditHelpers();
    }

    private void addTabButtons(ViewGroup group) {
        // Tabs are added only while the child count differs from the number of titles, so repeated
        // calls do not add duplicates.
        if (group.getChildCount() != tabTitles.length) {
            for (int index = 0; index < tabTitles.length; ++index) {
                TextView tabView = new TextView(this.getContext());
                tabView.setSingleLine();
                tabView.setText(tabTitles[index]);
                tabView.setTag(tabTitles[index]);
                // Unit 0 means the dimension is applied in raw pixels.
                tabView.setTextSize(0, this.getContext().getResources().getDimensionPixelSize(R.dimen.common_pagenavi_normal_textsize));
                // Tab 0 starts selected, matching the 0 tag that onForeground sets and
                // isFirstTabSelected reads.
                if (index == 0) {
                    tabView.setSelected(true);
                    tabView.setTextColor(selectedTextColor);
                    this.setTabBackground(tabView, 0, tabTitles.length, true);
                } else {
                    tabView.setTextColor(normalTextColor);
                    tabView.setSelected(false);
                    this.setTabBackground(tabView, index, tabTitles.length, false);
                }

                tabView.setOnClickListener(this);
                // Gravity 17 centers the label; -2 in the layout params means wrap content in both
                // directions.
                tabView.setGravity(17);
                int padding = StringUtils2.dip2px(this.getContext(), 3.0F);
                tabView.setPadding(padding, tabView.getPaddingTop(), padding, tabView.getPaddingBottom());
                group.addView(tabView, new LinearLayout.LayoutParams(-2, -2));
            }
        }

    }

    /**
     * Only the first and last positions get a background; a middle tab would keep its own, which
     * does not arise with two titles.
     */
    private void setTabBackground(TextView view, int index, int count, boolean selected) {
        if (view != null) {
            if (index == 0) {
                if (selected) {
                    view.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(), R.drawable.gznhg_buttonbar_left_click));
                } else {
                    view.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(), R.drawable.gznhg_buttonbar_left_normal));
                }
            } else if (index == count - 1) {
                if (selected) {
                    view.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(), R.drawable.gznhg_buttonbar_right_click));
                } else {
                    view.setBackgroundResource(ThemeResources.getDrawableRes(this.getContext(), R.drawable.gznhg_buttonbar_right_normal));
                }
            }
        }

    }

    /**
     * String.valueOf turns a null tag into "null", so views without tags never match a title.
     */
    private boolean isTabView(View view) {
        boolean isTab = false;
        for (int index = 0; index < tabTitles.length; ++index) {
            String tag = String.valueOf(view.getTag());
            if (TextUtils.equals(tag, tabTitles[index])) {
                isTab = true;
                break;
            }
        }

        return isTab;
    }

    /**
     * Marks the clicked tab as selected and the others as unselected, stores its index as a string
     * tag, and queries for that tab; selectedTab stays 0 if no child matches.
     */
    private void onTabClicked(View view) {
        int selectedTab = 0;
        for (int index = 0; index < tabTitles.length; ++index) {
            View child = tabLayout.getChildAt(index);
            if (child instanceof TextView) {
                TextView tabView = (TextView) child;
                if (view == child) {
                    tabView.setSelected(true);
                    tabView.setTextColor(selectedTextColor);
                    this.setTabBackground(tabView, index, tabTitles.length, true);
                    // A string tag such as "1" works with isFirstTabSelected, which compares
                    // String.valueOf(tag) with "0".
                    tabLayout.setTag(index + "");
                    selectedTab = index;
                } else {
                    tabView.setSelected(false);
                    tabView.setTextColor(normalTextColor);
                    this.setTabBackground(tabView, index, tabTitles.length, false);
                }
            }
        }

        this.sendTabRequest(selectedTab);
    }

    /**
     * Re-queries the first 20 rows using the current search text and fund code; only tab 0 sends
     * the match-only flag.
     */
    private void sendTabRequest(int tabIndex) {
        String fundCode = "";
        if (fundCodes != null && selectedIndex < fundCodes.length) {
            fundCode = fundCodes[selectedIndex];
        }

        String requestText = buildQueryRequest(searchEdit.getText().toString(), fundCode, "0", "20", tabIndex == 0);
        RequestManager.sendRequestDirect(2604, 2026, this.getInstanceId(), requestText);
    }

    /**
     * Fills the 2027 control request: 36676 search text, 36685 fund code, 36694 start row, 36695
     * row count, plus 36696 set to "1" only for the matching-fund tab.
     */
    private String buildQueryRequest(String searchText, String fundCode, String start, String count, boolean matchOnly) {
        RequestBuilder2 builder = RequestBuilder.create(RequestType.Reqctrl, "2027");
        builder.put(36676, searchText);
        builder.put(36685, fundCode);
        builder.put(36694, start);
        builder.put(36695, count);
        if (matchOnly) {
            builder.put(36696, "1");
        }

        return builder.build();
    }

    private boolean isFirstTabSelected() {
        // True for an Integer 0 tag or a "0" string tag; false when no tab layout was built, so
        // without tabs every query asks for all funds.
        return tabLayout != null && "0".equals(String.valueOf(tabLayout.getTag()));
    }

    /**
     * Returns the registry id, or -1 if the lookup throws; that value is then used as the instance
     * id of outgoing requests.
     */
    public int getInstanceId() {
        int instanceId = -1;

        try {
            instanceId = InstanceRegistry.findInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    private void loadMarketOrder() {
        sortConfig = SpUtils.getString(this.getContext(), "_sp_hexin_table", "marketOrder");
    }

    /**
     * Computes the row window to fetch: with no rows loaded, rows 0 to 99; otherwise 20 rows above
     * the first visible row and 40 more than the visible span, capped at 100.
     */
    private String getRequestText() {
        byte defaultStart = 0;
        StringBuilder builder = new StringBuilder();
        int count;
        int start;
        if (model == null || model.rows <= 0) {
            start = defaultStart;
            count = 100;
        } else {
            int firstVisible = listview.getFirstVisiblePosition();
            int lastVisible = listview.getLastVisiblePosition();
            // Example: rows 50 to 60 visible gives start max(30, 0) = 30 and count min(10 + 40,
            // 100) = 50.
            start = Math.max(firstVisible - 20, 0);
            count = Math.min(lastVisible - firstVisible + 40, 100);
        }

        if (sortConfig == null) {
            sortConfig = "sortorder=0\nmarketId=0\nsortid=34818";
        }

        HexinPageState pageState = ((HexinApplication) this.getContext().getApplicationContext()).getPageState();
        // A saved scroll position overrides the computed start once, but the count stays as computed.
        if (pageState != null && pageState.position != -1) {
            start = pageState.position;
            // Resetting to -1 means the saved position is used once only, and later scrolls
            // compute their own window.
            pageState.position = -1;
        }

        String fundCode = "";
        if (fundCodes != null && selectedIndex < fundCodes.length) {
            fundCode = fundCodes[selectedIndex];
        }

        return this.buildQueryRequest("", fundCode, String.valueOf(start), String.valueOf(count), this.isFirstTabSelected());
    }

    @Override
    protected void requestIfNeeded() {
        if (model != null) {
            super.requestIfNeeded();
            int firstVisible = listview.getFirstVisiblePosition();
            int lastVisible = listview.getLastVisiblePosition();
            int startIndex = model.startIndex;
            // The && binds tighter than the ||, so the lower-edge test needs rows > 0 but the
            // upper-edge test does not; for example, with startIndex 40 and 60 rows, first visible
            // 30 or last visible 100 both trigger a fetch.
            if (firstVisible < startIndex || lastVisible >= startIndex + model.rows && model.rows > 0) {
                // The busy flag is set as the window request is sent.
                mBusy = true;
                RequestManager.sendRequestDirect(2604, 2026, this.getInstanceId(), this.getRequestText());
            }
        }

    }

    @Override
    public void dataSetChanged() {
        this.loadMarketOrder();
        RequestManager.sendRequestDirect(2604, 2026, this.getInstanceId(), this.getRequestText());
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the company dialog through a posted task, and only when a list exists.
     */
    public void showComponyDialog() {
        if (companyList != null) {
            post(new ShowComponyDialogTask(this));
        }

    }

    /**
     * Clears any earlier helpers, so repeated calls keep exactly one helper, index 0, bound to the
     * search box.
     */
    private void initEditHelpers() {
        if (editHelpers == null) {
            editHelpers = new ArrayList<EditHelper>();
        }

        editHelpers.clear();
        InputFocusHelper inputHelper = new InputFocusHelper(this.getContext(), 0);
        inputHelper.bindEditText(searchEdit);
        EditHelper editHelper = new EditHelper(this, null);
        editHelper.editText = searchEdit;
        editHelper.inputHelper = inputHelper;
        editHelper.index = 0;
        editHelpers.add(editHelper);
    }

    /**
     * Opens the input panel for the helper bound to the given view and hides the others; returns
     * the index of the last helper it hid, or -1 if none.
     */
    private int handleEditFocus(View view) {
        int hiddenIndex = -1;
        if (editHelpers != null && editHelpers.size() > 0) {
            for (int index = 0; index < editHelpers.size(); ++index) {
                EditHelper editHelper = editHelpers.get(index);
                if (editHelper != null) {
                    InputFocusHelper inputHelper = editHelper.inputHelper;
                    if (inputHelper != null) {
                        if (editHelper.editText == view) {
                            post(new HandleEditFocusTask(this, view));
                            this.showKeyBoard(inputHelper);
                            // Below API level 14 the raw input type is also set to 0 on the
                            // focused field.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }
                            }
                        } else if (this.hideKeyBoardIfShown(inputHelper)) {
                            hiddenIndex = editHelper.index;
                        }
                    }
                }
            }
        }

        return hiddenIndex;
    }

    /**
     * Shows the panel only if it is not already showing.
     */
    private void showKeyBoard(InputFocusHelper inputHelper) {
        if (!inputHelper.isShowing()) {
            inputHelper.show(true, this.getContext());
        }

    }

    /**
     * Returns true only when a showing panel was hidden, which handleEditFocus uses to pick its
     * return index.
     */
    private boolean hideKeyBoardIfShown(InputFocusHelper inputHelper) {
        boolean hidden = false;
        if (inputHelper.isShowing()) {
            inputHelper.hide();
            hidden = true;
        }

        return hidden;
    }

    /**
     * Hides and resets every helper; used before leaving the page or opening a row.
     */
    private void closeAllInputs() {
        if (editHelpers != null && editHelpers.size() > 0) {
            for (int index = 0; index < editHelpers.size(); ++index) {
                EditHelper editHelper = editHelpers.get(index);
                if (editHelper != null) {
                    InputFocusHelper inputHelper = editHelper.inputHelper;
                    if (inputHelper != null) {
                        inputHelper.hide();
                        inputHelper.reset();
                    }
                }
            }
        }

    }

    /**
     * Hides the panels without resetting them, for the filter and search buttons.
     */
    private void dismissInputPanels() {
        if (editHelpers != null && editHelpers.size() > 0) {
            for (int index = 0; index < editHelpers.size(); ++index) {
                EditHelper editHelper = editHelpers.get(index);
                if (editHelper != null) {
                    InputFocusHelper inputHelper = editHelper.inputHelper;
                    if (inputHelper != null) {
                        inputHelper.hide();
                    }
                }
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key is consumed when it closes an open input panel; otherwise it goes on to the
        // normal dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards() ? true : super.dispatchKeyEvent(event);
    }

    /**
     * Hides the first showing panel and reports whether it hid one; it reads editHelpers without a
     * null check, so init must have run first.
     */
    public boolean checkForSoftKeyBoards() {
        boolean hidden = false;
        for (int index = 0; index < editHelpers.size(); ++index) {
            EditHelper editHelper = editHelpers.get(index);
            if (editHelper != null) {
                InputFocusHelper inputHelper = editHelper.inputHelper;
                if (inputHelper != null && inputHelper.isShowing()) {
                    inputHelper.hide();
                    hidden = true;
                    break;
                }
            }
        }

        return hidden;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Hands the filter button to the title bar as its right view.
        TitleStruct titleStruct = new TitleStruct();
        // The button is detached from its layout parent first, because a view can have only one
        // parent.
        if (filterButton.getParent() != null) {
            ((ViewGroup) filterButton.getParent()).removeView(filterButton);
        }

        titleStruct.setRightView(filterButton);
        titleStruct.setTitleVisible(true);
        titleStruct.setRightVisible(true);
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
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
