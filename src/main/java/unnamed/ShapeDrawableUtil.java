/*
 * Each call builds a fresh GradientDrawable, so a caller may change one background without
 * touching another; radius and strokeWidth are pixel values.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Plain shapes for backgrounds: a rounded rectangle with its fill and border. */
public final class ShapeDrawableUtil {
    private ShapeDrawableUtil() {
    }

    /** A rectangle filled with fillColor, its corners rounded by radius, bordered strokeWidth wide in strokeColor. */
    public static Drawable createDrawable(int fillColor, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        // setStroke takes the width before the colour, the reverse of this method's parameter
        // order.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
