package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MTabLinearLayout extends LinearLayout {
    public MTabLinearLayout(Context context) { super(context); }
    public MTabLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public MTabLinearLayout(Context context, AttributeSet attrs, int d) { super(context, attrs, d); }
}
