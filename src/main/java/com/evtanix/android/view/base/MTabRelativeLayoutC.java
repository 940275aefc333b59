package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MTabRelativeLayoutC extends RelativeLayout {
    public MTabRelativeLayoutC(Context context) { super(context); }
    public MTabRelativeLayoutC(Context context, AttributeSet attrs) { super(context, attrs); }
    public MTabRelativeLayoutC(Context context, AttributeSet attrs, int d) { super(context, attrs, d); }
}
