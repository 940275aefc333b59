/*
 * Applies a theme-resolved divider drawable to a LinearLayout: loadAttributes reads the divider
 * resource id from the layout's styled attributes and then calls execute, which resolves that id
 * through ThemeUtil against the layout's context, so a later execute re-applies the divider for
 * the current theme.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.lib.hxui.R;

public class SkinLinearLayoutHelper extends TextViewHelper {
    private LinearLayout layout;
    private int dividerResId;

    public SkinLinearLayoutHelper(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void execute() {
        // Zero means no divider attribute was read, so the layout's current divider is left as it
        // is.
        if (dividerResId != 0) {
            layout.setDividerDrawable(ThemeUtil.getDrawable(layout.getContext(), dividerResId));
        }
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = layout.getContext().obtainStyledAttributes(attrs, R.styleable.HXUISkinLinearLayoutHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.HXUISkinLinearLayoutHelper_android_divider)) {
                dividerResId = a.getResourceId(R.styleable.HXUISkinLinearLayoutHelper_android_divider, 0);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            a.recycle();
        }
        execute();
    }
}
