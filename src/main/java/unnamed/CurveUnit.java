/*
 * Draws one stock's curve in its cursor view's box and feeds its text row. setCurveObj stores the
 * data, works out the value range with fitRange and fills the text row at the last point. xOf, yOf
 * and indexAt then map between points and pixels through that range, the point window and the
 * cursor view's box, so setCursorView must come before any drawing or mapping. For K-lines the
 * window is the cursor view's graph model when it holds this data, so the range, slots and candles
 * cover only the visible bars.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One curve of a chart: it holds the stock's curve data and draws it in its cursor view's box, the
 * minutes as the price and average lines over the session's 241 minutes a day, the K-lines as
 * candles; its scales read its range and its text row the values at the last point or the cursor.
 */
public class CurveUnit extends CursorView {
    /** Minutes of a session day, 09:30 to 11:30 and 13:00 to 15:00. */
    public static final int DAY_MINUTES = 241;

    private String dayCount = "1";
    private int curveType;
    private CurveColorTextView textView;
    private CursorView cursorView;
    private CurveObj curveObj;
    private final CurveItemList textModel = new CurveItemList();
    private double min;
    private double max;

    public CurveUnit() {
        super(CurveCursor.Mode.Line, 0, 1);
        // Being its own owner unit, the unit passes itself to every child added afterwards through
        // addChild.
        ownerUnit = this;
    }

    /** A unit stacks its text row over its plot. */
    @Override
    protected void layoutChildren() {
        stackChildren();
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public int getDays() {
        // A day count that isn't a number, or is below 1, counts as one day.
        return StringUtils2.isNumber(dayCount) ? Math.max(1, Integer.parseInt(dayCount)) : 1;
    }

    public void setCurveType(int curveType) {
        this.curveType = curveType;
    }

    public int getCurveType() {
        return curveType;
    }

    public boolean isKline() {
        return CurveTypeUtil.isKlineRid(curveType);
    }

    public void setTextView(CurveColorTextView textView) {
        this.textView = textView;
        // Hands the view this unit's text model, so each later showValuesAt reaches the view
        // through the model.
        textView.setColorTextModel(textModel);
    }

    public void setCursorView(CursorView cursorView) {
        this.cursorView = cursorView;
    }

    public CursorView getCursorView() {
        return cursorView;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public CurveItemList getTextModel() {
        return textModel;
    }

    /** Takes new data: the range is worked out again and the text shows the last point. */
    public void setCurveObj(CurveObj obj) {
        curveObj = obj;
        // The range comes first, then the text row. obj must not be null, since fitRange reads it.
        // With no points the index is -1 and the text row is cleared.
        fitRange();
        showValuesAt(getDataCount() - 1);
    }

    /** The value range of the points drawn (a K-line plot's window of bars, else all). */
    public void fitRange() {
        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;
        double[] highs = curveObj.getData(isKline() ? CurveObj.ID_HIGH : CurveObj.ID_PRICE);
        double[] lows = curveObj.getData(isKline() ? CurveObj.ID_LOW : CurveObj.ID_PRICE);
        for (int i = first(); i < last(); i++) {
            // NaN points are skipped; if every point in the window is NaN, min and max keep their
            // starting extremes.
            max = Double.isNaN(highs[i]) ? max : Math.max(max, highs[i]);
            min = Double.isNaN(lows[i]) ? min : Math.min(min, lows[i]);
        }
        int count = getDataCount();
        double pre = getPreClose();
        if (!isKline() && count > 0 && !Double.isNaN(pre)) {
            // the intraday range is even about the previous close, at least 1% each way
            double spread = Math.max(pre * 0.01, Math.max(max - pre, pre - min));
            max = pre + spread;
            min = pre - spread;
        }
    }

    /** The window of a K-line plot (its graph model), else all the points. */
    private GraphModel window() {
        GraphModel model = cursorView == null ? null : cursorView.getGraphModel();
        // A model that holds another data object is ignored, so the unit falls back to all its
        // points.
        return model != null && model.getCurveObj() == curveObj ? model : null;
    }

    private int first() {
        return window() == null ? 0 : window().getStart();
    }

    private int last() {
        // The window is half-open: first is drawn, last is not.
        return window() == null ? getDataCount() : window().getEnd();
    }

    public int getDataCount() {
        return curveObj == null ? 0 : curveObj.getDataCount();
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getPreClose() {
        return curveObj == null ? Double.NaN : curveObj.getPreClose();
    }

    /** The slots across the plot: the session's minutes, or one a K-line. */
    private int getSlots() {
        // Five days give 1205 slots, so a day only partly traded leaves the right side of the line
        // empty. An empty K-line window still counts as 1 slot, which keeps the divisions from
        // dividing by zero.
        return isKline() ? Math.max(1, last() - first()) : DAY_MINUTES * getDays();
    }

    public float xOf(int index) {
        float step = (float) cursorView.width / getSlots();
        // A K-line sits in the middle of its slot: with a width of 500 and a 50-bar window
        // starting at 0, the step is 10 and bar 3 lands at left + 35. Minute 3 of a one-day plot
        // 241 wide lands at left + 3.
        return cursorView.left + step * (index - first()) + (isKline() ? step / 2 : 0);
    }

    public float yOf(double value) {
        int plotTop = cursorView.top + cursorView.layoutParams.topPadding;
        int plotHeight = cursorView.height - cursorView.layoutParams.topPadding
                - cursorView.layoutParams.bottomPadding;
        // max maps to the plot's top and min to its bottom: with a top of 0, a height of 200 and a
        // range of 9.70 to 10.30, the value 10.00 lands at 100. A flat range puts every value at
        // mid-height.
        return (float) (plotTop + (max == min ? 0.5 : (max - value) / (max - min)) * plotHeight);
    }

    /** The point under x, within the data. */
    public int indexAt(float x) {
        // The inverse of xOf, without the half-slot shift, so left + 35 in the example above gives
        // 3. The result is clamped into the window, and Math.max guards against a zero width.
        int index = first() + (int) ((x - cursorView.left) * getSlots() / Math.max(1, cursorView.width));
        return Math.max(first(), Math.min(last() - 1, index));
    }

    public int colorOf(double value, double base) {
        // NaN compares false both ways, so a missing value gets the neutral colour.
        int color = value > base ? R.color.quotes_rise : value < base ? R.color.quotes_fall
                : R.color.curve_scale_default;
        return ThemeManager.getColor(HexinApplication.getInstance(), color);
    }

    /** Fills the text row with the values of the point. */
    public void showValuesAt(int index) {
        List<CurveItem> items = new ArrayList<>();
        // An index outside the data still sets an empty list, which clears the row.
        if (index >= 0 && index < getDataCount()) {
            int plain = ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_scale_default);
            if (isKline()) {
                // All four K-line values share one colour, rise or fall by whether the bar closed
                // above its open. Names and ids pair by position.
                double close = curveObj.getData(CurveObj.ID_CLOSE)[index];
                double open = curveObj.getData(CurveObj.ID_OPEN)[index];
                String[] names = {"开 ", "高 ", "低 ", "收 "};
                int[] ids = {CurveObj.ID_OPEN, CurveObj.ID_HIGH, CurveObj.ID_LOW, CurveObj.ID_CLOSE};
                for (int i = 0; i < ids.length; i++) {
                    double value = curveObj.getData(ids[i])[index];
                    items.add(new CurveItem(names[i], format(value), plain, colorOf(close, open)));
                }
            } else {
                double price = curveObj.getData(CurveObj.ID_PRICE)[index];
                double pre = getPreClose();
                items.add(new CurveItem("价格 ", format(price), plain, colorOf(price, pre)));
                double[] avg = curveObj.getData(CurveObj.ID_AVG);
                if (avg != null) {
                    items.add(new CurveItem("均价 ", format(avg[index]), plain, colorOf(avg[index], pre)));
                }
                // The change against the previous close, with its sign: 10.30 over 10.00 shows
                // +3.00%.
                items.add(new CurveItem("涨幅 ", String.format(Locale.ROOT, "%+.2f%%", (price - pre) / pre * 100),
                        plain, colorOf(price, pre)));
            }
            double[] volume = curveObj.getData(CurveObj.ID_VOLUME);
            if (volume != null) {
                // Volume is added for both kinds when present, in the neutral colour and with no
                // decimals.
                items.add(new CurveItem("量 ", String.format(Locale.ROOT, "%.0f", volume[index]), plain, plain));
            }
        }
        textModel.setItems(items);
    }

    static String format(double value) {
        // Locale.ROOT keeps a dot as the decimal mark on every device.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        // Curves are painted after the unit's own background and before its children, so the text
        // row and scales cover them. Unlike CurveLayout.draw, no dispatchDraw follows.
        onDraw(ox, oy, canvas);
        if (cursorView != null && getDataCount() > 0) {
            // reset also clears any text size set through setTextSize.
            paint.reset();
            paint.setAntiAlias(true);
            if (isKline()) {
                drawCandles(canvas);
            } else {
                drawLine(canvas, CurveObj.ID_PRICE, R.color.curve_price_line);
                drawLine(canvas, CurveObj.ID_AVG, R.color.curve_avg_line);
            }
        }
        for (CurveItem2 child : children) {
            child.draw(ox, oy, canvas);
        }
    }

    private void drawLine(Canvas canvas, int id, int colorRes) {
        double[] values = curveObj.getData(id);
        if (values == null) {
            return;
        }
        Path path = new Path();
        // Joins every value of the series, from index 0, into one path.
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                path.moveTo(xOf(i), yOf(values[i]));
            } else {
                path.lineTo(xOf(i), yOf(values[i]));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), colorRes));
        canvas.drawPath(path, paint);
    }

    private void drawCandles(Canvas canvas) {
        double[] open = curveObj.getData(CurveObj.ID_OPEN);
        double[] high = curveObj.getData(CurveObj.ID_HIGH);
        double[] low = curveObj.getData(CurveObj.ID_LOW);
        double[] close = curveObj.getData(CurveObj.ID_CLOSE);
        // A body spans 70% of its slot and is at least 2 px wide: a 10 px slot gives a half of
        // 3.5, so the body is 7 px wide.
        float half = Math.max(1, (float) cursorView.width / getSlots() * 0.35f);
        for (int i = first(); i < last(); i++) {
            float x = xOf(i);
            // colorOf(1, 0) is the rise colour and colorOf(0, 1) the fall colour, so a close equal
            // to the open counts as a rise.
            paint.setColor(close[i] >= open[i] ? colorOf(1, 0) : colorOf(0, 1));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(x, yOf(high[i]), x, yOf(low[i]), paint);
            float top = yOf(Math.max(open[i], close[i]));
            // Keeping the body at least 1 px tall leaves a bar whose open equals its close still
            // visible.
            float bottom = Math.max(top + 1, yOf(Math.min(open[i], close[i])));
            canvas.drawRect(x - half, top, x + half, bottom, paint);
        }
    }
}
