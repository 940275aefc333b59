/*
 * Builds a home-page news block: a row of tabs above a ViewPager whose pages are news list views,
 * with a refresh header that sits above the pager. onContentUpdate turns node data into an ordered
 * list of tab codes, notifies the adapter and sizes a per-tab refresh state table.
 * updateScrollView walks up the parent chain to find the enclosing scroll view and frame, then
 * registers this view as their scroll listener. onScrollChanged then compares the scroll offset
 * with the thresholds from updateScrollThresholds. From that it pins a copy of the tab strip onto
 * the frame, swaps a refresh tab into the app's tab widget, and loads the next page at the bottom.
 * Delayed work runs through MainThreadPoster or postDelayed, and the per-code page view cache is
 * shared by the adapter and page selection.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.FirstPageNaviBarQs;
import com.evtanix.android.component.FirstPageQS;
import com.evtanix.android.component.NewsBase;
import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.component.NewsShenGangListView;
import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.android.component.NewsZixuan;
import com.evtanix.android.component.firstpage.FirstpageFrameLayout;
import com.evtanix.android.component.firstpage.InternalScrollViewSDK9;
import com.evtanix.android.component.firstpage.qs.EntryListQs.EntryItem;
import com.evtanix.android.component.firstpage.feedflow.ExpandedTabLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.AutofitViewPager;
import com.evtanix.android.view.LoadingLayout;
import com.evtanix.android.view.TabItemView;
import com.evtanix.android.view.TabWidget;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.plat.android.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.FunctionManager;
import unnamed.GsonHelper;
import unnamed.MainThreadPoster;
import unnamed.NodeData;
import unnamed.PageLifecycle;
import unnamed.UserInfo;

/**
 * 首页资讯模块
 */
public class FirstpageNewsInformationFlowQs extends AbsFirstpageNodeQs implements View.OnClickListener, ViewPager.OnPageChangeListener, ExpandedTabLayout.OnTabSelectedListener, InternalScrollViewSDK9.ScrollListener {
    // 默认的tab code
    private static final int[] DEFAULT_TAB_CODES = {5, 8, 9};

    /**
     * Values kept in refreshStates[i][0]; the pending value is set when a refresh starts from the
     * refresh tab and is cleared once refreshCheckTask sees that the page is no longer requesting.
     */
    private static final String REFRESH_FLAG_IDLE = "0";
    private static final String REFRESH_FLAG_PENDING = "1";
    private static final int SCROLL_DELAY_MS = 150;

    private TextView moreText = null;
    private ImageView moreIcon = null;
    private FrameLayout tabLayoutContainer = null;
    private ExpandedTabLayout tabLayout = null;
    private ExpandedTabLayout forkTabLayout = null;// 吸顶时添加到firstpageFrame上的tabLayout
    private LinearLayout refreshContainer = null;
    private AutofitViewPager viewPager = null;
    private View parentView = null;
    private FirstpageFrameLayout firstpageFrame = null;
    private InternalScrollViewSDK9 scrollView = null;
    private View newsFlowRoot = null;
    private TabPagerAdapter tabPagerAdapter = null;
    /**
     * Minimum pager height, computed in updateScrollView as frame height minus 40dp, minus the
     * navi bar height when slide mode is on; it stays -1 until a frame is found, and onForeground
     * applies it only when positive.
     */
    private int heightMin = -1;
    /**
     * Ordered tab codes; each index is at once the pager position, the pager child index and the
     * row in refreshStates.
     */
    private List<Integer> tabCodes = new ArrayList<>();
    /**
     * Page views keyed by tab code, so createPageView hands back the same instance every time;
     * cleared in onRemove.
     */
    private SparseArray<View> pageViews = new SparseArray<>();
    /**
     * Scroll offset at which the news flow's tab row reaches the top of the screen;
     * forkTabThreshold is set 100 px past it.
     */
    private int scrollTopThreshold = 0;
    private int forkTabThreshold = 0;
    private boolean forkTabShown;
    /**
     * Set whenever the layout may have moved, so the next onScrollChanged recomputes the
     * thresholds once before using them.
     */
    private boolean needLayoutUpdate = true;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * One row per tab: [0] is a refresh flag and [1] is the time label text shown in the loading
     * header.
     */
    private String[][] refreshStates = new String[0][];
    /**
     * Last selected pager position; onPageSelected uses it to save the scroll offset of the page
     * being left.
     */
    private int currentPage = 0;

    private FrameLayout rootFrame = null;
    private FirstPageNaviBarQs naviBar = null;
    /**
     * Set in init; when true, the navi bar height is taken off the thresholds and the minimum
     * height, and is used as the top margin of the pinned tab strip.
     */
    private boolean naviBarSlideEnabled;

    /**
     * True between a down event and an up or cancel event on the scroll view; onScrollChanged
     * swaps the title tab only while a finger is down, so programmatic scrolls leave it alone.
     */
    private boolean touching = false;

    /**
     * Turns the scroll limit back on; smoothScrollToOffset posts it 350 ms later and cancels any
     * earlier copy, so the limit stays off for the whole animation.
     */
    private Runnable scrollResetTask = new Runnable() {
        @Override
        public void run() {
            if (scrollView != null) {
                scrollView.setScrollWithoutLimit(false);
            }
        }
    };

    /**
     * Polls every 500 ms after a refresh starts. A pending tab whose page is still requesting
     * keeps the poll going, while a finished one is flipped to idle; the header is updated on
     * every run.
     */
    private Runnable refreshCheckTask = new Runnable() {
        @Override
        public void run() {
            // Pages are added to the pager by a posted runnable, so the child count can lag behind
            // tabCodes; the guard skips the check until the children exist.
            if (viewPager == null || currentPage >= viewPager.getChildCount()) {
                return;
            }
            boolean requesting = false;

            for (int i = 0; i < refreshStates.length; i++) {
                // The row index i is also used as the pager child index, which holds because
                // notifyDataSetChanged adds the children in tabCodes order.
                if (!TextUtils.equals(refreshStates[i][0], REFRESH_FLAG_PENDING) || i >= viewPager.getChildCount()) {
                    continue;
                }

                View child = viewPager.getChildAt(i);
                if (!(child instanceof NewsBase)) {
                    continue;
                }
                if (((NewsBase) child).isRequesting()) {
                    requesting = true;
                } else {
                    refreshStates[i][0] = REFRESH_FLAG_IDLE;
                }
            }
            // Example: with two pending tabs, one finished and one still requesting, the finished
            // row goes idle and the task posts itself again; once both finish, cancel drops any
            // queued copy.
            if (requesting) {
                MainThreadPoster.postDelayed(this, 500L);
            } else {
                MainThreadPoster.cancel(this);
            }
            updateRefreshHeader();
        }
    };
    private boolean titleTabShown = false;
    private LoadingLayout loadingLayout;
    private int loadingHeight;
    private TabWidget tabWidget;
    private TabItemView titleTab;
    private TabItemView refreshTab;


    public FirstpageNewsInformationFlowQs(Context context) {
        this(context, null);
    }

    public FirstpageNewsInformationFlowQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapter over tabCodes whose pages are the cached views from createPageView and whose titles
     * come from getTabTitle.
     */
    public class TabPagerAdapter extends PagerAdapter {

        private TabPagerAdapter() {
        }

        @Override
        public int getCount() {
            return tabCodes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(tabCodes.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // createPageView returns the cached instance, which may still be attached somewhere;
            // detaching it first keeps addView from failing on a child that already has a parent.
            View view = createPageView(tabCodes.get(position));
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            container.addView(view);

            // Each time a page is instantiated it is expanded and sent to the foreground.
            if (view instanceof NewsBase) {
                ((NewsBase) view).setExpandAll(true);
            }
            if (view instanceof PageLifecycle) {
                ((PageLifecycle) view).onForeground();
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views for positions before the last one are detached from the container; the
            // instance stays in pageViews for reuse.
            if (position < tabCodes.size() - 1) {
                View view = createPageView(tabCodes.get(position));

                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                container.removeView(view);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat all existing pages as gone, so
            // inserted or reordered tab codes are instantiated again.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // After the framework update, this posted runnable adds each cached page straight into
            // viewPager at its tab index and trims extra children. That keeps child i equal to tab
            // i, which refreshCheckTask, updateRefreshHeader and onScrollChanged rely on through
            // getChildAt.
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < tabCodes.size(); i++) {
                        View view = createPageView(tabCodes.get(i));
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }

                        viewPager.addView(view, i);

                    }
                    // Example: with 3 tab codes and 4 children, the loop removes only the child at
                    // index 3.
                    if (viewPager.getChildCount() > tabCodes.size()) {
                        for (int i = viewPager.getChildCount() - 1; i >= tabCodes.size(); i--) {
                            viewPager.removeViewAt(i);
                        }
                    }
                    viewPager.requestLayout();
                }
            });
        }
    }

    /**
     * The walk runs only while the parent view, scroll view or frame is still missing. It climbs
     * to the first FirstPageQS ancestor and records each FirstpageFrameLayout and
     * InternalScrollViewSDK9 found on the way.
     */
    private void updateScrollView() {
        if (parentView == null || scrollView == null || firstpageFrame == null) {
            parentView = (View) getParent();
            while (parentView != null && !(parentView instanceof FirstPageQS)) {
                if (parentView instanceof FirstpageFrameLayout) {
                    firstpageFrame = (FirstpageFrameLayout) parentView;
                }

                if (parentView instanceof InternalScrollViewSDK9) {
                    InternalScrollViewSDK9 old = scrollView;
                    scrollView = (InternalScrollViewSDK9) parentView;
                    // The first time a scroll view is found, the thresholds are recomputed 500 ms
                    // later, once layout has had time to settle.
                    if (old == null && scrollView != null) {
                        MainThreadPoster.postDelayed(() -> onScrollReady(), 500L);
                    }

                    // The listener returns false so the scroll view still handles the touch; it
                    // only tracks whether a finger is down.
                    scrollView.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touching = true;
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    touching = false;
                                    break;
                            }
                            return false;
                        }
                    });
                }

                parentView = (View) parentView.getParent();
            }
        }

        if (naviBarSlideEnabled) {
            rootFrame = MiddlewareProxy.getContainerAndroidRoot();
            if (rootFrame != null) {
                // Climbs from the navi layout to the nearest FirstPageNaviBarQs ancestor; naviBar
                // stays unchanged if none is found.
                ViewGroup parent = rootFrame.findViewById(R.id.navi_layout);
                while (parent != null) {
                    parent = (ViewGroup) parent.getParent();
                    if (parent == null) {
                        break;
                    }

                    if (parent instanceof FirstPageNaviBarQs) {
                        naviBar = (FirstPageNaviBarQs) parent;
                        break;
                    }
                }
            }
        }

        if (firstpageFrame != null) {
            int naviHeight = naviBar != null ? naviBar.getHeight() : 0;
            // Example: a 1800 px frame, dp_40 at 120 px and a 150 px navi bar with slide mode on
            // give heightMin 1530.
            heightMin = (int) (firstpageFrame.getHeight() - getResources().getDimension(R.dimen.dp_40) - (naviBarSlideEnabled ? naviHeight : 0));
        }

        if (scrollView != null) {
            // This method runs from several paths; removing the listener before adding it keeps
            // the calls from stacking registrations.
            scrollView.removeListener(this);
            scrollView.addListener(this);
        }
    }

    /**
     * Takes the news flow root from the scroll view and uses its y position as the base, falling
     * back to this view's top when the root is not found.
     */
    private void updateScrollThresholds() {
        if (scrollView != null) {
            newsFlowRoot = scrollView.findViewById(R.id.firstpage_news_flow_root);
        }

        int naviHeight = naviBarSlideEnabled && naviBar != null ? naviBar.getHeight() : 0;

        if (newsFlowRoot != null) {
            // Example: root y 900, dp_40 at 120 px and navi height 150 give scrollTopThreshold 870
            // and forkTabThreshold 970.
            scrollTopThreshold = (int) (newsFlowRoot.getY() + getResources().getDimension(R.dimen.dp_40) - naviHeight);
        } else {
            scrollTopThreshold = (int) (getTop() + getResources().getDimension(R.dimen.dp_40) - naviHeight);
        }

        forkTabThreshold = scrollTopThreshold + 100;
    }

    /**
     * Keeps code 6 as the first tab only for a logged-in, non-temporary user whose self code list
     * is non-null. The foreground path notifies the adapter itself and adds a refresh row on
     * insert. The other path, called from onContentUpdate, only edits the list because that caller
     * notifies afterwards.
     */
    private void updateSelfCodeTab(boolean onForeground) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null || userInfo.isTempUser()) {
            return;
        }

        if (onForeground) {
            if (MiddlewareProxy.getSelfCodeList() != null && !tabCodes.contains(6)) {
                tabCodes.add(0, 6);
                // Inserting at row 0 shifts the existing refresh rows by one, matching the shift
                // in tabCodes.
                insertIdleRefreshState(0);
                tabPagerAdapter.notifyDataSetChanged();
            } else if (MiddlewareProxy.getSelfCodeList() == null && tabCodes.contains(6)) {
                tabCodes.remove(tabCodes.indexOf(6));
                tabPagerAdapter.notifyDataSetChanged();
            }
        } else {
            if (tabCodes.contains(6)) {
                tabCodes.remove(tabCodes.indexOf(6));
            }

            if (MiddlewareProxy.getSelfCodeList() != null) {
                tabCodes.add(0, 6);
            }
        }
    }

    /**
     * Builds an array one row longer with an idle row at index, which must lie between 0 and the
     * current length. Example: rows [A, B] with index 0 become [new, A, B].
     */
    private void insertIdleRefreshState(int index) {
        String[][] states = new String[refreshStates.length + 1][];
        System.arraycopy(refreshStates, 0, states, 0, index);
        System.arraycopy(refreshStates, index, states, index + 1, refreshStates.length - index);
        states[index] = new String[]{REFRESH_FLAG_IDLE, "更新于：" + timeFormat.format(Calendar.getInstance().getTimeInMillis())};
        refreshStates = states;
    }

    /**
     * Returns an empty title for codes it does not know; getTabCode maps these titles back to the
     * same codes.
     */
    private String getTabTitle(int code) {
        String title = "";
        switch (code) {
            case 5:
                title = "要闻";
                break;
            case 6:
                title = "自选";
                break;
            case 7:
                title = "解盘";
                break;
            case 8:
                title = "滚动";
                break;
            case 9:
                title = "机会";
                break;
            case 10:
                title = "自选新闻";
                break;
            case 11:
                title = "自选研报";
                break;
            case 12:
                title = "自选公告";
                break;
            case 14:
                title = "未来";
                break;
            case 15:
                title = "事件";
                break;
            case 16:
                title = "点睛";
                break;
            case 17:
                title = "公告";
                break;
            case 18:
                title = "财经";
                break;
            case 19:
                title = "公司新闻";
                break;
            case 20:
                title = "大盘";
                break;
            case 21:
                title = "名家论市";
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * The header shows only when the current page is requesting and its row is pending. Otherwise
     * a negative top padding equal to the measured header height pushes the header out of view
     * above the container.
     */
    private void updateRefreshHeader() {
        if (viewPager == null || loadingLayout == null) {
            return;
        }

        View child = viewPager.getChildAt(viewPager.getCurrentItem());
        if (!(child instanceof NewsBase)) {
            return;
        }

        if (((NewsBase) child).isRequesting() && TextUtils.equals(refreshStates[viewPager.getCurrentItem()][0], REFRESH_FLAG_PENDING)) {
            loadingLayout.setTimeLabel(refreshStates[viewPager.getCurrentItem()][1]);
            loadingLayout.releaseToRefresh();
            loadingLayout.refreshing();
            refreshContainer.setPadding(0, 0, 0, 0);
        } else {
            refreshContainer.setPadding(0, -loadingHeight, 0, 0);
        }
    }

    /**
     * Past forkTabThreshold the refresh tab replaces the first item of the app tab widget; at or
     * below it the original item comes back and is re-selected. titleTabShown stops the swap from
     * repeating on every scroll event.
     */
    private void updateForkTabVisibility(int scrollY) {
        if (scrollY > forkTabThreshold) {
            if (!titleTabShown) {
                moveTabToTitle();
            }
        } else if (titleTabShown) {
            restoreTabWidget();
            if (titleTab != null) {
                titleTab.setSelected(true);
            }
        }
    }

    /**
     * Maps entry titles from node data to tab codes; two titles map to 7, and unknown titles give
     * -1, which onContentUpdate drops.
     */
    private int getTabCode(String title) {
        switch (title) {
            case "要闻":
                return 5;
            case "自选":
                return 6;
            case "解盘":
            case "实时解盘":
                return 7;
            case "滚动":
                return 8;
            case "机会":
                return 9;
            case "自选新闻":
                return 10;
            case "自选研报":
                return 11;
            case "自选公告":
                return 12;
            case "未来":
                return 14;
            case "事件":
                return 15;
            case "点睛":
                return 16;
            case "公告":
                return 17;
            case "财经":
                return 18;
            case "公司新闻":
                return 19;
            case "大盘":
                return 20;
            case "名家论市":
                return 21;
            default:
                return -1;
        }
    }

    /**
     * Inflates the layout for a code once and caches it. When the pager exists it is passed as the
     * parent, so the layout params are resolved without attaching the view.
     */
    private View createPageView(int code) {
        View pageView = pageViews.get(code);
        if (pageView == null) {
            int layoutId = -1;
            switch (code) {
                case 5:
                    layoutId = R.layout.page_mrjx;
                    break;
                case 6:
                    layoutId = R.layout.page_zx_zxg;
                    break;
                case 7:
                    layoutId = R.layout.page_news_jiepan;
                    break;
                case 8:
                    layoutId = R.layout.page_news_gundong;
                    break;
                case 9:
                    layoutId = R.layout.page_news_tzjh;
                    break;
                case 10:
                    layoutId = R.layout.page_zxg_xw;
                    break;
                case 11:
                    layoutId = R.layout.page_zxg_yb;
                    break;
                case 12:
                    layoutId = R.layout.page_zxg_gg;
                    break;
                case 14:
                    layoutId = R.layout.page_news_wlsx;
                    break;
                case 15:
                    layoutId = R.layout.page_news_sjqd;
                    break;
                case 16:
                    layoutId = R.layout.page_news_scdj;
                    break;
                case 17:
                    layoutId = R.layout.page_news_lhgg;
                    break;
                case 18:
                    layoutId = R.layout.page_news_cjxw;
                    break;
                case 19:
                    layoutId = R.layout.page_news_gsxw;
                    break;
                case 20:
                    layoutId = R.layout.page_news_dpfx;
                    break;
                case 21:
                    layoutId = R.layout.page_news_mjls;
                    break;
                default:
                    break;
            }

            if (viewPager == null) {
                pageView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            } else {
                pageView = LayoutInflater.from(getContext()).inflate(layoutId, viewPager, false);
            }

            // Error status is not handled by the page itself.
            if (pageView instanceof NewsBase) {
                ((NewsBase) pageView).setNeedHandleErrorStatus(false);
            }

            pageViews.put(code, pageView);
        }
        return pageView;
    }

    /**
     * The flag is cleared even when no widget is present, so the next threshold crossing tries
     * moveTabToTitle again.
     */
    private void restoreTabWidget() {
        titleTabShown = false;
        if (tabWidget != null && titleTab != null) {
            swapTabItem(titleTab, refreshTab);
        }
    }

    /**
     * Adds the loading header at the top of the container and measures it with unspecified width
     * and height to learn its natural height before layout. The padding then hides it.
     */
    private void initRefreshLayout() {
        String pullLabel = getResources().getString(R.string.pull_to_refresh_pull_label);
        String refreshingLabel = getResources().getString(R.string.pull_to_refresh_refreshing_label);
        String releaseLabel = getResources().getString(R.string.pull_to_refresh_release_label);
        loadingLayout = new LoadingLayout(getContext(), 1, releaseLabel, pullLabel, refreshingLabel);
        loadingLayout.isShowTimeLabel(true);
        refreshContainer.addView(loadingLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        loadingLayout.measure(widthMeasureSpec, heightMeasureSpec);
        loadingHeight = loadingLayout.getMeasuredHeight();
        refreshContainer.setPadding(0, -loadingHeight, 0, 0);
    }

    /**
     * Builds the tab item that moveTabToTitle swaps into the app widget; its clicks reach onClick
     * and start a refresh.
     */
    private void initRefreshTab() {
        refreshTab = new TabItemView(getContext());
        refreshTab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshTab.setContentDescription(getResources().getString(R.string.refresh_text));
        refreshTab.setText(getResources().getString(R.string.refresh_text));
        refreshTab.setIconResId(ThemeManager.getDrawableRes(getContext(), R.drawable.news_infomation_refresh));
        refreshTab.setClickable(true);
        refreshTab.setSelected(true);
        refreshTab.setOnClickListener(this);
    }

    private void onScrollReady() {
        updateScrollThresholds();
    }

    private void scrollToSavedOffset(int scrollY) {
        smoothScrollToOffset(scrollY);
    }

    private void scrollToTop() {
        scrollToAnyWhere(0);
    }

    /**
     * Must run after inflation because it looks up the child views; onFinishInflate calls it. The
     * offscreen limit of 15 keeps up to 15 pages on each side of the current one alive.
     */
    private void init() {
        moreText = (TextView) findViewById(R.id.tv_more);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        tabLayoutContainer = (FrameLayout) findViewById(R.id.fl_tablayout);
        tabLayout = (ExpandedTabLayout) findViewById(R.id.tablayout);
        forkTabLayout = (ExpandedTabLayout) findViewById(R.id.tablayout_fork);
        refreshContainer = (LinearLayout) findViewById(R.id.ll_vp);
        viewPager = (AutofitViewPager) findViewById(R.id.viewpager);

        moreText.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        tabPagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(15);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this, 0);

        forkTabLayout.setupWithViewPager(viewPager);
        forkTabLayout.setVisibility(GONE);

        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            // Slide mode is on only when the function value equals 10000; the default of 0 leaves
            // it off.
            naviBarSlideEnabled = functionManager.getFunctionValue("is_firstpage_navi_bar_slide", 0) == 10000;
        }

        boolean isHidden = getResources().getBoolean(R.bool.is_firstpage_newsinformation_title_hide);
        if (isHidden) {
            findViewById(R.id.ll_information_title).setVisibility(GONE);
        }

        initRefreshLayout();
        initRefreshTab();
        // Thresholds computed here may come from views that are not laid out yet; they are
        // recomputed later by onScrollReady, onForeground and the needLayoutUpdate flag.
        updateScrollThresholds();
    }

    /**
     * Scrolls so the tab row sits at the top, marks the current tab pending with a fresh time
     * label, shows the loading header, asks the page to reload and starts the 500 ms poll.
     */
    private void onRefreshTriggered() {
        if (viewPager == null || currentPage >= viewPager.getChildCount()) {
            return;
        }

        smoothScrollToOffset(scrollTopThreshold);
        if (loadingLayout != null) {
            String timeText = "更新于：" + timeFormat.format(Calendar.getInstance().getTimeInMillis());
            refreshStates[viewPager.getCurrentItem()][0] = REFRESH_FLAG_PENDING;
            refreshStates[viewPager.getCurrentItem()][1] = timeText;
            loadingLayout.setTimeLabel(timeText);
            loadingLayout.releaseToRefresh();
            loadingLayout.refreshing();
        }

        View child = viewPager.getChildAt(viewPager.getCurrentItem());
        if (!(child instanceof NewsBase)) {
            return;
        }

        ((NewsBase) child).requestWhenPullToFresh();
        refreshContainer.setPadding(0, 0, 0, 0);
        MainThreadPoster.postDelayed(refreshCheckTask, 500L);
    }

    /**
     * Removes every ExpandedTabLayout child of the frame, walking backwards so removals don't
     * shift indices not yet visited.
     */
    private void removeForkTab() {
        if (firstpageFrame == null) {
            return;
        }
        for (int i = firstpageFrame.getChildCount() - 1; i >= 0; i--) {
            if (firstpageFrame.getChildAt(i) instanceof ExpandedTabLayout) {
                ExpandedTabLayout tabLayout = (ExpandedTabLayout) firstpageFrame.getChildAt(i);
                if (tabLayout.getParent() != null) {
                    ((ViewGroup) tabLayout.getParent()).removeView(tabLayout);
                }
                firstpageFrame.removeView(tabLayout);
            }
        }
    }

    /**
     * Retries every 50 ms until updateScrollView has found the scroll view, then scrolls to 0
     * after another 50 ms; there is no retry limit.
     */
    private void scrollToTopWhenReady() {
        if (scrollView == null) {
            postDelayed(() -> scrollToTopWhenReady(), 50L);
            return;
        }
        postDelayed(() -> scrollToTop(), 50L);
    }

    /**
     * The flag is set before any checks, so a missing widget does not cause a retry on every
     * scroll event. The widget's first child is saved as titleTab for restoring, and the refresh
     * tab takes over its layout params.
     */
    private void moveTabToTitle() {
        titleTabShown = true;
        if (tabWidget == null) {
            if (MiddlewareProxy.getCurrentActivity() == null) {
                return;
            }
            try {
                tabWidget = (TabWidget) MiddlewareProxy.getTabWidget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tabWidget != null) {
            if (titleTab == null) {
                titleTab = (TabItemView) tabWidget.getChildAt(0);
            }
            if (refreshTab == null) {
                initRefreshTab();
            }

            refreshTab.setLayoutParams(titleTab.getLayoutParams());
            swapTabItem(refreshTab, titleTab);
        }
    }

    /**
     * Jumps to the target and also starts a smooth scroll, with the scroll limit lifted so offsets
     * beyond it can be reached; the reset task turns the limit back on 350 ms later.
     */
    private void smoothScrollToOffset(int scrollY) {
        if (scrollView != null) {
            MainThreadPoster.cancel(scrollResetTask);
            scrollView.setScrollWithoutLimit(true);
            scrollView.scrollTo(0, scrollY);
            scrollView.smoothScrollTo(0, scrollY);
            MainThreadPoster.postDelayed(scrollResetTask, 350L);
        }
    }

    /**
     * Puts showItem at index 0 of the widget and detaches hideItem, doing nothing when either is
     * null. It uses tabWidget without a null check, so callers must have one.
     */
    private void swapTabItem(TabItemView showItem, TabItemView hideItem) {
        if (showItem == null || hideItem == null) {
            return;
        }

        if (showItem.getParent() != null) {
            ((ViewGroup) showItem.getParent()).removeView(showItem);
        }
        tabWidget.addView(showItem, 0);
        tabWidget.removeView(hideItem);
        if (hideItem.getParent() != null) {
            ((ViewGroup) hideItem.getParent()).removeView(hideItem);
        }
    }

    /**
     * Moves forkTabLayout out of its container into the frame so it floats over the content,
     * returning early if it is already there. With delay true it is added to the frame, with a top
     * margin equal to the navi height in slide mode. Its visibility then follows scrollY against
     * scrollTopThreshold.
     */
    private void setForkTab(boolean delay) {
        if (scrollView == null || forkTabLayout == null || tabLayoutContainer == null || firstpageFrame == null) {
            return;
        }

        if (firstpageFrame.indexOfChild(forkTabLayout) != -1) {
            return;
        }

        if (firstpageFrame.indexOfChild(forkTabLayout) == -1) {
            if (forkTabLayout.getParent() != null) {
                ((ViewGroup) forkTabLayout.getParent()).removeView(forkTabLayout);
            }
            tabLayoutContainer.removeView(forkTabLayout);
            if (delay) {
                if (naviBarSlideEnabled && naviBar != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) forkTabLayout.getLayoutParams();
                    params.setMargins(0, naviBar.getHeight(), 0, 0);
                    forkTabLayout.setLayoutParams(params);
                }
                firstpageFrame.addView(forkTabLayout);
            }
        }

        if (delay) {
            forkTabLayout.setVisibility(scrollView.getScrollY() > scrollTopThreshold ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends the pages to the background, removes the pinned strip and puts the original title tab
     * back in the app widget before leaving.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        touching = false;

        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getChildAt(i) instanceof PageLifecycle) {
                    ((PageLifecycle) viewPager.getChildAt(i)).onBackground();
                }
            }
        }
        removeForkTab();
        restoreTabWidget();
    }

    @Override
    public void onClick(View v) {
        // The refresh tab has no id, so it is matched by identity.
        if (v == refreshTab) {
            onRefreshTriggered();
        } else {
            int id = v.getId();
            if (id == R.id.iv_more || id == R.id.tv_more) {
                // Both 'more' views fire the same action request.
                MiddlewareProxy.executorAction(new ActionRequest(1, 1564));
            }
        }
    }

    /**
     * Empty data fills in the default codes only when there are no tabs yet, and otherwise leaves
     * the tabs as they are. Non-empty data is mapped title by title, with unknown titles dropped,
     * and returns early when no title is known. Example: current [5, 8, 9] against new [5, 9, 8]
     * differs at index 1, so the tabs change.
     */
    @Override
    public void onContentUpdate(Object data) {
        NodeData nodeData = (NodeData) data;
        boolean isDataEmpty = nodeData == null;
        if (isDataEmpty || nodeData.data == null || TextUtils.isEmpty(nodeData.data)) {
            isDataEmpty = true;
        }

        boolean isContentChanged = false;
        if (isDataEmpty) {
            if (tabCodes.size() == 0) {
                isContentChanged = true;
                tabCodes.clear();
                for (int i : DEFAULT_TAB_CODES) {
                    tabCodes.add(i);
                }
            }
        } else {


            Type targetTupe = new TypeToken<List<EntryItem>>() {
            }.getType();
            List<EntryItem> newEntryItems = (List) GsonHelper.fromJson(nodeData.data, targetTupe);
            List<Integer> interimList = new ArrayList<>();

            for (EntryItem newEntryItem : newEntryItems) {
                int code = getTabCode(newEntryItem.title);
                if (code != -1) {
                    interimList.add(code);
                }
            }

            if (interimList.size() == 0) {
                return;
            }

            if (interimList.size() != tabCodes.size()) {
                isContentChanged = true;
            } else {
                isContentChanged = false;
                for (int i = 0; i < interimList.size(); i++) {
                    if (!interimList.get(i).equals(tabCodes.get(i))) {
                        isContentChanged = true;
                        break;
                    }
                }
            }

            if (isContentChanged) {
                tabCodes.clear();
                tabCodes.addAll(interimList);
            }
        }

        if (isContentChanged) {
            needLayoutUpdate = true;
            updateSelfCodeTab(false);
            updateScrollThresholds();
            updateScrollView();
            // The table is rebuilt only when it is shorter than tabCodes; each row then becomes
            // idle with the same time text, and a shorter tab list keeps the old rows.
            if (refreshStates.length < tabCodes.size()) {
                refreshStates = new String[tabCodes.size()][2];
                String timeText = "更新于：" + timeFormat.format(Calendar.getInstance().getTimeInMillis());
                for (int i = 0; i < refreshStates.length; i++) {
                    refreshStates[i][0] = REFRESH_FLAG_IDLE;
                    refreshStates[i][1] = timeText;
                }
            }

            tabPagerAdapter.notifyDataSetChanged();
            // Cleared so the next scroll event decides afresh whether to pin the strip.
            forkTabShown = false;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Shifts this view up by 1 px.
        setOffsetTopAndBottom(-1);
        setFocusable(true);
        setFocusableInTouchMode(true);
        init();
        scrollToTopWhenReady();
    }

    /**
     * Order matters: the thresholds and the scroll view must be resolved before heightMin is
     * applied and the pinned strip is placed, since both depend on them.
     */
    @Override
    public void onForeground() {
        super.onForeground();

        needLayoutUpdate = true;
        updateScrollThresholds();
        updateScrollView();
        if (heightMin > 0 && heightMin != viewPager.getHeight()) {
            viewPager.setHeightMin(heightMin);
        }

        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getChildAt(i) instanceof PageLifecycle) {
                    ((PageLifecycle) viewPager.getChildAt(i)).onForeground();
                }
            }
        }

        if (scrollView != null) {
            updateForkTabVisibility(scrollView.getScrollY());
            setForkTab(true);
        }

        updateSelfCodeTab(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Saves the outgoing page's scroll offset in its tag and restores the incoming page's saved
     * offset after 50 ms. The restored offset is raised to at least scrollTopThreshold so the tab
     * row stays at the top. Example: a page with no tag and a threshold of 870 scrolls to 870.
     */
    @Override
    public void onPageSelected(int position) {
        if (currentPage == position) {
            return;
        }

        updateScrollView();

        if (scrollView != null && viewPager != null) {
            int scrollY = 0;

            if (currentPage < viewPager.getChildCount()) {
                if (viewPager.getChildAt(currentPage) instanceof PageLifecycle) {
                    ((PageLifecycle) viewPager.getChildAt(currentPage)).onBackground();
                    // The offset is saved only for pages that implement PageLifecycle.
                    viewPager.getChildAt(currentPage).setTag(scrollView.getScrollY());
                }

                if (viewPager.getChildAt(position) instanceof PageLifecycle) {
                    ((PageLifecycle) viewPager.getChildAt(position)).onForeground();
                }

                if (viewPager.getChildAt(position) instanceof NewsBase) {
                    ((NewsBase) viewPager.getChildAt(position)).setExpandAll(true);
                }
            } else {
                // When currentPage is past the existing children, the target falls back to
                // position 0.
                position = 0;
            }

            currentPage = position;
            Object tag = viewPager.getChildAt(position).getTag();
            if (tag instanceof Integer) {
                scrollY = (int) tag;
            }

            if (scrollY < scrollTopThreshold) {
                scrollY = scrollTopThreshold;
            }

            int finalScrollY = scrollY;
            postDelayed(() -> scrollToSavedOffset(finalScrollY), 50L);
        }

        updateRefreshHeader();

        if (titleTab != null) {
            titleTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Unregisters the listeners, forwards removal to every page, drops the caches and restores the
     * app tab widget; super runs last.
     */
    @Override
    public void onRemove() {
        tabLayout.removeOnTabSelectedListener(this);
        if (scrollView != null) {
            scrollView.removeListener(this);
        }

        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getChildAt(i) instanceof PageLifecycle) {
                    ((PageLifecycle) viewPager.getChildAt(i)).onRemove();
                }
            }
        }

        pageViews.clear();
        tabCodes.clear();
        removeForkTab();
        newsFlowRoot = null;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.setAdapter(null);
        }

        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }

        restoreTabWidget();
        tabWidget = null;
        titleTab = null;
        refreshTab = null;
        super.onRemove();
    }

    /**
     * The thresholds are recomputed on the first scroll after needLayoutUpdate is set, and nothing
     * else runs until the news flow root is known. The pinned strip is rebuilt only when the side
     * of scrollTopThreshold changes.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (needLayoutUpdate) {
            needLayoutUpdate = false;
            updateScrollThresholds();
        }

        if (newsFlowRoot == null) {
            return;
        }

        boolean showFork = scrollY > scrollTopThreshold;
        if (scrollView != null && firstpageFrame != null && forkTabShown != showFork) {
            forkTabShown = showFork;
            removeForkTab();
            setForkTab(true);
        }

        if (viewPager.getCurrentItem() < viewPager.getChildCount()) {
            View child = viewPager.getChildAt(viewPager.getCurrentItem());

            int scrollRange = 0;
            try {
                if (getParent() != null) {
                    // The offset at which the bottom is reached is the parent height minus the
                    // frame height; example: 5000 − 1800 gives 3200. If an exception is thrown,
                    // scrollRange stays 0 and every scrollY passes the bottom check.
                    scrollRange = ((ViewGroup) getParent()).getHeight() - firstpageFrame.getHeight();
                } else {
                    scrollRange = scrollView.getChildAt(0).getHeight() - firstpageFrame.getHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The isRequesting check stops a second next-page request while one is still in
            // flight.
            if (child instanceof NewsBase && !((NewsBase) child).isRequesting() && scrollY >= scrollRange) {
                // 滑到底部时加载下一页
                if (child instanceof NewsGroup && ((NewsGroup) child).isTotalBigThanCount()) {
                    ((NewsGroup) child).request(((NewsGroup) child).getNextPageRequestUrl());
                } else if (child instanceof NewsTouTiao) {
                    String url = ((NewsTouTiao) child).getNextPageRequestUrl();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        ((NewsTouTiao) child).request(url);
                    }
                } else if (child instanceof NewsZixuan && ((NewsZixuan) child).isTotalBigThanCount()) {
                    ((NewsZixuan) child).request(((NewsZixuan) child).getNextPageRequestUrl());
                } else if (child instanceof NewsShenGangListView && ((NewsShenGangListView) child).isTotalBigThanCount()) {
                    ((NewsShenGangListView) child).request();
                }
            }
        }

        // Only finger-driven scrolls at a non-zero offset toggle the title tab.
        if (scrollY != 0 && touching) {
            updateForkTabVisibility(scrollY);
        }
    }

    @Override
    public void onTabReselected(ExpandedTabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(ExpandedTabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(ExpandedTabLayout.Tab tab) {

    }

    /**
     * Passes the node data straight back to the callback; the same happens for web requests.
     */
    @Override
    public void requestCache(NodeData nodeData, NodeDataCallback callback) {
        callback.notifyNodeDataArrive(nodeData);
    }

    @Override
    public void requestWeb(NodeData nodeData, NodeDataCallback callback) {
        callback.notifyNodeDataArrive(nodeData);
    }

    /**
     * Instant scroll with the limit lifted only for that single scrollTo; it also cancels any
     * pending reset from smoothScrollToOffset.
     */
    public void scrollToAnyWhere(int y) {
        if (scrollView != null) {
            MainThreadPoster.cancel(scrollResetTask);
            scrollView.setScrollWithoutLimit(true);
            scrollView.scrollTo(0, y);
            scrollView.setScrollWithoutLimit(false);
        }
    }

}
