/*
 * Lays out and draws a list of name/value text items left to right, wrapping them into rows, with
 * each item colored either by its own colors or by the sign of its numeric value. The items come
 * from a CurveItemList set through setColorTextModel or setColorTextItems2, and both register this
 * view for data-change callbacks. Measuring and drawing repeat the same wrapping walk:
 * measureHeight gives the height (and, with autoWidth, the width) for onMeasure and measureSize,
 * and drawContent replays the walk when painting, holding the list's monitor each time. Flags
 * switch drawing to a cursor-text strip, an auction label, or the item rows with an optional title
 * and translucent highlight layer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.List;

public class CurveColorTextView extends CurveItem2
        implements CurveItemList.OnDataSetChangeListener, CursorView.CursorVisibilityListener {
    private static final String TAG = "CurveColorText";
    private static final String AUCTION_TEXT = "集合竞价";
    private static final String AUCTION_START_TIME = "09:15";
    /**
     * Source of the items, text color and cursor text; when null nothing is laid out and
     * getTextColor returns -1.
     */
    private CurveItemList colorTextModel;
    /**
     * One Rect reused by obtainRect so drawing allocates none; each call overwrites it.
     */
    private Rect reusableRect;
    /**
     * Horizontal gap in pixels after every item, including the last one on a row.
     */
    private int itemSpacing = 8;
    /**
     * Extra vertical gap between wrapped rows, added on top of rowHeight.
     */
    private int lineSpacing = 3;
    /**
     * Index of the item that must start a new row; 0 turns this off, since index 0 already starts
     * the first row.
     */
    private int columnIndex = 0;
    /**
     * Height of one text row, used for baselines and row steps.
     */
    public float rowHeight = 0.0f;
    /**
     * When true, drawContent shows only the cursor text strip, or nothing if showCursorText is
     * false, instead of the items.
     */
    private boolean cursorHidden = false;
    private boolean highlightEnabled = false;
    private boolean showCursorText = true;
    private boolean titleEnabled = false;
    /**
     * auctionMode and autoWidthMode both make onMeasure use a single row and drawContent skip the
     * items; only auctionMode draws the label.
     */
    private boolean auctionMode = false;
    private boolean autoWidthMode = false;

    /**
     * Density scaling example: with density 2, itemSpacing becomes 16 and lineSpacing 3 * 2 * 2 =
     * 12; with density 0 or less both keep their defaults.
     */
    public CurveColorTextView() {
        paint.setAntiAlias(true);
        paint.setTextSize(19.0f);
        float density = AppConstants2.density;
        if (density > 0.0f) {
            itemSpacing = (int) (itemSpacing * density);
            lineSpacing = (int) (lineSpacing * density * density);
        }
        // Read once here after the text size is set; a later text size change does not update it.
        rowHeight = getTextHeight();
    }

    /**
     * 按换行规则排布所有条目，返回内容所需高度；宽度自适应时同时扩展宽度
     */
    private int measureHeight(int height) {
        List<CurveItem> rows = getRows();
        if (rows == null) {
            return height;
        }
        synchronized (rows) {
            int x = params.paddingLeft;
            // y starts at the first baseline, one rowHeight below the top padding, because
            // Canvas.drawText takes y as the baseline.
            int y = (int) (params.paddingTop + rowHeight);
            int index = 0;
            for (CurveItem curveItem : rows) {
                String name = nullToEmpty(curveItem.getName());
                String value = nullToEmpty(curveItem.getValue());
                if (!(name == null && value == null)) {
                    float measureText = paint.measureText(name + value);
                    // With autoWidth, overflow never wraps here; only the columnIndex break does,
                    // and the width is widened instead below.
                    if ((x + measureText > width && !autoWidth) || (columnIndex != 0 && columnIndex == index)) {
                        y = (int) (y + (rowHeight + lineSpacing));
                        x = params.paddingLeft;
                    }
                    x = (int) (x + (measureText + itemSpacing));
                }
                index++;
            }
            // Content height is the last baseline plus the bottom padding.
            int contentHeight = y + params.paddingBottom;
            if (autoHeight && contentHeight > height) {
                height = contentHeight;
            }
            // Width grows to x, the end of the last row including its trailing itemSpacing.
            if (autoWidth && x > width) {
                width = x;
            }
        }
        return height;
    }

    /**
     * Draws the title string from resources in a themed color at the given baseline and returns it
     * so the caller can measure its width; the paint keeps that color afterwards.
     */
    private String drawTitle(Canvas canvas, int x, int y, Paint paint) {
        paint.setColor(ThemeManager.getColor(HexinApplication.getInstance().getBaseContext(), R.color.yellow_FEA31E));
        String title = HexinApplication.getInstance().getString(R.string.kcb_weituoqushi);
        canvas.drawText(title, x, y, paint);
        return title;
    }

    /**
     * Returns the shared rect set to the given bounds; use it before the next call, which reuses
     * the same object.
     */
    private Rect obtainRect(int left, int top, int right, int bottom) {
        if (reusableRect == null) {
            reusableRect = new Rect();
        }
        reusableRect.set(left, top, right, bottom);
        return reusableRect;
    }

    /**
     * Picks one of three modes in priority order: hidden cursor first, then auction or auto-width,
     * then the item rows. Coordinates are relative to this item, since both callers translate the
     * canvas by left and top first.
     */
    private void drawContent(Canvas canvas) {
        if (cursorHidden) {
            if (!showCursorText) {
                return;
            }
            String cursorText = getCursorText();
            if (cursorText != null) {
                // The backing strip runs from x = 1 to the text width plus itemSpacing, and is one
                // row tall plus top and bottom padding.
                int right = (int) paint.measureText(cursorText) + itemSpacing;
                Rect rect = obtainRect(1, 1, right, (int) (rowHeight + params.paddingTop + params.paddingBottom));
                paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.alpha_layer_color));
                // Alpha 165 of 255 makes the layer translucent; it is set after setColor, because
                // setColor replaces the alpha too, and is put back to 255 so the text is opaque.
                paint.setAlpha(165);
                canvas.drawRect(rect, paint);
                paint.setAlpha(255);
                paint.setColor(getTextColor());
                canvas.drawText(cursorText, params.paddingLeft, (int) (params.paddingTop + rowHeight), paint);
            }
        } else if (auctionMode || autoWidthMode) {
            int y = (int) (params.paddingTop + rowHeight);
            paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_scale_default));
            // The CENTER alignment set here is put back to LEFT afterwards, as the paint is shared.
            paint.setTextAlign(Paint.Align.CENTER);
            if (auctionMode) {
                // With CENTER alignment x is the text's center, so passing its width places the
                // label from half a width to one and a half widths from the left.
                canvas.drawText(AUCTION_TEXT, paint.measureText(AUCTION_TEXT), y, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            int x = params.paddingLeft;
            int y = (int) (params.paddingTop + rowHeight);
            List<CurveItem> rows = getRows();
            if (rows != null) {
                synchronized (rows) {
                // The highlight pass replays the wrapping walk only to place translucent rects; no
                // text is drawn in it.
                if (highlightEnabled) {
                    int layerColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.alpha_layer_color);
                    int index = 0;
                    for (CurveItem curveItem : rows) {
                        String name = nullToEmpty(curveItem.getName());
                        String value = nullToEmpty(curveItem.getValue());
                        if (!(name == null && value == null)) {
                            float measureText = paint.measureText(name + value);
                            if (x + measureText > width || (columnIndex != 0 && columnIndex == index)) {
                                // At each wrap the rect covers from (1,1) to the right end of the
                                // row just finished, down to that row's baseline plus bottom
                                // padding.
                                Rect rect = obtainRect(1, 1, x, params.paddingBottom + y);
                                paint.setColor(layerColor);
                                paint.setAlpha(165);
                                canvas.drawRect(rect, paint);
                                y = (int) (y + (rowHeight + lineSpacing));
                                x = params.paddingLeft;
                            }
                            x = (int) (x + (measureText + itemSpacing));
                        }
                        index++;
                    }
                    // The last row gets its rect after the loop, since no wrap follows it.
                    Rect rect = obtainRect(1, 1, x, y + params.paddingBottom);
                    paint.setColor(layerColor);
                    paint.setAlpha(165);
                    canvas.drawRect(rect, paint);
                }
                // Reset to the first baseline so the text pass starts again from the top-left.
                x = params.paddingLeft;
                y = (int) (params.paddingTop + rowHeight);
                paint.setAlpha(255);
                if (titleEnabled) {
                    // After the title, items start past its width plus a 12dp gap taken from
                    // resources.
                    x += ((int) paint.measureText(drawTitle(canvas, x, y, paint))) + HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
                int drawIndex = 0;
                for (CurveItem curveItem : rows) {
                    String name = nullToEmpty(curveItem.getName());
                    String value = nullToEmpty(curveItem.getValue());
                    if (name != null || value != null) {
                        float measureText = paint.measureText(name + value);
                        // Same wrap rule as in measureHeight, except that the autoWidth exception
                        // is not applied here.
                        if (x + measureText > width || (columnIndex != 0 && columnIndex == drawIndex)) {
                            y = (int) (y + (rowHeight + lineSpacing));
                            x = params.paddingLeft;
                        }
                        HashMap<Integer, Object> nameExtras = curveItem.getNameExtras();
                        HashMap<Integer, Object> valueExtras = curveItem.getValueExtras();
                        boolean colored = false;
                        // Sign-based coloring applies only when both extras maps are non-empty,
                        // equal in size, and both hold String arrays under key 8026; otherwise the
                        // item's own name and value colors are used.
                        if (nameExtras != null && nameExtras.size() != 0 && valueExtras != null && valueExtras.size() != 0
                                && nameExtras.size() == valueExtras.size()) {
                            Object nameColorSpec = nameExtras.get(8026);
                            Object valueColorSpec = valueExtras.get(8026);
                            if ((nameColorSpec instanceof String[]) && (valueColorSpec instanceof String[])) {
                                int[] nameColors = parseColors((String[]) nameColorSpec);
                                int[] valueColors = parseColors((String[]) valueColorSpec);
                                if (nameColors != null || valueColors != null) {
                                    // 颜色数组下标：0 无效或负值，1 正值，2 零
                                    int nameColor;
                                    int valueColor;
                                    // Example: a parsed 3.0 picks index 1, -1.5 picks index 0 and
                                    // 0.0 picks index 2; text that parseValue rejects yields the
                                    // sentinel, which picks index 0.
                                    double number = parseValue(value);
                                    if (number == -2.147483648E9d || number < 0.0d) {
                                        nameColor = nameColors[0];
                                        valueColor = valueColors[0];
                                    } else if (number > 0.0d) {
                                        nameColor = nameColors[1];
                                        valueColor = valueColors[1];
                                    } else {
                                        nameColor = nameColors[2];
                                        valueColor = valueColors[2];
                                    }
                                    paint.setColor(nameColor);
                                    canvas.drawText(name, x, y, paint);
                                    paint.setColor(valueColor);
                                    // The value is drawn right after the name, at x plus the
                                    // name's width, so the pair spans the width measured above for
                                    // name + value.
                                    canvas.drawText(value, paint.measureText(name) + x, y, paint);
                                    colored = true;
                                }
                            }
                        }
                        if (!colored) {
                            paint.setColor(curveItem.getNameColor());
                            canvas.drawText(name, x, y, paint);
                            paint.setColor(curveItem.getValueColor());
                            canvas.drawText(value, paint.measureText(name) + x, y, paint);
                        }
                        // x advances by the full pair width plus itemSpacing, the same step
                        // measureHeight uses.
                        x = (int) (x + (measureText + itemSpacing));
                        drawIndex++;
                    }
                }
                }
            }
        }
    }

    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        // After the base measurement, measuredHeight becomes the wrapped content height, or just
        // one row plus top padding in auction or auto-width mode, where no items are laid out.
        super.onMeasure(parentWidth, parentHeight);
        if (!auctionMode && !autoWidthMode) {
            measuredHeight = measureHeight(measuredHeight);
        } else {
            measuredHeight = (int) (rowHeight + params.paddingTop);
        }
        Logger2.debug(TAG,
                "CurveColorText_onMeasure:mLeft=" + left + ",mTop=" + top + ",parent=" + getCurveView().toString()
                + ",CS=" + containerWidth + ",CH=" + containerHeight);
    }

    /**
     * Maps each string through ColorParser into an array of the same length; a null array gives
     * null.
     */
    public int[] parseColors(String[] colorStrings) {
        if (colorStrings == null) {
            return null;
        }
        int[] colors = new int[colorStrings.length];
        for (int i = 0; i < colorStrings.length; i++) {
            colors[i] = ColorParser.parse(colorStrings[i]);
        }
        return colors;
    }

    /**
     * Returns -2.147483648E9 as a sentinel for text StringUtils2.isNumber rejects; drawContent
     * checks for it and treats it like a negative value.
     */
    public double parseValue(String text) {
        if (StringUtils2.isNumber(text)) {
            return Double.parseDouble(text);
        }
        return -2.147483648E9d;
    }

    /**
     * Does what onDraw does without the base call and skips a null canvas; save and restore keep
     * the translation from reaching later drawing.
     */
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.save();
            canvas.translate(left, top);
            drawContent(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the model's list object itself; measuring and drawing synchronize on this same
     * object.
     */
    public List<CurveItem> getRows() {
        return colorTextModel != null ? colorTextModel.getItems() : null;
    }

    /**
     * Resolves a starting height from the layout params, then lets measureHeight apply the items.
     * A positive heightSpec fixes the height; -1 fills the container, e.g. containerHeight 400,
     * innerTop 20, topMargin 10, bottomMargin 10 gives 400 - 30 - 10 = 360; any other value starts
     * from 0, so the content height wins when autoHeight is on. A positive or -1 widthSpec turns
     * autoWidth off.
     */
    public int measureSize(int innerTop, int innerLeft) {
        int leftMargin = params.leftMargin;
        int offsetTop = innerTop + params.topMargin;
        if (params.widthSpec > 0) {
            autoWidth = false;
        }
        int height;
        if (params.heightSpec > 0) {
            autoHeight = false;
            height = params.heightSpec;
        } else {
            height = 0;
        }
        if (params.widthSpec == -1) {
            int rightMargin = params.rightMargin;
            autoWidth = false;
        }
        if (params.heightSpec == -1) {
            height = containerHeight - offsetTop - params.bottomMargin;
            autoHeight = false;
        }
        return measureHeight(height);
    }

    public int getTextColor() {
        return colorTextModel == null ? -1 : colorTextModel.getTextColor();
    }

    public String getCursorText() {
        return colorTextModel != null ? colorTextModel.getCursorText() : null;
    }

    public CurveItemList getColorTextModel() {
        return colorTextModel;
    }

    @Override
    public void onDataSetChange(List<CurveItem> items) {
        // Re-measures from the outer position (top and left minus margins) and, when the result
        // differs from the last measuredHeight and a host exists, posts code 13 with no data to
        // that host through DataRequester.
        int measured = measureSize(top - params.topMargin, left - params.leftMargin);
        if (params != null && measured != measuredHeight && getCurveView() != null && getCurveView().host != null) {
            Logger2.debug(TAG, "CurveColorText_onDataSetChange:force measure!!");
            DataRequester.getInstance().post(getCurveView().host, 13, null);
        }
    }

    /**
     * The parent must be a CursorView, or this cast throws ClassCastException.
     */
    public CursorView getCurveView() {
        return (CursorView) getParentView();
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * Sets autoWidthMode, the single-row mode, not the inherited autoWidth flag that measureHeight
     * reads.
     */
    public void setAutoWidth(boolean enabled) {
        autoWidthMode = enabled;
    }

    public void setAuctionMode(boolean enabled) {
        auctionMode = enabled;
    }

    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setCursorHidden(boolean hidden) {
        cursorHidden = hidden;
    }

    @Override
    public void onCursorVisible(boolean visible) {
        // A visible cursor clears cursorHidden, so the items are drawn again.
        cursorHidden = !visible;
    }

    public void setShowCursorText(boolean show) {
        showCursorText = show;
    }

    /**
     * Keeps the given list object itself, with no copy() taken, and registers this view as its
     * listener; null clears the model.
     */
    public void setColorTextModel(CurveItemList curveItemList) {
        colorTextModel = curveItemList;
        if (curveItemList != null) {
            curveItemList.setDataSetChangeListener(this);
        }
    }

    /**
     * Base drawing runs first, then the items are drawn translated to left and top, with save and
     * restore undoing the translation.
     */
    @Override
    public void onDraw(int x, int y, Canvas canvas) {
        super.onDraw(x, y, canvas);
        canvas.save();
        canvas.translate(left, top);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Keeps the result of copy() on the given list, or the current model if the argument is null,
     * then removes each descriptor whose isShowHoriIndicator differs from horizontal.
     */
    public void setColorTextItems2(CurveItemList curveItemList, boolean horizontal) {
        if (curveItemList != null) {
            colorTextModel = curveItemList.copy();
            if (colorTextModel != null) {
                colorTextModel.setDataSetChangeListener(this);
            }
        }
        if (colorTextModel != null) {
            int i = 0;
            int count = colorTextModel.getDescCount();
            while (i < count) {
                CurveLineParser.EQCurveLineDesc desc = colorTextModel.getDesc(i);
                // A null desc is logged as null here; the check below skips it.
                Logger2.info("textmodel", "setColorTextItems():isHorizonal=" + horizontal + ", isShowHoriIndicator=" + (desc == null ? null : desc.isShowHoriIndicator()));
                if (desc != null && horizontal != desc.isShowHoriIndicator()) {
                    colorTextModel.removeDesc(i);
                    count = colorTextModel.getDescCount();
                    // i-- cancels the i++ below so the element that shifted into slot i is checked
                    // next. Example: descriptors [true, false, true] with horizontal true: index 1
                    // is removed, count drops to 2, and index 1, now the last descriptor, is
                    // checked and kept.
                    i--;
                }
                i++;
            }
        }
    }

    public void setColumnIndex(int index) {
        columnIndex = index;
    }

    /**
     * Lets the measuring and drawing loops treat a missing name or value as empty text.
     */
    public String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
