/*
 * A vertical scroll view whose measured height is capped at a pixel limit, read once from the
 * layout attributes in the constructor and applied on every measure pass.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evtanix.plat.android.R;

/**
 * @info 最大高度的竖直滚动视图
 *      如果测量的高度大于xml参数中的maxHeight高度，则取xml参数中的高度，
 *      如果测量的高度小于xml参数中的maxHeight高度，则取测量的高度
 */
public class MaxHeightScrollView extends ScrollView {

    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // Index 0 is the first attribute of the MaxHeightScrollView styleable; when the layout
        // leaves it out, the dp_400 dimension resource supplies the cap.
        maxHeight = typedArray.getDimensionPixelSize(0,
                getResources().getDimensionPixelOffset(R.dimen.dp_400));
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so with a 400 px cap, 250 px
        // of content measures 250 and 900 px of content measures 400.
        int finalMeasureSpecHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, finalMeasureSpecHeight);
    }

}
