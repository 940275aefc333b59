/*
 * Shows a bitmap at a chosen rectangle and lays text out around it, beside the image where space
 * allows and below it otherwise. setImageBitmap fixes imageBounds and setText stores the string,
 * and both ask for a new layout. onMeasure rebuilds the list of positioned lines through
 * layoutText, which also reports the widest line and the last baseline in textExtent. onDraw only
 * paints the image and those stored lines, so the lines reflect the width given at the latest
 * measure.
 */
package com.evtanix.android.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.TextLine;

import java.util.ArrayList;

public class FloatImageText extends View {
    private final Rect imageBounds = new Rect();
    private final Rect charBounds = new Rect();
    /**
     * Used to scale the bitmap to its size on this screen when no explicit size is given.
     */
    private int densityDpi = 160;
    private String text;
    private Bitmap image;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<TextLine> textLines;
    /**
     * Output of layoutText: [0] is the widest line width, [1] the baseline of the last line.
     */
    private final int[] textExtent = new int[2];

    public FloatImageText(Context context) {
        super(context);
        initView();
    }

    public FloatImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatImageText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        textLines = new ArrayList<TextLine>();
        textPaint.setTextSize(20);
        textPaint.setColor(Color.BLACK);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = 0;
        int totalHeight = 0;

        totalWidth += imageBounds.width();
        totalHeight += imageBounds.height();

        // Lines are rebuilt on every measure, since layoutText only appends to the list.
        textLines.clear();
        if (text != null && text.length() > 0) {
            int width;
            int lineHeight;
            // resolveSize gives the spec's size under EXACTLY or AT_MOST and Integer.MAX_VALUE
            // when unspecified, in which case text wraps only around the image.
            width = resolveSize(Integer.MAX_VALUE, widthMeasureSpec);

            layoutText(textPaint, text, width);

            // textExtent[0] holds the width of the widest laid-out text line.
            width = textExtent[0];
            lineHeight = textExtent[1];
            // The width adds the image width and the widest line. The height is the larger of the
            // image height and the last baseline.
            totalWidth += width;

            if (totalHeight < lineHeight) {
                totalHeight = lineHeight;
            }
        }

        totalWidth = Math.max(totalWidth, getSuggestedMinimumWidth());
        totalHeight = Math.max(totalHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec));
    }

    protected void onDraw(Canvas canvas) {
        if (image != null) {
            // A null source rect draws the whole bitmap scaled into imageBounds.
            canvas.drawBitmap(image, null, imageBounds, null);
        }

        int i;
        int count;

        count = textLines.size();

        for (i = 0; i < count; i++) {
            TextLine line = textLines.get(i);

            canvas.drawText(line.text, line.x, line.y, textPaint);
        }
    }

    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, null);
    }

    public void setImageBitmap(Bitmap bm, int left, int top) {
        // A right and bottom of 0 make layoutImage size the image from the bitmap itself, placed
        // at left, top.
        setImageBitmap(bm, new Rect(left, top, 0, 0));
    }

    public void setImageBitmap(Bitmap bm, Rect rect) {
        image = bm;
        layoutImage(rect);
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    private void layoutImage(Rect rect) {
        if (rect != null) {
            imageBounds.set(rect);
        }

        if (image != null) {
            // 未指定大小时使用图片本身的尺寸
            if (rect == null || rect.right == 0 && rect.bottom == 0) {
                // A null rect keeps the previous left and top, and a rect with right and bottom
                // both 0 supplies only the position. The size then comes from the bitmap scaled to
                // the screen density.
                imageBounds.set(imageBounds.left, imageBounds.top,
                        imageBounds.left + image.getScaledWidth(densityDpi),
                        imageBounds.top + image.getScaledHeight(densityDpi));
            }
        }
        else {
            // Without a bitmap the bounds are cleared, so the text takes the full width.
            imageBounds.setEmpty();
        }
    }

    /**
     * Splits the text into TextLine entries, placing each line to the left of the image, to its
     * right, or below it, whichever has room. Records the widest line width in textExtent[0] and
     * the final baseline in textExtent[1].
     */
    private void layoutText(Paint paint, String text, int width) {
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        final int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        final Rect lastCellRect = new Rect(imageBounds);
        int lineTop = 0;
        boolean newLine = true;

        boolean newString = true;
        int lineRight = 0;
        int lineWidth = width;
        int textLength = text.length();

        // cursor advances one character at a time, and charBounds measures the run from textIter
        // to cursor inclusive. Once the run no longer fits lineWidth, the characters before cursor
        // become a line and a new run starts at cursor.
        for (int textIter = 0, cursor = 0; textIter < textLength; ++cursor) {
            if (cursor != textLength) {
                paint.getTextBounds(text, textIter, cursor + 1, charBounds);
                // At the start of each line, this chooses where it goes: above the image at full
                // width, left of the image, right of it, or below it.
                if (newString) {
                    if (lastCellRect.top >= lineHeight + lineTop) {
                        lineRight = 0;
                        lineWidth = width;
                        newLine = true;
                        newString = false;
                    }
                    else if (newLine && lastCellRect.bottom >= lineHeight + lineTop && lastCellRect.left >= charBounds.width()) {
                        lineRight = 0;
                        lineWidth = lastCellRect.left;
                        newLine = false;
                        newString = false;
                    }
                    else if (lastCellRect.bottom >= lineHeight + lineTop && width - lastCellRect.right >= charBounds.width()) {
                        lineRight = lastCellRect.right;
                        lineWidth = width - lastCellRect.right;
                        newLine = true;
                        newString = false;
                    }
                    else {
                        if (lineTop < lastCellRect.bottom) {
                            // With no room beside the image, lines continue below its bottom edge.
                            lineTop = lastCellRect.bottom;
                        }
                        lineRight = 0;
                        lineWidth = width;
                        newLine = true;
                        newString = false;
                    }
                }

                if (charBounds.width() > lineWidth) {
                    final TextLine line = new TextLine(this);
                    line.text = text.substring(textIter, cursor);

                    // y is a baseline. A new row first moves lineTop down one line height. A left
                    // piece uses the next baseline without moving lineTop, leaving that step to
                    // the right piece.
                    if (newLine) {
                        lineTop += lineHeight;
                        line.y = lineTop;
                    }
                    else {
                        line.y = lineTop + lineHeight;
                    }
                    line.x = lineRight;

                    textIter = cursor;
                    textLines.add(line);
                    newString = true;
                }
            }
            else {
                // The end of the text is reached, so the rest of the text becomes the final line.
                if (textIter <= textLength-1) {
                    if (newLine) lineTop += lineHeight;

                    final TextLine line = new TextLine(this);
                    line.text = text.substring(textIter);
                    line.x = lineRight;
                    line.y = lineTop;
                    textLines.add(line);
                }
                break;
            }
        }

        int maxLineWidth = 0;
        for (TextLine line : textLines) {
            // Each finished line is measured again with measureText, rounded up.
            maxLineWidth = Math.max(maxLineWidth, (int) Math.ceil(paint.measureText(line.text)));
        }
        textExtent[0] = maxLineWidth;
        // lineTop ends at the last line's baseline and serves as the text height.
        textExtent[1] = lineTop;
    }
}
