/*
 * Draws a text range at its own fixed pixel size, centered vertically in the line box, using a
 * copy of the line's paint with only the size replaced.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FixedSizeTextSpan extends ReplacementSpan {
    private float textSize;

    public FixedSizeTextSpan(float sizePx) {
        textSize = sizePx;
    }

    private TextPaint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);

        textPaint.setTextSize(textSize);

        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence sub = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        final Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Shifts the baseline by the gap between the glyph center and the line center, e.g. y=50,
        // ascent=-20, descent=5, top=10, bottom=60 gives (55+30)/2=42 minus 35, so the text draws
        // at baseline 43.
        canvas.drawText(sub.toString(), x, y - (((fm.descent + y) + (y + fm.ascent)) / 2 - ((bottom + top) / 2)), textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence sub = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        // fm is left untouched, so the span sets only the width and the line keeps its own height.
        return (int) textPaint.measureText(sub.toString());
    }
}
