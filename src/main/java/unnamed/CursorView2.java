/*
 * The two calls the chart root makes on its cursor view: enable or disable touch, and read the
 * strip's height.
 */
package unnamed;

/** A chart's cursor view as its root (CurveView.cursorView2) holds it: the K-line's plot, with its date strip. */
public interface CursorView2 {
    void setEnabled(boolean enabled);

    int getCursorHeight();
}
