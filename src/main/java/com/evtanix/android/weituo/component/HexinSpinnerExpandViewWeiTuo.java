package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.HexinSpinnerItemClickListener;

/** The drop-down of a trade page's selector as its list layout (component_weituo_spinner_expand_list) inflates it. */
public class HexinSpinnerExpandViewWeiTuo extends HexinSpinnerExpandView {

    public HexinSpinnerExpandViewWeiTuo(Context context) {
        super(context);
    }

    public HexinSpinnerExpandViewWeiTuo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lists the options, the one at selected checked; a tap tells the listener with that position. */
    public void setAdapter(Context context, String[] options, int selected, HexinSpinnerItemClickListener listener) {
        showOptions(context, options, selected,
                (parent, view, position, id) -> listener.onHexinSpinnerItemClick(parent, this, position, id, selected));
    }
}
