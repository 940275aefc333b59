/*
 * Carries one immutable name/value pair with a colour for each half, for a chart's text row to
 * draw. The public box fields are for a bar's button to fill in, and the listener is how a bar
 * passes on a touch that lands on one of its buttons.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.HashMap;

/**
 * One name/value pair of a chart's text row (CurveItemList), each drawn in its colour; the extras
 * may carry per-sign colours under key 8026. A button of a chart's bar (CurveButton) is one too, with
 * its box (mLeft, mTop, mWidth, mHeight) in the chart.
 */
public class CurveItem {
    /** Told of a touch on a chart's button: the button, its id and the touch. */
    public interface ItemListener {
        void onButtonClick(CurveItem item, int id, MotionEvent e);
    }

    public int mLeft;
    public int mTop;
    public int mWidth;
    public int mHeight;
    private final String name;
    private final String value;
    private final int nameColor;
    private final int valueColor;
    private HashMap<Integer, Object> nameExtras;
    private HashMap<Integer, Object> valueExtras;

    public CurveItem(String name, String value, int nameColor, int valueColor) {
        this.name = name;
        this.value = value;
        this.nameColor = nameColor;
        this.valueColor = valueColor;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same string as getName.
     */
    public String getLabel() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getNameColor() {
        return nameColor;
    }

    public int getValueColor() {
        return valueColor;
    }

    /**
     * Gives the value's colour, not the name's, to readers that paint the pair in one colour.
     */
    public int getColor() {
        return valueColor;
    }

    public HashMap<Integer, Object> getNameExtras() {
        return nameExtras;
    }

    public HashMap<Integer, Object> getValueExtras() {
        return valueExtras;
    }
}
