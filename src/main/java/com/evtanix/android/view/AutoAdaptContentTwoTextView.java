/*
 * Draws a main text and a secondary text side by side on one line, shrinking only the main text
 * until both fit the view width. When a secondary text is set, onDraw skips the inherited drawing
 * and drawTexts builds its own paints from the typeface, color and sizes captured here.
 * fitTextSize then finds the main size and keeps it in adaptedTextSize between draws. Without a
 * secondary text the view draws as its parent class does.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.optimize.Logger;

/**
 *  该类实现了文本内容的自适应
 *  使用该类至少要设置View的Width和TextSize
 */
public class AutoAdaptContentTwoTextView extends DigitalTextView {

    /**
     * Read from the paint at construction; a later size change on the view does not update it.
     */
    private int defaultTextSize;// 默认的text size
    /**
     * Kept across draws so each fit starts from the last result; it is 0 until the first fit.
     */
    private float adaptedTextSize;// 自适应过的textsize
    private String subText;
    /**
     * 0 means the secondary text uses defaultTextSize.
     */
    private int subTextSize;//单位为PX
    private int gravity;
    /**
     * 主文本和副文本的间距
     */
    private int subToMainTextSpace = 20;

    private int textColor = 0xffffffff;// 默认为白色

    public AutoAdaptContentTwoTextView(Context context) {
        super(context);
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public AutoAdaptContentTwoTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        // Runs in every constructor after the superclass has applied XML attributes, so these
        // values reflect the initial style.
        defaultTextSize = (int) getPaint().getTextSize();
        textColor = getPaint().getColor();
        gravity = getGravity();
    }

    public void setText(String mainText, String subText) {
        // Stored before setText so the redraw that setText requests already sees the new secondary
        // text.
        this.subText = subText;
        this.setText(mainText);
    }

    @Override
    public void setTextColor(int color) {
        // Kept separately because drawTexts paints with its own TextPaint instances, not the
        // view's paint.
        this.textColor = color;
        super.setTextColor(color);
    }

    public void setSubTextSize(int size) {
        subTextSize = size;
    }

    public void setSubToMainTextSpace(int space) {
        // -1 leaves the current space unchanged.
        if (space != -1) {
            subToMainTextSpace = space;
        }
    }

    /**
     * 检测宽度设置，如果LayoutParams的宽度不为MATCH_PARENT或者具体的值，输出日志
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT is -1, so only smaller values such as WRAP_CONTENT (-2) trigger the
        // warning; the fit needs a fixed width.
        if (params != null && params.width < ViewGroup.LayoutParams.MATCH_PARENT) {
            Logger.warn("AutoAdaptContentTwoTextView", 
                    "AutoAdaptContentTwoTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (subText == null) {
            super.onDraw(canvas);
        } else {
            drawTexts(canvas);
        }
    }

    private void drawTexts(Canvas canvas) {
        // 左边和右边的padding
        int viewWidth = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(this.getPaint().getTypeface());
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((subTextSize == 0) ? defaultTextSize : subTextSize);

        float paintWidth = 0;
        if (subText != null) {
            paintWidth = textPaint.measureText(subText);
        }
        // Example: width 300, padding 10 and 10, space 20 and a secondary width of 60 leave 200 px
        // for the main text.
        float paintAvailWidth = viewWidth - subToMainTextSpace - paintWidth - paddingLeft - paddingRight;

        float paintHeight = 0;
        int viewHeight = getHeight();

        if (paintAvailWidth < 10 || viewHeight < 10) {// 如果可用的宽度或高度太小，直接返回
            Logger.debug(
                    "AutoAdaptContentTwoTextView",
                    "view width or height is to small" + "width:" + viewWidth
                            + "viewHeight:" + getHeight());
            return;
        }

        String mainText = "";
        if (getText() != null) {
            mainText = getText().toString();
        }

        final TextPaint drawTextPaint = new TextPaint();
        drawTextPaint.setTypeface(this.getPaint().getTypeface());
        drawTextPaint.setColor(textColor);
        drawTextPaint.setTextSize(adaptedTextSize);
        drawTextPaint.setColor(textColor);
        drawTextPaint.setAntiAlias(true);

        // Shrinks drawTextPaint's size in place and returns the fitted width, which the x
        // positions below rely on.
        float mainTextWidth = fitTextSize(drawTextPaint, paintAvailWidth, mainText);
        paintHeight = measureTextHeight(drawTextPaint);
        // Centres the line vertically: with a view height of 100 and a text height of 38, the
        // baseline lands at 69.
        float baseY = viewHeight / 2 + paintHeight / 2;
        if (gravity == Gravity.CENTER) {
            // Centred case: the main text starts at half the leftover width and the secondary text
            // follows it after the gap; padding is not used in this branch.
            canvas.drawText(subText, (viewWidth - mainTextWidth - paintWidth)/2 
                    + mainTextWidth + subToMainTextSpace, baseY, textPaint);
            canvas.drawText(mainText, (viewWidth - mainTextWidth - paintWidth)/2, baseY, drawTextPaint);
        } else {
            // All other gravities lay out from the left padding.
            canvas.drawText(subText, paddingLeft + mainTextWidth + subToMainTextSpace, baseY, textPaint);
            canvas.drawText(mainText, paddingLeft, baseY, drawTextPaint);
        }
    }

    /**
     * 通过缩小字号来适应宽度，返回文本的绘制宽度
     */
    private float fitTextSize(final TextPaint drawTextPaint, float aviilWidth, String drawText) {
        float paintWidth = 0;
        // Widths are truncated to whole pixels before they are compared.
        paintWidth = (int) drawTextPaint.measureText(drawText);
        // 尝试以默认值显示，如果还显示不下，缩小字号
        if (paintWidth < aviilWidth && adaptedTextSize < defaultTextSize) {
            drawTextPaint.setTextSize(defaultTextSize);// 尝试以最大化来显示
            paintWidth = (int) drawTextPaint.measureText(drawText);
            adaptedTextSize = defaultTextSize;
        }
        // Steps down 1 px at a time. For example, starting at 40 px, a text 230 px wide against
        // 200 px available is remeasured at 39, 38 and so on until it fits.
        while (paintWidth > aviilWidth) {
            adaptedTextSize--;
            drawTextPaint.setTextSize(adaptedTextSize);
            paintWidth = (int) drawTextPaint.measureText(drawText);
        }
        return paintWidth;
    }

    private float measureTextHeight(Paint paint) {
        float editTextHeight = 0;
        if (paint == null) {
            return editTextHeight;
        }
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so an ascent of -30 and a descent of 8 give 38 px.
        editTextHeight = (float) Math.ceil(fontMetrics.descent
                - fontMetrics.ascent);
        return editTextHeight;
    }
}
