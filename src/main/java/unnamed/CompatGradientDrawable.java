/*
 * A GradientDrawable whose fill and stroke colors follow the drawable state on every API level,
 * and which can round its corners into a circle or pill shape. From Lollipop on it hands
 * ColorStateLists to the platform setters. Below that it stores the lists, applies the color for
 * the current state and reapplies both colors in onStateChange.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.annotation.Nullable;

public class CompatGradientDrawable extends GradientDrawable {
    private static final int defaultStrokeWidth = 4;

    public boolean circle = false;
    private ColorStateList solidColors;
    private ColorStateList strokeColors;
    /**
     * Kept so that onStateChange can redraw the stroke at the same width on older platforms.
     */
    private int strokeWidth = 0;

    private boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setSolidColor(@Nullable ColorStateList color) {
        if (isAtLeastLollipop()) {
            super.setColor(color);
        } else {
            int[] currentState = this.getState();
            solidColors = color;
            // A null list clears the stored one and sets color 0, which is transparent;
            // getColorForState also falls back to 0 when no state matches.
            setColor(color != null ? color.getColorForState(currentState, 0) : 0);
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void applyStroke(int strokeWidth, @Nullable ColorStateList color) {
        if (isAtLeastLollipop()) {
            super.setStroke(strokeWidth, color);
        } else {
            int[] currentState = getState();
            this.strokeWidth = strokeWidth;
            this.strokeColors = color;
            int strokeColor = color != null ? color.getColorForState(currentState, 0) : 0;
            setStroke(strokeWidth, strokeColor);
        }
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful is what lets state changes reach onStateChange on older platforms.
        return (this.solidColors != null && this.solidColors.isStateful()) ||
                (this.strokeColors != null && this.strokeColors.isStateful()) ||
                super.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (circle) {
            int min = Math.min(bounds.width(), bounds.height());
            // This is half the shorter side, using integer division, so 100 by 61 bounds give a
            // radius of 30. setCircle alone does not change the radius; it takes effect at the
            // next bounds change.
            setCornerRadius(min / 2);
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean stateful = super.onStateChange(stateSet);
        if (solidColors != null) {
            setColor(this.solidColors.getColorForState(stateSet, 0));
            // Returning true asks for a redraw with the new color.
            stateful = true;
        }
        if (strokeColors != null) {
            int colorForState = strokeColors.getColorForState(stateSet, 0);
            setStroke(strokeWidth, colorForState);
            stateful = true;
        }
        return stateful;
    }
}
