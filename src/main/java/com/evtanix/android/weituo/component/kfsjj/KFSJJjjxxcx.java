/*
 * Shows a scrollable, column-draggable list of fund records fetched from the server, with a search
 * field of at most six characters, a company filter button and an optional pair of tabs.
 * onForeground checks login and sends the first 20-row page through request(). Table replies reach
 * receive(), which builds a new FundListModel, hands it to the adapter and posts it for display.
 * Scrolling outside the loaded rows triggers requestVisibleData(), which fetches a new window
 * through getRequestText(). The request text always comes from buildRequestText(): the company
 * code is picked by selectedIndex from codeList, and the match flag comes from the tag on
 * tabLayout. The static accessors at the end let the helper runnables and watchers read and set
 * this private state.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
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
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ActivateInputRunnable;
import com.evtanix.optimize.BackActionListener;
import com.evtanix.optimize.CompanyItem;
import com.evtanix.optimize.CompanyRequest;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FundDataHelper;
import com.evtanix.optimize.FundListModel;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.InputHelper;
import com.evtanix.optimize.LoginRequiredRunnable;
import com.evtanix.optimize.RefreshRunnable;
import com.evtanix.optimize.ResetListRunnable;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.ShowCompanyDialogRunnable;
import com.evtanix.optimize.ShowEmptyCompaniesRunnable;
import com.evtanix.optimize.ShowModelRunnable;
import com.evtanix.optimize.ShowNoCompaniesRunnable;
import com.evtanix.optimize.ShowNoticeRunnable;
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
import com.evtanix.optimize.RequestTextBuilder;
import com.evtanix.optimize.PageTitleProvider;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class KFSJJjjxxcx extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, PageTitleProvider, BackActionListener, DataReceiver, ParamReceiver {
    /**
     * Each tab label is also set as its tab view's tag, and that tag is how isTabView recognises
     * tab clicks in onClick.
     */
    private static final String[] tabLabels = {"\u5339\u914d\u57fa\u91d1", "\u5168\u90e8\u57fa\u91d1"};
    /**
     * receive only handles table messages while this array is non-null; helpers read it through
     * getItemIds.
     */
    private final int[] itemIds = new int[]{2607, 2615, 2606, 2630, 2634, 2623};
    /**
     * Company codes supplied from outside through setCodeList; the entry at selectedIndex is sent
     * as the company code, and an empty code is sent when the list is null or the index is past
     * its end.
     */
    private String[] codeList;
    private String[] nameList;
    /**
     * Rebuilt by receive for each table reply, with one -1 per column returned by the reply, and
     * exposed through getColumnIds.
     */
    private int[] columnIds;
    /**
     * Company table columns read by receiveData: 2623 supplies the names and 2631 the codes.
     */
    private final int[] companyIds = new int[]{2623, 2631};
    /**
     * Holds the cell grid of the last table reply.
     */
    public String[][] isValue = (String[][]) null;
    private LinearLayout searchLayout;
    private Button filterButton;
    private EditText searchEdit;
    /**
     * Handed as the codes of the empty model built when a status-0 text reply arrives.
     */
    private String[] defaultCodes = null;
    private FundDataHelper dataHelper;
    private ArrayList<InputHelper> inputHelpers;
    private boolean initialized = false;
    /**
     * Replaced by the shared-preferences value in loadSortOrder; getRequestText puts this default
     * back when that read yields null.
     */
    private String sortConfig = "sortorder=0\nmarketId=0\nsortid=34818";
    /**
     * Stays null until the first company reply, then is cleared and refilled on each reply.
     */
    private List<CompanyItem> companies = null;
    private CompanyRequest companyRequest;
    private String notice;
    /**
     * Index into codeList, so the allowed range is 0 to codeList.length - 1; any index outside
     * that range makes requests carry an empty company code.
     */
    private int selectedIndex = 0;
    private boolean searching = false;
    /**
     * Set by receive to whether the search field held text when the reply arrived.
     */
    private boolean hasSearchText = false;
    /**
     * Set true after the first company reply, so that later filter clicks reuse companies instead
     * of requesting them again.
     */
    private boolean companiesLoaded = false;
    /**
     * Set after the first logged-in request, so request() sends its initial page only once for the
     * life of this view.
     */
    private boolean requested = false;
    /**
     * Stays null unless onForeground builds the tabs. Its tag holds the selected tab index: the
     * Integer 0 at first, then a String; isMatchTabSelected compares the tag as text.
     */
    private LinearLayout tabLayout;
    private int normalColor;
    private int selectedColor;

    public KFSJJjjxxcx(Context context) {
        super(context);
    }

    public KFSJJjjxxcx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init looks up child views by id, so it must run after inflation; earlier, findViewById would
     * return null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.init();
    }

    public void init() {
        this.loadSortOrder();
        this.model = new FundListModel(this);
        if (this.initialized) {
        }

        // The search button, search layout and edit text all send clicks to onClick, which tells
        // them apart by view id.
        this.filterButton = (Button) this.findViewById(R.id.btnSx);
        this.filterButton.setOnClickListener(this);
        this.searchLayout = (LinearLayout) this.findViewById(R.id.btn_Search);
        this.searchLayout.setOnClickListener(this);
        this.searchEdit = (EditText) this.findViewById(R.id.et);
        // Input type 0 is TYPE_NULL; activateInput shows input through the InputFocusHelper
        // instead.
        this.searchEdit.setInputType(0);
        // Limits the search text to six characters.
        this.searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.searchEdit.setOnClickListener(this);
        this.searchEdit.setOnFocusChangeListener(this);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.simpleListAdapter = new SimpleListAdapter(this);
        this.listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnItemClickListener(this);
        this.listview.setOnScrollListener(this);
        this.listview.setDragableListViewTouchListener(this);
        this.header = (DragableListViewItemExtWeiTuo) this.findViewById(R.id.dragable_listview_header);
        this.header.setSortable(false);
        this.header.setMhandler(this.handler);
        this.toast = this.getResources().getString(R.string.list_notice);
        this.loading = this.getResources().getString(R.string.list_loading);
        this.dataHelper = new FundDataHelper(this, 0);
        // Must run after searchEdit is assigned, because the single input helper wraps that field.
        this.initInputHelpers();
    }

    /**
     * Registers this page on every call and returns the id, or -1 if registration throws. Each
     * request method calls it to tag the request it sends, and onRemove unregisters the page.
     */
    public int getInstanceId() {
        int instanceId = -1;

        try {
            instanceId = InstanceRegistry.register(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void lock() {
    }

    /**
     * Pairs with onForeground: the page only receives back actions while it is in the foreground.
     */
    @Override
    public void onBackground() {
        if (RequestManager.getCurrentPage() != null && RequestManager.getCurrentPage().getBackAction() != null) {
            RequestManager.getCurrentPage().getBackAction().removeOnBackActionOnTopListener();
        }

    }

    public void addNetWorkClientTask(NetworkClient client) {
        client.setParamReceiver(this);
    }

    @Override
    public void onForeground() {
        if (RequestManager.getCurrentPage() != null && RequestManager.getCurrentPage().getBackAction() != null) {
            RequestManager.getCurrentPage().getBackAction().setOnBackActionOnTopListener(this);
        }

        // The setting is read with a default of 10000, so the tabs are built only when the stored
        // value is exactly 0. Otherwise tabLayout stays null and isMatchTabSelected returns false.
        if (RequestManager.getSettings().getInt("has_tab_btn_fund_info_query", 10000) == 0) {
            this.selectedColor = ThemeResources.getColor(this.getContext(), R.color.buttorbar_selectTextColor);
            this.normalColor = ThemeResources.getColor(this.getContext(), R.color.buttorbar_unSelectTextColor);
            this.tabLayout = (LinearLayout) this.findViewById(R.id.tab_btn_layout);
            // Marks tab 0 as selected before the tabs exist, so the first request already carries
            // the match flag.
            this.tabLayout.setTag(0);
            this.addTabViews(this.tabLayout);
        }
        this.request();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void unlock() {
    }

    /**
     * Turns a table reply into a new FundListModel, or turns a status-0 text reply into an empty
     * model plus a notice. Messages of other types, and text replies with other statuses, leave
     * the list unchanged.
     */
    @Override
    public void receive(DataMessage message) {
        if (message != null) {
            if (message instanceof TableDataMessage && this.itemIds != null) {
                TableDataMessage table = (TableDataMessage) message;
                int rowCount = table.getRowCount();
                int columnCount = table.getColumnCount();
                String[] codes = table.getCodes();
                int[] ids = table.getColumnIds();
                // Without column ids the reply is dropped and the current model stays.
                if (ids == null) {
                    return;
                }

                this.columnIds = new int[ids.length];

                for (int i = 0; i < ids.length; ++i) {
                    this.columnIds[i] = -1;
                }

                // Array.newInstance with dimensions {rowCount, ids.length} creates rectangular
                // grids, the same as new int[rowCount][ids.length].
                int[][] flags = (int[][]) Array.newInstance(Integer.TYPE, new int[]{rowCount, ids.length});
                String[][] values = (String[][]) Array.newInstance(String.class, new int[]{rowCount, ids.length});

                for (int col = 0; col < ids.length; ++col) {
                    int id = ids[col];
                    String[] columnValues = table.getStrings(id);
                    int[] columnFlags = table.getFlags(id);
                    // A column that lacks strings or flags keeps null cells and zero flags across
                    // all rows.
                    if (columnValues != null && columnFlags != null) {
                        for (int row = 0; row < rowCount; ++row) {
                            // Empty cell text is shown as "--".
                            if ("".equals(columnValues[row])) {
                                values[row][col] = "--";
                            } else {
                                values[row][col] = columnValues[row];
                            }

                            flags[row][col] = columnFlags[row];
                        }
                    }
                }

                FundListModel newModel = new FundListModel(this);
                newModel.columnIds = ids;
                newModel.count = rowCount;
                newModel.columnCount = columnCount;
                newModel.cellValues = values;
                newModel.cellFlags = flags;
                newModel.codes = codes;
                // The total is read only when the int value for 34056, masked with 0x7000, equals
                // 8192 (0x2000). For example, 0x2004 passes and 0x3000 does not. A null object
                // gives 0.
                if ((table.getIntValue(34056) & 0x7000) == 8192) {
                    Object total = table.getObjectValue(34056);
                    newModel.total = total != null ? (Integer) total : 0;
                }

                if (values != null) {
                    this.isValue = values;
                }

                // A total of -1 or 0 posts a RefreshRunnable on this view.
                if (newModel.total == -1 || newModel.total == 0) {
                    this.post(new RefreshRunnable(this));
                }

                // The offset uses the same 0x7000 mask test on 34055; requestVisibleData compares
                // visible positions against this offset.
                if ((table.getIntValue(34055) & 0x7000) == 8192) {
                    Object offset = table.getObjectValue(34055);
                    newModel.offset = offset != null ? (Integer) offset : 0;
                }

                this.simpleListAdapter.setModel(newModel);
                if (this.searchEdit.getText().toString() != null && !"".equals(this.searchEdit.getText().toString())) {
                    this.hasSearchText = true;
                } else {
                    this.hasSearchText = false;
                }

                // The field is replaced before the runnable is posted, so code that runs on the
                // handler sees the same model through this.model.
                this.model = newModel;
                this.handler.post(new ShowModelRunnable(this, newModel, codes));
            } else if (message instanceof TextDataReply) {
                TextDataReply reply = (TextDataReply) message;
                // Only status 0 is handled; text replies with any other status are ignored.
                if (reply.getStatus() == 0) {
                    FundListModel emptyModel = new FundListModel(this);
                    this.model.columnIds = null;
                    emptyModel.count = 0;
                    emptyModel.columnCount = 0;
                    emptyModel.cellValues = (String[][]) null;
                    emptyModel.cellFlags = (int[][]) null;
                    emptyModel.total = 0;
                    emptyModel.offset = 0;
                    emptyModel.codes = this.defaultCodes;
                    // Stored for ShowNoticeRunnable, which reads it through getNotice.
                    this.notice = reply.getText();
                    this.simpleListAdapter.setModel(emptyModel);
                    this.model = emptyModel;
                    this.handler.post(new ResetListRunnable(this));
                    this.post(new ShowNoticeRunnable(this));
                }
            }

        }
    }

    /**
     * When the user is not logged in, asks for login instead. Otherwise sends rows 0 to 20 once,
     * with the match flag taken from the current tab. Later pages come from requestVisibleData,
     * dataSetChanged, tab clicks and the search button.
     */
    @Override
    public void request() {
        if (!AppContext.getInstance().getUserInfo().isLogin()) {
            this.requestLogin();
        } else if (!this.requested) {
            String text = this.buildRequestText("", "", "0", "20", this.isMatchTabSelected());
            RequestManager.sendRequest(2604, 2036, this.getInstanceId(), text);
            this.requested = true;
        }

    }

    /**
     * Builds the tabs only when the child count differs from the label count, so a layout that
     * already holds both tabs is left alone. The first tab starts selected.
     */
    private void addTabViews(ViewGroup group) {
        if (group.getChildCount() != tabLabels.length) {
            for (int i = 0; i < tabLabels.length; ++i) {
                TextView tab = new TextView(this.getContext());
                tab.setSingleLine();
                tab.setText(tabLabels[i]);
                tab.setTag(tabLabels[i]);
                // Unit 0 is COMPLEX_UNIT_PX, which matches the pixel size returned by
                // getDimensionPixelSize.
                tab.setTextSize(0, (float) this.getContext().getResources().getDimensionPixelSize(R.dimen.common_pagenavi_normal_textsize));
                if (i == 0) {
                    tab.setSelected(true);
                    tab.setTextColor(this.selectedColor);
                    this.updateTabBackground(tab, 0, tabLabels.length, true);
                } else {
                    tab.setTextColor(this.normalColor);
                    tab.setSelected(false);
                    this.updateTabBackground(tab, i, tabLabels.length, false);
                }

                tab.setOnClickListener(this);
                // 17 is Gravity.CENTER, and -2 in the layout params is WRAP_CONTENT in both
                // directions.
                tab.setGravity(17);
                int padding = StringUtils2.dip2px(this.getContext(), 3.0F);
                tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
                group.addView(tab, new LinearLayout.LayoutParams(-2, -2));
            }

        }
    }

    /**
     * Only the first and last positions get a background; middle positions are left untouched.
     * With two labels, both tabs are covered. A null tab is ignored.
     */
    private void updateTabBackground(TextView tab, int position, int count, boolean selected) {
        if (tab != null) {
            if (position == 0) {
                if (selected) {
                    tab.setBackgroundResource(ThemeResources.getDrawableId(this.getContext(), R.drawable.gznhg_buttonbar_left_click));
                } else {
                    tab.setBackgroundResource(ThemeResources.getDrawableId(this.getContext(), R.drawable.gznhg_buttonbar_left_normal));
                }
            } else if (position == count - 1) {
                if (selected) {
                    tab.setBackgroundResource(ThemeResources.getDrawableId(this.getContext(), R.drawable.gznhg_buttonbar_right_click));
                } else {
                    tab.setBackgroundResource(ThemeResources.getDrawableId(this.getContext(), R.drawable.gznhg_buttonbar_right_normal));
                }
            }
        }

    }

    /**
     * Compares String.valueOf(tag) with each label. A view with no tag yields "null", which
     * matches no label.
     */
    private boolean isTabView(View view) {
        boolean isTab = false;

        for (int i = 0; i < tabLabels.length; ++i) {
            if (TextUtils.equals(String.valueOf(view.getTag()), tabLabels[i])) {
                isTab = true;
                break;
            }
        }

        return isTab;
    }

    /**
     * Walks the first tabLabels.length children, highlights the clicked tab, stores its index as a
     * String tag and then calls requestPage. If no child matches the clicked view, index 0 is
     * requested.
     */
    private void selectTab(View view) {
        int selected = 0;
        int i = 0;

        while (true) {
            if (i >= tabLabels.length) {
                this.requestPage(selected);
                return;
            }

            View child = this.tabLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                if (view == child) {
                    tab.setSelected(true);
                    tab.setTextColor(this.selectedColor);
                    this.updateTabBackground(tab, i, tabLabels.length, true);
                    this.tabLayout.setTag("" + i);
                    selected = i;
                } else {
                    tab.setSelected(false);
                    tab.setTextColor(this.normalColor);
                    this.updateTabBackground(tab, i, tabLabels.length, false);
                }
            }

            ++i;
        }
    }

    /**
     * Restarts at row 0 with 20 rows, using the current search text and selected company code. The
     * match flag is sent only for tab 0.
     */
    private void requestPage(int tabIndex) {
        String code = "";
        if (this.codeList != null && this.selectedIndex < this.codeList.length) {
            code = this.codeList[this.selectedIndex];
        }

        String text = this.buildRequestText(this.searchEdit.getText().toString(), code, "0", "20", tabIndex == 0);
        RequestManager.postRequest(2604, 2036, this.getInstanceId(), text);
    }

    /**
     * Each argument becomes a control value under a fixed id: keyword 36676, company code 36685,
     * start 36694, count 36695. Id 36696 with value "1" is added only when matchOnly is true.
     */
    private String buildRequestText(String keyword, String companyCode, String start, String count, boolean matchOnly) {
        RequestTextBuilder builder = RequestBuilder.create(RequestType.Reqctrl, "2027");
        builder.addParam(36676, keyword);
        builder.addParam(36685, companyCode);
        builder.addParam(36694, start);
        builder.addParam(36695, count);
        if (matchOnly) {
            builder.addParam(36696, "1");
        }

        return builder.build();
    }

    private boolean isMatchTabSelected() {
        return this.tabLayout != null && "0".equals(String.valueOf(this.tabLayout.getTag()));
    }

    /**
     * Posts LoginRequiredRunnable on this view and sends a frame request (0, 2602) that is marked
     * as not needing login.
     */
    private void requestLogin() {
        this.post(new LoginRequiredRunnable(this));
        FrameRequest frameRequest = new FrameRequest(0, 2602);
        frameRequest.setNeedLogin(false);
        RequestManager.send((Request) frameRequest);
    }

    private void loadSortOrder() {
        this.sortConfig = SpUtils.getString(this.getContext(), "_sp_hexin_table", "marketOrder");
    }

    /**
     * Computes the row window around the visible rows. For example, with rows 50 to 60 visible,
     * start = max(30, 0) = 30 and count = min(10 + 40, 100) = 50. With no loaded rows, it asks for
     * 100 rows from 0.
     */
    private String getRequestText() {
        int start = 0;
        int count;
        if (this.model != null && this.model.count > 0) {
            int firstVisible = this.listview.getFirstVisiblePosition();
            int lastVisible = this.listview.getLastVisiblePosition();
            start = Math.max(firstVisible - 20, 0);
            count = Math.min(lastVisible - firstVisible + 40, 100);
        } else {
            count = 100;
        }

        if (this.sortConfig == null) {
            this.sortConfig = "sortorder=0\nmarketId=0\nsortid=34818";
        }

        HexinPageState pageState = ((HexinApplication) this.getContext().getApplicationContext()).getPageState();
        // A position saved by savePageState takes priority over the computed start. It is reset to
        // -1 so that it is used only once.
        int position = pageState != null && pageState.position != -1 ? pageState.position : start;
        if (pageState != null) {
            pageState.position = -1;
        }
        String code = "";
        if (this.codeList != null && this.selectedIndex < this.codeList.length) {
            code = this.codeList[this.selectedIndex];
        }

        return this.buildRequestText("", code, String.valueOf(position), String.valueOf(count), this.isMatchTabSelected());
    }

    /**
     * Calls the superclass first, then requests only when the visible rows fall outside the loaded
     * range.
     */
    @Override
    protected void requestVisibleData() {
        if (this.model != null) {
            super.requestVisibleData();
            int firstVisible = this.listview.getFirstVisiblePosition();
            int lastVisible = this.listview.getLastVisiblePosition();
            // Because && binds before ||, the test is firstVisible < offset, or else both
            // lastVisible >= count + offset and count > 0. For example, with offset 30 and count
            // 50 (rows 30 to 79 loaded), visible rows 25 or 80 trigger a request.
            int offset = this.model.offset;
            // request again when the visible rows leave the loaded range
            if (firstVisible < offset || lastVisible >= this.model.count + offset && this.model.count > 0) {
                this.mBusy = true;
                RequestManager.postRequest(2604, 2036, this.getInstanceId(), this.getRequestText());
            }

        }
    }

    /**
     * Re-reads the sort preference, requests the current window again and refreshes the adapter
     * when one exists.
     */
    @Override
    public void dataSetChanged() {
        this.loadSortOrder();
        RequestManager.postRequest(2604, 2036, this.getInstanceId(), this.getRequestText());
        if (this.simpleListAdapter != null) {
            this.simpleListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Acts only on rows inside the loaded window of a mode-4444 model. The position is shifted by
     * the header count before cells are read.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.hideAllInputs();
        if (this.model != null && position >= this.model.offset && position < this.model.offset + this.model.count && this.model.getMode() == 4444) {
            int headerCount = this.model.getHeaderCount();
            if (headerCount > 0) {
                position -= headerCount;
            }

            String status = this.model.getValue(position, 2001);
            // Status values 3, 4, 5, 9 and a show a toast. Any other status sends the fund code
            // from column 2606 to frame 3201 when the status is "1", and to frame 2633 otherwise.
            if (!"3".equals(status) && !"4".equals(status) && !"5".equals(status) && !"9".equals(status) && !"a".equals(status)) {
                String fundCode = this.model.getValue(position, 2606);
                FrameRequest frameRequest = new FrameRequest(1, "1".equals(status) ? 3201 : 2633);
                frameRequest.setParam(new RequestParam(0, fundCode));
                RequestManager.send((Request) frameRequest);
            } else {
                Toast.makeText(this.getContext(), "当前基金状态无法申购", 0).show();
            }
        }

    }

    /**
     * Routes clicks by view id; tabs have no id here and are recognised by their tag.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSx) {
            this.hideInputsQuietly();
            // The first click starts a company request with this page as callback. Later clicks
            // show the dialog, or post the no-companies runnable when the list is null or empty.
            if (!this.companiesLoaded) {
                this.companyRequest = new CompanyRequest(this);
                this.companyRequest.setCallback(this);
                this.companyRequest.request();
            } else if (this.companies != null && this.companies.size() != 0) {
                this.showComponyDialog();
            } else {
                this.post(new ShowNoCompaniesRunnable(this));
            }
        } else if (id == R.id.btn_Search) {
            this.hideInputsQuietly();
            String keyword = this.searchEdit.getText().toString();
            // An empty keyword sends nothing.
            if (keyword != null && !"".equals(keyword)) {
                StringBuffer buffer = new StringBuffer();
                // This text is written by hand, not through buildRequestText: it sends the
                // keyword, leaves the other three control values empty and never adds id 36696,
                // whichever tab is selected.
                buffer.append("reqctrl=2027\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=").append(keyword).append("\nctrlid_1=36685\nctrlvalue_1=").append("\nctrlid_2=36694\nctrlvalue_2=").append("\nctrlid_3=36695\nctrlvalue_3=");
                RequestManager.postRequest(2604, 2036, this.getInstanceId(), buffer.toString());
            }
        } else if (id == R.id.et) {
            this.activateInput(view);
        } else if (this.isTabView(view)) {
            this.selectTab(view);
        }

    }

    /**
     * Focus gained by the search field shows its input the same way a click does; losing focus
     * does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activateInput(view);
        }

    }

    /**
     * Rebuilds the company list from a table reply. A leading entry with an empty code is added
     * whenever there is at least one row, and rows whose name or code is empty are skipped.
     */
    @Override
    public void receiveData(DataMessage message, NetworkClient client) {
        int i = 0;
        if (message instanceof TableDataMessage) {
            TableDataMessage table = (TableDataMessage) message;
            int rowCount = table.getRowCount();
            // idCount equals companyIds.length, so the loop visits both ids, and the last matching
            // id decides which array is used.
            int idCount = this.companyIds.length;
            String[] names = new String[rowCount];
            String[] codes = new String[rowCount];

            for (int j = 0; j < idCount && j < this.companyIds.length; ++j) {
                int id = this.companyIds[j];
                if (id == 2623) {
                    names = table.getStrings(id);
                } else if (id == 2631) {
                    codes = table.getStrings(id);
                }
            }

            if (this.companies == null) {
                this.companies = new ArrayList();
            }

            this.companies.clear();
            if (rowCount > 0) {
                CompanyItem allItem = new CompanyItem(this);
                allItem.name = "所有公司";
                allItem.code = "";
                this.companies.add(allItem);

                for (; i < rowCount; ++i) {
                    CompanyItem item = new CompanyItem(this);
                    item.name = names[i];
                    item.code = codes[i];
                    if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.code)) {
                        this.companies.add(item);
                    }
                }
            }

            // Set before the dialog decision, so even an empty reply stops further company
            // requests from onClick.
            this.companiesLoaded = true;
            if (this.companies.size() != 0 && this.companies != null) {
                this.showComponyDialog();
            } else {
                this.post(new ShowEmptyCompaniesRunnable(this));
            }
        }

    }

    /**
     * Posts the dialog only when a list exists; the runnable reads it through getCompanies.
     */
    public void showComponyDialog() {
        if (this.companies != null) {
            this.post(new ShowCompanyDialogRunnable(this));
        }

    }

    /**
     * Saves the first visible position only when the list has rows; getRequestText uses it once
     * and then resets it.
     */
    @Override
    public void savePageState() {
        HexinPageState pageState = new HexinPageState();
        pageState.position = this.listview.getFirstVisiblePosition();
        if (this.listview.getCount() > 0) {
            ((HexinApplication) this.getContext().getApplicationContext()).setPageState(pageState);
        }

    }

    /**
     * Clears the list first, so calling this again leaves a single helper (index 0) bound to
     * searchEdit.
     */
    private void initInputHelpers() {
        if (this.inputHelpers == null) {
            this.inputHelpers = new ArrayList();
        }

        this.inputHelpers.clear();
        InputFocusHelper focusHelper = new InputFocusHelper(this.getContext(), 0);
        focusHelper.setEditText(this.searchEdit);
        InputHelper inputHelper = new InputHelper(this, null);
        inputHelper.editText = this.searchEdit;
        inputHelper.focusHelper = focusHelper;
        inputHelper.index = 0;
        this.inputHelpers.add(inputHelper);
    }

    /**
     * Shows input for the helper whose edit text is the given view and hides every other active
     * one. Returns the index of the last helper it hid, or -1 when none was active.
     */
    private int activateInput(View view) {
        int hiddenIndex = -1;
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); ++i) {
                InputHelper inputHelper = this.inputHelpers.get(i);
                if (inputHelper != null) {
                    InputFocusHelper focusHelper = inputHelper.focusHelper;
                    if (focusHelper != null) {
                        if (inputHelper.editText == view) {
                            this.post(new ActivateInputRunnable(this, view));
                            this.showInput(focusHelper);
                            // On API levels below 14, the raw input type is also reset to 0 on the
                            // activated view.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }
                            }
                        } else {
                            boolean hidden = this.hideInput(focusHelper);
                            if (hidden) {
                                hiddenIndex = inputHelper.index;
                            }
                        }
                    }
                }
            }
        }

        return hiddenIndex;
    }

    /**
     * show is called only when the helper is inactive, so a repeated focus or click does not show
     * it twice.
     */
    private void showInput(InputFocusHelper focusHelper) {
        if (!focusHelper.isActive()) {
            focusHelper.show(true, this.getContext());
        }

    }

    /**
     * Returns true only if the helper was active and has now been hidden.
     */
    private boolean hideInput(InputFocusHelper focusHelper) {
        boolean hidden = false;
        if (focusHelper.isActive()) {
            focusHelper.hide();
            hidden = true;
        }

        return hidden;
    }

    /**
     * Unlike hideInputsQuietly, this also calls clear on each helper; it runs on item clicks and
     * on back actions.
     */
    private void hideAllInputs() {
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); ++i) {
                InputHelper inputHelper = this.inputHelpers.get(i);
                if (inputHelper != null) {
                    InputFocusHelper focusHelper = inputHelper.focusHelper;
                    if (focusHelper != null) {
                        focusHelper.hide();
                        focusHelper.clear();
                    }
                }
            }
        }

    }

    /**
     * Hides each helper without calling clear; it is used before the filter and search button
     * actions.
     */
    private void hideInputsQuietly() {
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); ++i) {
                InputHelper inputHelper = this.inputHelpers.get(i);
                if (inputHelper != null) {
                    InputFocusHelper focusHelper = inputHelper.focusHelper;
                    if (focusHelper != null) {
                        focusHelper.hide();
                    }
                }
            }
        }

    }

    /**
     * A back key press is consumed when it closed an active input; otherwise it goes to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.checkForSoftKeyBoards() ? true : super.dispatchKeyEvent(event);
    }

    /**
     * Hides at most one helper, the first active one found. This needs inputHelpers to be
     * non-null, which init guarantees.
     */
    public boolean checkForSoftKeyBoards() {
        boolean hidden = false;

        for (int i = 0; i < this.inputHelpers.size(); ++i) {
            InputHelper inputHelper = this.inputHelpers.get(i);
            if (inputHelper != null) {
                InputFocusHelper focusHelper = inputHelper.focusHelper;
                if (focusHelper != null && focusHelper.isActive()) {
                    focusHelper.hide();
                    hidden = true;
                    break;
                }
            }
        }

        return hidden;
    }

    /**
     * Hides and clears all inputs, hides the window's soft keyboard (flag 2 is HIDE_NOT_ALWAYS),
     * sends a back event and reports the action as handled.
     */
    @Override
    public boolean onBackAction() {
        this.hideAllInputs();
        InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 2);
        RequestManager.send(new BackEvent(1));
        return true;
    }

    /**
     * The filter button is removed from its current parent first, because an Android view can have
     * only one parent, and the title takes it as its custom view.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        if (this.filterButton.getParent() != null) {
            ViewGroup parent = (ViewGroup) this.filterButton.getParent();
            parent.removeView(this.filterButton);
        }

        titleStruct.setCustomView(this.filterButton);
        titleStruct.setClosable(true);
        titleStruct.setShowTitle(true);
        titleStruct.setTitle(this.getContext().getString(R.string.kfsjj_jjxxcx_title));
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

    /**
     * Returns false in every case.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    // Accessors used by the page's helper classes.
    public static int setSelectedIndex(KFSJJjjxxcx page, int selectedIndex) {
        // Returns the value it assigned, as the other setters here do. An index outside codeList
        // makes the next request carry an empty company code.
        return page.selectedIndex = selectedIndex;
    }

    public static EditText getSearchEdit(KFSJJjjxxcx page) {
        return page.searchEdit;
    }

    public static String buildRequestWith(KFSJJjjxxcx page, String keyword, String companyCode, String start, String count, boolean matchOnly) {
        // Gives helpers the same request layout that requestPage and getRequestText use.
        return page.buildRequestText(keyword, companyCode, start, count, matchOnly);
    }

    public static boolean setSearching(KFSJJjjxxcx page, boolean searching) {
        // Only stored here; no method of this class reads the field except through isSearching.
        return page.searching = searching;
    }

    public static String[] setNameList(KFSJJjjxxcx page, String[] nameList) {
        return page.nameList = nameList;
    }

    public static boolean getHasSearchText(KFSJJjjxxcx page) {
        return page.hasSearchText;
    }

    public static boolean setHasSearchText(KFSJJjjxxcx page, boolean hasSearchText) {
        // receive overwrites this on each table reply, so a value set here holds only until the
        // next reply.
        return page.hasSearchText = hasSearchText;
    }

    public static String[] setCodeList(KFSJJjjxxcx page, String[] codeList) {
        // Replacing the list without resetting selectedIndex can move the selected code, or make
        // it empty when the index no longer fits.
        return page.codeList = codeList;
    }

    public static boolean isSearching(KFSJJjjxxcx page) {
        return page.searching;
    }

    public static String[] getCodeList(KFSJJjjxxcx page) {
        return page.codeList;
    }

    public static int getSelectedIndex(KFSJJjjxxcx page) {
        return page.selectedIndex;
    }

    public static boolean checkMatchTabSelected(KFSJJjjxxcx page) {
        // Lets helpers apply the same match flag rule as requests: true only when tabs exist and
        // tab 0 is selected.
        return page.isMatchTabSelected();
    }

    public static int[] getColumnIds(KFSJJjjxxcx page) {
        // Null until the first table reply that carries column ids.
        return page.columnIds;
    }

    public static String getNotice(KFSJJjjxxcx page) {
        // Holds the text of the last status-0 text reply, or null before one arrives.
        return page.notice;
    }

    public static List getCompanies(KFSJJjjxxcx page) {
        // Returns the raw list, which is null before the first company reply.
        return page.companies;
    }

    public static String[] getNameList(KFSJJjjxxcx page) {
        return page.nameList;
    }

    public static FundDataHelper getDataHelper(KFSJJjjxxcx page) {
        // The helper created in init with this page and 0.
        return page.dataHelper;
    }

    public static int[] getItemIds(KFSJJjjxxcx page) {
        return page.itemIds;
    }

    public static String[] getDefaultCodes(KFSJJjjxxcx page) {
        // No method in this class assigns this field, so it keeps its initial null unless another
        // class sets it.
        return page.defaultCodes;
    }
}
