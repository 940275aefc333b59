/*
 * Couples touch, cursor and data window for one chart unit. A touch x goes through moveCursor to a
 * data index on the target unit, and both the unit's text row and draw use that index. An index of
 * -1 means the cursor is hidden, and the newest bar in the window then stands in for it. The
 * K-line window is the GraphModel's start and end, which move, onCommand and moveToLatest change
 * through setVisibleRange; that method always refits the unit and redraws. attach must run first,
 * and onRelease hides the cursor and unregisters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * A chart's view: a curve unit is one, and so is its plot box, where the curve unit draws its data in it, its scales lie over it, and a touch shows
 * the cursor (CurveCursor) at the nearest point of the target unit, whose text row then shows that
 * point's values; when the touch ends the cursor goes and the text shows the last point again.
 * A K-line plot (KlineUnit) also holds its data set, whose graph model is the window of bars drawn, a
 * zoom level (a bar's width) and the commands of its buttons: zoom, move left and right.
 */
public class CursorView extends CurveLayout implements CursorView2 {
    /** A K-line's holding strip (none placed on the stock page). */
    public interface HoldingView {
        void setStockData(HeadTextModel model);

        Object getCursorValue();

        int getHeight();
    }

    /** A K-line's head of values (none placed on the stock page). */
    public interface HeadView {
        void setHeadTextModel(HeadTextModel model);
    }

    /** Takes a K-line's data for its chips view. */
    public interface JetonListener {
        void onReceiveJetonData(CurveDataSet dataSet);
    }

    /** Told of the value at the K-line cursor. */
    public interface KlineCursorListener {
        void onKlineCursorChange(Object value, boolean visible);
    }

    /** Told when the unit has been measured. */
    public interface MeasureListener {
        void measureFinish();
    }

    /** Repeats a held button's step: 3 a move (arg1 its id), 5 hides the cursor, 6 and 7 a zoom (arg1 its id). */
    protected Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 3) {
            onCommand(new ItemData(msg.arg1));
            msg.getTarget().sendMessageDelayed(msg.getTarget().obtainMessage(3, msg.arg1, 0), 200);
        } else if (msg.what == 5) {
            hideCursor();
        } else if (msg.what == 6 || msg.what == 7) {
            onMenuItemTouch(null, msg.arg1, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        return true;
    });
    protected CurveDataSet dataModel;
    protected CurveZoomToolBar zoomToolBar;
    protected HoldingView stockHoldingView;
    protected HeadView headView;
    protected CurveItem2 indicatorView;
    protected CurveColorTextView colorTextView;
    protected CurveColorTextView colorTextView2;
    protected JetonListener jetonListener;
    protected KlineCursorListener klineCursorListener;
    protected MeasureListener measureListener;
    protected Context context;
    protected CurveSurfaceView surfaceView;
    protected CurveView curveView;
    /** The unit's key at the data requester, and its request's frame, page (request id), indicator and period. */
    protected int pageId;
    protected int frameId;
    protected int requestId;
    protected int techId;
    protected int period;
    protected String[] periods;
    /**
     * Index into ZoomUtil's levels, kept in range by setZoomIndex. It sets the bar width used by
     * getVisibleCount and getRequestCount.
     */
    private int zoomIndex = ZoomUtil.DEFAULT_LEVEL;
    /**
     * moveCursor refuses to show the cursor while enabled is false or either zoom flag is true.
     */
    private boolean enabled = true;
    private boolean zooming;
    private boolean zoomRunning;
    private int touchMode;

    /** Told when the cursor shows or goes. */
    public interface CursorVisibilityListener {
        void onCursorVisible(boolean visible);
    }

    /** The surface's handler, which takes the parts' requests to measure again. */
    public Handler host;
    /**
     * One cursor drawer, reused on every draw, with its size reset to the box each time.
     */
    private final CurveCursor cursor = new CurveCursor();
    private final int gridLines;
    private final int dayCount;
    private int drawMode;
    private int cursorType;
    private CurveUnit targetUnit;
    /**
     * Data index under the cursor, -1 while hidden; draw, getDataPos and isCursorVisible all test
     * its sign.
     */
    private int cursorIndex = -1;
    /**
     * The last y given to moveCursor; moves by index reuse it, so the cursor keeps its height.
     */
    private float cursorY;

    public CursorView() {
        this(CurveCursor.Mode.Cursor, 4, 1);
    }

    public CursorView(CurveCursor.Mode mode, int gridLines, int dayCount) {
        cursor.setMode(mode);
        this.gridLines = gridLines;
        this.dayCount = dayCount;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setCursorType(int cursorType) {
        this.cursorType = cursorType;
    }

    public void setTargetUnit(CurveUnit unit) {
        targetUnit = unit;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    /** Shows the cursor at the point under x; false when the unit has no data there. */
    public boolean moveCursor(float x, float y) {
        // The guards, in order: touch is enabled, no zoom is under way, the target has data, and x
        // lies inside the box from left to left + width inclusive. The method only updates state
        // and the text row; callers that need a redraw, such as move, call refresh afterwards.
        if (!enabled || zooming || zoomRunning || targetUnit == null || targetUnit.getDataCount() == 0 || x < left || x > left + width) {
            return false;
        }
        // indexAt maps the screen x to a data index, so moves by index go through xOf and come
        // back here.
        cursorIndex = targetUnit.indexAt(x);
        cursorY = y;
        targetUnit.showValuesAt(cursorIndex);
        return true;
    }

    /** A touch on the plot begins (1) or ends (0). */
    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public void hideCursor() {
        cursorIndex = -1;
        if (targetUnit != null) {
            targetUnit.showValuesAt(targetUnit.getDataCount() - 1);
        }
        refresh();
    }

    /** The scales lie over the whole box. */
    @Override
    protected void layoutChildren() {
        // Each child is measured to the full width and height and placed at the same origin, so
        // all children share the plot's coordinates.
        for (CurveItem2 child : children) {
            child.onMeasure(width, height);
            child.layout(left, top);
        }
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        super.draw(ox, oy, canvas);
        // Nothing is drawn for a hidden cursor or for an index at or past the data count.
        if (cursorIndex < 0 || targetUnit == null || cursorIndex >= targetUnit.getDataCount()) {
            return;
        }
        cursor.width = width;
        cursor.height = height;
        // The translate puts the cursor in box-relative coordinates, which is why left and top are
        // subtracted from the point; save and restore keep that shift from reaching later drawing.
        canvas.save();
        canvas.translate(left, top);
        cursor.drawCursor(0, 0, canvas, targetUnit.xOf(cursorIndex) - left, cursorY - top,
                ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_scale_default));
        canvas.restore();
    }

    /** Joins the unit to its chart: the surface, the chart's root and the requester's key. */
    public void attach(CurveSurfaceView surfaceView, CurveView curveView) {
        // requestId comes from the surface's curve type. register returns the key kept in pageId,
        // which onRelease later hands back to unregister.
        this.surfaceView = surfaceView;
        this.curveView = curveView;
        context = surfaceView.getContext();
        frameId = CurveTypeUtil.FRAME_CURVE;
        requestId = surfaceView.getCurveType();
        pageId = DataRequester.getInstance().register(this);
    }

    public EQBasicStockInfo getStockInfo() {
        return surfaceView == null ? null : surfaceView.getStockInfo();
    }

    public CurveView getCurveView() {
        return curveView;
    }

    /** The parts of the chart, scrolled by offsetX and offsetY. */
    public CurveView getItemList() {
        return curveView;
    }

    public CursorView getCursorView() {
        return this;
    }

    public boolean isScrolling() {
        // Any non-zero touch mode counts as scrolling, not only 1.
        return touchMode != 0;
    }

    public int getCurveType() {
        return surfaceView == null ? 0 : surfaceView.getCurveType();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The cursor's date strip under the plot. */
    @Override
    public int getCursorHeight() {
        return params.bottomMargin;
    }

    public CurveDataSet getCurveDataSet() {
        return dataModel;
    }

    public void setCurveDataSet(CurveDataSet dataSet) {
        dataModel = dataSet;
    }

    public CurveDataSet getDataSet() {
        return dataModel;
    }

    public GraphModel getGraphModel() {
        return dataModel == null ? null : dataModel.getGraphModel();
    }

    public KlineCurveData getKlineData() {
        return dataModel != null && dataModel.getCurveObj() instanceof KlineCurveData
                ? (KlineCurveData) dataModel.getCurveObj() : null;
    }

    public KlineCurveData getCurveData() {
        return getKlineData();
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    public void setZoomIndex(int zoomIndex) {
        // Clamped to the valid level range: with 5 levels, 7 becomes 4 and -2 becomes 0.
        this.zoomIndex = Math.max(0, Math.min(zoomIndex, ZoomUtil.getLevelCount() - 1));
    }

    /** The bars that fit the plot at a zoom level, -1 before the plot is measured. */
    public int getVisibleCount(int zoom) {
        // Integer division floors, and at least one bar always fits: width 600 with 8-pixel bars
        // gives 75, and width 5 gives 1.
        return width <= 0 ? -1 : Math.max(1, width / ZoomUtil.getItemWidth(zoom));
    }

    public float getZoomStep(int zoom) {
        return ZoomUtil.getItemWidth(zoom);
    }

    /** A zoom (or a move) button is held: a touch on the plot leaves the cursor. */
    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }

    public void setZoomRunning(boolean zoomRunning) {
        this.zoomRunning = zoomRunning;
    }

    /** How many bars to ask for: twice the plot's, at least 120. */
    public int getRequestCount() {
        // Before measuring, getVisibleCount is -1, so this gives 120; with 75 visible bars it
        // gives 150.
        return Math.max(120, 2 * getVisibleCount(zoomIndex));
    }

    public int getTotalCount() {
        return targetUnit == null ? 0 : targetUnit.getDataCount();
    }

    /** Empty bars drawn after the newest: none here. */
    public int getPadding() {
        return 0;
    }

    /** Draws the bars from start to end. */
    public void setVisibleRange(GraphModel model, int start, int end) {
        // Every window change goes through here: the range is set, the target unit refits to it,
        // and the chart redraws.
        model.setRange(start, end);
        if (targetUnit != null) {
            targetUnit.fitRange();
        }
        refresh();
    }

    public void restoreVisibleRange(GraphModel model, CurveObj obj, int start, int end) {
        model.setCurveObj(obj);
        setVisibleRange(model, start, end);
    }

    public void setGraphValue(GraphModel model, CurveObj obj, boolean fromReceiveData) {
        model.setCurveObj(obj);
        // The window becomes the whole data set, from 0 to its count, whatever the zoom level.
        setVisibleRange(model, 0, obj.getDataCount());
    }

    /** The bar whose values show first: the newest. */
    public int getStartIndex(CurveObj obj) {
        return obj.getDataCount() - 1;
    }

    /** The cursor's bar (the newest while it is hidden) within the window. */
    public int getCurrentIndex() {
        GraphModel model = getGraphModel();
        // For example, a window of 100 to 175 with the cursor hidden gives data position 174 and
        // window index 74.
        return model == null ? -1 : getDataPos() - model.getStart();
    }

    /** The cursor's bar (the newest shown while it is hidden) in the data. */
    public int getDataPos() {
        GraphModel model = getGraphModel();
        // end is exclusive, hence end - 1 for the newest bar shown.
        return model == null ? -1 : getCursorIndex() >= 0 ? getCursorIndex() : model.getEnd() - 1;
    }

    public int getCursorDataPos() {
        return getDataPos();
    }

    /** Puts the cursor on a bar of the window. */
    public void setCursorIndex(int index) {
        GraphModel model = getGraphModel();
        if (model != null && targetUnit != null) {
            // The window index is clamped into the window, so start 100, end 175 and index 80 give
            // 174. The move then goes back through moveCursor and its guards, so it does nothing
            // while zooming or disabled.
            int pos = Math.max(model.getStart(), Math.min(model.getStart() + index, model.getEnd() - 1));
            moveCursor(targetUnit.xOf(pos), cursorY);
        }
    }

    public boolean isCursorVisible() {
        return getCursorIndex() >= 0;
    }

    public void resetCursor() {
        hideCursor();
    }

    public void setCursorPos(int x) {
        moveCursor(x, cursorY);
    }

    public int getPosForIndex(CurveObj obj, int index) {
        GraphModel model = getGraphModel();
        return model == null || targetUnit == null ? 0 : (int) targetUnit.xOf(model.getStart() + index);
    }

    public boolean isAtOldest() {
        GraphModel model = getGraphModel();
        // True only when the window starts at the first bar and the data position is at most 0.
        return model != null && model.getStart() <= 0 && getDataPos() <= 0;
    }

    public boolean isAtLatestReached() {
        GraphModel model = getGraphModel();
        // end is exclusive, so the latest bar is shown once end reaches the unit's data count.
        return model != null && model.getEnd() >= getTotalCount();
    }

    /** The text row shows the cursor's bar. */
    public void refreshCursor(boolean fromReceiveData) {
        if (targetUnit != null) {
            targetUnit.showValuesAt(getDataPos());
        }
        refresh();
    }

    public void locateCursor(int index) {
        // With the cursor hidden, the position stays put and only the text row and drawing are
        // refreshed.
        if (isCursorVisible()) {
            setCursorIndex(index);
        }
        refreshCursor(false);
    }

    public void refresh() {
        if (curveView != null) {
            curveView.redraw();
        }
    }

    /** Tells the sheet over the chart that the cursor moved. */
    public void notifyCursorChange(CursorView unit) {
        // Does nothing unless the chart root, its history listener and a target all exist. The
        // text is always null, and the data is null when it is not K-line data.
        if (curveView != null && curveView.historyListener != null && targetUnit != null) {
            curveView.historyListener.cursorChange(targetUnit.getTextModel(), null, getDataPos(), getKlineData());
        }
    }

    public void updateColorText(CurveColorTextView view, int index, CurveObj obj) {
        if (view != null && targetUnit != null) {
            // Only the target unit's text row is updated; the view argument just has to be
            // non-null.
            targetUnit.showValuesAt(index);
        }
    }

    public void updateStockHolding(HoldingView view, int index, CurveObj obj) {
        // Both head updates share the data set's single head model, updating it at index before
        // handing it to the view.
        HeadTextModel model = dataModel == null ? null : dataModel.getHeadModel();
        if (view != null && model != null) {
            model.update(index, obj);
            view.setStockData(model);
        }
    }

    public void updateHeadView(int index, CurveObj obj) {
        HeadTextModel model = dataModel == null ? null : dataModel.getHeadModel();
        if (headView != null && model != null) {
            model.update(index, obj);
            headView.setHeadTextModel(model);
        }
    }

    public void updateIndicatorView(CurveItem2 view, CurveDataSet dataSet, CurveObj obj) {
        if (view != null && surfaceView != null) {
            // Any non-null indicator view leads to a new measure of the whole surface.
            surfaceView.remeasure();
        }
    }

    /** Moves the cursor, or the window when the cursor is hidden, by bars: to older ones. */
    public void moveLeft(int bars) {
        move(-bars);
    }

    public void moveRight(int bars) {
        move(bars);
    }

    private void move(int bars) {
        GraphModel model = getGraphModel();
        if (model == null || targetUnit == null) {
            return;
        }
        int start = model.getStart();
        int end = model.getEnd();
        if (!isCursorVisible()) {
            // With the cursor hidden, the window slides, clamped so start stays at or above 0 and
            // end at or below the data count. For example, with start 10, end 85 and 90 bars,
            // moving 10 right shifts only 5, to 15-90, and moving 20 left shifts 10, to 0-75.
            int shift = Math.max(-start, Math.min(bars, getTotalCount() - end));
            setVisibleRange(model, start + shift, end + shift);
            return;
        }
        // With the cursor shown, its position is clamped to the data, and the window follows only
        // if the cursor leaves it, keeping the window's length. For example, in a 100-175 window
        // with the cursor on 100, one step left gives 99 and a 99-174 window; with the cursor on
        // 174, one step right gives 175 and a 101-176 window.
        int pos = Math.max(0, Math.min(getDataPos() + bars, getTotalCount() - 1));
        if (pos < start) {
            setVisibleRange(model, pos, end - (start - pos));
        } else if (pos >= end) {
            setVisibleRange(model, start + pos + 1 - end, pos + 1);
        }
        moveCursor(targetUnit.xOf(pos), cursorY);
        refresh();
    }

    public void moveToLatest(int bars) {
        GraphModel model = getGraphModel();
        if (model != null) {
            // The window keeps its length and ends at the newest bar, so a 75-bar window over 300
            // bars becomes 225-300.
            int length = model.getEnd() - model.getStart();
            setVisibleRange(model, getTotalCount() - length, getTotalCount());
        }
    }

    /** A zoom out step; the K-line unit fits its window to the new level. */
    public void zoomDown2() {
        // Only raises the zooming flag, which keeps moveCursor from showing the cursor until
        // setZooming(false).
        zooming = true;
    }

    /** A chart command (DataRequester.sendCommand): 7 the zoom in taken, 8 zoom out, 9 left, 10 right. */
    public void onCommand(ItemData item) {
        GraphModel model = getGraphModel();
        // Command 7 fits the window to the current zoom's bar count, ending where it ends now: end
        // 175 with 75 visible bars gives 100-175, and end 40 gives 0-40. It is skipped before
        // measuring, while the count is -1.
        if (item.id == 7 && model != null && getVisibleCount(zoomIndex) > 0) {
            int end = model.getEnd();
            setVisibleRange(model, Math.max(0, end - getVisibleCount(zoomIndex)), end);
        } else if (item.id == 8) {
            zoomDown2();
        } else if (item.id == 9) {
            moveLeft(1);
        } else if (item.id == 10) {
            moveRight(1);
        }
    }

    /** Hides the K-line's menu: a tap here opens the day's sheet at once, so there is none. */
    public void hideKlineMenu() {
    }

    /** The unit's stock is its chart's (getStockInfo): nothing to keep. */
    public void setCurrentStock(String code) {
    }

    /** Its button's state; a plot has none of its own. */
    public void setButtonState(int index, boolean state) {
    }

    public void onPageSelected(boolean selected) {
    }

    public void onRelease() {
        // The cursor is hidden and redrawn first; then the key from attach is given back to
        // DataRequester.
        hideCursor();
        DataRequester.getInstance().unregister(pageId);
    }

    /** Measured: a K-line window still empty (the data came first) is fitted to the plot. */
    public void onMeasured(int width, int height) {
        GraphModel model = getGraphModel();
        // Only an empty window (end 0) with K-line data is filled, so a measure after the window
        // is set leaves it alone.
        if (model != null && model.getEnd() == 0 && getKlineData() != null) {
            setGraphValue(model, getKlineData(), true);
        }
    }

    /** The chart's configured requests: the K-line unit adds its own. */
    public void onCurveCtrlInit(String isoName, CurveCtrl ctrl) {
    }

    /** A button of the chart was touched (the command's id); the K-line unit acts on its own. */
    public void onMenuItemTouch(CurveItem item, int cmd, MotionEvent event) {
    }

    /** New data for the unit; the K-line unit takes it. */
    public void onReceiveData(CurveDataSet dataSet) {
    }

    public void setHeadVisible(boolean visible) {
    }

    public void requestStockData(EQBasicStockInfo info) {
        // Without a surface, that is before attach, the request is dropped.
        if (surfaceView != null) {
            surfaceView.request(info);
        }
    }
}
