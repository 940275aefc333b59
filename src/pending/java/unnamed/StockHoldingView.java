/*
 * Draws a stock quote header as a chart item onto a canvas. On the left is a large price with two
 * optional values under it and an optional boxed cell near the bottom. On the right is a grid of
 * title-and-value cells in two or three columns. cellIds picks the HeadTextModel cell for each
 * slot, in this order: price, the two lower values, the boxed cell, then the grid in top/bottom
 * pairs. onMeasure sets the height from the same font metrics draw uses. Each draw rebuilds
 * copyBuffer from the drawn text and shrinks values that overflow their slot.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class StockHoldingView extends CurveItem implements CursorView.CursorVisibilityListener {
    private static final String PLACEHOLDER = "--";
    /**
     * gap is static, so every constructor overwrites it for all instances; 5 applies only before
     * the first construction.
     */
    private static float gap = 5; // 间距
    public final static int COLUMNS_DEFAULT = 3;
    public final static int COLUMNS_TWO = 2;
    public final static int COLUMNS_EIGHT = 8;
    private float textSize = 20;
    private float headerTextSize = 30;// 顶部字体大小
    private boolean showBackground = true;
    private int lineCount = 4;
    private String copyBuffer = "";
    /**
     * Reset on each draw: 2 when there are exactly 8 ids, otherwise 3.
     */
    public int columnCount = COLUMNS_DEFAULT;
    private Typeface digitalTypeface;
    private Typeface numberTypeface;
    private boolean showAmount = true;

    private int[] cellIds;
    public HeadTextModel stockData;
    private boolean cursorVisible;
    private boolean fixedVisible;
    private RectF tempRect;

    public StockHoldingView(Context context) {
        super();
        paint.setAntiAlias(true);
        gap = context.getResources().getDimensionPixelSize(R.dimen.fenshi_headLine_jiange);
        // The digital font is cached on the application object. The first instance loads it from
        // the asset and stores it, so later instances skip the load.
        digitalTypeface = ((HexinApplication) context.getApplicationContext()).getDefaultTypeface();
        if(digitalTypeface == null){
            digitalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
            ((HexinApplication) context.getApplicationContext()).setDefaultTypeface(digitalTypeface);
        }
        itemId = 26;
    }

    private void drawRow(Canvas canvas, HeadTextCell data, float x, float y, float w) {
        if (data != null) {
            // Each row starts again at textSize, which undoes any shrinking that fitTextSize
            // applied to earlier text.
            paint.setTextSize(textSize);
            if (HexinApplication.getAppContext() != null) {
                // The theme text color is used when an application context exists; the cell's own
                // title color is only a fallback.
                paint.setColor(ResourceColors.getAttrColor(HexinApplication.getAppContext(), com.evtanix.input.R.attr.hxui_color_text4));
            } else {
                paint.setColor(data.getTitleColor());
            }
            String title = data.getTitle() == null ? PLACEHOLDER : data.getTitle();
            String value = data.getValue() == null ? PLACEHOLDER : data.getValue();

            paint.setTypeface(numberTypeface);
            canvas.drawText(title, x, y, paint);
            float titleWidth = measureTextWidth(title);
            // The value gets the width left after the title and one gap. With w 95, title 40 and
            // gap 5, the value is shrunk until it is narrower than 50.
            fitTextSize(value, w - titleWidth - gap, paint);
            paint.setColor(data.getValueColor());
            paint.setTypeface(digitalTypeface);
            canvas.drawText(value, x + titleWidth + gap, y, paint);

            copyBuffer += title + value;
        }
    }

    /**
     * top lies at or above ascent and both are negative, so this is the non-negative space above
     * the ascent. For example, top -24 and ascent -20 give 4. Callers substitute fontHeight/8 when
     * it is 0.
     */
    private float getTextHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.ascent - fontMetrics.top;
    }

    private HeadTextCell getStockCell(int id) {
        HeadTextCell data = stockData.getCell(id);
        // A missing cell becomes a "--"/"--" placeholder, so callers never receive null and the
        // layout keeps its shape. stockData must be non-null here, which draw checks first.
        if (data == null) {
            int color = HexinUtils.getTransformedColor(-1, HexinApplication.getAppContext());
            data = new HeadTextCell(PLACEHOLDER, color, PLACEHOLDER, color);
        }
        return data;
    }

    private String formatValue(HeadTextCell item) {
        if (item == null) {
            return "";
        }
        return item.getValue() == null ? PLACEHOLDER : item.getValue();
    }

    private RectF getTempRect(float x1, float y1, float x2, float y2) {
        // One RectF is reused across draws, so drawing the box allocates nothing.
        if (tempRect == null) {
            tempRect = new RectF();
        }
        tempRect.set(x1, y1, x2, y2);
        return tempRect;
    }

    private float measureTextWidth(String value) {
        return value != null && !"".equals(value)
                ? paint.measureText(value)
                : 0;
    }

    // 逐步缩小字号，直到文字宽度小于 w
    private void fitTextSize(String value, float w, Paint paint) {
        // measureText is never negative, so with w at or below 0 the loop below could never end.
        if (value == null || "".equals(value) || w <= 0) {
            return;
        }

        float textSize = paint.getTextSize();
        float width = paint.measureText(value);
        // Shrinks by 0.2 per step until the text is strictly narrower than w, and leaves the paint
        // at the smaller size. Text 5.5 px wide per unit of size, starting at 20 with w 100, stops
        // at 18.0 (99 px).
        while (width >= w) {
            textSize -= 0.2f;
            paint.setTextSize(textSize);
            width = paint.measureText(value);
        }
    }

    @Override
    public String getCopyBuffer() {
        return copyBuffer;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        paint.setTextSize(headerTextSize);
        float h = getFontHeight();


        float headTextHeight = getTextHeight();
        // Uses the same zero fallback as draw, so measured and drawn rows agree.
        headTextHeight = headTextHeight == 0 ? h / 8 : headTextHeight;

        paint.setTextSize(textSize);
        float row1 = getFontHeight();

        paint.setTextSize(textSize * 0.8f);
        float timeH = getFontHeight();
        float timeHeght = getTextHeight();
        timeHeght = timeHeght == 0 ? getFontHeight() / 8 : timeHeght;

        // Example: timeH 20, row1 24, header space 4, gap 5 and time space 3 give 20 + 48 + 4 +
        // 7.5 - 3 = 76.5, truncated to 76. The paint is left at 0.8 × textSize.
        height = (int) (timeH + row1 * 2 + headTextHeight + gap * 1.5 - timeHeght);
    }

    @Override
    public void setTextSize(float size) {
        // The size is only stored and takes effect on the next measure and draw.
        textSize = size;
    }

    public HeadTextModel getStockData() {
        return stockData;
    }

    public void setFixedVisible(boolean visible) {
        fixedVisible = visible;
    }

    public void setCellIds(int[] cellIds) {
        this.cellIds = cellIds;
    }

    public void setShowBackground(boolean b) {
        showBackground = b;
    }

    public void setStockData(HeadTextModel stockData) {
        this.stockData = stockData;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    public void setHeaderTextSize(float size) {
        this.headerTextSize = size;
    }

    public void setCursorVisible(boolean visible) {
        this.cursorVisible = visible;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * This and setCursorVisible write the same flag, and the boxed cell is shown while it or
     * fixedVisible is true.
     */
    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    @Override
    public void draw(int cursorX, int maxCellPercent, Canvas canvas) {
        super.draw(cursorX, maxCellPercent, canvas);
        // copyBuffer is cleared before the null check, so with no data getCopyBuffer returns "".
        copyBuffer = "";

        if (stockData == null) {
            return;
        }

        columnCount = COLUMNS_DEFAULT;
        // At least 7 ids are required. This check comes before canvas.save, so a throw never
        // leaves the canvas saved.
        if (cellIds == null || cellIds.length <= 6) {
            throw new IllegalArgumentException("drawIds is wrong!");
        } else if (cellIds.length == 8) {
            columnCount = COLUMNS_TWO;
        }

        canvas.save();
        // From here on, all coordinates are relative to the item's left and top until restore.
        canvas.translate(left, top);

        float startY = this.padding.top;
        float startX = this.padding.left;
        numberTypeface = paint.getTypeface();

        paint.setTextSize(textSize);
        float row1 = getFontHeight();
        paint.setTextSize(headerTextSize);
        float h = getFontHeight();

        float headTextHeight = getTextHeight();
        headTextHeight = headTextHeight == 0 ? h / 8 : headTextHeight;

        // This is the left block's width: width 400 with 3 columns gives 440 / 4 = 110.
        float w = (this.width * 1.1f) / (columnCount + 1);

        // y1 is the upper row's baseline; y2 lies one line and one gap below it. The price
        // baseline, y2 - row1, equals y1 + gap.
        float y1 = row1 + startY + headTextHeight;
        float y2 = y1 + row1 + gap;
        float columnWidth;

        HeadTextCell item = getStockCell(cellIds[0]);
        paint.setColor(item.getValueColor());
        paint.setTypeface(digitalTypeface);
        String priceValue = formatValue(item);
        fitTextSize(priceValue, w, paint);
        canvas.drawText(priceValue, startX, y2 - row1, paint);

        copyBuffer += HexinApplication.getAppContext().getString(R.string.chicang_tablehead_price) + priceValue;

        paint.setTextSize(textSize);
        if (showAmount) {
            HeadTextCell item1 = getStockCell(cellIds[1]);
            HeadTextCell item2 = getStockCell(cellIds[2]);
            String value1 = formatValue(item1);
            String value2 = formatValue(item2);
            // Both values are fitted together into w minus two gaps, drawn two gaps apart, and
            // both use item1's value color.
            fitTextSize(value1 + value2, w - gap * 2, paint);
            paint.setColor(item1.getValueColor());
            canvas.drawText(value1, startX, y2, paint);
            canvas.drawText(value2, startX + measureTextWidth(value1) + gap * 2, y2, paint);

            copyBuffer += HexinApplication.getAppContext().getString(R.string.amount_up) + value1
                    + HexinApplication.getAppContext().getString(R.string.increase) + value2;
        }


        item = getStockCell(cellIds[3]);
        paint.setTypeface(numberTypeface);
        paint.setTextSize(textSize * 0.8f);
        // Cell 3 is always fetched but drawn only here. Its box runs from just below the lower row
        // to height - 1, with the text baseline at height - 3.
        if (cursorVisible || fixedVisible) {
            String value = formatValue(item);
            int color = ThemeManager.getColor(HexinApplication.getAppContext(), R.color.kline_time_bg);
            paint.setColor(color);
            float dateHeight = getTextHeight();
            dateHeight = dateHeight == 0 ? getFontHeight() / 8 : dateHeight;
            float offset = y2 + dateHeight;
            canvas.drawRect(getTempRect(startX - 1, offset, startX + measureTextWidth(value), height - 1), paint);
            paint.setColor(item.getValueColor());
            canvas.drawText(value, startX, height - 3, paint);
        }

        // Example: padding.left 0, w 110, width 400 and gap 5 give startX 110, w 285, columnWidth
        // 95, and text starting at 115.
        startX += w;
        w = this.width - startX - gap;
        columnWidth = w / columnCount;
        startX += gap;
        drawRow(canvas, getStockCell(cellIds[4]), startX, y1, columnWidth);
        drawRow(canvas, getStockCell(cellIds[5]), startX, y2, columnWidth);

        // The remaining ids fill top/bottom pairs, one column per pair. 8 ids give cells 6 and 7 a
        // second column, 10 ids add a third, and an odd count leaves the last column with only a
        // top cell.
        int i = 6;
        while (i < cellIds.length) {
            startX += columnWidth;
            drawRow(canvas, getStockCell(cellIds[i++]), startX, y1, columnWidth);
            if (i < cellIds.length) {
                drawRow(canvas, getStockCell(cellIds[i++]), startX, y2, columnWidth);
            }
        }

        paint.setTypeface(numberTypeface);
        // The themed bitmap is drawn at the bottom-right, inset by the label offset, with
        // resources taken from MiddlewareProxy's current activity.
        if (showBackground) {
            Context context = MiddlewareProxy.getActivity();
            int drawableId = ThemeManager.getDrawableRes(context, R.drawable.fenshi_headline_bg);
            Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap(context, drawableId);
            int offset = context.getResources().getDimensionPixelSize(R.dimen.fenshi_pop_label_offset);
            canvas.drawBitmap(bitmap, getViewWidth() - bitmap.getWidth() - offset, getViewHeight() - bitmap.getHeight() - offset, paint);
        }

        canvas.restore();
    }
}
