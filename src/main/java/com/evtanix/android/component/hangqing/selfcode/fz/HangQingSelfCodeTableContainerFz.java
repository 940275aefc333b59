/*
 * Hosts the self-selected stock table and wraps the host activity's content in a SlidingMenu that
 * lists stock groups. It also owns the title bar views, an add-stock area and an update header for
 * dynamic groups, whose stock lists come from a cloud request. On foreground it creates or reuses
 * the menu, paints a fake status bar, rebuilds the title and re-checks that the current dynamic
 * group still exists. On background or removal it disposes the pending fetch, detaches the menu
 * listeners, moves the activity content back out of the menu and restores the status bar colour.
 * Group switches go through updateStockGroup, which stores the chosen id in SettingsManager and
 * hands the model to the landscape table. For dynamic groups it keeps a currentGroup/queryGroup
 * pair that the fetch reads, and fetch results arrive on the main thread in onStocksFetched.
 */
package com.evtanix.android.component.hangqing.selfcode.fz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.android.component.hangqing.selfcode.AddStockView;
import com.evtanix.android.component.stockgroup.BanKuaiView;
import com.evtanix.android.component.stockgroup.SlidingMenuContent;
import com.evtanix.android.component.stockgroup.SlidingMenuTitleView;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ParentActivity;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.BubbleLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.ActionRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ToastUtil;
import unnamed.DynamicGroupManager;
import unnamed.ResourceColors;
import unnamed.ThreadPool;
import unnamed.PreferenceUtil;
import unnamed.ActionParam;
import unnamed.SelectionItem;
import unnamed.ClockService;
import unnamed.Logger;
import unnamed.TitleStruct;
import unnamed.ThrottledClickListener;
import unnamed.ParamStore;
import unnamed.Observable;
import unnamed.Disposable;
import unnamed.CloudRequest;
import unnamed.NetworkUtil;
import unnamed.CloudResponse;
import unnamed.DeviceUtil;
import unnamed.CloudItem;
import io.reactivex.schedulers.Schedulers;
import unnamed.StatusBarUtil;
import unnamed.RuntimeDataManager;
import unnamed.GroupChangeCallback;
import unnamed.EncodeUtil;
import unnamed.SelfCodeUtil;
import unnamed.ThreadUtil;
import unnamed.SettingsManager;
import unnamed.ScreenUtil;
import unnamed.Action2;
import unnamed.ImageUtils;

/**
 * 自选股界面
 */
public class HangQingSelfCodeTableContainerFz extends HangQingSelfCodeTableContainer implements SlidingMenu.d, SlidingMenu.f,
        SlidingMenu.h, SlidingMenu.e, SlidingMenu.g, GroupChangeCallback {

    /**
     * The same view id is used when setStatusBarView adds the fake status bar and when
     * restoreStatusBarState removes it, so both calls must keep using this one id.
     */
    public static final int HX_PAGE_VIEW_FAKE_STATUS_BAR = R.id.hx_page_view_fake_status_bar_view;
    /**
     * Values held in menuOpenMode: the title-bar menu button writes MODE_NONE, a pending show
     * request found in refreshOnForeground writes MODE_BEHIND, and MODE_ABOVE is the starting
     * value.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ABOVE = 1;
    private static final int MODE_BEHIND = 2;
    /**
     * In onScroll the title icon's draw percent is (0.75 - |scroll|) / 0.75: scroll 0 gives 1,
     * 0.375 gives 0.5 and 0.75 gives 0. Half of this range, 0.375, is also the point past which
     * the popups are closed.
     */
    private static final float DRAW_PERCENT_RANGE = 0.75f;
    private static final double SCROLL_RATIO_LOW = 0.2;
    //触摸区域占菜单右侧宽度的比例
    private static final double TOUCH_MARGIN_RATIO = 0.8;
    //偏移时的渐变程度
    private static final float OFFSET_FADE_DEGREE = 0.45f;
    //延时检查用户登录信息时间
    private static final long CHECK_DELAY_MS = 500L;
    //3min
    private static final long THREE_MINUTES_MS = 3 * 60 * 1000L;

    private static final String TAG = HangQingSelfCodeTableContainerFz.class.getSimpleName();
    /**
     * Null until refreshOnForeground builds it for a live Hexin activity; set back to null on
     * removal, and on background when the activity itself is still in front, so every user checks
     * it for null first.
     */
    public SlidingMenu mSlidingMenu;
    private Disposable queryDisposable;
    private ProgressBar progressBar;
    /**
     * Starts as MODE_ABOVE; rewritten by the title menu button, by a pending show request and by
     * the static setMenuMode.
     */
    private int menuOpenMode = MODE_ABOVE;
    /**
     * Filled with the screen width the first time initSlidingMenu runs and left as is on later
     * builds.
     */
    private int mDefaultMenuWidth = 0;
    private TextView titleMiddleView;
    private SlidingMenuTitleView titleLeftView;
    private SlidingMenuContent slidingMenuContent;
    /**
     * Looked up in onFinishInflate before super.onFinishInflate runs; most model changes,
     * refreshes and stock-group requests of this class are forwarded to it.
     */
    private HangQingSelfcodeTableLandscapeFz landscapeTable;
    private FrameLayout addStockLayout;
    private AddStockView addStockView;
    private TextView addStockTextView;
    private ImageView addStockImageView;
    private TextView noDataTextView;
    /**
     * Inflated from the stub_account ViewStub, either eagerly in onFinishInflate or later in
     * checkAccountAndInitHeader when it is still null and the holding group is active.
     */
    private SelfCodeHeaderAccount headerAccount;
    private TextView backSelfCodeView;
    /**
     * The dynamic-group update header and its parts; applyBanKuaiModel shows it only while a
     * dynamic group is current, and the button in it starts a fetch.
     */
    private ConstraintLayout dynamicGroupHeader;
    private TextView updateTipView;
    private TextView updateTimeView;
    private TextView updateButton;
    private View dividerView;
    /**
     * 点击加号进入搜索界面
     */
    private OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (landscapeTable != null) {
                landscapeTable.performAddClick();
            }
        }
    };
    /**
     * A clone of currentGroup whose id and query build the fetch request; it is null whenever the
     * current group is not dynamic, and canFetchDynamicGroup then refuses to fetch.
     */
    private SelectionItem queryGroup;
    /**
     * The dynamic group that is current, held as the same object given to the landscape table, so
     * onStocksFetched writes the fetched stocks straight into the table's model.
     */
    private SelectionItem currentGroup;
    /**
     * -1 means no colour is saved. setStatusBarView stores the activity's colour only while this
     * is -1, and restoreStatusBarState puts it back and resets it to -1. Repeated foreground calls
     * therefore keep the first colour and never store the transparent one set in between.
     */
    private @ColorRes
    int statusBarColor = -1;
    /**
     * Guide popup for creating a group, plus the runnable that hides it after three seconds; the
     * runnable is cancelled when the popup is dismissed.
     */
    private PopupWindow createGroupPopup;
    private Runnable createGroupRunnable;

    /**
     * Guide popup for dynamic groups, plus its three-second auto-hide runnable, handled the same
     * way as the create-group pair.
     */
    private PopupWindow dynamicGroupPopup;
    private Runnable dynamicGroupRunnable;

    public HangQingSelfCodeTableContainerFz(Context context) {
        super(context);
    }

    public HangQingSelfCodeTableContainerFz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless the title radio is enabled. getTitleStruct inflates a new left view and
     * reassigns backSelfCodeView, so when the title bar exists the visibility below applies to the
     * freshly built back button. It is hidden in ZiXuan model and shown for any other group.
     */
    private void updateTitleBar() {
        if (DeviceUtil.isTitleRadioEnabled(getContext())) {
            if (MiddlewareProxy.getTitleBar() != null) {
                MiddlewareProxy.getTitleBar().setTitle(getTitleStruct(), "自选股");
            }
            if (backSelfCodeView != null) {
                if (landscapeTable.isZiXuanModel()) {
                    backSelfCodeView.setVisibility(GONE);
                } else {
                    backSelfCodeView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * The stop position is reset on the calling thread before stockGroupRequest runs on a pool
     * thread, so the request starts from the reset position.
     */
    private void requestStockGroupData() {
        landscapeTable.mWhenStopPosition = -1;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (landscapeTable != null) {
                    //发送自选板块请求
                    landscapeTable.stockGroupRequest();
                }
            }
        });
    }

    /**
     * Posts on this view's handler 330 ms ahead, and requestStockGroupData then moves to the pool.
     * updateStockGroup calls this and also checkAccountAndInitHeader, whose non-holding branch
     * schedules again after 500 ms, so one switch can issue two requests.
     */
    private void scheduleStockGroupRequest() {
        //延期请求板块数据
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStockGroupData();
            }
        }, 330);
    }

    /**
     * After 500 ms the holding group reuses or inflates the account header, wires it into the
     * table and its header, reads cached data, hides the edit button and syncs only when the
     * runtime data asks for it. Every other group shows the edit button, schedules a stock-group
     * request and shows the tap-to-add text.
     */
    private void checkAccountAndInitHeader() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHoldingModel()) {
                    if (headerAccount != null) {
                        headerAccount.initTheme();
                    } else {
                        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_account);
                        headerAccount = (SelfCodeHeaderAccount) viewStub.inflate();
                    }
                    landscapeTable.setmHeaderAccount(headerAccount);
                    if (landscapeTable.header != null) {
                        landscapeTable.header.setHeaderAccount(headerAccount);
                    }
                    headerAccount.readCCGFromCache();
                    initSelfCodeTableHead(false);
                    if (MiddlewareProxy.getmRuntimeDataManager().needSyncChicang()) {
                        landscapeTable.syncChicang();
                    }
                } else {
                    initSelfCodeTableHead(true);
                    //发送自选板块请求
                    scheduleStockGroupRequest();
                    if (addStockTextView != null) {
                        addStockTextView.setVisibility(VISIBLE);
                        addStockTextView.setText(R.string.selfstock_no_stock_click_to_add);
                    }
                }
            }
        }, CHECK_DELAY_MS);
    }

    /**
     * noDataTextView is looked up whatever happens; when the AddStockView is missing, the layout,
     * image and text fields stay null.
     */
    private void initAddStockView() {
        noDataTextView = (TextView) findViewById(R.id.tv_query_has_no_stock);
        addStockView = (AddStockView) findViewById(R.id.ll_add_contanier);
        if (addStockView == null) {
            return;
        }
        addStockView.setFuncListener(landscapeTable);
        addStockLayout = addStockView.getLLAddStock();
        addStockImageView = addStockView.getIVAddStock();
        addStockTextView = addStockView.getTVAddStock();
    }

    /**
     * Runs from onFinishInflate, so the update header is wired at inflate time, right after the
     * bar starts hidden.
     */
    private void initProgressBar() {
        progressBar = (ProgressBar)findViewById(R.id.pb_selfstock_progress);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        initUpdateHeader();
    }

    private void initUpdateHeader() {
        dynamicGroupHeader = (ConstraintLayout) findViewById(R.id.dragable_listview_header_dg_update);
        updateTipView = (TextView) findViewById(R.id.dg_header_update_tip);
        updateTimeView = (TextView) findViewById(R.id.dg_header_update_time);
        updateButton = (TextView) findViewById(R.id.dg_header_update);
        dividerView = findViewById(R.id.dg_header_divider);
        updateUpdateHeaderColors();
        // The ThrottledClickListener built with 10000 sends each click either to onValidClick,
        // which logs a statistic and fetches at once, or to onThrottled, which only flashes the
        // progress bar.
        updateButton.setOnClickListener(new ThrottledClickListener(10000) {
            @Override
            public void onThrottled(View view) {
                // A throttled click shows the bar for one second and starts no fetch; the delayed
                // hide checks the field again because it runs later.
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.setVisibility(GONE);
                            }
                        }
                    }, 1 * 1000);
                }
            }

            @Override
            public void onValidClick(View view) {
                SelfCodeUtil.sendStatistics(1, "zixuan_fzqs.update");
                fetchDynamicGroupStocksFromWencai();
            }
        });
    }

    /**
     * Each call builds a new SlidingMenu bound to the given activity. attachToActivity wraps the
     * activity content, which removeSlidingMenu later undoes. This container is registered as all
     * five menu listeners. The touch margin is the right dimension times 0.8, so a 100 px
     * dimension gives 80 px.
     */
    private void initSlidingMenu(Hexin hexinActivity) {
        if (mDefaultMenuWidth == 0) {
            mDefaultMenuWidth = ScreenUtil.getScreenWidth();
        }
        mSlidingMenu = new SlidingMenu(hexinActivity) {
            @Override
            public boolean fitSystemWindows(Rect insets) {
                // The top inset is zeroed before the default handling, so the menu does not pad
                // itself below the status bar; setStatusBarView draws a fake bar instead.
                insets.top = 0;
                return super.fitSystemWindows(insets);
            }
        };
        mSlidingMenu.setMode(0);
        mSlidingMenu.setTouchModeAbove(0);
        mSlidingMenu.setTouchModeBehind(0);
        mSlidingMenu.setBehindOffsetRes(R.dimen.stockgroup_slidingmenu_above_offset);

        mSlidingMenu.attachToActivity(hexinActivity, 1);

        slidingMenuContent = (SlidingMenuContent) LayoutInflater.from(getContext()).inflate(R.layout.slidingmenu_content, null);
        mSlidingMenu.setOnCloseListener(this);
        mSlidingMenu.setOnOpenListener(HangQingSelfCodeTableContainerFz.this);
        mSlidingMenu.setPageScrollListener(this);
        mSlidingMenu.setOnClosedListener(this);
        mSlidingMenu.setOnOpenedListener(this);
        mSlidingMenu.setTouchMargin((int) (getResources().getDimension(R.dimen.stockgroup_slidingmenu_right) * TOUCH_MARGIN_RATIO));
        mSlidingMenu.setMenu(slidingMenuContent);
        mSlidingMenu.setOffsetFadeDegree(OFFSET_FADE_DEGREE);
        // The menu content ignores clicks until onOpened makes it clickable.
        slidingMenuContent.setClickable(false);
    }

    /**
     * Brings the table's model in line with SettingsManager first. The menu is built only when the
     * activity exists and is not finishing; otherwise an existing menu just refreshes its pressed
     * state. A pending show request is cleared before showMenu, so it opens the menu once.
     */
    private void refreshOnForeground() {
        if (landscapeTable != null) {
            landscapeTable.setBanKuaiModel(SettingsManager.getInstance().getCurrentModel());
        }
        Hexin hexinActivity = MiddlewareProxy.getHexin();
        if (hexinActivity != null && !hexinActivity.isFinishing()) {
            if (mSlidingMenu == null) {
                initSlidingMenu(hexinActivity);
            } else {
                if (slidingMenuContent != null) {
                    slidingMenuContent.initBanKuaiViewPress();
                }
            }
        }

        RuntimeDataManager rm = MiddlewareProxy.getmRuntimeDataManager();
        if (rm != null && rm.isShowMenuPending() && mSlidingMenu != null) {
            menuOpenMode = MODE_BEHIND;
            rm.setShowMenuPending(false);
            mSlidingMenu.showMenu(true);
        }
        if (slidingMenuContent != null && mSlidingMenu != null) {
            slidingMenuContent.onForeground();
            mSlidingMenu.setBackgroundResource(R.color.stockgroup_slidingmenu_bg);
            mSlidingMenu.setSlidingEnabled(true);
        }
    }

    private void onResumeCheckModel() {
        // If the menu content was shown, its intro background is restored 350 ms later, on this
        // view's handler.
        if (slidingMenuContent != null && slidingMenuContent.wasShown()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    slidingMenuContent.restoreFromIntroBackground();
                }
            }, 350);
        }

        SelectionItem newDynamicGroup;
        // Signed-in case: a current dynamic group missing from the manager's list is looked up
        // again by its query. If none is found, or the found group's query is no longer
        // registered, model id 34 is used, and the switch happens only when that lookup returns a
        // model.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            if (currentGroup != null) {
                // there is a dynamic group as current now.it's possible that this group has been removed
                if (!DynamicGroupManager.getInstance().getDynamicGroups().contains(currentGroup)) {
                    newDynamicGroup = DynamicGroupManager.getInstance().findByQuery(currentGroup.getQuery());
                    if (newDynamicGroup == null || !DynamicGroupManager.getInstance().hasQuery(newDynamicGroup.getQuery())) {
                        newDynamicGroup = SettingsManager.getInstance().getModelById(34);
                    }
                    if (newDynamicGroup != null) {
                        updateStockGroup(newDynamicGroup);
                    }
                }
            }
        } else {
            // Temporary-user case: the group is searched among the temporary groups by query; when
            // it is gone, the container switches to model id 34.
            if (currentGroup != null) {
                SelectionItem oldModel = DynamicGroupManager.getInstance().findTempByQuery(currentGroup.getQuery());
                if (oldModel == null) {
                    newDynamicGroup = SettingsManager.getInstance().getModelById(34);
                    updateStockGroup(newDynamicGroup);
                }
            }
        }
    }

    /**
     * Builds a string such as "idStr=12&queryStr=<x>&type=4". The query is UTF-8 bytes passed
     * through EncodeUtil.encode with flag 0, turned back into a String, trimmed and URL-encoded;
     * if encoding throws, the queryStr part is left out and only logged. type is 7 for a temporary
     * user and 4 otherwise. queryGroup must not be null, which the fetch callers check through
     * canFetchDynamicGroup.
     */
    private Observable<ArrayList<EQBasicStockInfo>> getQSFetchDynamicStocksObservable() {
        StringBuilder sb = new StringBuilder();
        sb.append("idStr=").append(queryGroup.getId()).append("&");
        try {
            byte enc[] = queryGroup.getQuery().toString().getBytes("UTF-8");
            byte[] encoded = EncodeUtil.encode(enc, 0);
            sb.append("queryStr=").append(
                    URLEncoder.encode(new String(encoded).trim(),
                            "utf-8")).append("&");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }
        if (MiddlewareProxy.isUserInfoTemp()) {
            sb.append("type=7");
        } else {
            sb.append("type=4");
        }
        return Observable.fromCloudRequest(new CloudRequest<ArrayList<EQBasicStockInfo>, CloudResponse>(0l, "cloud_store_iwencai", sb.toString()) {
            @Override
            public ArrayList<EQBasicStockInfo> parseResponse(CloudResponse uploadResponse) {
                // Parses only the content of the first data item of a successful response; a
                // failed response, an empty or null list, or a null first item all yield null.
                if (uploadResponse != null && uploadResponse.success) {
                    ArrayList<CloudItem> dataList = uploadResponse.dataList;
                    if (dataList != null && dataList.size() > 0) {
                        if (uploadResponse.dataList.get(0) != null) {
                            return SelfCodeUtil.parseStockList(uploadResponse.dataList.get(0).content);
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * Inflates a new layout on every call and overwrites titleLeftView and backSelfCodeView, so
     * later updates act on the views from the latest title struct. The menu button records
     * MODE_NONE before opening the menu.
     */
    private View getTitleBarLeftSlidingMenuView() {
        LinearLayout layout;
        layout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.slidingmenu_selfcode_title_left, null);
        titleLeftView = (SlidingMenuTitleView) layout.findViewById(R.id.slidingmenu_menu);
        titleLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlidingMenu != null) {
                    menuOpenMode = MODE_NONE;
                    mSlidingMenu.showMenu();
                }
            }
        });

        backSelfCodeView = (TextView) layout.findViewById(R.id.back_selfCode);
        backSelfCodeView.setTextColor(ThemeManager.getColor(getContext(), R.color.self_titlebar_title_color));
        backSelfCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回自选股板块
                BanKuaiView bkView = slidingMenuContent.getSelfCodeBankView();
                if (bkView != null) {
                    slidingMenuContent.onBKViewClick(bkView);
                }
            }
        });
        return layout;
    }

    private TextView getTitleBarMiddleView() {
        // Each call inflates a new view and replaces titleMiddleView, so setTitleText writes to
        // whichever view was built last.
        titleMiddleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_bar_middle_text_view, null);
        return titleMiddleView;
    }

    private void refreshTitleText() {
        if (landscapeTable != null) {
            SelectionItem curModel = landscapeTable.getBanKuaiModel();
            setTitleText(curModel);
        }
    }

    /**
     * False when there is no table or no model, so the account-header path in
     * checkAccountAndInitHeader is skipped in those cases.
     */
    private boolean isHoldingModel() {
        if (landscapeTable == null) {
            return false;
        }

        SelectionItem model = landscapeTable.getBanKuaiModel();
        return null != model && model.isHoldingGroup();
    }

    /**
     * 是否是空白板块
     */
    private boolean isEmptyModel() {
        // With no table this returns false, but a null model counts as empty, unlike
        // isHoldingModel where a null model returns false.
        if (landscapeTable == null) {
            return false;
        }
        SelectionItem model = landscapeTable.getBanKuaiModel();
        return null == model || model.isEmptyGroup();
    }

    @Override
    public boolean handleBackKey() {
        // The menu content handles back first, for example to close its own state; only when it
        // declines does the parent handle the key.
        if (slidingMenuContent != null && slidingMenuContent.handleOnKeyBack()) {
            return true;
        }
        return super.handleBackKey();
    }

    @Override
    public void initComponent() {
        // After the parent has set up, the table header's menu button is wired to
        // triggerMenuAction, the same action as the title-bar edit view.
        super.initComponent();

        if (landscapeTable.header != null) {
            landscapeTable.header.setSlidingMenuOnClickListener(new SlidingMenuClickListener() {
                @Override
                public void onClick() {
                    triggerMenuAction(HangQingSelfCodeTableContainerFz.this);
                }
            });
        }
    }

    @Override
    public void callBack() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(landscapeTable != null) {
                    SelectionItem targetItem = SettingsManager.getInstance().getCurrentModel();

                    if (null != targetItem && !targetItem.isNormalGroup() && !targetItem.isDynamicGroup()) {
                        targetItem = SettingsManager.getInstance().getModelById(34);
                    }

                    if (null != targetItem && !targetItem.isSameGroup(landscapeTable.getBanKuaiModel())) {
                        if (targetItem.isNeedUpdate()) {
                            updateStockGroup(targetItem);
                        } else {
                            landscapeTable.setBanKuaiModel(targetItem);

                            updateTitleBar();
                            refreshTitleText();
                            requestStockGroupData();
                        }
                    } else if (null != targetItem && targetItem.isDynamicGroup()) {
                        updateStockGroup(targetItem);
                    }
                }
            }
        }, 280);
    }

    @Override
    public void onFinishInflate() {
        // The table is found before super.onFinishInflate and before the add-stock view, because
        // initAddStockView hands the table to AddStockView as its listener.
        landscapeTable = (HangQingSelfcodeTableLandscapeFz) findViewById(R.id.selfCodeLandscape);
        super.onFinishInflate();

        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_account);
        // findViewById returns the stub only while it has not been inflated, so the account header
        // is inflated at most once here.
        if (viewStub != null) {
            headerAccount = (SelfCodeHeaderAccount) viewStub.inflate();
        }

        initAddStockView();

        initProgressBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through handleBackKey, so the menu content gets the key before the
        // parent's key handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && handleBackKey()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComponentContainerForeground() {
        // Order matters: refreshOnForeground creates the menu before resetDrawPercent receives it,
        // and the settings callback added here is removed again on background or removal.
        // onResumeCheckModel runs last and may switch the group after the title has been set.
        super.onComponentContainerForeground();

        refreshOnForeground();
        setStatusBarView();
        updateTitleBar();
        refreshTitleText();
        initSlidingMenuHeadEditVisibity();
        SettingsManager.getInstance().addCallback(this);
        // 自选Title动画重置
        if (titleLeftView != null) {
            titleLeftView.resetDrawPercent(mSlidingMenu);
        }
        onResumeCheckModel();
    }

    public void initSlidingMenuHeadEditVisibity() {
        // Shows the sliding-menu button of the table header; called on each foreground, menu open
        // and menu close.
        if (landscapeTable.header != null) {
            landscapeTable.header.setSlidingMenuVisibility(VISIBLE);
        }
    }

    /**
     * Both branches make the header extension visible, so the flag only decides whether the edit
     * button shows; any visible account header is hidden in either case.
     */
    public void initSelfCodeTableHead(boolean bShowEditButton) {
        DragableListViewItemExt header = landscapeTable.header;
        if (header != null) {
            if (bShowEditButton) {//显示
                header.setEditButtonVisibility(true);
                header.setTableHeadExtVisibility(VISIBLE);
            } else {
                header.setTableHeadExtVisibility(VISIBLE);
                header.setEditButtonVisibility(false);
            }
        }
        if (headerAccount != null && headerAccount.getVisibility() == View.VISIBLE) {
            headerAccount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onOpen() {
        initSlidingMenuHeadEditVisibity();
        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().disableScrolling();
        }
    }

    @Override
    public void onClose() {
        // 关闭时显示Listview sliding菜单按钮
        initSlidingMenuHeadEditVisibity();
        unlockLandscape();

        dismissCreateGroupPopup();
        dismissDynamicGroupPopup();

        enableContentScrolling();
    }

    private void enableContentScrolling() {
        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().enableScrolling();
        }
    }

    @Override
    public void onOpened() {
        updateMenuShowingState();
        requestFocus();
        setPortraitIfMenuShowing();
        handleCreateGroupGuide();
        handleDynamicGroupGuide();

        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().enableScrolling();
        }

        if (slidingMenuContent != null) {
            slidingMenuContent.setClickable(true);
        }
    }

    @Override
    public void onClosed() {
        updateMenuShowingState();
        landscapeTable.refreshData();
    }


    private void unlockLandscape() {
        // Skipped while the standout window is showing; otherwise the orientation goes back to the
        // user's setting after onOpened locked portrait.
        Activity activity = MiddlewareProxy.getHexin();
        if (activity == null || MiddlewareProxy.isStandoutWindowShow()) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    private void setPortraitIfMenuShowing() {
        Activity activity = MiddlewareProxy.getHexin();
        if (activity != null && mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }

        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        if (mSlidingMenu != null) {
            mSlidingMenu.setOnCloseListener(null);
            mSlidingMenu.setOnOpenListener(null);
            mSlidingMenu.setPageScrollListener(null);
            mSlidingMenu.setOnClosedListener(null);
            mSlidingMenu.setOnOpenedListener(null);
            removeSlidingMenu();
            restoreStatusBarState();

            mSlidingMenu = null;
        }
        SettingsManager.getInstance().removeCallback(this);

        super.onComponentContainerRemove();
    }

    @Override
    public void onComponentContainerBackground() {
        super.onComponentContainerBackground();

        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }

        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        Hexin hexinActivity = MiddlewareProxy.getHexin();
        if (hexinActivity != null && hexinActivity.isActivityInBackground()) {
            if (slidingMenuContent != null) {
                slidingMenuContent.onPause();
            }
            return;
        } else {
            if (mSlidingMenu != null) {
                mSlidingMenu.setOnClosedListener(null);
                mSlidingMenu.setOnOpenedListener(null);
                mSlidingMenu.setPageScrollListener(null);
                mSlidingMenu.setOnClosedListener(null);
                if (slidingMenuContent != null) {
                    slidingMenuContent.onBackground();
                }
                removeSlidingMenu();
                restoreStatusBarState();

                mSlidingMenu.setOnClosedListener(null);

                mSlidingMenu = null;

                unlockLandscape();

                // mSlidingMenu is null here, so the flag written to SettingsManager is false.
                updateMenuShowingState();
            }
        }
        SettingsManager.getInstance().removeCallback(this);
    }

    /**
     * 恢复状态栏颜色
     */
    private void restoreStatusBarState() {
        // Nothing is restored without a current activity or page root; otherwise a saved colour is
        // put back and the fake bar added under HX_PAGE_VIEW_FAKE_STATUS_BAR is removed.
        Activity curActivity = MiddlewareProxy.getCurrentActivity();
        ViewGroup container = MiddlewareProxy.getHxPageRootView();
        if (curActivity == null || container == null) {
            return;
        }
        ParentActivity parentActivity = (ParentActivity) curActivity;

        if (statusBarColor != -1) {
            parentActivity.setStatusBarColorRes(statusBarColor);
            statusBarColor = -1;
        }

        StatusBarUtil.removeFakeStatusBar(container, HX_PAGE_VIEW_FAKE_STATUS_BAR);
    }

    @Override
    public void onScroll(float scrollValue, int itemPos) {
        float scrollPer = Math.abs(scrollValue);
        //修改title bar动画
        if (titleLeftView != null) {
            titleLeftView.setDrawPercent((DRAW_PERCENT_RANGE - scrollPer) / DRAW_PERCENT_RANGE);
        }
        if (landscapeTable != null && isSlidingBeyondThreshold(scrollPer)) {
            landscapeTable.closeSlidingMenuPopupWindow();
            landscapeTable.closeGuidePopupWindow();

            dismissCreateGroupPopup();
            dismissDynamicGroupPopup();
        }
    }

    /**
     * 滑动距离是否超过阈值
     */
    private boolean isSlidingBeyondThreshold(float scrollPer) {
        // True only past half the range: 0.375 returns false, 0.4 returns true, and 0 always
        // returns false.
        return scrollPer != 0 && DRAW_PERCENT_RANGE / 2 < scrollPer;
    }

    private void executeRefreshAction() {
        // Sends ActionRequest(1, 2228) through MiddlewareProxy; triggerMenuAction is the caller,
        // used by the header menu button and the title-bar edit view.
        Action2 refreshAction = new ActionRequest(1, 2228);
        MiddlewareProxy.executorAction(refreshAction);
    }

    public void removeSlidingMenu() {
        // getContext() is cast to Activity. The first child of android.R.id.content is unwrapped
        // only when it is a SlidingMenu, so calling this without an attached menu leaves the
        // layout unchanged.
        Activity hexinActivity = (Activity) getContext();
        ViewGroup decorView = (ViewGroup) hexinActivity.findViewById(android.R.id.content);
        View mainView = decorView.getChildAt(0);
        if (mainView instanceof SlidingMenu) {
            moveMenuToGroup((SlidingMenu) mainView, decorView);
        }
    }

    private void moveMenuToGroup(@NonNull SlidingMenu mSlidingMenu, ViewGroup decorView) {
        // The content view must leave its current parent before addView, because Android throws
        // IllegalStateException for a child that already has a parent. The content is then left as
        // the only child of the content frame, which drops the SlidingMenu itself.
        View child = mSlidingMenu.getContent();
        ViewParent parent = child.getParent();
        ((ViewGroup) parent).removeView(child);
        mSlidingMenu.removeAllViews();
        decorView.removeAllViews();
        decorView.addView(child);
    }

    public void updateStockGroup(SelectionItem ku) {
        // Same as the two-argument form with needUpdate true, so a dynamic group may fetch.
        updateStockGroup(ku, true);
    }

    /**
     * 更新当前板块
     *
     * @param needUpdate 动态板块是否需要从问财拉取数据
     */
    public void updateStockGroup(SelectionItem ku, boolean needUpdate) {
        // State is applied first so that currentGroup and queryGroup exist before
        // updateViewsAfterModelChange may start a fetch. The table model, title, account header
        // and request change only when the menu exists; the view refresh at the end runs either
        // way.
        applyBanKuaiModel(ku);

        if (mSlidingMenu != null) {
            landscapeTable.setBanKuaiModel(ku);

            updateTitleBar();
            setTitleText(ku);
            checkAccountAndInitHeader();

            scheduleStockGroupRequest();
        }

        updateViewsAfterModelChange(ku, needUpdate);
    }

    private void applyBanKuaiModel(SelectionItem model) {
        // The chosen id is stored for every non-null model. For a dynamic group currentGroup is
        // the passed object itself and queryGroup is a clone, and currentGroup then takes its
        // stock list from that clone. Any other group, or null, clears both fields, which blocks
        // fetching.
        if (null != progressBar) {
            progressBar.setVisibility(GONE);
        }

        if (null != model) {
            SettingsManager.getInstance().setCurrentModelId(model.getId());
        }

        if (null != model && model.isDynamicGroup()) {
            dynamicGroupHeader.setVisibility(VISIBLE);
            currentGroup = model;
            queryGroup = currentGroup.clone();
            currentGroup.setStockList(queryGroup.getStockList());
            queryGroup.setStockList(queryGroup.getStockList());

            if (addStockView != null) {
                addStockView.setAllViewVisible(GONE);
            }

            this.updateUpdateTime(model.getUpdateTime());
        } else {
            currentGroup = null;
            queryGroup = null;

            if (null != dynamicGroupHeader) {
                dynamicGroupHeader.setVisibility(GONE);
            }
        }
    }

    private void updateViewsAfterModelChange(SelectionItem model, boolean needUpdate) {
        // For a dynamic group the edit layout is hidden. A fetch is scheduled 500 ms ahead when
        // the group has never been updated or has no stocks, and again when the model is flagged
        // for update, after which the flag is cleared. The two checks are independent, so both can
        // call the fetch.
        if (noDataTextView != null) {
            noDataTextView.setVisibility(GONE);
        }

        if (null != model && model.isDynamicGroup()) {
            if (landscapeTable.header != null) {
                landscapeTable.header.setEditLayoutVisible(View.GONE);
            }
            if (needUpdate && (TextUtils.isEmpty(model.getUpdateTime()) || 0 == model.getStockList().size())) {
                fetchDynamicGroupStocksFromWencai(CHECK_DELAY_MS);
            }
            if (needUpdate && model.isNeedUpdate()) {
                fetchDynamicGroupStocksFromWencai(CHECK_DELAY_MS);
                model.setNeedUpdate(false);
            }

            // The add image opens search only for non-dynamic groups; for dynamic groups its click
            // listener is removed.
            if (null != addStockImageView) {
                addStockImageView.setOnClickListener(null);
            }
        } else {
            if (null != addStockImageView) {
                addStockImageView.setOnClickListener(addClickListener);
            }
        }

        // The menu's dynamic-group list is redrawn, then the table rebuilds its view before
        // reloading data.
        if (slidingMenuContent != null && slidingMenuContent.getSlidingmenuDynamicGroupsAdapter() != null) {
            slidingMenuContent.getSlidingmenuDynamicGroupsAdapter().notifyDataSetChanged();
        }
        landscapeTable.initView();
        landscapeTable.refreshData();
    }

    private boolean canFetchDynamicGroup() {
        // Checked in this order: network, then queryGroup, then an empty query; each refusal is
        // logged with its reason.
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger.warn(TAG, "No network");
            return false;
        } else if (null == queryGroup) {
            Logger.error(TAG, "current dynamic group is null");
            return false;
        } else if (TextUtils.isEmpty(queryGroup.getQuery())) {
            Logger.error(TAG, "query is null or empty");
            return false;
        }

        return true;
    }

    private void onFetchSuccess(ArrayList<EQBasicStockInfo> list) throws Exception {
        // Runs on the main thread because of observeOn, and only forwards the list.
        onStocksFetched(list);
    }

    private void onStocksFetched(ArrayList<EQBasicStockInfo> list) {
        // A result that arrives after the user has left the dynamic group finds both fields null
        // and is dropped. The list becomes both the info list and the stock list of currentGroup,
        // which the table shares, and the update date is stamped with the ClockService time only
        // when the time view exists.
        Logger.info(TAG, "fetch onNext()");
        if (null == queryGroup || null == currentGroup) {
            Logger.warn(TAG, "current dynamic group is null");
            return;
        }

        currentGroup.setStockInfoList(list);
        currentGroup.setStockList(list);

        if (null != updateTimeView) {
            Date now = new Date(ClockService.getInstance().getCurrentTime());
            currentGroup.setUpdateDate(now);
            this.updateUpdateTime(queryGroup.getUpdateTime());
        }

        // queryGroup is cloned again only after the new stocks and time are in currentGroup, so
        // the next fetch starts from the updated copy.
        landscapeTable.setBanKuaiModel(currentGroup);
        queryGroup = currentGroup.clone();

        scheduleStockGroupRequest();
        landscapeTable.refreshData();
        setAddStockLayoutVisible(false);
        // An empty result shows the no-data text, and any other result hides it; the add-stock
        // area is hidden in both cases.
        if (currentGroup.getStockInfoList().size() > 0) {
            if (noDataTextView != null) {
                noDataTextView .setVisibility(GONE);
            }
        } else {
            if (noDataTextView != null) {
                noDataTextView.setVisibility(VISIBLE);
            }
        }

        // This overwrites what updateUpdateTime wrote above from the older queryGroup clone, so
        // the header ends up showing currentGroup's new time.
        if (null != updateTipView && null != updateTimeView) {
            updateTipView.setText(R.string.dg_stocks_update_tip);
            updateTimeView.setText(currentGroup.getUpdateTime());
        }

        if (slidingMenuContent != null && slidingMenuContent.getSlidingmenuDynamicGroupsAdapter() != null) {
            slidingMenuContent.getSlidingmenuDynamicGroupsAdapter().notifyDataSetChanged();
        }

        // The groups are saved only after the fetched stocks and time are in place, so the saved
        // data includes them.
        DynamicGroupManager.getInstance().saveGroups();
    }

    private void onFetchError(Throwable t) throws Exception {
        // The progress bar is hidden, a 2000 ms toast reports the failure, and the error is
        // logged; the group's data stays as it was.
        hideProgressBar();

        Logger.info(TAG, "fetch onError()");
        ToastUtil.makeText(getContext(), getResources().getString(R.string.dg_stocks_update_failed_try_later),
                2000).show();
        Logger.error(TAG, "failed to fetch json from wencai");
        t.printStackTrace();
    }

    private void onFetchComplete() throws Exception {
        // Hiding is posted through ThreadUtil.post rather than done directly.
        ThreadUtil.post(this::hideProgressBar);
        Logger.info(TAG, "fetch onCompleted()");
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    private void updateUpdateTime(String date) {
        // A null date is only logged. A null or empty date shows the not-updated tip, any other
        // value shows the normal tip, and the time view then gets the date as given.
        if (null == date) {
            Logger.error(TAG, "model update time is null!");
        }

        if (TextUtils.isEmpty(date)) {
            updateTipView.setText(R.string.dg_stocks_group_not_updated);
        } else {
            updateTipView.setText(R.string.dg_stocks_update_tip);
        }

        updateTimeView.setText(date);
    }

    private void updateUpdateHeaderColors() {
        // Without the dynamic-group header none of the four views is touched; otherwise they get
        // fixed colours from SelfCodeUtil.
        if (null != dynamicGroupHeader) {
            updateTipView.setTextColor(SelfCodeUtil.getColor(R.color.gray_999999));
            updateTimeView.setTextColor(SelfCodeUtil.getColor(R.color.gray_999999));
            updateButton.setTextColor(SelfCodeUtil.getColor(R.color.blue_4691EE));
            dividerView.setBackgroundColor(SelfCodeUtil.getColor(R.color.gray_CCCCCC_DG));
        }
    }

    /**
     * 立即查询动态板块
     */
    public void fetchDynamicGroupStocksFromWencai() {
        // Used by the update button; the fetch starts without delay.
        fetchDynamicGroupStocksFromWencai(0);
    }

    public void fetchDynamicGroupStocksFromWencai(long delay) {
        // The query is URL-encoded once here only as a check; the encoded value is logged and not
        // reused. If UTF-8 encoding throws, the user is told to add the query again and no request
        // is made.
        if (!canFetchDynamicGroup()) {
            return;
        }

        String query = queryGroup.getQuery();
        try {
            String encodedQuery = URLEncoder.encode(query, "UTF-8");
            Logger.debug(TAG, "succeeded to encode query: \"" + query + "\" to \"" + encodedQuery + "\"");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            ToastUtil.makeText(getContext(), getResources().getString(R.string.dg_stocks_query_not_accepted_please_add_it_again),
                    2000).show();
            Logger.error(TAG, "failed to encode query: \"" + query + "\"");
            return;
        }

        // The fetch result is stored so that moving to background or removing the container can
        // dispose it. A fetch in flight then never calls back into views that have been torn down.
        // The request is delayed by the given milliseconds, runs on the Schedulers.io() scheduler
        // and is observed on the main thread. Each call overwrites this field, so only the latest
        // fetch can be disposed from here.
        queryDisposable = getQSFetchDynamicStocksObservable()
                .delaySubscription(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onFetchSuccess(list), error -> onFetchError(error), () -> onFetchComplete());

        // The bar is shown as soon as the request is subscribed, also while it waits out the
        // delay, and is hidden on complete, error, background or removal.
        if (null != progressBar) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void setStatusBarView() {
        // Nothing happens in landscape or when the current activity is not a ParentActivity. The
        // activity's colour is stored once, its bar is made transparent, and a fake bar painted
        // with the stored colour is added to the page root.
        if (HexinUtils.isLandscape()) {
            return;
        }
        Activity curActivity = MiddlewareProxy.getCurrentActivity();
        ViewGroup container = MiddlewareProxy.getHxPageRootView();
        if (curActivity instanceof ParentActivity && container != null) {
            ParentActivity parentActivity = (ParentActivity) curActivity;
            /*
              记录在打开菜单前所使用的状态栏颜色<br>
              The statusBarColor used before opening the menu is recorded
             */
            if (statusBarColor == -1) {
                statusBarColor = parentActivity.getStatusBarColorRes();
            }

            parentActivity.setStatusBarColorRes(android.R.color.transparent);
            StatusBarUtil.addFakeStatusBar(container, HX_PAGE_VIEW_FAKE_STATUS_BAR
                ,ResourceColors.getColor(getContext(), statusBarColor));
        }
    }

    public void setTitleText(SelectionItem item) {
        if (titleMiddleView == null) {
            return;
        }
        // Starts from the default title. A non-empty group uses its name, and a dynamic group then
        // overrides that with its dynamic name and is ellipsized at the end; a null item keeps the
        // default.
        String temp = getResources().getString(R.string.selfcodebar_title);
        titleMiddleView.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_text_color));
        if (item != null && !item.isEmptyGroup()) {
            temp = item.getName();
        }
        if (item != null && item.isDynamicGroup()) {
            temp = item.getDynamicName();
        }
        titleMiddleView.setText(temp);
        titleMiddleView.setContentDescription(temp);
        if (item != null && item.isDynamicGroup()) {
            titleMiddleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public View getTitleBarLeftEditView() {
        // A fresh edit view is inflated per call; its click sends the same action as the table
        // header's menu button.
        TitleBarTextView editTextView = (TitleBarTextView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_title_left, null);
        editTextView.setText(getResources().getString(R.string.titlebar_leftview_text));
        editTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerMenuAction(HangQingSelfCodeTableContainerFz.this);
            }
        });
        return editTextView;
    }

    @Override
    public View getTitleBarRightView() {

        // Each call inflates a new right view. The multi-chart button appears only when its
        // boolean resource is true and sends ActionRequest(1, 2940) with the table's sort info, or
        // "" without a table. The service button likewise depends on its own boolean resource.
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.view_selfcode_title_right, null);
        ImageView mimulView = (ImageView) rightView.findViewById(R.id.mutil_fenshi);
        mimulView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.multi_fenshi_icon));

        if (mimulView != null && getContext().getResources().getBoolean(R.bool.is_multi_fenshi_button_display)) {
            mimulView.setVisibility(View.VISIBLE);
            mimulView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Action2 selfCodeAction = new ActionRequest(1, 2940);
                    ParamStore paramstore = new ParamStore(0, landscapeTable == null ? "" : landscapeTable.getSortInfo());
                    selfCodeAction.setParam(paramstore);
                    MiddlewareProxy.executorAction(selfCodeAction);
                }
            });
        }

        ImageView iv_robot_service = (ImageView) rightView.findViewById(R.id.iv_robot_service);
        if (iv_robot_service != null && getContext().getResources().getBoolean(R.bool.is_titlebar_znkf_display)) {

            iv_robot_service.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_znkf));

            iv_robot_service.setVisibility(VISIBLE);
            iv_robot_service.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Action2 action2 = new ActionRequest(0, 2200);
                    action2.setParam(new ActionParam(19, ""));
                    MiddlewareProxy.executorAction(action2);
                }
            });
        }
        return rightView;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Each call builds new left, right and middle views. The middle becomes the radio title
        // when the title radio is enabled and the table is in ZiXuan model, and otherwise the
        // plain text view, which also replaces titleMiddleView.
        TitleStruct titleStruct = new TitleStruct();
        // 左侧view
        titleStruct.setLeftView(getTitleBarLeftSlidingMenuView());
        // 右侧view
        titleStruct.setRightView(getTitleBarRightView());
        // 中间view

        if (DeviceUtil.isTitleRadioEnabled(getContext()) && landscapeTable.isZiXuanModel()) {
            titleStruct.setMiddleView(ImageUtils.createTitleView(getContext(), R.id.left_radio));
        } else {
            titleStruct.setMiddleView(getTitleBarMiddleView());
        }

        return titleStruct;
    }

    private void dismissCreateGroupPopup() {
        // Dismissing triggers the popup's dismiss listener, which cancels the auto-hide and clears
        // the guide preference.
        if (createGroupPopup != null && createGroupPopup.isShowing()) {
            createGroupPopup.dismiss();
        }
    }

    public void handleCreateGroupGuide() {
        // Shown only while the create-group row is visible and its preference, true by default,
        // has not been cleared. The bubble drops below the row, offset by a third of its width and
        // 10 px down, so a 300 px row gives x=100.
        if (null == slidingMenuContent) {
            return;
        }

        if (slidingMenuContent.mLLCreateGroup != null && slidingMenuContent.mLLCreateGroup.getVisibility() == VISIBLE) {
            if (!PreferenceUtil.getBooleanFromApp("_sp_selfstock_create_group_tip", "sp_key_show_selfcode_create_group_guide", true)) {
                return;
            }

            //Initialize the tip layout to display
            BubbleLayout tipView = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.stockgroup_guide_popview, null);
            TextView textView = (TextView) tipView.findViewById(R.id.ene_guide_text);
            textView.setText(R.string.stockgroup_guide_create_group);

            //Initialize the window to display
            createGroupPopup = new PopupWindow(getContext());
            createGroupPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            createGroupPopup.setWidth(getResources().getDimensionPixelOffset(R.dimen.rzrq_buy_or_sell_guide_width));
            createGroupPopup.setBackgroundDrawable(new BitmapDrawable());
            createGroupPopup.setContentView(tipView);
            //avoid run multiple times
            slidingMenuContent.mLLCreateGroup.removeCallbacks(createGroupRunnable);
            createGroupPopup.showAsDropDown(slidingMenuContent.mLLCreateGroup, slidingMenuContent.mLLCreateGroup.getWidth() / 3, 10);

            slidingMenuContent.postDelayed(createGroupRunnable = new Runnable() {
                @Override
                public void run() {
                    hideCreateGroupGuide(HangQingSelfCodeTableContainerFz.this);
                }
            }, 3 * 1000L);

            // Every way of dismissing, whether timer, tap, menu close or scroll, clears the
            // preference so the guide appears once, then offers the dynamic-group guide.
            createGroupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    slidingMenuContent.mLLCreateGroup.removeCallbacks(createGroupRunnable);
                    PreferenceUtil.putBooleanToApp("_sp_selfstock_create_group_tip", "sp_key_show_selfcode_create_group_guide", false);

                    handleDynamicGroupGuide();
                }
            });

            tipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCreateGroupGuide(HangQingSelfCodeTableContainerFz.this);
                }
            });
        }
    }

    public void handleDynamicGroupGuide() {
        // Requires the feature to be enabled, the menu showing, the menu content present and the
        // top tip visible. It waits while the create-group preference is still true and skips if
        // its own preference was already cleared.
        if(!SettingsManager.getInstance().isDynamicGroupEnabled()) {
            return;
        }

        if (null == mSlidingMenu || !mSlidingMenu.isMenuShowing()) {
            return;
        }

        if (null == slidingMenuContent) {
            return;
        }

        TextView tvDynamicGroupTop = slidingMenuContent.mTvDynamicGroupsTopTip;
        if (tvDynamicGroupTop != null && tvDynamicGroupTop.getVisibility() == VISIBLE) {
            if (PreferenceUtil.getBooleanFromApp("_sp_selfstock_create_group_tip",
                    "sp_key_show_selfcode_create_group_guide", true)) {
                return;
            }

            if (!PreferenceUtil.getBooleanFromApp("_sp_selfstock_create_group_tip",
                    "sp_key_show_selfcode_dynamic_group_guide", true)) {
                return;
            }

            //Initialize the tip layout to display
            BubbleLayout tipView = (BubbleLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.stockgroup_guide_popview_arrow_down, null);
            TextView textView = (TextView) tipView.findViewById(R.id.ene_guide_text);
            textView.setText(R.string.stockgroup_guide_dynamic_group);

            //Initialize the window to display
            dynamicGroupPopup = new PopupWindow(getContext());
            dynamicGroupPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            dynamicGroupPopup.setWidth(getResources().getDimensionPixelOffset(R.dimen.rzrq_buy_or_sell_guide_width));
            dynamicGroupPopup.setBackgroundDrawable(new BitmapDrawable());
            dynamicGroupPopup.setContentView(tipView);
            dynamicGroupPopup.setOutsideTouchable(true);

            //avoid run multiple times
            slidingMenuContent.removeCallbacks(dynamicGroupRunnable);
            // The offset of minus twice the anchor's height places the bubble above the tip, so a
            // 40 px tip gives y=-80; touches outside also dismiss it.
            dynamicGroupPopup.showAsDropDown(tvDynamicGroupTop, 0, -(tvDynamicGroupTop.getHeight() * 2));

            slidingMenuContent.postDelayed(dynamicGroupRunnable = new Runnable() {
                @Override
                public void run() {
                    hideDynamicGroupGuide(HangQingSelfCodeTableContainerFz.this);
                }
            }, 3 * 1000L);

            dynamicGroupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    slidingMenuContent.removeCallbacks(dynamicGroupRunnable);
                    PreferenceUtil.putBooleanToApp("_sp_selfstock_create_group_tip",
                            "sp_key_show_selfcode_dynamic_group_guide", false);
                }
            });

            tipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDynamicGroupGuide(HangQingSelfCodeTableContainerFz.this);
                }
            });
        }
    }

    private void dismissDynamicGroupPopup() {
        if (dynamicGroupPopup != null && dynamicGroupPopup.isShowing()) {
            dynamicGroupPopup.dismiss();
        }
    }

    private void updateMenuShowingState() {
        // A null menu counts as not showing, so SettingsManager gets false after teardown.
        boolean bMenuShowing = mSlidingMenu != null && mSlidingMenu.isMenuShowing();
        SettingsManager.getInstance().setMenuShowing(bMenuShowing);
    }

    /**
     * 修改添加股票区域与列表的布局
     *
     * @param model  板块model
     * @param isShow 若true,隐藏添加股票区域并显示列表,反之
     */
    public synchronized void changeAddStockLayout(SelectionItem model, boolean isShow) {
        // A null model changes nothing. With isShow true the list is shown and the add area
        // hidden. With false the add area is shown and the list hidden; the holding group then
        // also shows the image and a sync label chosen by normal capital-account login, and its
        // load action is always hidden.
        if (model == null) {
            return;
        }
        int addStockState, listViewState;
        int imgVisibility = GONE;
        //文字默认是 去添加股票
        int tvLable = R.string.stockgroup_btn_add;
        if (isShow) {
            addStockState = GONE;
            listViewState = VISIBLE;
        } else {
            //显示添加
            if (model.isHoldingGroup()) {//投顾
                imgVisibility = VISIBLE;
                tvLable = HexinUtils.isNormalCapitalAccountLogin() ? R.string.ccg_sync_now : R.string.ccg_sync_no_account;
            }
            addStockState = VISIBLE;
            listViewState = GONE;
        }

        if (landscapeTable != null) {
            ListView lstStockPrice = landscapeTable.getListView();
            if (lstStockPrice != null) {
                // Visibility is written only when it differs from the target state, so repeated
                // calls with the same state do not set it again.
                if (lstStockPrice.getVisibility() != listViewState) {
                    lstStockPrice.setVisibility(listViewState);
                }
            }
        }
        if (addStockView != null && addStockLayout != null) {
            if (addStockLayout.getVisibility() != addStockState) {
                addStockLayout.setVisibility(addStockState);
                addStockView.setLoadVisible(addStockState);
            }

            if (addStockImageView != null) {
                if (addStockImageView.getVisibility() != imgVisibility) {
                    addStockImageView.setVisibility(imgVisibility);
                }
            }

            if (addStockTextView != null) {
                if (addStockTextView.getVisibility() != addStockState) {
                    addStockTextView.setVisibility(addStockState);
                }
                if (addStockState == View.VISIBLE) {
                    addStockTextView.setText(tvLable);
                    addStockTextView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.input.R.color.hxui_color_19));
                }
            }
            if (isHoldingModel() && addStockView != null) {
                //投顾组合的话则隐藏一键动作
                addStockView.setLoadVisible(View.GONE);
            }
        }
    }

    public void setNoDataLayoutDynamicVisible(boolean isVisible) {
        if (noDataTextView == null) {
            return;
        }
        noDataTextView.setVisibility(isVisible ? VISIBLE : GONE);
        noDataTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.zixuan_tv_add_text_color));
    }

    public void setAddStockLayoutVisible(boolean isShow) {
        // Does nothing until the add layout exists. The layout, image and text share one
        // visibility, and the empty-group text is set for an empty model. The load action shows
        // only when the area is shown and the group is not the holding group.
        if (addStockLayout == null) {
            return;
        }

        addStockLayout.setVisibility(isShow ? VISIBLE : GONE);
        addStockImageView.setVisibility(isShow ? VISIBLE : GONE);
        addStockImageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stockgroup_add_stock_bg));

        if (isEmptyModel()) {
            addStockTextView.setText(R.string.selfstock_no_stock_click_to_add);
        }

        addStockTextView.setVisibility(isShow ? VISIBLE : GONE);
        addStockTextView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.input.R.color.hxui_color_19));
        if (addStockView != null) {
            addStockView.setLoadVisible((isHoldingModel() || !isShow) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Callback given to the table header for its sliding-menu button; initComponent forwards it to
     * triggerMenuAction.
     */
    public interface SlidingMenuClickListener {
        public void onClick();
    }

    /**
     * Static helpers from here to the end expose this container's private fields and methods to
     * other classes, each forwarding to the instance it is given.
     */
    public static Runnable getDynamicGroupRunnable(HangQingSelfCodeTableContainerFz view) {
        return view.dynamicGroupRunnable;
    }

    public static void hideDynamicGroupGuide(HangQingSelfCodeTableContainerFz view) {
        view.dismissDynamicGroupPopup();
    }

    public static Runnable getCreateGroupRunnable(HangQingSelfCodeTableContainerFz view) {
        return view.createGroupRunnable;
    }

    public static void hideCreateGroupGuide(HangQingSelfCodeTableContainerFz view) {
        view.dismissCreateGroupPopup();
    }

    public static void refreshTitleTextFor(HangQingSelfCodeTableContainerFz view) {
        view.refreshTitleText();
    }

    public static ProgressBar getProgressBar(HangQingSelfCodeTableContainerFz view) {
        return view.progressBar;
    }

    public static HangQingSelfcodeTableLandscapeFz getLandscapeTable(HangQingSelfCodeTableContainerFz view) {
        return view.landscapeTable;
    }

    public static void triggerMenuAction(HangQingSelfCodeTableContainerFz view) {
        view.executeRefreshAction();
    }

    public static SlidingMenuContent getSlidingMenuContent(HangQingSelfCodeTableContainerFz view) {
        return view.slidingMenuContent;
    }

    /**
     * Returns the stored mode, which is always the value passed in.
     */
    public static int setMenuMode(HangQingSelfCodeTableContainerFz view, int mode) {
        view.menuOpenMode = mode;
        return view.menuOpenMode;
    }

    public static void updateTitleBarFor(HangQingSelfCodeTableContainerFz view) {
        view.updateTitleBar();
    }

    public static void triggerScheduleRequest(HangQingSelfCodeTableContainerFz view) {
        view.scheduleStockGroupRequest();
    }

    public static TextView getAddStockTextView(HangQingSelfCodeTableContainerFz view) {
        return view.addStockTextView;
    }

    public static void requestStockGroupDataFor(HangQingSelfCodeTableContainerFz view) {
        view.requestStockGroupData();
    }

    public static SelfCodeHeaderAccount getHeaderAccount(HangQingSelfCodeTableContainerFz view) {
        return view.headerAccount;
    }

    /**
     * Replaces the account header that checkAccountAndInitHeader reuses, and returns it.
     */
    public static SelfCodeHeaderAccount setHeaderAccount2(HangQingSelfCodeTableContainerFz view, SelfCodeHeaderAccount account) {
        view.headerAccount = account;
        return view.headerAccount;
    }

    public static boolean isHoldingModelOf(HangQingSelfCodeTableContainerFz view) {
        return view.isHoldingModel();
    }
}
