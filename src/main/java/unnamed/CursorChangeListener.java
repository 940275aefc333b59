/*
 * A single callback fired on cursor moves; CursorView passes null for the text.
 */
package unnamed;

/** Told when a chart's cursor moves: the text row's items, the cursor's text, its data index and the data. */
public interface CursorChangeListener {
    void cursorChange(CurveItemList itemList, String text, int index, CurveObj curveObj);
}
