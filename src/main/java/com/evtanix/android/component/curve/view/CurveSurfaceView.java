/*
 * Keeps the part tree, the stock and the last reply together. init reads the kind, builds the tree
 * and walks it once to collect curve units and cursors, which then receive data and touches
 * directly. request sends a text parameter block for the stock. receive turns the reply into one
 * CurveObj shared by every unit and, for a K-line cursor, a CurveDataSet. Measuring is lazy:
 * whatever changes size or content clears measured, and the next draw or touch measures the tree
 * before using it. Leaving the page removes the middleware instance and closes any open past day's
 * sheet.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evtanix.android.component.LandScapeCurvePageContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurveColorTextView;
import unnamed.CurveDataSet;
import unnamed.CurveItem2;
import unnamed.CurveLayout;
import unnamed.CurveObj;
import unnamed.CurveTypeUtil;
import unnamed.CurveUnit;
import unnamed.CurveView;
import unnamed.CursorView;
import unnamed.DataReceiver2;
import unnamed.GraphModel;
import unnamed.KlineCurveData;
import unnamed.KlineUnit;
import unnamed.DataRequester;
import unnamed.MarketTypeUtil;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;

/**
 * A stock's chart: a view that holds a tree of chart parts (rootLayout, built by initView), asks the
 * quote server for the stock's curve of its kind (curveType, the layout's curveType attribute: the
 * request page under frame CurveTypeUtil.FRAME_CURVE) when its page shows, and hands the reply to
 * its curve units. It takes the stock from the page's parameter; a touch shows the cursor. A K-line
 * chart's plot is a KlineUnit, which takes each reply as a data set (its window of bars, zoom and
 * commands) and opens a past day's intraday sheet on a tap.
 */
public class CurveSurfaceView extends View implements LifecycleComponent, DataReceiver2 {
    /** The message a part sends to have the tree measured again. */
    public static final int MSG_MEASURE = 13;
    /** The message its page sends when the lists beside the chart open or close: measured again too. */
    public static final int MSG_REFRESH = 4;

    /**
     * Hears a vertical swipe over the chart (the landscape page's next stock, up, or previous one, down)
     * and a bid chart being closed or opened.
     */
    public interface TouchMoveListener {
        void onMoveUp();

        void onMoveDown();

        void closeOrOpenBid(boolean isOpen);
    }

    /**
     * Final, so a change of kind clears and refills its children rather than replacing it.
     */
    protected final CurveView rootLayout = new CurveView(this);
    protected int curveType;
    /** The K-lines' price adjustment asked for, and how many K-lines (0: the server's own count). */
    private int cfqType;
    private int klineCount;
    private float downX;
    private float downY;
    private EQBasicStockInfo stockInfo;
    private int bgColor = Color.WHITE;
    /**
     * False makes measureParts measure and lay out the tree again on the next draw or touch.
     */
    private boolean measured;
    /** The codes of the index overlay's charts (SelfCodeDpOverLayContainer), kept for the chart's overlay labels. */
    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;
    /**
     * Filled by collect from the tree. It must be cleared together with the tree's children, or
     * old parts would keep getting data and touches.
     */
    private final List<CurveUnit> units = new ArrayList<>();
    private final List<CursorView> cursors = new ArrayList<>();
    private LandScapeCurvePageContainer landScapeContainer;
    private TouchMoveListener touchMoveListener;
    private TouchMoveListener bidListener;
    private CursorView.CursorVisibilityListener cursorVisibleListener;
    private boolean multiCurveData;
    private Drawable shadow;
    /**
     * Bound to the main looper, so messages posted by DataRequester or by cursors (given this as
     * host) clear measured and invalidate on the UI thread. Every message is consumed, but only
     * MSG_MEASURE and MSG_REFRESH act.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_MEASURE || msg.what == MSG_REFRESH) {
            measured = false;
            invalidate();
        }
        return true;
    });

    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CurveSurfaceView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CurveSurfaceView);
            // Without the attribute, or when built in code, the kind defaults to
            // CurveTypeUtil.RID_FENSHI.
            curveType = array.getInt(R.styleable.CurveSurfaceView_curveType, CurveTypeUtil.RID_FENSHI);
            array.recycle();
        } else {
            curveType = CurveTypeUtil.RID_FENSHI;
        }
        // collect must run after initView, because it walks the tree initView has just built.
        initView();
        collect(rootLayout);
    }

    /**
     * A depth-first walk in which an item matching several checks is handled for each. A cursor
     * gets the handler as host and is attached before it is listed.
     */
    private void collect(CurveItem2 item) {
        if (item instanceof CurveUnit) {
            units.add((CurveUnit) item);
        }
        if (item instanceof CursorView) {
            ((CursorView) item).host = handler;
            ((CursorView) item).attach(this, rootLayout);
            cursors.add((CursorView) item);
        }
        if (item instanceof CurveLayout) {
            for (CurveItem2 child : ((CurveLayout) item).getChildren()) {
                collect(child);
            }
        }
    }

    /**
     * Builds the chart: one curve unit of the chart's kind, its text row above its plot, the plot
     * carrying the value scales at the left and right (the change in percent at the right of an
     * intraday chart) and the grid with the times or dates below.
     */
    public void initView() {
        int[] param = CurveTypeUtil.PARAMS;
        CurveUnit curve = new CurveUnit();
        curve.setCurveType(curveType);
        curve.setPlotPadding(padding(-1, -1));
        CurveLayout textLayout = new CurveLayout();
        textLayout.setPlotPadding(padding(-1, -2));
        CurveColorTextView text = new CurveColorTextView();
        CurveLayout.PlotPadding textPadding = padding(-2, -2);
        textPadding.leftMargin = param[28];
        text.setPlotPadding(textPadding);
        text.setOwnerUnit(curve);
        text.setTextSize(param[4]);
        curve.setTextView(text);
        textLayout.addChild(text);
        // K-line kinds get a KlineUnit as their cursor, which receive later feeds with data sets;
        // other kinds get a plain CursorView.
        CursorView cursor = CurveTypeUtil.isKlineRid(curveType) ? new KlineUnit()
                : new CursorView(CurveCursor.Mode.Cursor, 4, 1);
        rootLayout.cursorView2 = cursor;
        CurveLayout.PlotPadding cursorPadding = padding(-1, -1);
        cursorPadding.leftMargin = param[28];
        cursorPadding.bottomMargin = param[45];
        cursor.setPlotPadding(cursorPadding);
        cursor.setCursorType(CurveTypeUtil.getCursorType(curveType));
        cursor.setTargetUnit(curve);
        cursor.setOwnerUnit(curve);
        curve.setCursorView(cursor);
        // The three scales are the cursor's children and share its plot. Only the right one is
        // built in percent mode, and only for fenshi kinds.
        CurveScale leftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, false);
        leftScale.setPlotPadding(padding(param[0], -1));
        CurveScale rightScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false,
                CurveTypeUtil.isFenshiRid(curveType));
        rightScale.setPlotPadding(padding(-1, -1));
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        CurveScale bottomScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomScale.setPlotPadding(padding(-1, -1));
        bottomScale.setShowDate(true);
        for (CurveScale scale : new CurveScale[]{bottomScale, leftScale, rightScale}) {
            scale.setOwnerUnit(curve);
            scale.setTextSize(param[44]);
            cursor.addChild(scale);
        }
        curve.addChild(textLayout);
        curve.addChild(cursor);
        rootLayout.setPlotPadding(padding(-1, -1));
        rootLayout.addChild(curve);
    }

    private static CurveLayout.PlotPadding padding(int width, int height) {
        CurveLayout.PlotPadding padding = new CurveLayout.PlotPadding();
        padding.width = width;
        padding.height = height;
        return padding;
    }

    public void setBgColorRes(int colorRes) {
        bgColor = ThemeManager.getColor(getContext(), colorRes);
        invalidate();
    }

    public int getCurveType() {
        return curveType;
    }

    /** The parts are measured again at the next draw. */
    public void remeasure() {
        // Posted to the handler rather than cleared directly, so the flag is reset on the main
        // thread whoever calls this.
        DataRequester.getInstance().post(handler, MSG_MEASURE, null);
    }

    public void notifyRequest() {
        request();
    }

    public void setCfqType(int cfqType) {
        this.cfqType = cfqType;
    }

    /** Loads the K-lines again, count of them. */
    public void requestKline(int count) {
        // The count is kept for later requests. A count of 0 or less leaves klinecount out and
        // marks later replies as new data sets.
        klineCount = count;
        request();
    }

    public void setCursorVisible(boolean visible) {
        // Only hiding is acted on; true leaves the cursors as they are until the next touch.
        if (!visible) {
            for (CursorView cursor : cursors) {
                cursor.hideCursor();
            }
            invalidate();
        }
    }

    /** The K-line cursor's bar within the window. */
    public int getCurrentWindowPos() {
        KlineUnit unit = rootLayout.getKlineUnit();
        // Returns -1 when the chart has no K-line unit.
        return unit == null ? -1 : unit.getCurrentIndex();
    }

    public void setCurrentWindowPos(int pos) {
        KlineUnit unit = rootLayout.getKlineUnit();
        if (unit != null) {
            unit.setCursorIndex(pos);
        }
    }

    public void setOverLayDataHolder(FenshiOverLayComponent.OverLayDataHolder holder) {
        this.overLayDataHolder = holder;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /** The units of the chart, each with the data of the last reply. */
    public List<CurveUnit> getUnits() {
        return units;
    }

    /** The chart's own handler (its parts' and its page's messages), not the window's. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /** The chart's kind (its curveType). */
    public int getmRid() {
        return curveType;
    }

    /** The K-line unit of a K-line chart, else null. */
    public KlineUnit getKlineUnit() {
        return rootLayout.getKlineUnit();
    }

    public void setmLandScapeCurvePageContainer(LandScapeCurvePageContainer container) {
        this.landScapeContainer = container;
    }

    public void setmTouchMoveUpDownListener(TouchMoveListener listener) {
        this.touchMoveListener = listener;
    }

    public void setOnBidShowOrCloseListener(TouchMoveListener listener) {
        this.bidListener = listener;
    }

    public void setOnCursorVisibleListener(CursorView.CursorVisibilityListener listener) {
        this.cursorVisibleListener = listener;
    }

    /** Whether the page holds several stocks, which a vertical swipe steps through. */
    public void setMultiCurveData(boolean multiCurveData) {
        this.multiCurveData = multiCurveData;
    }

    /** Shades the chart with the drawable (while a list lies over it), or not. */
    public void setIsNeedShadowBg(boolean needShadow, int drawableRes) {
        // Loads the drawable without a theme. Passing false clears the shade, like the
        // one-argument form.
        shadow = needShadow ? getResources().getDrawable(drawableRes, null) : null;
        invalidate();
    }

    public void setIsNeedShadowBg(boolean needShadow) {
        if (!needShadow) {
            shadow = null;
            invalidate();
        }
    }

    /** The first-use guide over a landscape chart: this build shows none. */
    public void registerPopGuide() {
    }

    /** A period change (type 1) makes this the chart of that kind, built again and asked again; indicators (type 2) are not drawn here. */
    public void onPeroidOrTechChanage(int type, int value) {
        // Only a period change to a different kind does anything. The tree, units and cursors are
        // cleared and rebuilt in the same order as in init, then measured again and requested for
        // the new kind.
        if (type != 1 || value == curveType) {
            return;
        }
        curveType = value;
        rootLayout.getChildren().clear();
        units.clear();
        cursors.clear();
        initView();
        collect(rootLayout);
        measured = false;
        request();
    }

    /** The bid chart beside the intraday one: which of the two shows its value scales. */
    public void updateChildParam(boolean showLeftScale, boolean showRightScale) {
        measured = false;
        requestLayout();
    }

    /** The page's head line changed its height (a US share's extra line): the chart is laid out again. */
    public void notifyGuidePositionChanged(boolean headLineTaller) {
        requestLayout();
        invalidate();
    }

    public void request(EQBasicStockInfo stockInfo) {
        setStockInfo(stockInfo);
        request();
    }

    @Override
    public void request() {
        // Nothing is asked without a stock code, so a page given no stock stays empty.
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        int instanceId;
        try {
            // If no instance id can be had for this view, the request is still sent with -1.
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        // Lines are joined with CRLF, and market, klinecount and cfq are added only when set. For
        // code X in market M with 100 K-lines, the text is stockcode=X, market=M and
        // klinecount=100 on three lines, followed by requestExtra's text.
        String text = "stockcode=" + stockInfo.mStockCode
                + (stockInfo.mMarket != null ? "\r\nmarket=" + stockInfo.mMarket : "")
                + (klineCount > 0 ? "\r\nklinecount=" + klineCount : "") + (cfqType != 0 ? "\r\ncfq=" + cfqType : "")
                + requestExtra();
        MiddlewareProxy.request(CurveTypeUtil.FRAME_CURVE, curveType, instanceId, text);
    }

    /** More lines of the request, for a kind of chart that asks more. */
    protected String requestExtra() {
        return "";
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Other replies, and replies arriving while no stock is set, are ignored.
        if (!(struct instanceof StuffCurveStruct) || stockInfo == null) {
            return;
        }
        boolean kline = CurveTypeUtil.isKlineRid(curveType);
        // One data object is built per reply and set on every unit, so all units show the same
        // data.
        CurveObj obj = kline ? new KlineCurveData(stockInfo.mStockCode, stockInfo.mMarket, (StuffCurveStruct) struct, cfqType)
                : new CurveObj(stockInfo.mStockCode, stockInfo.mMarket, (StuffCurveStruct) struct);
        for (CurveUnit unit : units) {
            unit.setCurveObj(obj);
        }
        for (CursorView cursor : cursors) {
            if (cursor instanceof KlineUnit) {
                CurveDataSet dataSet = new CurveDataSet();
                dataSet.setDataSource(obj);
                dataSet.setXAxis(new GraphModel());
                // A data set is marked new only when no K-line count was asked for.
                dataSet.setNew(klineCount == 0);
                // fewer bars than asked for: the server has no older ones
                dataSet.setHistory(obj.getDataCount() < Math.max(klineCount, cursor.getRequestCount()));
                dataSet.setIndexData(MarketTypeUtil.isIndexOfCode(stockInfo.mMarket, stockInfo.mStockCode));
                cursor.onReceiveData(dataSet);
            }
        }
        // New data can change the parts' sizes, so the tree is measured again before the next
        // draw.
        measured = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes the parts' positions stale; the next draw measures them again.
        measured = false;
    }

    /** Measures the parts to the view's size, once after each change. */
    private void measureParts() {
        if (!measured) {
            // The tree is measured, then laid out from the origin, and only then are the cursors
            // told the view's size.
            rootLayout.onMeasure(getWidth(), getHeight());
            rootLayout.layout(0, 0);
            measured = true;
            for (CursorView cursor : cursors) {
                cursor.onMeasured(getWidth(), getHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: background first, then the parts, then the shade over the whole view.
        canvas.drawColor(bgColor);
        measureParts();
        rootLayout.draw(0, 0, canvas);
        if (shadow != null) {
            shadow.setBounds(0, 0, getWidth(), getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        measureParts(); // touched before it was drawn (scrolled out of sight)
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP && swiped(event)) {
            for (CursorView cursor : cursors) {
                cursor.setTouchMode(0);
                if (!rootLayout.isHistoryMode()) {
                    cursor.hideCursor();
                }
            }
            if (cursorVisibleListener != null) {
                cursorVisibleListener.onCursorVisible(false);
            }
            invalidate();
            // Upward means the finger ended higher than it began, at a smaller y.
            if (event.getY() < downY) {
                touchMoveListener.onMoveUp();
            } else {
                touchMoveListener.onMoveDown();
            }
            return true;
        }
        if (cursorVisibleListener != null) {
            // Reports a visible cursor for every event except up and cancel, even when no cursor
            // then moves.
            cursorVisibleListener.onCursorVisible(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        KlineUnit kline = rootLayout.getKlineUnit();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Measured only from the down point, so a finger that moved away and came back still
        // counts as a tap.
        boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
        boolean moved = false;
        for (CursorView cursor : cursors) {
            // Touch mode is 1 while the finger is down and 0 on up or cancel.
            cursor.setTouchMode(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : 1);
            if (action == MotionEvent.ACTION_UP && cursor == kline && tap && kline.isCursorVisible()
                    && !rootLayout.isHistoryMode()) {
                // a tap on a K-line opens that day's intraday sheet (command 30), the cursor kept on the day
                kline.onMenuItemTouch(null, 30, event);
                moved = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (!rootLayout.isHistoryMode()) {
                    cursor.hideCursor();
                }
                moved = true;
            } else {
                // moveCursor reports whether the cursor moved; any cursor that moves claims the
                // gesture.
                moved |= cursor.moveCursor(event.getX(), event.getY());
            }
        }
        if (moved) {
            // While a cursor is being dragged the parent may not take over the gesture; on up this
            // is released.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            invalidate();
        }
        // When no cursor took the event, View's default handling runs.
        return moved || super.onTouchEvent(event);
    }

    /** A vertical swipe of a quarter of the chart's height, over several stocks, to a listener. */
    private boolean swiped(MotionEvent up) {
        // Example with height 400: the finger must move more than 100 px vertically, and more than
        // twice its horizontal distance.
        float dy = Math.abs(up.getY() - downY);
        return multiCurveData && touchMoveListener != null && dy > getHeight() / 4f
                && dy > 2 * Math.abs(up.getX() - downX);
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        // Each time the page shows, the curve is asked for again for the current stock.
        request();
    }

    @Override
    public void onBackground() {
        // Removes this view's middleware instance, then closes any open past day's sheet.
        MiddlewareProxy.removeInstance(this);
        closeHistory();
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.removeInstance(this);
        closeHistory();
    }

    /** The page leaves: a past day's sheet open over it goes with it. */
    private void closeHistory() {
        if (rootLayout.isHistoryMode()) {
            rootLayout.getKlineUnit().removeHistoryView();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // Only an EQBasicStockInfo payload sets the stock. Nothing is requested here; onForeground
        // does that.
        if (param != null && param.getPayload() instanceof EQBasicStockInfo) {
            setStockInfo((EQBasicStockInfo) param.getPayload());
        }
    }
}
