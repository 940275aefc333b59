/*
 * A BaseLinearLayout declared as a click listener with only the two view constructors; its onClick
 * and other behaviour come entirely from BaseLinearLayout.
 */
package com.evtanix.android.weituo.component.plxd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.BaseLinearLayout;

public class BatchOrderQuery  extends BaseLinearLayout implements View.OnClickListener {

    public BatchOrderQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderQuery(Context context) {
        super(context);
    }
    
}
