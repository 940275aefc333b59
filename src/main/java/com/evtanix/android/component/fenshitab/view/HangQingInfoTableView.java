/*
 * Draws a grid of label and value pairs from a HangQingData object, in two or three columns
 * depending on stock type, view type and screen orientation. setData stores the data and posts a
 * relayout and redraw. onMeasure derives the height from the row count and text height, and onDraw
 * lays the cells out row by row, shrinking text that would overflow a column. For one help field
 * per stock type, onDraw draws the label with a small suffix and a help icon, and records the
 * icon's bounds in helpIconArea. onTouchEvent uses those bounds to detect a tap and opens a themed
 * help dialog. The type read from the layout attribute decides which dimension set, and whether
 * the digital typeface, the constructor loads.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.input.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ResourceColors;
import unnamed.SystemDimensKt;
import unnamed.MarketTypeUtil;
import unnamed.HangQingData;
import unnamed.DialogFactory;
import unnamed.ConfirmDialog;
import unnamed.ShapeDrawableUtil;

public class HangQingInfoTableView extends View {
    /**
     * Vertical gap in pixels below each row; replaced by the dimension set the constructor loads,
     * so 10 only remains when the type attribute is not 0, 1 or 2.
     */
    private int rowGap = 10;

    public static final String TAG = "HangQingInfoTableView";
    // 元素总数
    private int itemCount;
    private TextView ttmView;
    private TextView ttmExplainView;
    /**
     * Static, so one flag is shared by every instance; set on ACTION_DOWN when the press lands in
     * the help icon area, cleared once the finger moves past TOUCH_SLOP, and checked on ACTION_UP.
     */
    private static boolean touchInside;

    public Typeface digitalTypeface; // 数据字体样式
    /**
     * Base pixel size for labels; the suffix in drawLabelPair is drawn at two thirds of it.
     */
    private int textSize;
    // 两列时列之间的间隔用大距离，三列时用小距离
    private int wideColumnGap;
    private int narrowColumnGap;
    /**
     * -1 means values are drawn at textSize; the popup dimension sets (types 1 and 2) replace it
     * with a separate value size.
     */
    private int valueTextSize = -1;
    /**
     * 当前生效的列数，根据横屏或者竖屏以及股票类型计算得出
     */
    private int columnCount = TOTAL_COLUMN_3;
    private int type = 0; //0:行情 1:弹出窗 2:横屏弹出窗

    private static final int DEFAULT_ROW_GAP = 10;
    private static final int MIN_COLUMNS = 2;
    /**
     * 三列时的最大字数
     */
    private static final int MAX_TEXT_LEN_THREE_COLUMN = 10;
    /**
     * 两列时的最大字数
     */
    private static final int MAX_TEXT_LEN_TWO_COLUMN = 12;
    /**
     * Pixel amount shrinkTextToFit removes from the text size on each step.
     */
    private static final float TEXT_SHRINK_STEP = 0.2f;
    private static final float SMALL_TEXT_SCALE = 2f / 3;
    private static final float BASELINE_OFFSET = 0.5f;
    private static final int DEFAULT_PADDING_DP = 10;
    /**
     * Fixed suffixes that drawLabelWithSuffix draws after the label text it has cut at the first
     * "(".
     */
    private static final String DONG_LABEL = "(\u52a8)";
    private static final String JING_LABEL = "(\u9759)";

    public static final int TOTAL_COLUMN_2 = 2;
    public static final int TOTAL_COLUMN_3 = 3;
    /**
     * Distance in pixels, on either axis, a press may move before it stops counting as a tap on
     * the help icon.
     */
    public static final float TOUCH_SLOP = 20f;
    // 图标和文本的间距
    public static final float ICON_GAP = 3f;

    /**
     * Press position saved on ACTION_DOWN and compared against later ACTION_MOVE positions for the
     * slop check.
     */
    public float downX = 0f, downY = 0f;

    /**
     * 帮助图标的点击区域
     */
    private ClickArea helpIconArea;
    /**
     * Everything measured and drawn comes from this object; while it is null, onMeasure keeps the
     * default measurement and onDraw draws nothing.
     */
    private HangQingData data;
    /**
     * 列宽。
     */
    private float columnWidth;
    private ConfirmDialog helpDialog;

    /**
     * Two columns for special stocks in the main view, for special codes in popup type 1, and for
     * stock type 26; otherwise three in landscape and two in portrait. onMeasure and onDraw both
     * call this first, so the row count and column width follow the current data and orientation;
     * data must be non-null here, which both callers check beforehand.
     */
    private void updateColumnCount() {
        if ((isSpecialStock() && type == 0) || isSpecialStockType()) {
            columnCount = TOTAL_COLUMN_2;
        } else if (data.getStockType() == 26) {
            columnCount = TOTAL_COLUMN_2;
        } else {
            columnCount = HexinUtils.isLandscape() ? TOTAL_COLUMN_3 : TOTAL_COLUMN_2;
        }
    }

    private boolean isTwoColumn() {
        return columnCount == TOTAL_COLUMN_2;
    }

    /**
     * Draws labelText at the paint's size, then suffix right after it at two thirds of textSize.
     * The suffix baseline is moved so the smaller text sits centred against the label: with line
     * heights of 30 and 20 it rises by (30 − 20) / 2 = 5, then drops 0.5, or 1 in the main view.
     * Returns the combined width used to place the help icon, or 0 without drawing when either
     * string is empty. The paint is left at textSize.
     */
    private float drawLabelPair(Paint left, Canvas canvas, float x, float y,
                                String labelText, String suffix) {
        if (TextUtils.isEmpty(labelText)) {
            return 0f;
        }
        if (TextUtils.isEmpty(suffix)) {
            return 0f;
        }

        canvas.drawText(labelText, x, y, left);
        float keyWidth = left.measureText(labelText);

        float textHeight = getTextHeight(left);
        left.setTextSize(textSize * SMALL_TEXT_SCALE);
        y = y - (textHeight - getTextHeight(left)) / 2 + BASELINE_OFFSET;
        if (type == 0) {
            y += BASELINE_OFFSET;
        }
        canvas.drawText(suffix, x + keyWidth, y, left);
        float subtextWidth = left.measureText(suffix);
        left.setTextSize(textSize);
        return keyWidth + subtextWidth;
    }

    /**
     * Returns the first run of characters in the range U+4E00 to U+9FA5 found anywhere in text, or
     * null when the text is empty or has no such run; the pattern is compiled again on every call.
     */
    private String extractChineseName(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        Pattern pattern = Pattern.compile("([\\u4e00-\\u9fa5]+)");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find())
            return matcher.group(1);
        else {
            return null;
        }
    }

    /**
     * A fresh paint on each call, with the text2 theme colour, textSize, left alignment and
     * anti-aliasing; onMeasure builds one too, so the measured line height matches the drawn one.
     */
    private Paint getPaint() {
        Paint textPaint = new Paint();
        textPaint.setColor(ResourceColors.getColor(getContext(), R.attr.hxui_color_text2));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    /**
     * 超过规定字符的字符串，进行截断
     */
    private String truncateText(String text) {
        // The limit is 12 characters in two columns and 10 in three. A value exactly at the limit
        // that ends in "." loses the dot. A longer value that ends in a CJK run keeps the part
        // before its first "." plus that run: "1234567.8901" plus one CJK character (13 chars)
        // becomes "1234567" plus the character. Without a "." past index 0, such a value is left
        // as is. Other long values are cut to the limit and a trailing "." is dropped:
        // "12345678901.23" becomes "12345678901." and then "12345678901".
        int length = text.length();
        final int maxLen = (columnCount == TOTAL_COLUMN_2 ? MAX_TEXT_LEN_TWO_COLUMN
                : MAX_TEXT_LEN_THREE_COLUMN);
        if(length == maxLen && text.endsWith(".")){
            text =  text.substring(0, maxLen-1);
        }else if (length > maxLen) {
            String suffix = extractChineseName(text);
            if (!TextUtils.isEmpty(suffix) && text.endsWith(suffix)) {
                int index = text.indexOf(".");
                if (index > 0) {
                    text = text.substring(0, index) + suffix;
                }
            } else {
                text = text.substring(0, maxLen);
                if (text.endsWith(".")) {
                    text = text.substring(0, maxLen - 1);
                }
            }
        }
        return text;
    }

    /**
     * Full line-box height (bottom minus top), used as the row height in both measuring and
     * drawing.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Tight bounds of the glyphs themselves, smaller than getTextHeight; drawHelpIcon uses it for
     * the top edge of the tappable area.
     */
    private float measureTextBoundsHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        return rect.height();
    }

    public HangQingInfoTableView(Context context) {
        this(context, null);
    }

    /**
     * Reads the view type from attribute index 0 of the styleable, defaulting to 0, and loads the
     * matching dimension set: main view, portrait popup or landscape popup. Other values leave the
     * field defaults. Only the two popup sets load valueTextSize and the digital typeface.
     */
    public HangQingInfoTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, com.evtanix.plat.android.R.styleable.HangQingInfoTableView);
        type = ta.getInteger(0, 0);
        switch (type) {
            case 0:
                loadDimens();
                break;
            case 1:
                initPop();
                break;
            case 2:
                initLandPop();

                break;
        }

    }

    /**
     * Extra height onMeasure reserves for row gaps and divider gaps. With rowGap 10, 4 rows give
     * (4 + 2 − 2) × 11 = 44, 3 rows give (3 + 1) × 10 = 40, and 0 or 1 row gives 0.
     */
    private int getExtraHeight(int rowCount) {
        int dif = 0;
        if (rowCount > 1) {
            if (rowCount % 2 == 0) {
                dif = (rowCount + rowCount / 2 - 2) * (rowGap + 1);
            } else {
                dif = (rowCount + rowCount / 2) * rowGap;
            }
        }
        return dif;
    }

    /**
     * Main view set: 5dp row gap, 20dp gap between two columns, 10dp between three, 14dp text. No
     * typeface is loaded, so values keep the paint's default font.
     */
    private void loadDimens() {

        rowGap = getResources().getDimensionPixelSize(R.dimen.hxui_dp_5);
        wideColumnGap = getResources().getDimensionPixelSize(R.dimen.hxui_dp_20);
        textSize = getResources().getDimensionPixelSize(R.dimen.hxui_dp_14);
        narrowColumnGap = getResources().getDimensionPixelSize(R.dimen.hxui_dp_10);

    }

    /**
     * Resets the held data in place and schedules a redraw with postInvalidate, which may be
     * called from a non-UI thread; no relayout is requested, so the measured height stays as it
     * was.
     */
    public void clearData() {
        if (data != null) {
            data.reset();
            postInvalidate();
        }
    }

    /**
     * Landscape popup set; it does not touch wideColumnGap, which only loadDimens and initPop
     * assign.
     */
    public void initLandPop() {
        rowGap = getResources().getDimensionPixelOffset(com.evtanix.plat.android.R.dimen.fenshi_pop_land_mar_ver);
        textSize = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_land_text);
        valueTextSize = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_item_value_size);
        narrowColumnGap = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_land_mar_hor);
        loadTypeface();
    }

    /**
     * Portrait popup set; like the landscape one, it also loads valueTextSize and the digital
     * typeface.
     */
    public void initPop() {
        rowGap = getResources().getDimensionPixelOffset(com.evtanix.plat.android.R.dimen.fenshi_pop_item_margin_ver);
        wideColumnGap = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.mgkh_default_320dp_of_30);
        textSize = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_item_text);
        valueTextSize = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_item_value_size);
        narrowColumnGap = getResources().getDimensionPixelSize(com.evtanix.plat.android.R.dimen.fenshi_pop_item_margin_hor);
        loadTypeface();

    }

    /**
     * The typeface is cached on the application object: the first view that needs it creates it
     * from the font asset and stores it there, and later views reuse it. The cast requires the
     * application context to be a HexinApplication.
     */
    private void loadTypeface() {
        digitalTypeface = ((HexinApplication) getContext().getApplicationContext())
                .getDefaultTypeface();
        if (digitalTypeface == null) {
            digitalTypeface = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/digital.ttf");
            ((HexinApplication) getContext().getApplicationContext())
                    .setDefaultTypeface(digitalTypeface);
        }
    }

    /**
     * True for codes MarketTypeUtil treats as special and for stock types 2, 3, 10, 12, 13, 17 and
     * 19; false without data.
     */
    private boolean isSpecialStock() {
        if (data == null) {
            return false;
        }
        return (data.getStockInfo() != null && MarketTypeUtil.isSpecialCode(data.getStockInfo().mStockCode))
                || data.getStockType() == 2
                || data.getStockType() == 17
                || data.getStockType() == 3
                || data.getStockType() == 12
                || data.getStockType() == 13
                || data.getStockType() == 10
                || data.getStockType() == 19;
    }

    /**
     * True only in popup type 1 for a special code; updateColumnCount combines it with
     * isSpecialStock.
     */
    private boolean isSpecialStockType() {
        if (data == null || data.getStockInfo() == null) {
            return false;
        } else {
            return MarketTypeUtil.isSpecialCode(data.getStockInfo().mStockCode) && type == 1;
        }
    }

    // 需要绘制帮助图标的字段
    private boolean isSpecialField(int fieldId) {
        // Stock type 3 uses field 1705 as its help-icon field; every other stock type uses field
        // 91.
        if (isTypeThree()) {
            return fieldId == 1705;
        } else {
            return fieldId == 91;
        }
    }

    //判断点是否在字的点击区域内
    private boolean isInHelpIconArea(float x, float y) {
        // No area exists until a help icon has been drawn, so presses before that are never taken
        // as taps.
        return helpIconArea == null ? false : helpIconArea.contains(x, y);
    }

    /**
     * Lays the cells out row by row. It returns silently when data or any array is missing or the
     * lengths disagree. Any exception while drawing is caught and printed, so a bad value leaves
     * the view partly drawn instead of being thrown out of onDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {

        try {
            if (data == null) {
                return;
            }
            updateColumnCount();
            String[][] valueTexts = data.getValueTexts();
            int[][] valueColors = data.getValueColors();
            if (valueTexts == null || valueColors == null) {
                return;
            }
            int labelLen = valueTexts.length;
            int valueLen = valueTexts.length;
            if (labelLen != valueLen) {
                return;
            }
            int[] fields = data.getFieldIds();
            String[] labels = data.getLabels();
            int fieldsLen = fields.length;
            // Labels, field ids and value rows must have equal length; entry i of each forms one
            // cell.
            if (labels == null || labels.length != fields.length || labels.length != labelLen) {
                return;
            }
            final int itemViewCount = labels.length;

            int titleColor = ResourceColors.getColor(getContext(), R.attr.hxui_color_text4);
            int lineColor = ResourceColors.getColor(getContext(), R.attr.hxui_color_divider);
            float x = getPaddingLeft();
            float y = getPaddingTop();
            float width = getWidth() - x - getPaddingRight();
            // Ceiling of items over columns, as in onMeasure: 7 fields in two columns give 4 rows.
            int rows = (fieldsLen % columnCount == 0) ? (fieldsLen / columnCount) : (fieldsLen / columnCount + 1);
            int index;
            String labelText;
            int fieldId;
            // Two columns share one wide gap and three share two narrow gaps: a 300px width with a
            // gap of 20 gives 140 per column, and three columns with a gap of 10 give (300 − 20) /
            // 3 ≈ 93.3.
            if (isTwoColumn()) {
                columnWidth = (width - wideColumnGap) / columnCount;
            } else {
                columnWidth = (width - narrowColumnGap * (columnCount - 1)) / columnCount;
            }
            float tempX;
            Paint paint = getPaint();
            Typeface defaultfont = paint.getTypeface();
            float textHeight = getTextHeight(paint);
            Paint.FontMetrics fm = paint.getFontMetrics();
            String contentDescription = "";

            // 标签过长时缩小后的字号，值沿用该字号绘制
            float smallScale = -1f;
            for (int i = 0; i < rows; i++) {
                // 当前行文字基线
                float txtY = textHeight - fm.bottom + y;
                tempX = x;
                for (int j = 0; j < columnCount; j++) {
                    index = i * columnCount + j;
                    // The last row may be partial; reaching the item count ends the whole draw, so
                    // nothing after that cell in the row is drawn.
                    if (index >= itemViewCount) {
                        return;
                    }
                    labelText = labels[index];
                    fieldId = fields[index];
                    String[] row = valueTexts[index];
                    // A missing value row falls back to "--" and a missing colour row to opaque
                    // white before the colour transform; only element 0 of each is used.
                    if (row == null) {
                        row = new String[]{"--"};
                    }
                    int[] rows2 = valueColors[index];
                    if (rows2 == null) {
                        rows2 = new int[]{0xffffffff};
                    }
                    int colorId = rows2[0];
                    String suffix = row[0];
                    if (suffix == null) {
                        suffix = "--";
                    }
                    // The value is truncated before any width check, so the shrinking below only
                    // ever sees the cut text.
                    suffix = truncateText(suffix);
                    paint.setColor(titleColor);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(textSize);
                    paint.setTypeface(defaultfont);
                    // Field 34304 gets its label cut and followed by DONG_LABEL, the help field
                    // gets JING_LABEL, and only the help field gets the icon after it.
                    if (34304 == fieldId || isSpecialField(fieldId)) {
                        float subtextWidth;
                        if (34304 == fieldId) {
                            subtextWidth = drawLabelWithSuffix(paint, canvas, x, txtY, labelText, true);
                        } else {
                            subtextWidth = drawLabelWithSuffix(paint, canvas, x, txtY, labelText, false);
                        }
                        if (isSpecialField(fieldId)) {
                            drawHelpIcon(canvas, paint, x, txtY, subtextWidth);
                        }
                    } else {
                        float labelWidth = paint.measureText(labelText);
                        float oldTextSize = paint.getTextSize();
                        if (valueTextSize != -1) {
                            paint.setTextSize(valueTextSize);
                        }
                        float valueWidth = paint.measureText(suffix);
                        paint.setTextSize(oldTextSize);
                        // When label plus value plus 10px padding would overflow the column, the
                        // paint is shrunk until both texts together fit in the column minus 10.
                        // That size is kept in smallScale and used for both label and value. The
                        // combined width is measured at textSize, even when values are normally
                        // drawn at valueTextSize.
                        if ((labelWidth + valueWidth + 10f) > columnWidth) {
                            shrinkTextToFit(suffix + labelText, columnWidth - 10f, paint);
                            smallScale = paint.getTextSize();
                            canvas.drawText(labelText, x, txtY, paint);
                            paint.setTextSize(oldTextSize);
                        } else {
                            canvas.drawText(labelText, x, txtY, paint);
                        }
                    }

                    contentDescription += labelText;

                    // Moving x by columnWidth puts it at the column's right edge, where the
                    // right-aligned value ends.
                    x += columnWidth;

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(HexinUtils.getTransformedColor(colorId, getContext()));

                    if (digitalTypeface != null) {
                        paint.setTypeface(digitalTypeface);
                    }
                    if (valueTextSize != -1) {
                        paint.setTextSize(valueTextSize);
                    }
                    // A size left in smallScale is used once and reset to -1, so it never carries
                    // over to the next cell. Otherwise the value is shrunk to the room left after
                    // the label width and 10px.
                    if (smallScale > 0) {
                        paint.setTextSize(smallScale);
                        canvas.drawText(suffix, x, txtY, paint);
                        smallScale = -1f;
                    } else {
                        shrinkTextToFit(suffix, columnWidth - paint.measureText(labelText) - 10f, paint);
                        canvas.drawText(suffix, x, txtY, paint);
                    }

                    contentDescription += suffix;
                    // The description grows with every cell, so after the last one it holds all
                    // labels and values drawn, joined together.
                    setContentDescription(contentDescription);

                    x += isTwoColumn() ? wideColumnGap : narrowColumnGap;
                }

                // The next row starts below the bottom of this row's text plus rowGap.
                y = txtY + fm.bottom + rowGap;

                if ((i + 1) % 2 == 0) {//每两行 创建一个分隔线
                    // Only the main view draws the divider, but the extra rowGap + 1 of space is
                    // added for every type, as getExtraHeight assumes.
                    if (type == 0) {
                        paint.setColor(lineColor);
                        canvas.drawLine(tempX, y + 1, tempX + width, y, paint);
                    }
                    y += rowGap + 1;
                }

                // Back to the left padding for the next row.
                x = tempX;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 绘制类似这样的字符串：其他(动)
     */
    public float drawLabelWithSuffix(Paint paint, Canvas canvas, float x, float y, String labelText, boolean dong) {
        if (TextUtils.isEmpty(labelText)) {
            return 0f;
        }
        // Everything from the first "(" on is replaced by the fixed suffix. A label without "(" is
        // drawn whole and returns 0, which places a following help icon at x + ICON_GAP.
        int parenIndex = labelText.indexOf('(');
        if (parenIndex < 0) {
            canvas.drawText(labelText, x, y, paint);
            return 0f;
        }
        labelText = labelText.substring(0, parenIndex);
        if (dong) {
            return drawLabelPair(paint, canvas, x, y, labelText, DONG_LABEL);
        } else {
            return drawLabelPair(paint, canvas, x, y, labelText, JING_LABEL);

        }
    }

    /**
     * 在指定区域，将图标画出来
     *
     * @param canvas 画布
     * @param x      左边开始的x坐标
     * @param y      基线
     * @param width  类似文字(动)的宽度。用于在文字的右侧绘制图标
     */
    public void drawHelpIcon(Canvas canvas, Paint paint, float x, float y, float width) {

        Bitmap bitmap = ThemeManager.getTransformedBitmap(getContext(), com.evtanix.plat.android.R.drawable.pankou_icon_help);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float left = x + width + ICON_GAP;
        // Centres the bitmap in the line box: baseline plus descent is the box bottom, from which
        // the bitmap rises by half the spare height and then by its own height. The main view
        // moves it down another 0.5, as drawLabelPair does with the suffix.
        float top = y + fontMetrics.descent - (getTextHeight(paint) - bitmap.getHeight()) / 2 - bitmap.getHeight();
        if (type == 0) {
            top += BASELINE_OFFSET;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        float right = left + bitmap.getWidth();
        // The tappable area spans from the label's left edge to the icon's right edge, and from
        // ICON_GAP above the DONG_LABEL glyph height to ICON_GAP below the baseline.
        float cTop = y - measureTextBoundsHeight(paint, DONG_LABEL) - ICON_GAP;
        float cBottom = y + ICON_GAP;
        ClickArea area = new ClickArea(x, right, cTop, cBottom);
        // Only one area is kept: a new one replaces the stored area unless the stored area already
        // contains this label's left baseline point, so redrawing the same cell keeps the area
        // first recorded.
        if (this.helpIconArea == null) {
            this.helpIconArea = area;
        } else {
            if (!this.helpIconArea.contains(x, y)) {
                this.helpIconArea = area;
            }
        }

    }

    /**
     * Width follows the spec. Height is the line height per row, plus vertical padding, the gaps
     * from getExtraHeight and a fixed top-padding dimension: a 20px line, 3 rows, rowGap 10 and no
     * padding give 60 + 40 plus that dimension. Without data, super's measurement stays.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (data == null) {
            return;
        }
        updateColumnCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int[] labels = data.getFieldIds();
        itemCount = labels.length;
        int totalRows = (itemCount % columnCount == 0) ? (itemCount / columnCount)
                : (itemCount / columnCount + 1);
        int padding = getPaddingTop() + getPaddingBottom();
        Paint paint = getPaint();
        int h = (int) getTextHeight(paint);
        padding += getExtraHeight(totalRows);
        setMeasuredDimension(width, h * totalRows + padding + (int) getResources().getDimension(com.evtanix.plat.android.R.dimen.land_pankou_hangqing_view_paddingtop));
    }

    /**
     * Only stock type 3; it switches the help field in isSpecialField to 1705.
     */
    private boolean isTypeThree() {
        return data != null && data.getStockType() == 3;
    }

    /**
     * Lowers the paint's size in TEXT_SHRINK_STEP steps until text measures strictly narrower than
     * maxwidth, and leaves the paint at that size; callers restore it or keep it on purpose. A
     * 14px paint needing six steps ends at 12.8. Null or empty text, or a width of zero or less,
     * returns without change.
     */
    private void shrinkTextToFit(String text, float maxwidth, Paint left) {
        if (text == null || "".equals(text) || maxwidth <= 0f) {
            return;
        }
        float curTextSize = left.getTextSize();
        while (left.measureText(text) >= maxwidth) {
            curTextSize = curTextSize - TEXT_SHRINK_STEP;
            left.setTextSize(curTextSize);
        }
    }

    /**
     * A tap opens the help dialog only if it starts and ends inside helpIconArea without moving
     * more than TOUCH_SLOP on either axis. Returning true for a press inside the area keeps the
     * rest of the gesture coming here; all other events also go to View's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        //拦截事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                touchInside = isInHelpIconArea(x, y);
                if (touchInside) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((Math.abs(x - downX) > TOUCH_SLOP || Math.abs(y - downY) > TOUCH_SLOP)) {
                    touchInside = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchInside && isInHelpIconArea(x, y)) {
                    this.showHelpDialog();
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);

    }

    /**
     * Builds a new dialog on every call: it inflates the help layout and themes its texts, OK
     * button and divider. It gives the layout a rounded background of radius dp_4, 24dp margins
     * around the table and 16dp top margins on its second and third rows. It returns without
     * showing anything if no dialog could be created for the current activity, and in landscape
     * fixes the width to 340dp before showing.
     */
    private void showHelpDialog() {
        View dialogLayout = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.android.R.layout.dialog_pankou_help, null, false);
        TextView tvShiYingDong = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_shiyinglv_dong);
        TextView tvShiYingJing = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_shiyinglv_jing);
        ttmView = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_shiyinglv_ttm);

        TextView tvShiYingDongDescription = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_explain_shiyinglv_dong);
        TextView tvShiYingJingDescription = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_explain_shiyinglv_jing);
        ttmExplainView = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.tv_explain_shiyinglv_ttm);

        TextView okButton = (TextView) dialogLayout.findViewById(com.evtanix.plat.android.R.id.ok);
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.android.R.drawable.jiaoyi_standard_dialog_btn_bg));
        okButton.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_323232));
        tvShiYingJing.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_999999));
        tvShiYingDong.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_999999));
        ttmView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_999999));

        tvShiYingDongDescription.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_323232));
        tvShiYingJingDescription.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_323232));
        ttmExplainView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.gray_323232));

        int bgColor = ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.dialog_standrad_bg_color);
        int round = (int) getResources().getDimension(com.evtanix.plat.android.R.dimen.dp_4);
        /*圆角背景*/
        dialogLayout.setBackgroundDrawable(ShapeDrawableUtil.createDrawable(bgColor, round, bgColor, 0));

        View lineView = dialogLayout.findViewById(com.evtanix.plat.android.R.id.line);
        lineView.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.pankou_dialog_line_color));

        View tableLayout = dialogLayout.findViewById(com.evtanix.plat.android.R.id.table_layout);
        if (tableLayout != null) {
            // Margins are changed only when the table's layout params support margins; the same
            // check guards both row views below.
            Object ll = tableLayout.getLayoutParams();
            if (ll instanceof ViewGroup.MarginLayoutParams) {
                int padding = SystemDimensKt.impl.getDpDimension(com.evtanix.plat.android.R.dimen.dp_24);
                ((ViewGroup.MarginLayoutParams) tableLayout.getLayoutParams()).rightMargin = padding;
                ((ViewGroup.MarginLayoutParams) tableLayout.getLayoutParams()).leftMargin = padding;
                ((ViewGroup.MarginLayoutParams) tableLayout.getLayoutParams()).topMargin = padding;
                ((ViewGroup.MarginLayoutParams) tableLayout.getLayoutParams()).bottomMargin = padding;
            }

            View layoutRow2 = tableLayout.findViewById(com.evtanix.plat.android.R.id.row_second_line);
            if (layoutRow2 != null) {
                Object ll2 = layoutRow2.getLayoutParams();
                if (ll2 instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutRow2.getLayoutParams()).topMargin = SystemDimensKt.impl.getDpDimension(com.evtanix.plat.android.R.dimen.dp_16);
                }
            }
            View layoutRow3 = tableLayout.findViewById(com.evtanix.plat.android.R.id.row_third_line);
            if (layoutRow3 != null) {
                Object ll3 = layoutRow3.getLayoutParams();
                if (ll3 instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutRow3.getLayoutParams()).topMargin = SystemDimensKt.impl.getDpDimension(com.evtanix.plat.android.R.dimen.dp_16);
                }
            }
        }

        // helpDialog is replaced on every call; the OK listener reads it through getDialog, so it
        // dismisses the dialog shown last.
        helpDialog = DialogFactory.createDialog(MiddlewareProxy.getCurrentActivity(), dialogLayout, false);
        if (helpDialog == null) {
            return;
        }

        //横屏时限制dialog宽度
        if (HexinUtils.isLandscape()) {

            int widthDimension = SystemDimensKt.impl.getDpDimension(com.evtanix.plat.android.R.dimen.dp_340);
            ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = widthDimension;
            } else {
                dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(widthDimension, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(HangQingInfoTableView.this).dismiss();
            }
        });
        helpDialog.show();
    }

    /**
     * 获取帮助弹窗
     */
    public static ConfirmDialog getDialog(HangQingInfoTableView view) {
        return view.helpDialog;
    }

    /**
     * Rectangle in view coordinates used for the help icon hit test; contains counts all four
     * edges as inside.
     */
    public class ClickArea {
        public float top = 0;
        public float right = 0;
        public float left = 0;
        public float bottom = 0;

        public ClickArea(float left, float right, float top, float bottom) {

            this.bottom = bottom;
            this.right = right;
            this.left = left;
            this.top = top;
        }

        //判断点是否在字的点击区域内
        public boolean contains(float x, float y) {
            return (x >= left && x <= right && y <= bottom && y >= top);
        }
    }

    /**
     * Stores the passed object itself, as plain assignment does. Relayout and redraw are posted so
     * they run on the UI thread, and the relayout is needed because the row count, and so the
     * height, may change with the data.
     */
    public void setData(HangQingData data) {
        this.data = data;
        post(new Runnable() {
            @Override
            public void run() {

                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * Changes only the type: the dimensions and typeface loaded by the constructor stay, and
     * nothing is redrawn, so the new type takes effect at the next measure or draw.
     */
    public void setType(int type) {
        this.type = type;
    }


}
