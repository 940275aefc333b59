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
import unnamed.CurveItem2;
import unnamed.CurveLayout;
import unnamed.CurveObj;
import unnamed.CurveTypeUtil;
import unnamed.CurveUnit;
import unnamed.CursorView;
import unnamed.DataReceiver2;
import unnamed.KlineUnit;
import unnamed.PageLifecycle;
import unnamed.ParamStore;

/**
 * A stock's chart: a view that holds a tree of chart parts (rootLayout, built by initView), asks the
 * quote server for the stock's curve of its kind (curveType, the layout's curveType attribute: the
 * request page under frame CurveTypeUtil.FRAME_CURVE) when its page shows, and hands the reply to
 * its curve units. It takes the stock from the page's parameter; a touch shows the cursor.
 */
public class CurveSurfaceView extends View implements PageLifecycle, DataReceiver2 {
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

    protected final CurveLayout rootLayout = new CurveLayout();
    protected int curveType;
    private EQBasicStockInfo stockInfo;
    private int bgColor = Color.WHITE;
    private boolean measured;
    /** The codes of the index overlay's charts (SelfCodeDpOverLayContainer), kept for the chart's overlay labels. */
    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;
    private final List<CurveUnit> units = new ArrayList<>();
    private final List<CursorView> cursors = new ArrayList<>();
    private KlineUnit klineUnit;
    private LandScapeCurvePageContainer landScapeContainer;
    private TouchMoveListener touchMoveListener;
    private TouchMoveListener bidListener;
    private CursorView.CursorVisibilityListener cursorVisibleListener;
    private boolean multiCurveData;
    private Drawable shadow;
    private float downX;
    private float downY;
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
            curveType = array.getInt(R.styleable.CurveSurfaceView_curveType, CurveTypeUtil.RID_FENSHI);
            array.recycle();
        } else {
            curveType = CurveTypeUtil.RID_FENSHI;
        }
        initView();
        collect(rootLayout);
    }

    private void collect(CurveItem2 item) {
        if (item instanceof CurveUnit) {
            units.add((CurveUnit) item);
        }
        if (item instanceof KlineUnit) {
            klineUnit = (KlineUnit) item;
        }
        if (item instanceof CursorView) {
            ((CursorView) item).host = handler;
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
        CursorView cursor = new CursorView(CurveCursor.Mode.Cursor, 4, 1);
        CurveLayout.PlotPadding cursorPadding = padding(-1, -1);
        cursorPadding.leftMargin = param[28];
        cursorPadding.bottomMargin = param[45];
        cursor.setPlotPadding(cursorPadding);
        cursor.setCursorType(CurveTypeUtil.getCursorType(curveType));
        cursor.setTargetUnit(curve);
        cursor.setOwnerUnit(curve);
        curve.setCursorView(cursor);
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
        return klineUnit;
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
        if (type != 1 || value == curveType) {
            return;
        }
        curveType = value;
        rootLayout.getChildren().clear();
        units.clear();
        cursors.clear();
        klineUnit = null;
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
        if (stockInfo == null || stockInfo.mStockCode == null) {
            return;
        }
        int instanceId;
        try {
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        String text = "stockcode=" + stockInfo.mStockCode
                + (stockInfo.mMarket != null ? "\r\nmarket=" + stockInfo.mMarket : "");
        MiddlewareProxy.request(CurveTypeUtil.FRAME_CURVE, curveType, instanceId, text);
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (!(struct instanceof StuffCurveStruct) || stockInfo == null) {
            return;
        }
        CurveObj obj = new CurveObj(stockInfo.mStockCode, stockInfo.mMarket, (StuffCurveStruct) struct);
        for (CurveUnit unit : units) {
            unit.setCurveObj(obj);
        }
        measured = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measured = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        if (!measured) {
            rootLayout.onMeasure(getWidth(), getHeight());
            rootLayout.layout(0, 0);
            measured = true;
        }
        rootLayout.draw(0, 0, canvas);
        if (shadow != null) {
            shadow.setBounds(0, 0, getWidth(), getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && swiped(event)) {
            if (event.getY() < downY) {
                touchMoveListener.onMoveUp();
            } else {
                touchMoveListener.onMoveDown();
            }
            return true;
        }
        if (cursorVisibleListener != null) {
            cursorVisibleListener.onCursorVisible(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        boolean moved = false;
        for (CursorView cursor : cursors) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                cursor.hideCursor();
                moved = true;
            } else {
                moved |= cursor.moveCursor(event.getX(), event.getY());
            }
        }
        if (moved) {
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
            invalidate();
        }
        return moved || super.onTouchEvent(event);
    }

    /** A vertical swipe of a quarter of the chart's height, over several stocks, to a listener. */
    private boolean swiped(MotionEvent up) {
        float dy = Math.abs(up.getY() - downY);
        return multiCurveData && touchMoveListener != null && dy > getHeight() / 4f
                && dy > 2 * Math.abs(up.getX() - downX);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        if (param != null && param.getPayload() instanceof EQBasicStockInfo) {
            setStockInfo((EQBasicStockInfo) param.getPayload());
        }
    }
}
