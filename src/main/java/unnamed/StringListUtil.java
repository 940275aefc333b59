package unnamed;

import android.graphics.Paint;

/** Text fitting for the quote views. */
public final class StringListUtil {

    private StringListUtil() {
    }

    /**
     * Shrinks the paint's text size a pixel at a time until the text fits the width; a width of 0 or
     * less (a view not laid out yet) leaves the size as it is.
     */
    public static void fitPaintTextSize(Paint paint, String text, int maxWidth) {
        if (text == null || maxWidth <= 0) {
            return;
        }
        float size = paint.getTextSize();
        while (size > 1 && paint.measureText(text) > maxWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
    }
}
