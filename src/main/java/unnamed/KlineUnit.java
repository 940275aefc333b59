/*
 * Drives one K-line chart unit. It takes K-line data sets from its listener callbacks, fits the
 * visible bar window to them and refreshes the head, side, colour-text and scale views at the
 * cursor bar. When the window nears the start of what is loaded, it asks DataRequester for older
 * bars. Toolbar touches arrive through onMenuItemTouch, which dispatches by command code to zoom,
 * move, CFQ toggling, a Pankou popup and a history fenshi view; zoom and move buttons post delayed
 * messages on the inherited handler, and button releases remove them. The graph model's
 * requesting-history flag is set before each history request in moveLeft and moveLeftRequest and
 * cleared when data comes back, so those two do not issue overlapping requests. onCurveCtrlInit
 * registers the first data request, and initPopup must build the popup before showPopupAt shows
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.curve.klinedisclosure.KlineDisclosureDataManager;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.GznhgCurveColorView;
import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

/**
 * Fields used here without a declaration, such as handler, surfaceView, curveView, dataModel,
 * pageId, requestId and the various text views, are inherited from CursorView or its ancestors. As
 * a KlineDataListener the unit receives data sets, request states and measure events.
 */
public class KlineUnit extends CursorView implements KlineDataListener {
    private static final int MESSAGE_DELAY_MS = 200;
    /**
     * Delay before the message posted on a zoom button press (what 6 for zoom in, 7 for zoom out)
     * is delivered; releasing the button removes it.
     */
    private static final int ZOOM_DELAY_MS = 80;
    private static final int MIN_DATA_THRESHOLD = 10;

    private static final int LONG_PRESS_DELAY_MS = 500;
    /**
     * The expanded toolbar is collapsed this long after the first onCurveCtrlInit; any zoom or
     * move touch removes that pending collapse.
     */
    private static final int HIDE_DELAY_MS = 3000;
    private static final int MSG_ZOOM_STOP = 4;
    /**
     * Posted 500 ms after a move button goes down and removed when it comes up, so it is delivered
     * only when the button is held past that time.
     */
    private static final int MSG_HIDE_CURSOR = 5;

    private static final String TAG = "KlineUnit";

    private static final int INVALID_VALUE = -1;

    /**
     * Ten period labels, from minute periods to the monthly line, handed to the inherited periods
     * field in onCurveCtrlInit.
     */
    private String[] periodNames = {"1分", "5分", "15分", "30分", "60分", "120分", "240分", "日线", "周线", "月线"};
    /**
     * Cleared the first time the auto-collapse is scheduled, so each unit schedules it at most
     * once.
     */
    private boolean firstAutoHide = true;
    /**
     * Only written by setCursorEnabled and read by isCursorEnabled in this class.
     */
    public boolean cursorEnabled = true;
    private CurveColorView colorView;
    /**
     * Created lazily in showGuideIfNeeded and released in onRelease.
     */
    private DisclosureGuideView disclosureGuide;
    /**
     * Created on the first requestDisclosure call and reused for later ones.
     */
    private KlineDisclosureDataManager disclosureManager;
    /**
     * Set by request state 4 and cleared only by resetRequestBlock; while it is true,
     * requestBspoints does nothing.
     */
    private boolean dataRequestStopped = false;
    /**
     * Collapses the toolbar only when the touch mode is 0, so a finger still on the chart keeps it
     * open.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (zoomToolBar != null && getTouchMode() == 0) {
                zoomToolBar.setExpanded(false);
                hideKlineMenu();
                // The expanded state is read again after the collapse, and disclosure tips are
                // hidden only if the toolbar now reports itself collapsed.
                if (!zoomToolBar.isExpanded()) {
                    cancelDisclosureTasks();
                }
            }
        }
    };

    /**
     * Runs after a zoom-out and requests older bars when the new window end lies within
     * visibleCount + 5 bars plus the cache's max count. For example, with visibleCount 60 and a
     * max count of 0 the limit is 65, so an end of 50 sends a request. A history data set never
     * requests. Unlike the move paths, this one does not set the requesting-history flag.
     */
    private void requestOnZoomDown(CurveObj obj, int visibleCount, int currentIndex) {
        if (dataModel == null || dataModel.isHistory()) {
            return;
        }
        if (currentIndex < Math.max(visibleCount + 5, StockCacheManager.getInstance().getMaxCount() + visibleCount + 5)) {
            double[] historyData = getCurveData(obj);
            if (historyData != null) {
                long minDateTime = 0;
                if (historyData.length > 0) {
                    // The first date of the series anchors the request, and the cast drops any
                    // fraction; an empty series sends 0.
                    minDateTime = (long) historyData[0];
                }
                int requestCount = getRequestCount();
                Logger2.i("AM_CURVE", "KlineUnit_zoomDown():request kline requestCount=" + requestCount + ", end=" + currentIndex + ", axisLen=" + visibleCount);
                DataRequester.getInstance().requestKline(pageId, minDateTime, requestCount);
            }
        }
    }

    /**
     * Resizes the popup only on API 24 and above; on older releases the height set in initPopup
     * stays. The anchor's context must be an Activity, or the cast throws.
     */
    private void adjustPopupHeight(PopupWindow popWindow, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            Rect totalFrame = new Rect();
            Activity activity = (Activity) anchor.getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(totalFrame);
            // On API 24 and above the popup height is the part of the decor frame below the anchor's
            // bottom on screen, for example 1920 - 1200 = 720 pixels.
            int popHeight = totalFrame.bottom - (location[1] + anchor.getHeight());
            popWindow.setHeight(popHeight);
        }
    }

    /**
     * Enables the cursor, inflates one of four layouts by market and adds it along the bottom of
     * the page root. It then wires the contained HistoryFenshiPage and container to this unit. It
     * returns early when there is no curve view or second cursor view.
     */
    private void showHistoryFenshiView() {
        CurveView curveView = getCurveView();
        if (curveView == null) {
            return;
        }
        CursorView2 cursorView = curveView.cursorView2;
        if (cursorView == null) {
            return;
        }
        cursorView.setEnabled(true);
        final Activity activity = MiddlewareProxy.getCurrentActivity();
        View root;
        // The first matching test picks the layout, so the index test runs before both HK tests
        // and the HK index test runs before the plain HK test.
        if (MarketType2.isIndex(getStockInfo())) {
            root = LayoutInflater.from(activity).inflate(R.layout.history_fenshi_view_dp, null);
        } else if (MarketType2.isHkIndex(getStockInfo())) {
            root = LayoutInflater.from(activity).inflate(R.layout.history_fenshi_view_hkdp, null);
        } else if (MarketType2.isHk(getStockInfo())) {
            root = LayoutInflater.from(activity).inflate(R.layout.history_fenshi_view_hk, null);
        } else {
            root = LayoutInflater.from(activity).inflate(R.layout.history_fenshi_view, null);
        }
        HistoryFenshiContainer container = (HistoryFenshiContainer) root.findViewById(R.id.history_container);
        // Later calls such as syncHistoryDataPos, moveToLatest and removeHistoryView reach the
        // container through this field on the curve view.
        getCurveView().historyContainer = container;
        RelativeLayout pageRoot = (RelativeLayout) MiddlewareProxy.getHxPageRootView();
        View toolbar = activity.findViewById(R.id.verticaltoolbar);
        View curve = activity.findViewById(R.id.curveview);
        // The current activity must contain views with ids curveview and verticaltoolbar; a
        // missing one makes these calls throw.
        int curveHeight = curve.getHeight();
        int extraHeight = toolbar.getHeight();
        int cursorHeight = cursorView.getCursorHeight();
        int gap = activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // For example, a curve of 800 px, a cursor height of 40, a toolbar of 100 and a gap of 18
        // give a view 878 px tall.
        int popupHeight = curveHeight - cursorHeight + extraHeight + gap;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, popupHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageRoot.addView(root, params);

        // The page gets the stock, the cursor's data position, this unit and the K-line data
        // before the container requests data and initialises its components.
        HistoryFenshiPage fenshiPage = (HistoryFenshiPage) container.findViewById(R.id.curveview);
        fenshiPage.setStockInfo(getStockInfo());
        fenshiPage.setDataPos(getDataPos());
        fenshiPage.setKlineUnit(this);
        fenshiPage.setKlineCurveObj(getKlineData());

        container.setKlineGraph(getCurveView());
        container.setKlineRootView(pageRoot);
        container.request();
        container.initComponents();
    }

    private void updateTitleState() {
        CurveView curveView = getCurveView();
        if (curveView == null) {
            return;
        }
        // The title is rebuilt from the curve view's stock type and the current stock info after
        // each data set arrives.
        curveView.setTitle(TitleUtil.buildTitle(curveView.getStockType(), getStockInfo(), true));
    }

    /**
     * Both colour-text views get the same item list, differing only in the boolean flag, and are
     * then filled with the values at the given bar index.
     */
    private void updateCurveModels(CurveObj obj, CurveItemList itemList, int index) {
        if (itemList == null) {
            return;
        }
        if (colorTextView != null) {
            colorTextView.setColorTextItems2(itemList, false);
            updateColorText(colorTextView, index, obj);
        }
        if (colorTextView2 != null) {
            colorTextView2.setColorTextItems2(itemList, true);
            updateColorText(colorTextView2, index, obj);
        }
    }

    /**
     * Keeps the history container on the bar under the cursor. In history mode the container must
     * already be set by showHistoryFenshiView.
     */
    private void syncHistoryDataPos() {
        if (isHistoryMode()) {
            getCurveView().historyContainer.setDataPos(getDataPos());
        }
    }

    /**
     * Builds the bspoints for the current stock with the given listener (null from request state
     * 3) and hands the result, which may be null, to the curve view. The log reports size 0 for a
     * null result.
     */
    private void requestBspoints(KlineDataListener listener) {
        if (dataRequestStopped) {
            return;
        }
        CurveView curveView = getCurveView();
        if (curveView == null) {
            return;
        }
        CurveView.BspointData bspoints = BspointBuilder.build(getStockInfo(), listener);
        Logger2.i("KLineBSPoint ", "KlineUnit get bspoints size is " + (bspoints == null ? 0 : CollectionUtil.sizeOf(bspoints.points)));
        curveView.setBspoints(bspoints);
    }

    /**
     * Installs a data set, fits or restores the visible window, refreshes every view at one bar
     * index and then may request disclosure data. With fromReceive true, setGraphValue fits the
     * window to the newest bars; otherwise the earlier start and end are restored. The index is
     * the window start on a fresh receive, and the cursor's data position when restoring or in
     * history mode.
     */
    private void applyDataModel(CurveDataSet dataSet, boolean fromReceive, int startPos, int endPos) {
        dataModel = dataSet;
        setCurveDataSet(dataSet);
        CurveObj obj = dataModel.getCurveObj();
        GraphModel model = dataModel.getGraphModel();
        CurveItemList itemList = dataModel.getItemList();
        HeadTextModel headModel = dataModel.getHeadModel();
        // The data model has already been swapped at this point, so a set without a curve object
        // leaves the views showing older values.
        if (obj == null) {
            return;
        }
        if (!fromReceive) {
            restoreVisibleRange(model, obj, startPos, endPos);
        } else {
            setGraphValue(model, obj, true);
        }
        int index = getStartIndex(obj);
        if (!fromReceive) {
            index = getDataPos();
        }
        if (isHistoryMode()) {
            index = getDataPos();
        }
        updateCurveModels(obj, itemList, index);
        updateSideBar(obj, headModel, index);
        updateHeadText(obj, headModel, index);
        updateGraphScales(model);
        updateIndicatorView(indicatorView, dataSet, obj);
        // Disclosure data is requested only for non-index sets whose curve type and stock pass
        // KlineUtil.shouldShowDisclosure.
        if (dataSet == null || dataSet.isIndexData() || !KlineUtil.shouldShowDisclosure(getCurveType(), getStockInfo())) {
            return;
        }
        double[] data = getCurveData(obj);
        if (data == null || data.length <= 0) {
            return;
        }
        // The first and last entries of the date series bound the disclosure request.
        requestDisclosure(obj, data[0], data[data.length - 1]);
    }

    /**
     * Needs both the holding view and a head model; either being null skips the whole update.
     */
    private void updateSideBar(CurveObj obj, HeadTextModel headModel, int index) {
        if (stockHoldingView == null || headModel == null) {
            return;
        }
        stockHoldingView.setStockData(headModel);
        updateStockHolding(stockHoldingView, index, obj);
    }

    /**
     * The head view and a GznhgCurveColorView both receive the head model. The colour view is
     * updated and redrawn only for a non-null curve object and an index of 0 or more.
     */
    private void updateHeadText(CurveObj obj, HeadTextModel headModel, int index) {
        if (headView != null && headModel != null) {
            headView.setHeadTextModel(headModel);
            updateHeadView(index, obj);
        }
        if (colorView != null && (colorView instanceof GznhgCurveColorView) && headModel != null) {
            ((GznhgCurveColorView) colorView).setHeadTextModel(headModel);
            if (obj != null && index >= 0) {
                ((GznhgCurveColorView) colorView).getHeadTextModel().update(index, obj);
                colorView.invalidate();
            }
        }
    }

    /**
     * Used by the CFQ dialog callback in showCfqDialog.
     */
    public static void notifyCfqStateFromStatic(KlineUnit lineUnit) {
        lineUnit.notifyCfqState();
    }

    /**
     * Builds the popup once: it returns early when the popup and the Pankou component both exist,
     * and it needs the holding view for its height. The height is the screen less the status bar,
     * title bar and holding view; for example 1920 − 60 − 150 − 300 = 1410 px. On API 24 and above
     * adjustPopupHeight later replaces this height.
     */
    private void initPopup() {
        if (stockHoldingView == null) {
            return;
        }
        if (popupWindow != null && panKouComponent != null) {
            return;
        }
        View popupView = createPopupContent();
        // createPopupContent also sets panKouComponent, so the early-return guard holds on the
        // next call.
        popupWindow = new PopupWindow(popupView);
        int screenHeight = ScreenUtil.getScreenHeight();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        int titleBarHeight = HexinUtils.getTitleBarHeight(HexinApplication.getInstance());
        int popupHeight = screenHeight - statusBarHeight - titleBarHeight - stockHoldingView.getHeight();
        popupWindow.setHeight(popupHeight);
        popupWindow.setWidth(ScreenUtil.getScreenWidth());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the Pankou component drops its requests and runs its removal, so it
                // stops updating while hidden.
                if (panKouComponent != null) {
                    panKouComponent.onRequestRemove();
                    panKouComponent.onRemove();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.popwin_anim_fade);
    }

    /**
     * Picks a context from this unit, then from the surface view, then from the application. It
     * inflates the HK layout only when the HK Pankou switch is on and the market is an HK stock,
     * index or other HK market. info must not be null.
     */
    private View createPopupView(EQBasicStockInfo info) {
        Context context = this.context;
        if (context == null && surfaceView != null) {
            context = surfaceView.getContext();
        }
        if (context == null) {
            context = HexinApplication.getInstance();
        }
        boolean shouldShowHkDp = AppConfig3.getInstance().hkPankouEnabled && (MarketTypeUtil.isHkStockMarket(info.mMarket)
                || MarketTypeUtil.isHkIndexMarket(info.mMarket)
                || MarketTypeUtil.isHkOtherMarket(info.mMarket));
        if (shouldShowHkDp) {
            return LayoutInflater.from(context).inflate(R.layout.hk_fenshi_pankou_view_pop, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.fenshi_pankou_view_pop, null);
    }

    /**
     * The listener hears the new state only when toggleCfqState returned one; it returns -1 when
     * there is no K-line data.
     */
    private void notifyCfqState() {
        int cfqType = toggleCfqState();
        if (cfqListener != null && cfqType != -1) {
            cfqListener.onCFQStateChanged(cfqType);
        }
    }

    @NonNull
    private String toggleToolbar() {
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
        }
        hideKlineMenu();
        if (zoomToolBar != null && zoomToolBar.isExpanded()) {
            return "caozuotiaozhankai";
        }
        cancelDisclosureTasks();
        return "caozuotiaoyincang";
    }

    /**
     * Does nothing without a stock code; otherwise marks the stock current and asks DataRequester
     * to refresh it.
     */
    private void onStockTap() {
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        setCurrentStock(stockInfo.mStockCode);
        DataRequester.getInstance().refreshStock(stockInfo, true);
    }

    /**
     * On press it sends command 11 with an item of type 1, marks the zoom as running, and posts
     * message 3 carrying the button id after 200 ms plus MSG_HIDE_CURSOR after 500 ms. On release
     * stopAutoHide removes message 3 and the hide message is removed too, so a tap shorter than
     * 200 ms delivers neither.
     */
    private String handleMoveTouch(int id, MotionEvent event) {
        int action = event.getAction();
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            if (action == MotionEvent.ACTION_DOWN) {
                ItemData itemData = new ItemData(id);
                itemData.type = 1;
                DataRequester.getInstance().sendCommand(pageId, 11, itemData);
                setZoomRunning(true);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.arg1 = id;
                handler.sendMessageDelayed(msg, 200);
                handler.sendEmptyMessageDelayed(MSG_HIDE_CURSOR, 500);
            } else if (action == MotionEvent.ACTION_UP) {
                stopAutoHide();
                handler.removeMessages(MSG_HIDE_CURSOR);
            }
        }
        return "";
    }

    @Nullable
    private String handleZoomOutTouch(int id, MotionEvent event) {
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                int currIndex = getZoomIndex();
                if (currIndex <= 0) {
                    Logger2.i("AM_CURVE", "KlineUnit_zoomDown(), zoomindex reach the min!");
                    setZooming(false);
                    setButtonState(8, false);
                    hideKlineMenu();
                    ToastUtil.makeText(HexinApplication.getInstance(), "不能再缩小了", 2000, 1).show();
                    return null;
                }
                setButtonState(7, true);
                int nextIndex = currIndex - 1;
                setZoomIndex(nextIndex);
                if (isCursorVisible()) {
                    surfaceView.setCursorVisible(false);
                    // The cursor keeps its place by scaling its index by the ratio of item widths.
                    // For example, index 120 with widths 6 and 4 gives 120 × 6 / 4 = 180; integer
                    // division truncates.
                    int newIndex = getCurrentIndex() * ZoomUtil.getItemWidth(currIndex) / ZoomUtil.getItemWidth(nextIndex);
                    int newX = getPosForIndex(getKlineData(), newIndex);
                    setCursorPos(newX);
                } else if (!isHistoryMode()) {
                    resetCursor();
                }
                ItemData itemData = new ItemData(id);
                DataRequester.getInstance().sendCommand(pageId, 11, itemData);
                setZooming(true);
                Message msg = Message.obtain();
                msg.what = 7;
                msg.arg1 = id;
                handler.sendMessageDelayed(msg, ZOOM_DELAY_MS);
            } else if (action == MotionEvent.ACTION_UP) {
                stopPendingMessage(7);
            }
        }
        return "suoxiao";
    }

    @Nullable
    private String handleZoomInTouch(int id, MotionEvent event) {
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                int currIndex = getZoomIndex();
                setButtonState(9, true);
                setButtonState(10, true);
                if (currIndex >= ZoomUtil.getLevelCount() - 1) {
                    setZooming(false);
                    setButtonState(7, false);
                    hideKlineMenu();
                    ToastUtil.makeText(HexinApplication.getInstance(), "不能再放大了", 2000, 1).show();
                    return null;
                }
                setButtonState(8, true);
                int nextIndex = currIndex + 1;
                setZoomIndex(nextIndex);
                if (isCursorVisible()) {
                    surfaceView.setCursorVisible(false);
                    int newIndex = getCurrentIndex() * ZoomUtil.getItemWidth(currIndex) / ZoomUtil.getItemWidth(nextIndex);
                    int newX = getPosForIndex(getKlineData(), newIndex);
                    setCursorPos(newX);
                } else if (!isHistoryMode()) {
                    resetCursor();
                }
                ItemData itemData = new ItemData(id);
                DataRequester.getInstance().sendCommand(pageId, 11, itemData);
                setZooming(true);
                Message msg = Message.obtain();
                msg.what = 6;
                msg.arg1 = id;
                handler.sendMessageDelayed(msg, ZOOM_DELAY_MS);
            } else if (action == MotionEvent.ACTION_UP) {
                stopPendingMessage(6);
            }
        }
        return "fangda";
    }

    /**
     * A selection of 1 toggles the CFQ state; any other selection only asks the surface view to
     * re-request its data.
     */
    private void showCfqDialog() {
        KlineDialog dialog = new KlineDialog(context, 1,
                new KlineActionListener() {
                    @Override
                    public void onAction(int selected) {
                        if (selected != 1) {
                            CurveSurfaceView surfaceView = KlineUnit.this.surfaceView;
                            if (surfaceView != null) {
                                surfaceView.notifyRequest();
                            }
                            return;
                        }
                        notifyCfqStateFromStatic(KlineUnit.this);
                    }
                });
        dialog.show();
    }

    /**
     * For non-index sets, requestNotify alone decides between fitting and restoring. For index
     * sets the window is refitted only if the old window reached the old last bar, and restored
     * otherwise. For example, with an old count of 300, a window of 240..300 is refitted, while
     * 200..250 is restored. Without K-line data or a graph model, the restore runs with 0 and 0.
     */
    private void applyReceivedData(CurveDataSet dataSet, boolean requestNotify) {
        int startPos = 0;
        int endPos = 0;
        boolean fromReceive = requestNotify;
        if (dataSet.isIndexData()) {
            GraphModel graphModel = getGraphModel();
            KlineCurveData klineData = getKlineData();
            if (klineData == null || graphModel == null) {
                fromReceive = false;
            } else {
                int oldCount = klineData.getDataCount();
                startPos = graphModel.getStart();
                endPos = graphModel.getEnd();
                boolean isShowReset = startPos >= 0 && endPos >= 0 && oldCount > 0 && endPos >= oldCount;
                fromReceive = isShowReset;
            }
        }
        applyDataModel(dataSet, fromReceive, startPos, endPos);
    }

    /**
     * Colours the Pankou component's background and divider line from the current theme
     * attributes. panKouComponent must already exist.
     */
    private void applyPopupTheme() {
        LinearLayout popWindow = panKouComponent;
        int color = ThemeUtil.getColor(popWindow.getContext(), com.evtanix.input.R.attr.hxui_color_item_bg);
        popWindow.setBackgroundColor(color);
        View line = panKouComponent.findViewById(R.id.fenshi_pop_line);
        int dividerColor = ThemeUtil.getColor(panKouComponent.getContext(), com.evtanix.input.R.attr.hxui_color_divider);
        line.setBackgroundColor(dividerColor);
    }

    /**
     * Posted to the main thread by request state 3, since that callback may run elsewhere.
     */
    private void hideKlineMenuOnUi() {
        hideKlineMenu();
    }

    /**
     * Ignores empty results and results for a stock that is no longer displayed. It checks
     * shouldShowDisclosure again, since the curve type may have changed while the request was
     * pending. On success it shows the data, registers the guide if still due and hides the open
     * disclosure tips. It returns UnitValue.INSTANCE in every case, which the request callback
     * passes on as its result.
     */
    private UnitValue onDisclosureLoaded(CurveObj obj, DisclosureData data) {
        if (data == null || data.isEmpty()) {
            Logger2.debug(TAG, "requestDisclosureData data is empty");
            return UnitValue.INSTANCE;
        }
        if (curveView == null) {
            return UnitValue.INSTANCE;
        }
        CurveObj currentCurveObj = curveView.getCurveObj();
        // only apply the result if the displayed stock has not changed meanwhile
        boolean isSameStock = currentCurveObj != null
                && currentCurveObj.getCode() != null
                && currentCurveObj.getCode().equals(obj.getCode())
                && currentCurveObj.getMarket() != null
                && currentCurveObj.getMarket().equals(obj.getMarket());
        if (isSameStock && KlineUtil.shouldShowDisclosure(getCurveType(), getStockInfo())) {
            curveView.setDisclosure(data);
            showGuideIfNeeded();
            DisclosureManager.getInstance().hideAll();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Clears the zoom-running state and removes message 3, the repeat posted on a move-button
     * press.
     */
    public void stopAutoHide() {
        setZoomRunning(false);
        if (handler != null) {
            handler.removeMessages(3);
        }
    }

    /**
     * Clears zooming and removes the given message, 6 or 7 from the zoom buttons.
     */
    public void stopPendingMessage(int param) {
        setZooming(false);
        if (handler != null) {
            handler.removeMessages(param);
        }
    }

    /**
     * Must follow initPopup, since both the popup and the holding view are used unchecked. The
     * popup drops below the anchor, offset by the holding view's height.
     */
    private void showPopupAt(View anchor) {
        adjustPopupHeight(popupWindow, anchor);
        popupWindow.showAsDropDown(anchor, 0, stockHoldingView.getHeight());
    }

    /**
     * The guide is registered while the stored count is 1 or less, with 0 as the default when
     * nothing is stored. The guide view is created once and reused.
     */
    private void showGuideIfNeeded() {
        int reportShowCount = PreferenceHelper.getInt(context, "sp_name_kline_disclosure",
                "sp_key_kline_disclosure_guide_shown_count", 0);
        if (reportShowCount > 1) {
            return;
        }
        if (disclosureGuide == null) {
            disclosureGuide = new DisclosureGuideView(context);
        }
        DisclosureManager.getInstance().register(disclosureGuide);
    }

    /**
     * Skips a null object or an empty code. The callback captures obj, so onDisclosureLoaded
     * compares the result against the stock that was current when the request was made.
     */
    public void requestDisclosure(CurveObj obj, double start, double end) {
        if (obj == null || TextUtils.isEmpty(obj.getCode())) {
            return;
        }
        if (disclosureManager == null) {
            disclosureManager = new KlineDisclosureDataManager();
        }
        disclosureManager.requestData(context, obj.getCode(), obj.getMarket(), start, end, data -> onDisclosureLoaded(obj, data));
    }

    /**
     * Requests older bars when the window start is at most max(10, cache max count + 10); for
     * example, a max count of 0 gives 10, so a start of 8 requests. It relies on non-null graph
     * and data models, which moveLeftWithCursor checks before calling it.
     */
    public void moveLeftRequest() {
        CurveObj curveObj = getKlineData();
        GraphModel graphModel = getGraphModel();
        int start = graphModel.getStart();
        if (graphModel.isRequestingHistory() || dataModel.isHistory()) {
            Logger2.i("AM_CURVE", "KlineUnit moveLeft():isRequestingHistroy=" + graphModel.isRequestingHistory() + ", start=" + start);
            return;
        }
        int win = StockCacheManager.getInstance().getMaxCount();
        if (start <= Math.max(10, win + 10)) {
            double[] data = getCurveData(curveObj);
            if (data != null) {
                long minDateTime = 0;
                if (data.length > 0) {
                    minDateTime = (long) data[0];
                }
                int requestCount = getRequestCount();
                // The flag is set before the request, so repeat calls return early until received
                // data clears it in onReceiveData or setGraphValue.
                graphModel.setRequestingHistory(true);
                DataRequester.getInstance().requestKline(pageId, minDateTime, requestCount);
                Logger2.i("AM_CURVE", "KlineUnit moveLeft(), request data, start=" + start + ", requestklineCount=" + requestCount);
            }
        }
    }

    /**
     * Scrolls through the superclass, then decides whether to fetch older bars or report the end.
     * A history set with a start above 0 returns at the inner check without requesting. A history
     * set at start 0 reports the end when the start is at or past the current index, and otherwise
     * moves the cursor with showOldestKline.
     */
    @Override
    public void moveLeft(int bars) {
        super.moveLeft(bars);
        CurveObj curveObj = getKlineData();
        GraphModel graphModel = getGraphModel();
        if (curveObj == null || curveObj.getDataCount() <= 0 || graphModel == null || dataModel == null) {
            Logger2.e(TAG, "moveLeft():curveobj=" + curveObj + ", graphModel=" + graphModel + ", dataModel=" + dataModel);
            stopAutoHide();
            return;
        }
        setButtonState(10, true);
        int start = graphModel.getStart();
        int currentIndex = getCurrentIndex();
        // True when the window start is not before the cursor's index, which is taken as the
        // oldest bar being in view.
        boolean isOldest = start >= currentIndex;
        if (!dataModel.isHistory() || start > 0) {
            if (graphModel.isRequestingHistory() || dataModel.isHistory()) {
                Logger2.i("AM_CURVE", "KlineUnit moveLeft():isRequestingHistroy=" + graphModel.isRequestingHistory() + ", start=" + start);
                return;
            }
            int win = StockCacheManager.getInstance().getMaxCount();
            if (start > Math.max(10, win + 10)) {
                return;
            }
            double[] data = getCurveData(curveObj);
            if (data != null) {
                long minDateTime = 0;
                if (data.length > 0) {
                    minDateTime = (long) data[0];
                }
                int requestCount = getRequestCount();
                graphModel.setRequestingHistory(true);
                DataRequester.getInstance().requestKline(pageId, minDateTime, requestCount);
                Logger2.i("AM_CURVE", "KlineUnit moveLeft(), request data, start=" + start + ", requestklineCount=" + requestCount);
                // Disclosure data is fetched for the dates the new request is expected to cover.
                if (KlineUtil.shouldShowDisclosure(getCurveType(), getStockInfo())) {
                    double[] historyData = getCurveData(curveObj);
                    if (historyData == null || historyData.length <= 0 || requestCount <= 0) {
                        return;
                    }
                    double minDateTime2 = historyData[0];
                    // The upper date sits at index min(length, requestCount) − 1; for example, 300
                    // loaded dates and a request of 200 give index 199.
                    double maxDataTime = historyData[Math.min(historyData.length, requestCount) - 1];
                    requestDisclosure(curveObj, minDateTime2, maxDataTime);
                }
            }
            return;
        }
        if (isOldest) {
            setButtonState(9, false);
            ToastUtil.makeText(HexinApplication.getInstance(), "数据请求完毕", 2000, 1).show();
            stopAutoHide();
            CurveView curveView = this.curveView;
            if (curveView != null && curveView.isHistoryMode()) {
                this.curveView.historyContainer.setBeforeLast(true);
                return;
            }
            return;
        }
        showOldestKline(bars);
    }

    @Override
    public void moveRight(int bars) {
        // Moving right re-enables button 9, which the oldest-bar paths turn off.
        super.moveRight(bars);
        setButtonState(9, true);
    }

    /**
     * Lifts the block set by request state 4 so bspoints can be requested again.
     */
    public void resetRequestBlock() {
        this.dataRequestStopped = false;
    }

    @Override
    public void setButtonState(int index, boolean state) {
        super.setButtonState(index, state);
        if (zoomToolBar != null) {
            zoomToolBar.setButtonState(index, state);
        }
        if (getItemList() != null) {
            for (CurveItem2 item : getItemList().getChildren()) {
                if (item instanceof KlineSubCurve) {
                    ((CursorView) item).setButtonState(index, state);
                }
            }
        }
    }

    public void setColorView(CurveColorView colorView) {
        this.colorView = colorView;
    }

    public void setCursorEnabled(boolean enabled) {
        cursorEnabled = enabled;
    }

    /** The landscape page's K-line head, which shows the values of the bar at the cursor. */
    public void setKlineHeadView(HeadView headView) {
        this.headView = headView;
    }

    /** The chip distribution beside the K-lines, told of each new data set. */
    public void setJetonListener(JetonListener jetonListener) {
        this.jetonListener = jetonListener;
    }

    public void setCfqListener(CfqListener cfqListener) {
        this.cfqListener = cfqListener;
    }

    @Override
    public void onPageSelected(boolean isSelected) {
        super.onPageSelected(isSelected);
        if (isSelected && zoomToolBar != null) {
            zoomToolBar.setButtonState(25, isSelected);
        }
    }

    /**
     * Only hides every tip held by the shared DisclosureManager; it does not touch
     * disclosureManager or its requests.
     */
    public void cancelDisclosureTasks() {
        DisclosureManager.getInstance().hideAll();
    }

    /**
     * onCFQChangedBefore runs at the start of each toggle, even when there is no data, and
     * onCFQStateChanged runs only with a real new state.
     */
    public interface CfqListener {
        public void onCFQChangedBefore();

        public void onCFQStateChanged(int currentCfqState);
    }

    /**
     * Both are built lazily by initPopup through createPopupContent, and both stay null until the
     * first Pankou request.
     */
    public PopupWindow popupWindow;
    public PanKouHangQingComponent panKouComponent;
    private CfqListener cfqListener;

    /**
     * Loads the stock into the Pankou component and starts its requests before showing anything.
     * The popup appears 200 ms later on the main thread, anchored to the title bar's anchor view.
     * Without a title bar or anchor the data is still requested but nothing is shown.
     */
    public void showPankouPopup(EQBasicStockInfo info) {
        initPopup();
        if (panKouComponent == null || popupWindow == null) {
            return;
        }
        applyPopupTheme();
        panKouComponent.setmStockInfo(info);
        panKouComponent.onForeground();
        panKouComponent.request();
        MiddlewareProxy.requestFlush(false);
        if (MiddlewareProxy.getTitleBar() == null) {
            return;
        }
        View anchor = MiddlewareProxy.getTitleBar().getAnchorView();
        if (anchor == null) {
            return;
        }
        MainThreadPoster.postDelayed(() -> showPopupAt(anchor), 200);
    }

    @Override
    public void moveToLatest(int bars) {
        boolean autoFollow = isCursorVisible();
        // Index of the newest bar; for example, 300 bars with a padding of 5 give 294.
        int last = getTotalCount() - getPadding() - 1;
        boolean reachedLaest = getCurrentIndex() == last;
        // When the cursor is hidden and the current index is already the newest, button 10 is
        // turned off and a toast is shown.
        if (!autoFollow && reachedLaest) {
            setButtonState(10, false);
            ToastUtil.makeText(HexinApplication.getInstance(), "已经到达最新K线", 2000, 1).show();
            return;
        }
        if (isAtLatestReached() && reachedLaest) {
            setButtonState(10, false);
            ToastUtil.makeText(HexinApplication.getInstance(), "已经到达最新K线", 2000, 1).show();
            return;
        }
        // History mode advances the window one step past the current index instead of scrolling by
        // pixels.
        if (isHistoryMode()) {
            int currentIndex = getCurrentIndex() + 1;
            this.surfaceView.setCurrentWindowPos(currentIndex);
        } else {
            float itemListX = getItemList().offsetX;
            float itemListY = getItemList().offsetY;
            // Scrolls right by that many bars of the current zoom width.
            float nextX = itemListX + ZoomUtil.getItemWidth(getZoomIndex()) * bars;
            curveView.scrollTo(nextX, itemListY);
        }
        // The cursor and then the history container are refreshed so both follow the new position.
        refreshCursor(true);
        if (curveView.historyContainer != null) {
            curveView.historyContainer.setDataPos(getDataPos());
        }
    }

    @Override
    public void zoomDown2() {
        super.zoomDown2();
        surfaceView.setCursorVisible(false);
        GraphModel graphModel = getGraphModel();
        CurveObj curveObj = getKlineData();
        if (curveObj == null || curveObj.getDataCount() <= 0) {
            Logger2.e(TAG, "zoomDown():curveobj is null or no data");
            stopAutoHide();
            return;
        }
        int zoomIndex = getZoomIndex();
        if (graphModel == null || dataModel == null) {
            return;
        }
        int visibleCount = getVisibleCount(zoomIndex);
        int dataCount = curveObj.getDataCount();
        int currentIndex = graphModel.getEnd();
        int start = 0;
        int end = 0;
        // Ends below visibleCount + 5 pin the window to the first bars, capped by the data count.
        if (currentIndex < visibleCount + 5) {
            if (visibleCount >= dataCount) {
                end = dataCount;
            } else {
                end = visibleCount;
            }
        } else {
            start = currentIndex - visibleCount;
            end = currentIndex;
        }
        setVisibleRange(graphModel, start, end);
        Logger2.i("AM_CURVE", "KlineUnit_zoomDown():start=" + start + ", end=" + end + ", zoomindex=" + zoomIndex + ", axisLen=" + visibleCount);
        boolean shouldBlock = dataModel.isHistory() && start <= 0 && dataCount > 0;
        if (shouldBlock) {
            ToastUtil.makeText(HexinApplication.getInstance(), "数据请求完毕", 2000, 1).show();
            stopAutoHide();
            stopPendingMessage(7);
            return;
        }
        requestOnZoomDown(curveObj, visibleCount, end);
    }

    /**
     * Each scale gets the graph model before the scales are refreshed and the view redrawn; the
     * cursor is then placed at the current index.
     */
    public void updateGraphScales(GraphModel graphModel) {
        CurveView curveView = getCurveView();
        if (curveView == null) {
            return;
        }
        for (CurveScale scale : curveView.getScales()) {
            scale.setGraphModel(graphModel);
        }
        curveView.refreshScales();
        curveView.redraw();
        locateCursor(getCurrentIndex());
    }

    @Override
    public void requestStockData(EQBasicStockInfo info) {
        if (info == null || info.mStockCode == null) {
            return;
        }
        StockRequest request = new StockRequest();
        request.setFrameId(frameId);
        request.setRequestId(requestId);
        request.setTechId(techId);
        request.setNeedPush(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("stockcode", info.mStockCode);
        param.put("stockname", info.mStockName);
        param.put("marketid", info.mMarket);
        request.setParams(param);
        request.setListener(this);
        DataRequester.getInstance().request(pageId, request);
    }

    public void clearPankouData() {
        if (panKouComponent != null) {
            panKouComponent.clearDataAndRefresh();
        }
    }

    /**
     * getCurveView() must not be null here; only the container is checked.
     */
    public void removeHistoryView() {
        if (getCurveView().historyContainer != null) {
            getCurveView().historyContainer.onRemove();
        }
    }

    @Override
    public synchronized void onMeasured(int width, int height) {
        super.onMeasured(width, height);
        if (measureListener != null) {
            measureListener.measureFinish();
        }
    }

    @Override
    public void refreshCursor(boolean fromReceivedata) {
        super.refreshCursor(fromReceivedata);
        CurveObj curveObj = getKlineData();
        if (getGraphModel() != null) {
            int dataPos = getDataPos();
            updateColorText(colorTextView2, dataPos, curveObj);
            updateStockHolding(stockHoldingView, dataPos, curveObj);
            updateHeadView(dataPos, curveObj);
            if (colorView instanceof GznhgCurveColorView
                    && ((GznhgCurveColorView) colorView).getHeadTextModel() != null) {
                if (curveObj != null && dataPos >= 0) {
                    ((GznhgCurveColorView) colorView).getHeadTextModel().update(dataPos, curveObj);
                    colorView.invalidate();
                }
            }
        }
        if (stockHoldingView != null) {
            if (klineCursorListener != null) {
                klineCursorListener.onKlineCursorChange(stockHoldingView.getCursorValue(), getCursorView().isCursorVisible());
            }
        }
    }

    /**
     * Calls onCFQChangedBefore first, then returns -1 without data. A type of 10 goes to 0 and any
     * other type goes to 10, and the request carries the current graph model.
     */
    public int toggleCfqState() {
        if (cfqListener != null) {
            cfqListener.onCFQChangedBefore();
        }
        if (getKlineData() == null) {
            return -1;
        }
        int nextState = getKlineData().getCfqType() == 10 ? 0 : 10;
        GraphModel graphModel = getGraphModel();
        DataRequester.getInstance().requestCfq(pageId, nextState, graphModel);
        return nextState;
    }

    public void notifyJeton() {
        if (jetonListener != null) {
            jetonListener.onReceiveJetonData(dataModel);
        }
    }

    @Override
    public void onReceiveData(CurveDataSet curveDataSet) {
        super.onReceiveData(curveDataSet);
        if (curveDataSet == null) {
            return;
        }
        Logger2.i(TAG, "KlineUnit_receiveData: kline data coming! isNew=" + curveDataSet.isNew());
        if (curveDataSet.isNew()) {
            applyReceivedData(curveDataSet, true);
        } else {
            GraphModel graphModel = getGraphModel();
            KlineCurveData klineData = getKlineData();
            if (klineData != null && graphModel != null) {
                int oldDataCount = klineData.getDataCount();
                int oldStartIndex = graphModel.getStart();
                int oldEndIndex = graphModel.getEnd();
                CurveObj curveObj = curveDataSet.getCurveObj();
                GraphModel newGraphModel = curveDataSet.getGraphModel();
                if (curveObj != null && newGraphModel != null) {
                    int newCount = curveObj.getDataCount();
                    // A set with fewer bars than are loaded is dropped, and the rest of the method
                    // is skipped.
                    if (newCount < oldDataCount) {
                        Logger2.e("AM_CURVE", "KlineUnit_receiveData():oldataCount>=newCount ===>" + oldDataCount + ">=" + newCount);
                        return;
                    }
                    // Clearing the flag lets moveLeft and moveLeftRequest ask for more history.
                    newGraphModel.setRequestingHistory(false);
                    dataModel = curveDataSet;
                    setCurveDataSet(curveDataSet);
                    newGraphModel.setCurveObj(curveObj);
                    int zoomIndex = getZoomIndex();
                    int visibleCount = getVisibleCount(zoomIndex);
                    int newCount2 = curveObj.getDataCount();
                    int receiveCount = newCount2 - oldDataCount;
                    if (visibleCount != -1) {
                        int newStartIndex = 0;
                        int newEndIndex = visibleCount;
                        // The old end shifts by the number of bars prepended. For example, 300 old
                        // bars and 500 new bars give 200 received; an old end of 60 becomes 260,
                        // and with 60 visible the window becomes 200..260.
                        int newcurrent = oldEndIndex + receiveCount;
                        // Ends below the visible count pin the window to the first bars, capped by
                        // the new count.
                        if (newcurrent < visibleCount) {
                            if (visibleCount >= newCount2) {
                                newEndIndex = newCount2;
                            } else {
                                newEndIndex = visibleCount;
                            }
                        } else {
                            newStartIndex = newcurrent - visibleCount;
                            newEndIndex = newcurrent;
                        }
                        setVisibleRange(newGraphModel, newStartIndex, newEndIndex);
                        Logger2.i("AM_CURVE", "KlineUnit_receiveData():new Count="
                                + curveDataSet.getCurveObj().getDataCount() + ",oldCount="
                                + oldDataCount + ", oldStart=" + oldStartIndex
                                + ", oldEnd=" + oldEndIndex + ", receiveCOunt="
                                + receiveCount + ", newStart = "
                                + (newEndIndex - visibleCount) + ", newEnd="
                                + newcurrent);
                    }
                    refreshCursor(true);
                }
            }
        }
        // The tail runs for new and merged sets alike: title, bspoints for non-index sets when
        // enabled, history sync, cursor reset, listeners and menu hiding.
        updateTitleState();
        if (!curveDataSet.isIndexData()) {
            if (AppConfig3.getInstance().bspointEnabled) {
                requestBspoints(this);
            }
        }
        syncHistoryDataPos();
        if (!isCursorVisible() && !isHistoryMode()) {
            resetCursor();
        }
        if (jetonListener != null) {
            jetonListener.onReceiveJetonData(curveDataSet);
        }
        if (stockHoldingView != null) {
            if (klineCursorListener != null) {
                klineCursorListener.onKlineCursorChange(stockHoldingView.getCursorValue(), getCursorView().isCursorVisible());
            }
        }
        hideKlineMenu();
    }

    /**
     * Last value of curve 11, or 0 when the data, the curve or its values are missing or empty.
     */
    public double getLastValue() {
        KlineCurveData klineData = getKlineData();
        if (klineData == null) {
            return 0d;
        }
        CurveObj.DateVCurve beii11Series = klineData.getCurve(11);
        if (beii11Series == null) {
            return 0d;
        }
        double[] values = beii11Series.getValues();
        if (values == null || values.length <= 0) {
            return 0d;
        }
        return values[values.length - 1];
    }

    @Override
    public void onMenuItemTouch(CurveItem curveItem, int cmd, MotionEvent event) {
        super.onMenuItemTouch(curveItem, cmd, event);
        switch (cmd) {
            case 12:
                toggleToolbar();
                break;
            case 16:
                notifyCfqState();
                break;
            case 20:
                onStockTap();
                break;
            case 21:
                ActionSender.send(requestId, getStockInfo());
                break;
            case 26: {
                EQBasicStockInfo info = getStockInfo();
                // The popup opens only for markets that support Pankou and only when it is not
                // already showing.
                if (info == null || !MarketCheck.supportsPankou(info.mMarket)) {
                    return;
                }
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        return;
                    }
                }
                showPankouPopup(info);
                break;
            }
            case 30:
                showHistoryFenshiView();
                break;
            case 31:
                showCfqDialog();
                break;
            case 7:
                handleZoomInTouch(cmd, event);
                break;
            case 8:
                handleZoomOutTouch(cmd, event);
                break;
            case 9:
            case 10:
                handleMoveTouch(cmd, event);
                // After a move in history mode, the history container follows the cursor and
                // issues a delayed request.
                if (isHistoryMode()) {
                    getCurveView().historyContainer.setDataPos(getDataPos());
                    getCurveView().historyContainer.requestDedaly();
                }
                break;
        }
    }

    /**
     * Returns the date series, or null when the object or its series is null.
     */
    public double[] getCurveData(CurveObj obj) {
        if (obj == null || obj.getDateSeries() == null) {
            return null;
        }
        return obj.getDateSeries();
    }

    /**
     * Second-to-last value of curve 11, or 0 when fewer than two values exist.
     */
    public double getPrevValue() {
        KlineCurveData klineData = getKlineData();
        if (klineData == null) {
            return 0d;
        }
        CurveObj.DateVCurve beii11Series = klineData.getCurve(11);
        if (beii11Series == null) {
            return 0d;
        }
        double[] values = beii11Series.getValues();
        if (values == null || values.length <= 1) {
            return 0d;
        }
        return values[values.length - 2];
    }

    @Override
    public void onDataRequestState(int state) {
        Context context = HexinApplication.getInstance();
        if (context == null) {
            return;
        }
        String message = "";
        switch (state) {
            case 1:
                message = context.getString(R.string.kbs_get_data_tip_preparing);
                break;
            case 2:
                message = context.getString(R.string.kbs_get_data_tip_toomuch);
                break;
            case 3:
                requestBspoints(null);
                MainThreadPoster.post(() -> hideKlineMenuOnUi());
                break;
            case 4:
                dataRequestStopped = true;
                break;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.makeTextWithGravity(context, message, 2000, 0, 17, 0).show();
    }

    @Override
    public void onCurveCtrlInit(String isoName, CurveCtrl ctrl) {
        super.onCurveCtrlInit(isoName, ctrl);
        this.periods = periodNames;
        int techId = 7101;
        this.techId = techId;
        EQBasicStockInfo info = getStockInfo();
        if (info != null && info.mStockCode != null) {
            StockRequest request = new StockRequest();
            request.setFrameId(frameId);
            request.setRequestId(requestId);
            request.setNeedPush(true);
            request.setTechId(techId);
            request.setListener(this);
            HashMap<String, String> param = new HashMap<>();
            param.put("stockname", info.mStockName);
            param.put("stockcode", info.mStockCode);
            param.put("marketid", info.mMarket);
            int requestCount = getRequestCount();
            param.put("klinecount", "" + requestCount);
            request.setParams(param);
            ctrl.addRequest(isoName, request);
            Logger2.i(TAG, "KlineUnit_notifyCurveCtrlInitComplete():RID=" + requestId
                    + ", mCurrentPeriod=" + period + ", mCurrentTechId=" + this.techId);
        }
        // the expanded toolbar collapses once, a while after the first init
        if (firstAutoHide && handler != null) {
            if (zoomToolBar != null && zoomToolBar.isExpanded()) {
                firstAutoHide = false;
                handler.postDelayed(hideControlsRunnable, HIDE_DELAY_MS);
            }
        }
        // A toolbar that is already collapsed hides the disclosure tips straight away.
        if (zoomToolBar != null && !zoomToolBar.isExpanded()) {
            cancelDisclosureTasks();
        }
    }

    /**
     * Sets panKouComponent as a side effect. Taps on the content outside the clickable component
     * dismiss the popup, while the clickable component takes its own taps.
     */
    public View createPopupContent() {
        EQBasicStockInfo info = getStockInfo();
        View contentView = createPopupView(info);
        panKouComponent = (PanKouHangQingComponent) contentView.findViewById(R.id.fenshi_head_pankou);
        panKouComponent.setClickable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return contentView;
    }

    public boolean isCursorEnabled() {
        return cursorEnabled;
    }

    @Override
    public void setHeadVisible(boolean visible) {
        if (colorTextView != null) {
            if (visible) {
                colorTextView.setColumnIndex(0);
            } else {
                colorTextView.setColumnIndex(4);
            }
        }
    }

    @Override
    public void setGraphValue(GraphModel graphModel, CurveObj curveObj, boolean fromReceivedata) {
        if (graphModel == null || curveObj == null) {
            return;
        }
        int allCount = curveObj.getDataCount();
        int currCount = allCount;
        if (fromReceivedata) {
            // A fresh receive clears the requesting-history flag, so history can be requested
            // again.
            graphModel.setRequestingHistory(false);
        } else {
            currCount = graphModel.getEnd();
        }
        int startIndex = 0;
        graphModel.setCurveObj(curveObj);
        int zoomIndex = getZoomIndex();
        int visibleCount = getVisibleCount(zoomIndex);
        Logger2.i("TMP", "get draw count from klineunit isfromReceiveData:" + fromReceivedata
                + ",need draw count=" + visibleCount + ", currentzoom=" + zoomIndex);
        if (visibleCount != -1) {
            if (currCount >= visibleCount) {
                startIndex = currCount - visibleCount;
            } else {
                if (visibleCount >= allCount) {
                    currCount = allCount;
                } else {
                    currCount = visibleCount;
                }
            }
            setVisibleRange(graphModel, startIndex, currCount);
            Logger2.i("AM_CURVE", "KlineUnit_setGraphValue(): start =" + startIndex + ", end=" + allCount + ", dataCount=" + allCount);
        }
    }

    /**
     * False when there is no curve view.
     */
    public boolean isHistoryMode() {
        return getCurveView() != null ? getCurveView().isHistoryMode() : false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (colorView != null) {
            colorView.setTextViewModel(null);
        }
        if (disclosureGuide != null) {
            disclosureGuide.release();
        }
    }

    /**
     * Shifts the surface window by offset (negative moves back) and refreshes the cursor;
     * surfaceView must not be null.
     */
    public void scrollWindow(int offset) {
        int pos = this.surfaceView.getCurrentWindowPos() + offset;
        surfaceView.setCurrentWindowPos(pos);
        refreshCursor(true);
    }

    /**
     * In history mode with a valid index and a hidden history cursor, the history container's
     * K-line cursor moves instead of the chart. After the move, if older bars may still exist,
     * button 10 is turned on and older data is requested unless the cursor view is scrolling.
     * Otherwise the end is reported, except for index request ids.
     */
    public void moveLeftWithCursor(int step, int arg2, boolean historyCursorVisible) {
        GraphModel graphModel = getGraphModel();
        int currentIndex = getCurrentIndex();
        if (isHistoryMode() && currentIndex >= 0 && !historyCursorVisible) {
            getCurveView().historyContainer.moveKlineCursorLeft();
        } else {
            super.moveLeft(step);
        }
        KlineCurveData klineData = getKlineData();
        if (klineData == null || klineData.getDataCount() <= 0 || graphModel == null || dataModel == null) {
            Logger2.e(TAG, "moveLeft():curveobj=" + klineData + ", graphModel=" + graphModel + ", dataModel=" + dataModel);
            stopAutoHide();
            return;
        }
        int start = graphModel.getStart();
        boolean isOldest = start >= getCurrentIndex();
        if (!dataModel.isHistory() || start > 0 || !isOldest) {
            setButtonState(10, true);
            if (!getCursorView().isScrolling()) {
                moveLeftRequest();
            }
            return;
        }
        if (!CurveTypeUtil.isIndexType(requestId)) {
            setButtonState(9, false);
            ToastUtil.makeText(HexinApplication.getInstance(), "数据请求完毕", 2000, 1).show();
            stopAutoHide();
            CurveView curveView = this.curveView;
            if (curveView != null && curveView.isHistoryMode()) {
                this.curveView.historyContainer.setBeforeLast(true);
            }
        }
    }

    /**
     * Scrolls left by the zoom step times step only when the cursor is visible and not already at
     * the oldest bar; otherwise it turns button 9 off and shows a toast.
     */
    public void showOldestKline(int step) {
        if (!isCursorVisible()) {
            setButtonState(9, false);
            ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "最老K线了哦", 2000, 1).show();
            return;
        }
        if (isAtOldest()) {
            setButtonState(9, false);
            ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "最老K线了哦", 2000, 1).show();
            return;
        }
        float itemListX = getItemList().offsetX;
        float itemListY = getItemList().offsetY;
        // For example, a zoom step of 6 and a step of 2 move the item list 12 px to the left.
        float nextX = itemListX - getZoomStep(getZoomIndex()) * step;
        curveView.scrollTo(nextX, itemListY);
        refreshCursor(true);
        if (curveView.historyContainer != null) {
            curveView.historyContainer.setDataPos(getDataPos());
        }
    }
}
