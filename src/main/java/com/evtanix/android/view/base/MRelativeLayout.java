package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MRelativeLayout extends RelativeLayout {
    public MRelativeLayout(Context context) { super(context); }
    public MRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public MRelativeLayout(Context context, AttributeSet attrs, int d) { super(context, attrs, d); }
}
