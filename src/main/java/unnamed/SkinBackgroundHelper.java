/*
 * Holds one background resource id, fed from XML by loadAttributes and from code by the two onSet
 * callbacks; execute turns it into a themed drawable through ThemeUtil. Setting a drawable or
 * colour zeroes the id, so later executes leave that background alone.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.lib.hxui.R;

/**
 * Keeps a view's background resource id (from android:background or setBackgroundResource) and
 * re-applies it in the current day/night theme.
 */
public class SkinBackgroundHelper extends TextViewHelper {

    private final View view;
    private int backgroundResId;

    public SkinBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.HXUISkinBackgroundHelper, defStyleAttr, 0);
        try {
            // Overwrites only when the attribute is present, so an id set before loading survives
            // a layout without android:background.
            if (a.hasValue(R.styleable.HXUISkinBackgroundHelper_android_background)) {
                backgroundResId = a.getResourceId(R.styleable.HXUISkinBackgroundHelper_android_background, 0);
            }
        } finally {
            a.recycle();
        }
        // Applies the id right after reading it, so no separate call is needed for the first look.
        execute();
    }

    /** Remembers the id given to setBackgroundResource; 0 clears it. */
    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    /** A background set as a drawable or colour is no longer a themed resource. */
    public void onSetBackgroundDrawable() {
        backgroundResId = 0;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public void execute() {
        backgroundResId = checkResourceId(backgroundResId);
        // 0, whether from no background or from checkResourceId, leaves the view's current
        // background untouched.
        if (backgroundResId == 0) {
            return;
        }
        int resId = backgroundResId;
        Drawable drawable = ThemeUtil.getDrawable(view.getContext(), resId);
        // View.setBackground takes on a drawable's own padding, such as a nine-patch's, so the
        // padding is saved first and restored after, keeping the layout's spacing.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
        // setBackground on an HXUI view resets the id; keep it
        backgroundResId = resId;
    }
}
