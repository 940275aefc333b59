/*
 * A LinearLayout that is its own click listener with an empty onClick, so a subclass can set it on
 * child views and override onClick to act on them.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The LinearLayout base of the batch order views (plxd/BatchOrderWeituoDialogView, BatchOrderQuery), written from
 * them: a layout that hears its views' clicks, which do nothing unless the view over it says.
 */
public class BaseLinearLayout extends LinearLayout implements View.OnClickListener {

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
    }
}
