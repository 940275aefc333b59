/*
 * Adds start and end drawable ids to the base helper's left, top, right and bottom ones. They are
 * read from the styled attributes first, and when either is set, applyDrawables places drawables
 * by start and end so they follow the layout direction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.lib.hxui.R;

/**
 * {@link TextViewTintHelper} that also keeps drawableStart / drawableEnd (API 17+).
 */
public class TextViewTintHelperV17 extends TextViewTintHelper {

    private int drawableStartResId = 0;
    private int drawableEndResId = 0;

    public TextViewTintHelperV17(TextView textView) {
        super(textView);
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = textView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUISkinCompatTextHelper, defStyleAttr, 0);
        if (a.hasValue(R.styleable.HXUISkinCompatTextHelper_android_drawableStart)) {
            drawableStartResId = a.getResourceId(R.styleable.HXUISkinCompatTextHelper_android_drawableStart, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinCompatTextHelper_android_drawableEnd)) {
            drawableEndResId = a.getResourceId(R.styleable.HXUISkinCompatTextHelper_android_drawableEnd, 0);
        }
        // Recycled before super reads its own attributes, so the two typed arrays are never open
        // together.
        a.recycle();
        super.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawableResIds(int left, int top, int right, int bottom) {
        // An explicit left, top, right and bottom call clears start and end, since applyDrawables
        // would otherwise prefer them over the new left and right.
        drawableStartResId = 0;
        drawableEndResId = 0;
        super.setCompoundDrawableResIds(left, top, right, bottom);
    }

    @Override
    public void applyDrawables() {
        drawableStartResId = checkResourceId(drawableStartResId);
        drawableEndResId = checkResourceId(drawableEndResId);
        // When neither start nor end is set, the base helper applies the four sides its own way.
        if (drawableStartResId == 0 && drawableEndResId == 0) {
            super.applyDrawables();
            return;
        }
        Context context = textView.getContext();
        // Start falls back to left and end to right. Example: with start unset, left set and end
        // set, left's drawable goes at start and end's at end.
        Drawable start = drawableStartResId != 0 ? ThemeUtil.getDrawable(context, drawableStartResId)
                : drawableLeftResId != 0 ? ThemeUtil.getDrawable(context, drawableLeftResId) : null;
        Drawable top = drawableTopResId != 0 ? ThemeUtil.getDrawable(context, drawableTopResId) : null;
        Drawable end = drawableEndResId != 0 ? ThemeUtil.getDrawable(context, drawableEndResId)
                : drawableRightResId != 0 ? ThemeUtil.getDrawable(context, drawableRightResId) : null;
        Drawable bottom = drawableBottomResId != 0 ? ThemeUtil.getDrawable(context, drawableBottomResId) : null;
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
