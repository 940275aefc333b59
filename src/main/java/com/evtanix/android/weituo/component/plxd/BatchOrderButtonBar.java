/*
 * A ButtonBar driven by a segmented control with three tabs, titled 持仓, 成交 and 委托. A tap on a
 * segment selects the bar entry at the same index.
 */
package com.evtanix.android.weituo.component.plxd;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.SegmentedControl;
import com.evtanix.optimize.SegmentedControlListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class BatchOrderButtonBar extends ButtonBar implements SegmentedControlListener {

    private SegmentedControl segmentedControl;

    public BatchOrderButtonBar(Context context,AttributeSet attr) {
        super(context, attr);
    }



    public BatchOrderButtonBar(Context context) {
        super(context);
    }

    @Override
    public void segmentedControlOnclick(int position) {
        // The tapped position is used directly as the bar index, so segment order must match bar
        // entry order.
        setSelectedIndex(position);
    }

    @Override
    public String[] setSegmentedControlTitle() {
        // The array order defines the positions: 持仓 is 0, 成交 is 1 and 委托 is 2.
        return new String[]{"持仓","成交","委托"};
    }

    @Override
    protected void initBar() {
        // The null guard makes the lookup and listener registration happen once, even if initBar
        // is called again.
        if(segmentedControl == null){
            segmentedControl = (SegmentedControl) findViewById(R.id.segmented_control);
            segmentedControl.setSegmentedControlOnclick(this);
        }
    }
}
