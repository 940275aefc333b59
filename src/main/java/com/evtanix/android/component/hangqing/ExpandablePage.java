/*
 * Abstract FrameLayout base for pages that show table rows in an ExpandableListView, one group per
 * entry of groupData, with title-bar views built on request. After inflation, onFinishInflate runs
 * initViews, then the subclass's onPageLoad, then initHeader, which inflates the header and calls
 * initListView to attach the group-click, scroll and touch listeners. A TableRequestTask sends one
 * group's request, and its receive callback copies the requested columns into a TableData that
 * postTableDataOnUi stores through the handler. The shared flags isScrollIdle and
 * mIsReceiveNewDatas hold adapter refreshes back while the list scrolls and let the scroll
 * listener apply them once idle; groupDataStates records which groups got rows.
 */
package com.evtanix.android.component.hangqing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TitleBarLeftPopMoreView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.hxui.widget.viewscroller.HXUIViewScroller;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserBehaviorTracker;
import unnamed.ActionRequest;
import unnamed.ResourceUtils;
import unnamed.RequestHeader;
import unnamed.FrameRequest;
import unnamed.ThemeUtil;
import unnamed.PreferenceHelper;
import unnamed.ActionParam;
import unnamed.RequestManager;
import unnamed.Logger2;
import unnamed.TitleStruct;
import unnamed.FunctionManager;
import unnamed.FrameConfig;
import unnamed.FrameIds;
import unnamed.TableData;
import unnamed.BannerManager;
import unnamed.DeviceUtil;
import unnamed.ComponentContainer;
import unnamed.TitledComponent;
import unnamed.Action2;
import unnamed.MoreItemModel;
import unnamed.ImageUtils;
import unnamed.DataReceiver2;

public abstract class ExpandablePage extends FrameLayout implements ComponentContainer, TitledComponent {

    public static final int CONSTANTNUM = 2;
    public static final String CBAS_MORE = "gengduo";
    public static boolean sStateFlag;
    public static final String STR_CACULATE = "morepage.1";
    public static final String STR_CAPITAL = "morepage.0";
    public static final String STR_MORECLICK = ".navi.3";
    public static String cbasPrefix = "";
    /**
     * Joins getCurrentPageMoreCbas() and an item name when a more-menu entry is tapped, giving the
     * subclass prefix, then ".", then "kanzijin" for the first entry.
     */
    public static String cbasSeparator = ".";
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_REFRESH = 2;
    private static final int TYPE_UPDATE = 3;

    /**
     * Event string built by the left-view or more-menu click handlers; each click overwrites it
     * before the string is recorded.
     */
    public String currentCbas;
    public HXUIController uiController;
    public TitleBarLeftPopMoreView leftMoreView;
    public HXUIViewScroller viewScroller;
    public BaseExpandableListAdapter adapter;
    public View headerView;
    /**
     * Read from preferences each time the more view is built; while it is false the yellow point
     * is shown.
     */
    private boolean isMoreShown = false;
    /**
     * Starts at -1 so the first onScroll with firstVisibleItem 0 counts as moving down (0 > -1)
     * and hides the scroller.
     */
    public int lastFirstVisible = -1;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * page; postTableDataOnUi relies on this to touch the adapter there.
     */
    public Handler handler = new Handler();
    public ExpandableListView expandableListView;
    /**
     * True while the list is not being dragged or flung; postTableDataOnUi notifies the adapter at
     * once only when this is true.
     */
    public boolean isScrollIdle;
    public ImageView arrowImage;
    public FrameLayout guzhiLayout;
    public LinearLayout headerLayout;
    public LinearLayout extraLayout;
    public String[] configNames;
    public int[] configValues;
    /**
     * True while stored data has not yet reached the adapter; it is cleared right after each
     * notifyDataSetChanged made for new data.
     */
    public boolean mIsReceiveNewDatas;
    /**
     * Indexed by group position; groupExpanded and groupLoaded are parallel arrays that
     * expandGroups walks with groupData.length, so they must be at least as long.
     */
    public TableData[] groupData;
    public boolean[] groupExpanded;
    public boolean[] groupLoaded;
    public int[] columnIds;
    public int backgroundColor;
    public int dividerColor;
    public int moreDividerColor;
    public int textColor2;
    public int textColor3;
    public int headerTextColor;
    public int moreBackground;
    public int labelBackground;
    public int selectableBackground;
    public int hotAttentionBackground;
    public int pendingFlag;
    public int moreIndex;
    // group index -> whether the group has received data
    public SparseArray<Boolean> groupDataStates;
    public ArrayList<TableRequestTask> requestList;
    public String morePageFormat = "morepage.%s";
    /**
     * Stays null until initListView runs, and openUrl dereferences it, so custom more items only
     * work after the header and list are set up.
     */
    public HxURLIntent urlIntent = null;

    public ExpandablePage(Context context) {
        super(context);
        // Each constructor sets the same start state: idle, with new data marked pending, so the
        // first idle scroll state notifies the adapter.
        this.isScrollIdle = true;
        this.mIsReceiveNewDatas = true;
        this.groupDataStates = new SparseArray();
        this.requestList = new ArrayList();
    }

    public ExpandablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isScrollIdle = true;
        this.mIsReceiveNewDatas = true;
        this.groupDataStates = new SparseArray();
        this.requestList = new ArrayList();
    }

    public ExpandablePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isScrollIdle = true;
        this.mIsReceiveNewDatas = true;
        this.groupDataStates = new SparseArray();
        this.requestList = new ArrayList();
    }

    /**
     * Records whether group groupId has rows. Any existing entry for the key is deleted before put
     * stores the new value, so each group keeps at most one entry; updating group 3 from true to
     * false leaves the size unchanged.
     */
    private void updateGroupState(int groupId, boolean hasData) {
        int i = 0;
        while (true) {
            if (i >= this.groupDataStates.size()) {
                break;
            } else if (groupId == this.groupDataStates.keyAt(i)) {
                this.groupDataStates.delete(groupId);
                break;
            } else {
                i++;
            }
        }
        this.groupDataStates.put(groupId, Boolean.valueOf(hasData));
    }

    // Frame to return to from the capital page, depending on the page we came from
    private int getGotoRealFrameId() {
        int i = -1;
        // The last page node's id picks the target: three ids give 2246, one gives 2247, and any
        // other id leaves -1.
        switch (MiddlewareProxy.getLastPageNode().getId()) {
            case 2311:
            case 2312:
            case 2314:
                i = 2246;
                break;
            case 2313:
                i = 2247;
                break;
        }
        return i;
    }

    private TitleBarLeftPopMoreView getTitleBarLeftMoreView() {
        // Builds a fresh popup view on every call; getTitleStruct keeps it in leftMoreView so that
        // onComponentContainerBackground can close its popup.
        TitleBarLeftPopMoreView titleBarLeftMoreView = (TitleBarLeftPopMoreView) LayoutInflater.from(getContext()).inflate(R.layout.view_title_left_more_poup, null);
        titleBarLeftMoreView.setText(getResources().getString(R.string.more_txt));
        isMoreShown = PreferenceHelper.getBoolean(getContext(), "_sp_config_hangqing_more", "is_more_showed", false);
        titleBarLeftMoreView.showOrHideYellowPoint(!isMoreShown);
        TitleBarLeftPopMoreView.LeftViewClickListener leftViewListener = new TitleBarLeftPopMoreView.LeftViewClickListener() {
            @Override
            public void onLeftViewClick() {
                // The left view's own tap records the current page cbas plus ".more" as a real
                // (not simulated) click.
                currentCbas = getCurrentPageCbas() + ".more";
                sendStandardFunctionCbasByClick(currentCbas, false);
            }
        };
        List<MoreItemModel> titleBarMoreItemModels = getTitleBarMoreItemModels();
        TitleBarLeftPopMoreView.MoreItemClickListener moreListener = new TitleBarLeftPopMoreView.MoreItemClickListener() {
            @Override
            public void onMoreItemClick(int index, boolean isCustomItem, String customItemJumpUrl) {
                // Indices 0 and 1 match the two fixed entries that getTitleBarMoreItemModels adds
                // first; higher indices are banner items, which are flagged custom and carry a
                // jump URL.
                if (index == 0) {
                    currentCbas = getCurrentPageMoreCbas() + cbasSeparator + "kanzijin";
                    UserBehaviorTracker.recordStockEventWithFlag(1, currentCbas, null, false);
                    // Opens frame 2309 and passes the return frame from getGotoRealFrameId, which
                    // may be -1.
                    MiddlewareProxy.executorAction(new FrameRequest(1, 2309, getGotoRealFrameId()));
                } else if (index == 1) {
                    currentCbas = getCurrentPageMoreCbas() + cbasSeparator + "wencai";
                    RequestHeader requestHeader = new RequestHeader(String.valueOf(2804), null, "free_iwencai_index");
                    UserBehaviorTracker.recordStateEventNamed(currentCbas, requestHeader, false);
                    // Sends action 2804 with a browser entity built from the title and URL string
                    // resources, and asks for a refresh.
                    ActionRequest actionRequest = new ActionRequest(1, 2804);
                    actionRequest.setNeedRefresh(true);
                    String url = getResources().getString(R.string.hangqing_more_wencai_select_stock_url);
                    String title = getResources().getString(R.string.hangqing_more_wencai_select_stock_text);
                    actionRequest.setParam(new ActionParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
                    MiddlewareProxy.executorAction(actionRequest);
                } else if (isCustomItem && customItemJumpUrl != null && customItemJumpUrl.length() > 0) {
                    openUrl(customItemJumpUrl);
                }
            }
        };
        // getTitleBarMoreItemModels always returns at least its two fixed items, so the listeners
        // and models are attached on every call.
        if (titleBarMoreItemModels != null && titleBarMoreItemModels.size() > 0) {
            titleBarLeftMoreView.setLeftViewClickListener(leftViewListener);
            titleBarLeftMoreView.setListener(moreListener);
            titleBarLeftMoreView.setItemModels(titleBarMoreItemModels);
        }
        return titleBarLeftMoreView;
    }

    /**
     * Order matters: the click listener maps positions 0 and 1 to the capital and wencai entries,
     * so banner items must come after them.
     */
    private List<MoreItemModel> getTitleBarMoreItemModels() {
        List<MoreItemModel> list = new ArrayList();
        list.add(new MoreItemModel(BitmapCacheManager.getInstance().getBitmap(getContext(), R.drawable.capital), getResources().getString(R.string.capitalname), getResources().getString(R.string.capitaldetail), false));
        list.add(new MoreItemModel(BitmapCacheManager.getInstance().getBitmap(getContext(), R.drawable.hangqing_more_wencai_icon), getResources().getString(R.string.hangqing_more_wencai_select_stock_text), getResources().getString(R.string.hangqing_more_wencai_select_stock_detailtext), false));
        BannerManager bannerManager = BannerManager.getInstance();
        // Banner items are appended only when the manager is both initialized and enabled;
        // otherwise the menu has just the two fixed entries.
        if (bannerManager.isInitialized() && bannerManager.isEnabled()) {
            ArrayList<BannerManager.BannerItem> bannerItems = bannerManager.getItems();
            if (bannerItems != null) {
                for (BannerManager.BannerItem item : bannerItems) {
                    Bitmap icon = bannerManager.getIcon(item.getIconUrl());
                    // Falls back to the bundled analysis drawable when no cached icon exists for
                    // the banner's icon URL, then passes whichever bitmap it has through the theme
                    // transform.
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.analysis);
                    }
                    if (icon != null) {
                        icon = ThemeManager.getTransformedBitmap(icon);
                    }
                    MoreItemModel moreItemModel = new MoreItemModel(icon, item.getTitle(), item.getSubTitle(), true);
                    moreItemModel.setCustomItem(true);
                    moreItemModel.setJumpUrl(item.getJumpUrl());
                    // An empty or non-hex title color arrives here as -1.
                    moreItemModel.setTitleColor(parseColor(item.getTitleColor()));
                    list.add(moreItemModel);
                }
            }
        }
        return list;
    }

    private void openUrl(String url) {
        // Casts the context to Activity, so the page has to be hosted directly in an Activity for
        // a custom item to open.
        if (url != null) {
            this.urlIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, "");
        }
    }

    private View getTitleBarRightView() {
        View inflate;
        // The boolean resource chooses between the robot-service layout and the search layout; the
        // robot layout yields null if it lacks the image view.
        if (getContext().getResources().getBoolean(R.bool.is_titlebar_znkf_display)) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_hq_title_right, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_robot_service);
            if (imageView == null) {
                return null;
            }
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_znkf));
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the robot icon sends action 2200 with an empty string parameter.
                    Action2 action = new ActionRequest(0, 2200);
                    action.setParam(new ActionParam(19, ""));
                    MiddlewareProxy.executorAction(action);
                }
            });
            return inflate;
        }
        inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
        return inflate;
    }

    /**
     * Walks up the parent chain recursively and stores the first HXUIViewScroller found; if none
     * exists, viewScroller keeps its previous value.
     */
    private void findScroller(ViewParent cur) {
        if (null != cur) {
            if (cur instanceof HXUIViewScroller) {
                this.viewScroller = (HXUIViewScroller) cur;
                return;
            }
            findScroller(cur.getParent());
        }
    }

    // Parses a hex color string and forces it opaque; -1 when empty or invalid
    private int parseColor(String colorText) {
        if (colorText == null || colorText.length() <= 0) {
            return -1;
        }
        int parseInt;
        try {
            parseInt = Integer.parseInt(colorText, 16);
        } catch (Exception e) {
            return -1;
        }
        // For example, "ff0000" parses to 0xff0000 and becomes 0xffff0000; an eight-digit string
        // above 7fffffff overflows parseInt and yields -1.
        return parseInt | 0xff000000;
    }

    private void postTableDataOnUi(final String[][] data, final TableData tableData, final int id) {
        // Runs on the handler's thread, so receive callbacks from other threads never touch the
        // adapter or groupData directly.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // receive always passes a non-null values array, so dataCount is the row
                    // count; a table with zero rows is then treated as no data.
                    tableData.dataCount = data.length;
                }
                if (tableData == null || tableData.dataCount == 0) {
                    // An empty result only marks the group as having no rows; the previous
                    // groupData entry for that group is kept.
                    updateGroupState(id, false);
                } else {
                    if (adapter == null) {
                        // With no adapter yet, the result is dropped entirely, neither stored nor
                        // marked in groupDataStates, and onDataUpdated is not called.
                        return;
                    }
                    groupData[id] = tableData;
                    mIsReceiveNewDatas = true;
                    // During a scroll the refresh is skipped and mIsReceiveNewDatas stays true;
                    // the scroll listener's idle branch then notifies the adapter.
                    if (isScrollIdle) {
                        adapter.notifyDataSetChanged();
                        mIsReceiveNewDatas = false;
                    }
                    updateGroupState(id, true);
                }
                onDataUpdated();
            }
        });
    }

    /**
     * Each entry must be "name:value"; "abc:3" gives name "abc" and value 3. An entry that does
     * not split into exactly two parts throws IllegalArgumentException, while a non-numeric value
     * leaves 0 and parsing goes on. Names later override row labels, and values remap group
     * indices in TableRequestTask.
     */
    public void parseConfig(String[] config) {
        this.configNames = new String[config.length];
        this.configValues = new int[config.length];
        for (int i = 0; i < config.length; i++) {
            String[] nameAndValue = ResourceUtils.split(config[i], ":");
            if (nameAndValue == null || nameAndValue.length != 2) {
                throw new IllegalArgumentException("hq configArray parse error");
            }
            this.configNames[i] = nameAndValue[0];
            try {
                this.configValues[i] = Integer.parseInt(nameAndValue[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void expandGroups() {
        // Acts only while the list has no adapter, so only the first foreground after inflation
        // attaches the adapter and expands every group; later calls leave the user's expand state
        // alone.
        if (this.expandableListView.getAdapter() == null) {
            this.expandableListView.setAdapter(this.adapter);
            for (int i = 0; i < this.groupData.length; i++) {
                this.expandableListView.expandGroup(i);
                this.groupExpanded[i] = true;
                this.groupLoaded[i] = true;
            }
        }
    }

    public void hideHeaderGap() {
        if (this.headerLayout != null) {
            // Needs initHeader to have run, and the header layout must contain the header_gap
            // view.
            this.headerLayout.findViewById(R.id.header_gap).setVisibility(GONE);
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    public String getDefaultTitleText() {
        return getResources().getString(R.string.hangqing_title);
    }

    @Override
    public TitleStruct getTitleStruct() {
        View rightView;
        TitleStruct struct = new TitleStruct();
        FunctionManager fm = MiddlewareProxy.getFunctionManager();
        // Unless the function flag equals 10000, the left slot gets a plain text button; only the
        // value 10000 switches it to the more popup view.
        if (fm == null || fm.getInt("hq_titlebar_is_show_more", 0) != 10000) {
            rightView = ImageUtils.createTextView(getContext(), "看资金", 3, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceHelper.saveBoolean("_sp_hexin_hangqing", "hangqing_kanzijin_reddot", true);
                    // Tapping stores the red-dot preference as true, then opens frame 2309 with
                    // the return frame from getGotoRealFrameId.
                    MiddlewareProxy.executorAction(new FrameRequest(1, 2309, getGotoRealFrameId()));
                }
            });
            struct.setLeftView(rightView);
            // The tips dot is shown until that preference has been set by a tap.
            rightView.findViewById(R.id.tips).setVisibility(PreferenceHelper.readBoolean("_sp_hexin_hangqing", "hangqing_kanzijin_reddot", false) ? GONE : VISIBLE);
            // A second flag equal to 10000 keeps the text button in the struct but hides it.
            if (fm != null && fm.getInt("hq_titlebar_is_show_kanzijin", 0) == 10000) {
                struct.setLeftViewVisible(false);
            }
        } else {
            this.leftMoreView = getTitleBarLeftMoreView();
            struct.setLeftView(this.leftMoreView);
        }
        // May be null when the robot layout lacks its image view.
        struct.setRightView(getTitleBarRightView());
        // Tablets get a radio view in the middle instead of the title text.
        if (DeviceUtil.isTablet(getContext())) {
            struct.setMiddleView(ImageUtils.createRadioView(getContext(), R.id.right_radio));
        } else {
            struct.setTitleText(getDefaultTitleText());
        }
        struct.setTitleVisible(true);
        return struct;
    }

    public void notifyScrollerVisibleChanged(boolean visible) {
        // Does nothing when findScroller found no HXUIViewScroller among the ancestors.
        if (this.viewScroller != null) {
            this.viewScroller.visibleChanged(visible);
        }
    }

    // True only when the count matches and no group has received data
    public boolean isAllCollapsed(int expandChildCount) {
        if (expandChildCount == this.groupDataStates.size()) {
            for (int i = 0; i < this.groupDataStates.size(); i++) {
                // get(i) treats i as a key, so this checks group ids 0 to size-1; entries for
                // groups 0 and 1 that are both false, with expandChildCount 2, give true.
                if (this.groupDataStates.get(i) != null && this.groupDataStates.get(i).booleanValue()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
        this.uiController = controller;
    }

    /**
     * Hook run first in onFinishInflate, before onPageLoad and before the header and list exist.
     */
    public void initViews() {
    }

    public abstract void requestData();

    public abstract void initContent();

    public abstract String getCurrentPageCbas();

    public abstract String getCurrentPageMoreCbas();

    public abstract void displayGroupData(View view, int groupPosition, boolean isExpand);

    public abstract boolean isExpandEnabled();

    /**
     * Called as (false, true) after each group toggle, and on every idle scroll state when
     * expansion is enabled.
     */
    public abstract void refreshGroup(boolean z, boolean z2);

    /**
     * Controls the arrow icons on rows and, together with isExpandEnabled, whether tapping a group
     * toggles it.
     */
    public abstract boolean showArrows();

    public abstract boolean isMoreEnabled();

    /**
     * When true, bindItemView shows the more layout on collapsed rows too; bindGroupView does not
     * consult it.
     */
    public boolean isMoreVisible() {
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        // Only lays the view out again; colors are reloaded only when applyTheme is called.
        requestLayout();
    }

    public void applyTheme() {
        this.moreDividerColor = ThemeManager.getColor(getContext(), R.color.more_divide_color);
        this.backgroundColor = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_bg_global);
        this.moreBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.morebackgroud);
        this.labelBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.labelbackgroud);
        this.selectableBackground = ThemeUtil.getDrawableRes(getContext(), com.evtanix.input.R.attr.hxui_drawable_selectable_bg);
        this.hotAttentionBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.hotattention);
        // Resets moreIndex on each theme pass.
        this.moreIndex = 0;
        // The four listed page types skip the cache color hint; every other subclass must have
        // expandableListView set before applyTheme runs.
        if (!((this instanceof HushenPage) || (this instanceof GangGuPage) || (this instanceof MeiGuPage) || (this instanceof GangGuTongPinnedTable))) {
            this.expandableListView.setCacheColorHint(this.backgroundColor);
        }
        this.dividerColor = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_divider);
        this.textColor2 = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text2);
        this.textColor3 = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text3);
        this.headerTextColor = ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text2);
        // Notifying the adapter makes the rows bind again and pick up the new colors.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.viewScroller != null) {
            this.viewScroller.setBackgroundColor(this.backgroundColor);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs here because the parent chain exists only once the view is attached.
        findScroller(getParent());
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Coming to the foreground attaches the adapter and expands groups, but only on the first
        // call.
        expandGroups();
    }

    @Override
    public void onComponentContainerBackground() {
        if (this.leftMoreView != null) {
            // Closes any open popup and drops the reference, so a later getTitleStruct has to
            // store a new view.
            this.leftMoreView.closePoupWin();
            this.leftMoreView = null;
        }
    }

    @Override
    public void onComponentContainerRemove() {
    }

    public abstract void onPageLoad();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: onPageLoad runs before initHeader, so expandableListView and headerView
        // are still null during onPageLoad and initViews.
        initViews();
        onPageLoad();
        initHeader();
    }

    /**
     * Hook called after each posted result that is not dropped for lack of an adapter, for both
     * empty and filled groups.
     */
    public void onDataUpdated() {
    }

    public void initListView() {
        // The URL handler is created here, which is why openUrl needs this method to have run.
        this.urlIntent = new HxURLIntent();
        this.expandableListView = (ExpandableListView) findViewById(R.id.showcontent);
        // Requires headerView, which initHeader sets just before calling this method.
        this.expandableListView.addHeaderView(this.headerView);
        this.expandableListView.setGroupIndicator(null);
        this.expandableListView.setIndicatorBounds(0, 0);
        this.expandableListView.setClickable(true);
        this.expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the list never toggles a group by
                // itself; it toggles only when arrows are shown and expansion is enabled.
                if (showArrows() && isExpandEnabled()) {
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                        onGroupExpandChanged(false, groupPosition);
                    } else {
                        expandableListView.expandGroup(groupPosition);
                        onGroupExpandChanged(true, groupPosition);
                    }
                    refreshGroup(false, true);
                }
                return true;
            }
        });
        this.expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // AbsListView scroll states: 0 is idle, 1 is touch scroll, 2 is fling.
                    case 0:
                        isScrollIdle = true;
                        if (isExpandEnabled()) {
                            refreshGroup(false, true);
                        }
                        Logger2.i("hqinfo", "onScrollStateChanged_idel");
                        // Applies data that postTableDataOnUi stored during the scroll, then
                        // clears the pending flag so the next idle state does not notify again.
                        if (mIsReceiveNewDatas) {
                            adapter.notifyDataSetChanged();
                            mIsReceiveNewDatas = false;
                            return;
                        }
                        return;
                    case 1:
                        isScrollIdle = false;
                        Logger2.i("hqinfo", "onScrollStateChanged_scroll");
                        return;
                    case 2:
                        isScrollIdle = false;
                        Logger2.i("hqinfo", "onScrollStateChanged_fling");
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Moving down the list hides the scroller and moving up shows it; an unchanged
                // first item leaves it as it is.
                if (firstVisibleItem > lastFirstVisible) {
                    notifyScrollerVisibleChanged(false);
                } else if (firstVisibleItem < lastFirstVisible) {
                    notifyScrollerVisibleChanged(true);
                }
                lastFirstVisible = firstVisibleItem;
            }
        });
        this.expandableListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list handle every touch as usual.
                return false;
            }
        });
    }

    public void initHeader() {
        // Inflated with a null parent, so the root's layout params come from the list once
        // addHeaderView adds it in initListView.
        this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.hq_header_layout, null);
        this.headerLayout = (LinearLayout) this.headerView.findViewById(R.id.header_layout);
        this.guzhiLayout = (FrameLayout) this.headerView.findViewById(R.id.guzhi_layout);
        initListView();
    }

    /**
     * Hook called after the list toggles a group and before refreshGroup.
     */
    public void onGroupExpandChanged(boolean expand, int groupPosition) {
    }

    public void bindGroupView(View view, int groupPosition, int childIndex, boolean isExpand, int typeValue) {
        View contentLayout = view.findViewById(R.id.content_layout);
        TextView label = (TextView) view.findViewById(R.id.label_tv);
        ImageView arrow = (ImageView) view.findViewById(R.id.expand_iv);
        TextView more = (TextView) view.findViewById(R.id.more_tv);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.more_iv);
        View divider = view.findViewById(R.id.divider);
        contentLayout.setBackgroundColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_item_bg));
        // The arrow points down for an expanded row and right for a collapsed one; with arrows
        // off, resource 0 clears its background.
        int arrowRes = isExpand ? R.drawable.hq_arrow_down : R.drawable.hq_arrow_right;
        if (showArrows()) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), arrowRes));
        } else {
            arrow.setVisibility(GONE);
            arrow.setBackgroundResource(0);
        }
        // Only type 0 sets a label, taken from FrameIds.GROUP_NAMES; any other type keeps the
        // label's existing text.
        switch (typeValue) {
            case 0:
                label.setText(FrameIds.GROUP_NAMES[groupPosition][childIndex]);
                label.setTextColor(textColor2);
                break;
        }
        ViewGroup moreLayout = (ViewGroup) view.findViewById(R.id.more_layout);
        if (isMoreEnabled() && isExpand) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's width the same whether or not the more
            // link shows.
            moreLayout.setVisibility(View.INVISIBLE);
        }
        more.setTextColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text4));
        rightArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_arrow_right));
        divider.setBackgroundColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_divider));
    }

    public void bindItemView(View view, int groupPosition, int childPosition, boolean isExpand) {
        View contentLayout = view.findViewById(R.id.content_layout);
        TextView label = (TextView) view.findViewById(R.id.label_tv);
        ImageView arrow = (ImageView) view.findViewById(R.id.expand_iv);
        TextView more = (TextView) view.findViewById(R.id.more_tv);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.more_iv);
        View divider = view.findViewById(R.id.divider);
        // The accessibility text for the more link uses the same name choice as getConfigName.
        more.setContentDescription(String.format(getContext().getString(R.string.more_description), new Object[]{getConfigName(groupPosition, childPosition)}));
        contentLayout.setBackgroundColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_item_bg));
        int arrowRes = isExpand ? R.drawable.hq_arrow_down : R.drawable.hq_arrow_right;
        if (showArrows()) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), arrowRes));
        } else {
            arrow.setVisibility(GONE);
            arrow.setBackgroundResource(0);
        }
        // Names from parseConfig win when they cover childPosition; with three config names,
        // childPosition 4 falls back to FrameConfig.GROUP_NAMES.
        if (this.configNames == null || this.configNames.length <= childPosition) {
            label.setText(FrameConfig.GROUP_NAMES[groupPosition][childPosition]);
        } else {
            label.setText(this.configNames[childPosition]);
        }
        label.setTextColor(this.textColor2);
        ViewGroup moreLayout = (ViewGroup) view.findViewById(R.id.more_layout);
        if ((isMoreEnabled() && isExpand) || isMoreVisible()) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.INVISIBLE);
        }
        more.setTextColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_text4));
        rightArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_arrow_right));
        divider.setBackgroundColor(ThemeUtil.getColor(getContext(), com.evtanix.input.R.attr.hxui_color_divider));
    }

    public String getConfigName(int groupPosition, int childPosition) {
        // Same rule as the label in bindItemView: configNames is indexed by childPosition alone,
        // while the fallback table needs both indices.
        if (this.configNames == null || this.configNames.length <= childPosition) {
            return FrameConfig.GROUP_NAMES[groupPosition][childPosition];
        }
        return this.configNames[childPosition];
    }

    public void sendStandardFunctionCbasByClick(String callbackInfo, boolean issimulateCbas) {
        // Records a click event; the flag marks it as simulated rather than user-made.
        UserBehaviorTracker.recordStockEventWithFlag(1, callbackInfo, null, issimulateCbas);
    }

    public void sendStandardJumpPageCbas(String cbasContent, int targetFrameId, boolean isSimulatecbas) {
        UserBehaviorTracker.recordIndexedStateEvent(cbasContent, targetFrameId, isSimulatecbas);
    }

    /**
     * True when groupData is unset or any group is null or has no rows; with three groups where
     * one has dataCount 0 it returns true.
     */
    public boolean hasMissingData() {
        int i;
        if (this.groupData == null) {
            return true;
        }
        for (i = 0; i < this.groupData.length; i++) {
            if (this.groupData[i] == null || this.groupData[i].dataCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * One task per requested group: it builds the middleware request from the frame and group
     * indices and gets the table result back through receive.
     */
    public class TableRequestTask implements DataReceiver2 {
        /**
         * Column ids to extract from the result; their order sets the column order in the
         * TableData.
         */
        public int[] ids;
        public int frameIndex;
        public int groupIndex;

        public TableRequestTask(int frameIndex, int groupIndex, int[] ids) {
            this.ids = ids;
            this.frameIndex = frameIndex;
            this.groupIndex = groupIndex;
        }

        // Maps a group index through the configured values, if any
        private int mapGroupIndex(int index) {
            int[] values = ExpandablePage.this.configValues;
            // With configValues {5, 2}, index 1 maps to 2; index 3, past the end, stays 3; a null
            // array leaves every index unchanged.
            return values != null && values.length > index ? values[index] : index;
        }

        // mode 2 sends immediately, mode 1 adds to the request buffer
        public void sendRequest(int mode) {
            int instanceId;
            try {
                // If the queue is full the id becomes -1 and the request is still built with it.
                instanceId = RequestManager.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            // Uses the FrameConfig tables with the remapped group index; any mode other than 1 or
            // 2 sends nothing.
            if (mode == 2) {
                MiddlewareProxy.request(FrameConfig.FRAME_IDS[frameIndex], FrameConfig.PAGE_IDS[frameIndex][mapGroupIndex(groupIndex)], instanceId, FrameConfig.REQUEST_PARAMS[frameIndex][mapGroupIndex(groupIndex)]);
            } else if (mode == 1) {
                MiddlewareProxy.addRequestToBuffer(FrameConfig.FRAME_IDS[frameIndex], FrameConfig.PAGE_IDS[frameIndex][mapGroupIndex(groupIndex)], instanceId, FrameConfig.REQUEST_PARAMS[frameIndex][mapGroupIndex(groupIndex)]);
            }
        }

        /**
         * Unlike sendRequest, this reads the FrameIds tables with the raw group index and appends
         * the sort parameter for sortIndex to the request parameters.
         */
        public void sendSortRequest(int mode, int sortIndex) {
            int instanceId;
            try {
                instanceId = RequestManager.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
                instanceId = -1;
            }
            if (mode == 2) {
                MiddlewareProxy.request(FrameIds.FRAME_IDS[frameIndex], FrameIds.PAGE_IDS[frameIndex][groupIndex], instanceId, FrameIds.REQUEST_PARAMS[frameIndex][groupIndex] + FrameIds.SORT_PARAMS[frameIndex][sortIndex]);
            } else if (mode == 1) {
                MiddlewareProxy.addRequestToBuffer(FrameIds.FRAME_IDS[frameIndex], FrameIds.PAGE_IDS[frameIndex][groupIndex], instanceId, FrameIds.REQUEST_PARAMS[frameIndex][groupIndex] + FrameIds.SORT_PARAMS[frameIndex][sortIndex]);
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            // Only table results are handled; any other struct is ignored, and no state changes.
            if (struct instanceof StuffTableStruct) {
                StuffTableStruct tableStruct = (StuffTableStruct) struct;
                int row = tableStruct.getRow();
                int col = tableStruct.getCol();
                int length = this.ids.length;
                // The matrices are row by ids.length; a column whose data or colors are null stays
                // null in values and 0 in colors.
                int[][] colors = new int[row][length];
                String[][] values = new String[row][length];
                for (int i = 0; i < length; i++) {
                    int id = this.ids[i];
                    String[] data = tableStruct.getData(id);
                    int[] dataColor = tableStruct.getDataColor(id);
                    if (data != null && dataColor != null) {
                        // Copies row entries from each column array, so every id's data array must
                        // hold at least row items.
                        for (int j = 0; j < row; j++) {
                            values[j][i] = data[j];
                            colors[j][i] = dataColor[j];
                        }
                    }
                }
                TableData tableData = new TableData();
                tableData.ids = this.ids;
                tableData.row = row;
                // col is stored as the struct reports it and may differ from ids.length, the width
                // of values.
                tableData.col = col;
                tableData.values = values;
                tableData.colors = colors;
                // Hands off to the handler thread, where the group slot is filled or marked empty.
                postTableDataOnUi(values, tableData, groupIndex);
            }
        }

        @Override
        public void request() {
        }
    }
}
