/*
 * Hosts an index overlay that sits inside a MultiDirectionSlidingDrawer: an index bar of switch
 * buttons, a title bar, a scroller with an intraday chart page and a K-line chart page, and
 * optional extra views inflated from ViewStubs behind feature flags. The methods share three
 * values: pageIndex (the visible page), stockCode (the selected index code) and switchIndex (the
 * button highlighted when the bar is rebuilt). Index-bar clicks arrive at onIndexBarStockChange
 * and scroller swipes at onViewChange, and both point the current page's CurveSurfaceView at
 * stockCode. onFinishInflate builds everything, onForeground attaches to the parent drawer on its
 * first call and refreshes, and onRemove releases the charts and sets the page list to null.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiOverLayComponent;
import com.evtanix.android.component.dpkj.SelfStockGuzhiDpydView;
import com.evtanix.android.component.dpkj.SelfStockQRZhishuView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.hxui.widget.viewscroller.HXUIViewScroller;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig3;
import unnamed.DpIndexStocks;
import unnamed.ParamStore;
import unnamed.TabViewListener;

public class SelfCodeDpOverLayContainer extends LinearLayout implements TabViewListener, SelfcodeDpOverLayIndexBar.IndexBarStockChangeListener, MultiDirectionSlidingDrawer.OnDrawerOpenListener, MultiDirectionSlidingDrawer.OnDrawerCloseListener {
    private SelfcodeDpOverLayIndexBar indexBar;
    private SelfcodeDpOverLayTitleBar titleBar;
    private SelfStockQRZhishuView qrZhishuView;
    private SelfStockGuzhiDpydView guzhiDpydView;
    private HXUIViewScroller scroller;
    private View spaceView;
    private View spaceViewQr;
    /**
     * Filled once by initPages with the intraday page at position 0 and the K-line page at
     * position 1; pageIndex indexes into this list.
     */
    private List<SelfCodeDpOverLayCurveBasePage> pages = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * Starts at the first code in DpIndexStocks.STOCK_CODES, which matches the initial selection 0
     * that initViews passes to the index bar.
     */
    private String stockCode = DpIndexStocks.STOCK_CODES[0];
    /**
     * Changed only by parseRuntimeParam through DpIndexStocks.getIndex; refreshCurrentPage and
     * initTheme pass it to the index bar when they rebuild the buttons.
     */
    private int switchIndex = 0;
    private SelfStockTab selfStockTab;
    /**
     * Found in onForeground as this view's parent. It stays null until then, so the drawer
     * handling in onTouchEvent, onBackground and the drawer callbacks is skipped before the first
     * foreground.
     */
    private MultiDirectionSlidingDrawer drawer;
    private View handle;

    public SelfCodeDpOverLayContainer(Context context) {
        super(context);
    }

    /**
     * Used after a page switch. When the newly visible chart last showed a different code,
     * onActivity runs before the new request, as the Chinese comment requires; a chart with no
     * stock info yet skips that step and only gets the request and onForeground.
     */
    private void requestCurrentStock() {
        CurveSurfaceView curveSurfaceView = pages.get(pageIndex).getCurveSurfaceView();
        EQBasicStockInfo eqBasicStockInfo = curveSurfaceView.getStockInfo();
        if (eqBasicStockInfo != null && !stockCode.equals(eqBasicStockInfo.mStockCode)) {
            // 代码变化需要通知请求响应
            curveSurfaceView.onActivity();
        }
        curveSurfaceView.request(new EQBasicStockInfo(null, stockCode));
        curveSurfaceView.onForeground();
    }

    private void backgroundCurrentPage() {
        CurveSurfaceView curveSurfaceView = pages.get(pageIndex).getCurveSurfaceView();
        curveSurfaceView.onBackground();
    }


    /**
     * Acts only on ACTION_DOWN while the drawer is open. For example, with a handle hit rect of
     * (0,0,1080,120), a press at (500,60) animates the drawer closed and a press at (500,300) does
     * nothing. onTouchEvent ignores the returned value.
     */
    private boolean handleDrawerTouch(MotionEvent e) {
        boolean result = false;
        if (drawer != null && drawer.isOpened()) {
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN && handle != null) {
                float x = e.getX();
                float y = e.getY();
                Rect r = new Rect();
                handle.getHitRect(r);
                if (r.contains((int) x, (int) y)) {
                    drawer.animateClose();
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * The layout roots must be SelfCodeDpOverLayCurveBasePage or the casts throw. Both layouts are
     * inflated without a parent, so the scroller gives each page MATCH_PARENT by WRAP_CONTENT
     * params. pageIndex changes only when defaultPageIndex matches a real position: initPages(0)
     * selects the intraday page, while initPages(5) leaves pageIndex unchanged.
     */
    private void initPages(int defaultPageIndex) {
        // 分时
        SelfCodeDpOverLayCurveBasePage fenshiPage = (SelfCodeDpOverLayCurveBasePage) LayoutInflater.from(getContext())
                .inflate(R.layout.component_selfcode_fenshi_overlay, null);
        // K线
        SelfCodeDpOverLayCurveBasePage klinePage = (SelfCodeDpOverLayCurveBasePage) LayoutInflater.from(getContext())
                .inflate(R.layout.component_selfcode_kline_overlay, null);
        // Both charts get their overlay code list and the same background before they are added to
        // the scroller.
        CurveSurfaceView fenshiCurveView = fenshiPage.getCurveSurfaceView();
        setOverLayTitleLabelData(fenshiCurveView);
        CurveSurfaceView klineCurveView = klinePage.getCurveSurfaceView();
        setOverLayTitleLabelData(klineCurveView);
        fenshiCurveView.setBgColorRes(R.color.fenshi_overlay_bg);
        klineCurveView.setBgColorRes(R.color.fenshi_overlay_bg);

        pages.add(fenshiPage);
        pages.add(klinePage);

        if (pages != null) {
            int size = pages.size();
            for (int index = 0; index < size; index++) {
                View view = pages.get(index);
                if (view != null) {
                    scroller.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                if (index == defaultPageIndex) {
                    pageIndex = index;
                }
            }
        }
        // The scroller starts on pageIndex. Because this container is registered as the change
        // listener, later swipes reach onViewChange.
        scroller.initWorkspace(pageIndex);
        scroller.setViewChangeListener(this);
    }


    /**
     * Rebuilds the index-bar buttons, which resets each percentage to "--" until the next data
     * update, then requests stockCode on the visible chart. Unlike requestCurrentStock, it never
     * calls onActivity.
     */
    private void refreshCurrentPage() {
        indexBar.initSwitchButtons(DpIndexStocks.STOCK_CODES, DpIndexStocks.STOCK_NAMES, switchIndex);
        CurveSurfaceView curveSurfaceView = pages.get(pageIndex).getCurveSurfaceView();
        curveSurfaceView.request(new EQBasicStockInfo(null, stockCode));
        curveSurfaceView.onForeground();
    }

    /**
     * initPages runs before the index-bar listener is added, because onIndexBarStockChange reads
     * pages. The dpyd view is inflated only when the function manager returns exactly 10000 for
     * hq_is_support_dpyd (default 0), and the QR view only when supportQrZhishu is set. Each
     * stub's spacer becomes visible only when its view is inflated.
     */
    private void initViews() {
        indexBar = (SelfcodeDpOverLayIndexBar) findViewById(R.id.indexbar);
        titleBar = (SelfcodeDpOverLayTitleBar) findViewById(com.evtanix.R.id.title);
        scroller = (HXUIViewScroller) findViewById(com.evtanix.input.R.id.container);
        handle = findViewById(R.id.handle2);
        initPages(0);

        indexBar.addOnIndexBarStockChangeListener(this);
        indexBar.initSwitchButtons(DpIndexStocks.STOCK_CODES, DpIndexStocks.STOCK_NAMES, 0);
        spaceView = findViewById(R.id.space_view);
        if (MiddlewareProxy.getFunctionManager() != null && (MiddlewareProxy.getFunctionManager().getValue("hq_is_support_dpyd", 0) == 10000)) {
            View guzhidpydStub = findViewById(R.id.guzhi_yd_view);
            // The instanceof test also covers a null lookup, so a layout without this id just
            // leaves guzhiDpydView null.
            if (guzhidpydStub instanceof ViewStub) {
                guzhiDpydView = (SelfStockGuzhiDpydView) ((ViewStub) guzhidpydStub).inflate();
                guzhiDpydView.initView();
                spaceView.setVisibility(VISIBLE);
            }
        }
        spaceViewQr = findViewById(R.id.space_view_qr);
        if (AppConfig3.getInstance().supportQrZhishu) {
            View qrZhishuStub = findViewById(R.id.guzhi_qr_view);
            if (qrZhishuStub instanceof ViewStub) {
                qrZhishuView = (SelfStockQRZhishuView) ((ViewStub) qrZhishuStub).inflate();
                qrZhishuView.initView();
                spaceViewQr.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * In the closed state the container's handle and the drawer's handle turn transparent, and the
     * drawer handle shrinks to selfstock_tab_width.
     */
    private void setClosedHandleStyle(View drawerHandle) {
        handle.setBackgroundColor(getResources().getColor(R.color.transparent));
        drawerHandle.setBackgroundColor(getResources().getColor(R.color.transparent));
        int width = getResources().getDimensionPixelSize(R.dimen.selfstock_tab_width);
        setViewWidth(width, drawerHandle);
    }

    /**
     * In the open state both handles get the themed view_more_backgroud color, and the drawer
     * handle stretches to MATCH_PARENT.
     */
    private void setOpenedHandleStyle(View drawerHandle) {
        handle.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.view_more_backgroud));
        drawerHandle.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.view_more_backgroud));
        int width = LayoutParams.MATCH_PARENT;
        setViewWidth(width, drawerHandle);
    }

    /**
     * The view must already have layout params because their width is changed in place; a null
     * view is skipped.
     */
    private void setViewWidth(int width, View view) {
        if (view != null) {
            ViewGroup.LayoutParams lps = view.getLayoutParams();
            lps.width = width;
            view.setLayoutParams(lps);
        }
    }

    /**
     * Each chart gets its own holder whose code list is the shared STOCK_CODES array.
     */
    private void setOverLayTitleLabelData(CurveSurfaceView curveSurfaceView) {
        if (curveSurfaceView != null) {
            FenshiOverLayComponent.OverLayDataHolder overLayTextDataHolder = new FenshiOverLayComponent.OverLayDataHolder();
            overLayTextDataHolder.stockCodes = DpIndexStocks.STOCK_CODES;
            curveSurfaceView.setOverLayDataHolder(overLayTextDataHolder);

        }
    }

    public SelfcodeDpOverLayIndexBar getIndexBar() {
        return indexBar;
    }

    /**
     * Only the visible page's chart is recolored here; the other page keeps the color set in
     * initPages. The final initSwitchButtons call rebuilds the buttons, so their percentages show
     * "--" again.
     */
    public void initTheme() {
        pages.get(pageIndex).getCurveSurfaceView().setBgColorRes(R.color.fenshi_overlay_bg);
        int bgColor = ThemeManager.getColor(getContext(), R.color.fenshi_overlay_bg);
        titleBar.setBackgroundColor(bgColor);
        indexBar.setBackgroundColor(bgColor);
        spaceView.setBackgroundColor(bgColor);
        spaceViewQr.setBackgroundColor(bgColor);
        if (guzhiDpydView != null) {
            guzhiDpydView.initTheme();
        }
        scroller.setBackgroundColor(bgColor);
        indexBar.initSwitchButtons(DpIndexStocks.STOCK_CODES, DpIndexStocks.STOCK_NAMES, switchIndex);
    }

    /**
     * With clearSelect true, pageIndex goes back to 0, the drawer closes without animation, and
     * onDrawerClosed is called directly to restyle the handle and move the scroller to page 0. The
     * drawer wrapper passes false, which keeps the open state and the page.
     */
    public void onBackground(boolean clearSelect) {
        CurveSurfaceView curveSurfaceView = pages.get(pageIndex).getCurveSurfaceView();
        if (curveSurfaceView != null) {
            curveSurfaceView.onBackground();
        }
        if (drawer != null && clearSelect) {
            pageIndex = 0;
            drawer.close();
            onDrawerClosed();
        }
        if (guzhiDpydView != null) {
            guzhiDpydView.onBackground();
        }
        if (qrZhishuView != null) {
            qrZhishuView.onBackground();
        }
    }

    @Override
    public void onDrawerClosed() {
        if (drawer != null && drawer.getHandle() != null) {
            setClosedHandleStyle(drawer.getHandle());
            scroller.setCurrentView(0);
        }
    }

    @Override
    public void onDrawerOpened() {
        if (drawer != null && drawer.getHandle() != null) {
            setOpenedHandleStyle(drawer.getHandle());
        }
    }

    /**
     * initViews has to run first because initTheme uses the bar, the spacers and the pages that it
     * creates.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    /**
     * initTheme runs before refreshCurrentPage, so the buttons are rebuilt twice; the second
     * rebuild keeps switchIndex. The drawer lookup casts getParent to ViewGroup and keeps it only
     * if it is a MultiDirectionSlidingDrawer.
     */
    public void onForeground() {
        initTheme();
        if (drawer == null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent instanceof MultiDirectionSlidingDrawer) {
                drawer = (MultiDirectionSlidingDrawer) parent;
                drawer.setOnDrawerOpenListener(this);
                drawer.setOnDrawerCloseListener(this);
            }
        }
        if (guzhiDpydView != null) {
            guzhiDpydView.onForeground();
        }
        if (qrZhishuView != null) {
            qrZhishuView.onForeground();
        }
        refreshCurrentPage();
    }

    @Override
    public void onIndexBarStockChange(String stockCode) {
        if (!TextUtils.isEmpty(stockCode) && !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            CurveSurfaceView curveSurfaceView = pages.get(pageIndex).getCurveSurfaceView();
            curveSurfaceView.request(new EQBasicStockInfo(null, this.stockCode));
            if (selfStockTab != null && titleBar != null) {
                selfStockTab.onIndexBarStockChange(stockCode);
            }
            if (guzhiDpydView != null) {
                guzhiDpydView.onIndexBarStockChange(stockCode);
            }
        }

    }


    @Override
    public void onNotifyTabbarShouldChange(int tabbarIndex) {

    }


    /**
     * The visible chart is backgrounded before every chart is removed. The list is then cleared
     * and set to null, and the drawer listeners are detached, so this call ends the container's
     * life.
     */
    public void onRemove() {
        if (indexBar != null) {
            indexBar.removeOnIndexBarStockChangeListener(this);
            indexBar.onRemove();
        }

        if (pages != null) {
            pages.get(pageIndex).getCurveSurfaceView().onBackground();
            for (SelfCodeDpOverLayCurveBasePage selfCodeDpOverLayCurveBasePage : pages) {
                CurveSurfaceView curveSurfaceView = selfCodeDpOverLayCurveBasePage.getCurveSurfaceView();
                curveSurfaceView.onRemove();
            }
            pages.clear();
            pages = null;
        }

        if (drawer != null) {
            drawer.setOnDrawerCloseListener(null);
            drawer.setOnDrawerOpenListener(null);
            drawer = null;
        }
        if (guzhiDpydView != null) {
            guzhiDpydView.onRemove();
        }
        if (qrZhishuView != null) {
            qrZhishuView.onRemove();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrawerTouch(ev);
        return true;
    }

    @Override
    public void onViewChange(int index) {
        if (pageIndex != index) {
            backgroundCurrentPage();
            pageIndex = index;
            requestCurrentStock();
        }
    }

    @Override
    public void onViewLocked(boolean isFull) {

    }


    /**
     * Acts only when flags equal 1 and the payload is an EQBasicStockInfo with a non-empty code.
     * It returns to page 0 and stores the code and its button index, but sends no request;
     * refreshCurrentPage in the next onForeground does that. The dpyd view gets every param.
     */
    public void parseRuntimeParam(ParamStore param) {
        if (param != null && param.getFlags() == 1) {
            EQBasicStockInfo info = (EQBasicStockInfo) param.getPayload();
            if (info != null && !TextUtils.isEmpty(info.mStockCode)) {
                backgroundCurrentPage();
                pageIndex = 0; // 默认固定到第一页
                scroller.setCurrentView(0);
                stockCode = info.mStockCode;
                switchIndex = DpIndexStocks.getIndex(stockCode);
            }
        }
        if (guzhiDpydView != null) {
            guzhiDpydView.parseRuntimeParam(param);
        }
    }

    public void setSelfStockTab(SelfStockTab selfStockTab) {
        this.selfStockTab = selfStockTab;
    }

    public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
