/*
 * Two independent helpers: one shrinks a Paint's text size in place until a text fits a width, the
 * other maps indicator ids to display names.
 */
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
        // Stops at size 1, so a text too long even then stays wider than maxWidth. The paint keeps
        // the reduced size for every later use.
        while (size > 1 && paint.measureText(text) > maxWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
    }

    /** The names of technical indicators by id (the first two the landscape page ranks first: MACD, KDJ); "--" for another. */
    public static String[] getTechNames(java.util.List<Integer> techIds, boolean upperCase) {
        // The result follows the order of techIds; an empty list gives an empty array.
        String[] names = new String[techIds.size()];
        for (int i = 0; i < names.length; i++) {
            int id = techIds.get(i);
            String name = id == 7102 ? "macd" : id == 7108 ? "kdj" : "--";
            // The root locale keeps upper-casing independent of the device language.
            names[i] = upperCase ? name.toUpperCase(java.util.Locale.ROOT) : name;
        }
        return names;
    }
}
