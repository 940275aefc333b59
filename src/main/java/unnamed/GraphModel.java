/*
 * Keeps a chart window's bounds, its data object and a history-loading flag as plain mutable
 * state; setRange is the only setter that checks its input.
 */
package unnamed;

/**
 * The window of a K-line chart over its data: the bars from start (inclusive) to end (exclusive)
 * are drawn, the data they come from, and whether older bars are being asked for.
 */
public class GraphModel {
    private int start;
    private int end;
    private boolean requestingHistory;
    private CurveObj curveObj;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** Sets the window, kept within the data. */
    public void setRange(int start, int end) {
        // With no data set, end bounds itself, so only negative values are corrected. Call
        // setCurveObj first, since it does not re-clamp a window that is already set.
        int count = curveObj == null ? end : curveObj.getDataCount();
        this.end = Math.max(0, Math.min(end, count));
        // end is fixed first so that start can be held at or below it. With 100 bars, setRange(90,
        // 120) gives 90..100, and setRange(50, 30) gives the empty window 30..30.
        this.start = Math.max(0, Math.min(start, this.end));
    }

    public boolean isRequestingHistory() {
        return requestingHistory;
    }

    public void setRequestingHistory(boolean requestingHistory) {
        this.requestingHistory = requestingHistory;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public void setCurveObj(CurveObj curveObj) {
        this.curveObj = curveObj;
    }
}
