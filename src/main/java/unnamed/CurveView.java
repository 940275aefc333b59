/*
 * Serves as the root of a chart's part tree and the place where other code asks for chart-wide
 * things. getKlineUnit and getScales search the tree on every call, and the graph model and K-line
 * data come through the first K-line unit found. Scrolling turns a change of x into whole bars and
 * moves that unit's window, keeping its length; redraw and refreshScales go back to the surface.
 */
package unnamed;

import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a chart's parts (CurveSurfaceView's tree): it knows its surface, the K-line unit among
 * its parts, and, while a past day's intraday sheet is open over the K-lines, that sheet (history mode).
 * Scrolling it moves the K-lines' window by whole bars.
 */
public class CurveView extends CurveLayout {
    /** A K-line's buy and sell points. */
    public static class BspointData {
        public List<Object> points = new ArrayList<>();
    }

    public HistoryFenshiContainer historyContainer;
    public CursorView2 cursorView2;
    public CurveSyncManager syncManager;
    public CursorChangeListener historyListener;
    public float offsetX;
    public float offsetY;
    private final CurveSurfaceView surfaceView;
    private BspointData bspoints;
    private DisclosureData disclosure;

    public CurveView(CurveSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public KlineUnit getKlineUnit() {
        return find(this, KlineUnit.class);
    }

    private static <T> T find(CurveItem2 item, Class<T> type) {
        // Searches depth-first, parent before children, starting with the root itself; the first
        // match wins, and null means none.
        if (type.isInstance(item)) {
            return type.cast(item);
        }
        if (item instanceof CurveLayout) {
            for (CurveItem2 child : ((CurveLayout) item).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public GraphModel getGraphModel() {
        KlineUnit unit = getKlineUnit();
        return unit == null ? null : unit.getGraphModel();
    }

    public KlineCurveData getKlineCurveObj() {
        KlineUnit unit = getKlineUnit();
        return unit == null ? null : unit.getKlineData();
    }

    public CurveObj getCurveObj() {
        return getKlineCurveObj();
    }

    /** A past day's sheet is open (its container still in the page). */
    public boolean isHistoryMode() {
        // A sheet removed from the page counts as closed even while this field still holds it.
        return historyContainer != null && historyContainer.getParent() != null;
    }

    /** The chart's title, read out for the surface. */
    public void setTitle(String title) {
        surfaceView.setContentDescription(title);
    }

    /** The stock's market id as a number (0 when it has none). */
    public int getStockType() {
        String market = surfaceView.getStockInfo() == null ? null : surfaceView.getStockInfo().mMarket;
        // Missing stock info or a non-numeric market gives 0.
        return StringUtils2.isNumber(market) ? Integer.parseInt(market) : 0;
    }

    public void setBspoints(BspointData bspoints) {
        this.bspoints = bspoints;
    }

    public void setDisclosure(DisclosureData disclosure) {
        this.disclosure = disclosure;
    }

    /** Moves the K-lines by the bars that the change of x spans: left (smaller x) to older bars. */
    public void scrollTo(float x, float y) {
        KlineUnit unit = getKlineUnit();
        if (unit != null && unit.getGraphModel() != null) {
            // For example, an item width of 8 and an x that moved 20 since the last call give 2.5,
            // which rounds to 3 bars.
            int bars = Math.round((x - offsetX) / ZoomUtil.getItemWidth(unit.getZoomIndex()));
            GraphModel model = unit.getGraphModel();
            // The start never goes below 0 and the window keeps its length, so the end moves with
            // the start.
            int start = Math.max(0, model.getStart() + bars);
            int length = model.getEnd() - model.getStart();
            unit.setVisibleRange(model, start, start + length);
        }
        // The offsets update even when there is no K-line unit, so the next call measures from
        // this point. offsetX starts at 0, so a first call measures from x = 0 unless offsetX was
        // set beforehand.
        offsetX = x;
        offsetY = y;
    }

    public List<CurveScale> getScales() {
        List<CurveScale> scales = new ArrayList<>();
        collectScales(this, scales);
        return scales;
    }

    private static void collectScales(CurveItem2 item, List<CurveScale> scales) {
        // A scale's own children are not searched.
        if (item instanceof CurveScale) {
            scales.add((CurveScale) item);
        } else if (item instanceof CurveLayout) {
            for (CurveItem2 child : ((CurveLayout) item).getChildren()) {
                collectScales(child, scales);
            }
        }
    }

    /** The scales read the window again at the next measure. */
    public void refreshScales() {
        surfaceView.remeasure();
    }

    public void redraw() {
        surfaceView.invalidate();
    }
}
