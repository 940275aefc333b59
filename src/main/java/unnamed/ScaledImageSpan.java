/*
 * Image span for Android text that can center its drawable vertically on the font's height and can
 * report a width taken from the drawable bounds or scaled from one character's width. The width
 * from getSize sets the space the span takes, and draw places the drawable in it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Extended ImageSpan which allows using a custom vertical alignment and declare a custom drawable
 * size.
 */
public class ScaledImageSpan extends ImageSpan {

  /**
   * Passed as verticalAlignment to pick the centered drawing in draw instead of ImageSpan's own
   * alignment.
   */
  public static final int ALIGN_CUSTOM = -100;

  private int measuredWidth;
  /**
   * Negative means unset; only a positive scale replaces the measured width.
   */
  private float scale = -1;

  private boolean useDrawableWidth = false;

  public ScaledImageSpan(Drawable b, int verticalAlignment) {
    super(b, verticalAlignment);
  }

  public ScaledImageSpan(Drawable b, int verticalAlignment, float scale) {
    this(b, verticalAlignment);
    if (scale >= 0) {
      this.scale = scale;
    }
  }

  /**
   * 设置getSize是否直接使用Drawable的getBounds().right作为宽度值
   *
   * @param needed 是否需要使用设定的getBounds的宽度值
   */
  public void setUseDrawableWidth(boolean needed) {
    useDrawableWidth = needed;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                   Paint paint) {

    if (mVerticalAlignment == ALIGN_CUSTOM) {
      Drawable b = getDrawable();
      canvas.save();

      int fontHeight = (paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top);
      int drawHeight = b.getBounds().bottom - b.getBounds().top;
      // Half the gap between font height and drawable height: font 40 and drawable 24 give 8, so
      // the drawable sits centered on the text line.
      int subHeight = (fontHeight - drawHeight) / 2;

      canvas.translate(x, y + paint.getFontMetricsInt().top + subHeight);

      b.draw(canvas);
      canvas.restore();
    } else {
      super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    if (useDrawableWidth) {
      measuredWidth = getDrawable().getBounds().right;
    } else {
      measuredWidth = super.getSize(paint, text, start, end, fm);
    }
    if (scale > 0) {
      // Applied last, so it overrides both width sources: scale 1.5 on a character 20 pixels wide
      // gives 30.
      measuredWidth = (int) (paint.measureText("子") * scale);
    }
    return measuredWidth;
  }
}
