package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) { super(context); }
    public MLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public MLinearLayout(Context context, AttributeSet attrs, int d) { super(context, attrs, d); }
}
