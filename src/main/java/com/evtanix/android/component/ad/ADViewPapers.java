/*
 * A FrameLayout holding one full-size ImageView that shows a default picture. The addADViews call
 * and the colour setters change nothing here.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The XiNan first page's ad pager, over the broker's ad server, which is not rebuilt here: no ads come, so it
 * shows its default picture (setDeafaultImage), as the page shows it before the first answer.
 */
public class ADViewPapers extends FrameLayout {
    /**
     * The only child: it fills the frame and is stretched with FIT_XY.
     */
    private final ImageView image;
    /**
     * Set through setDeafaultResId. setDeafaultImage and sendHttpRequests use it exactly as given,
     * so it must be set before either is called.
     */
    private int defaultResId;

    public ADViewPapers(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDeafaultResId(int resId) {
        defaultResId = resId;
    }

    /** The ads of the type, at the size given; the ad server gives none here. */
    public void addADViews(String type, int width, int height) {
    }

    public void setDeafaultImage() {
        image.setImageResource(defaultResId);
    }

    /** The dots' colours, for the pages an answer would bring. */
    public void setCurrentColor(int color) {
    }

    public void setDefaultColor(int color) {
    }

    /** Asks the ad server for the ads again; with no ad server the default picture stays. */
    public void sendHttpRequests() {
        // Shows the default picture again, with whatever id defaultResId holds at that moment.
        setDeafaultImage();
    }
}
