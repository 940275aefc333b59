/*
 * ImageView subclass that only forwards the two inflation constructors and adds no skin code
 * itself. Having no context-only constructor, it is made by layout inflation rather than by new
 * with a context alone.
 */
package com.evtanix.lib.hxui.theme.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose images follow the skin; the HXUI image view is one. */
public class SkinImageView extends ImageView {
    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
