/*
 * Adds nothing to HexinSpinnerExpandView but two memberless listener interfaces, both aliases of
 * the optimize SpinnerItemClickListener, so pages can use either name for the row listener.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

/** The drop-down of a trade page's selector as its list layout (component_weituo_spinner_expand_list) inflates it. */
public class HexinSpinnerExpandViewWeiTuo extends HexinSpinnerExpandView {

    /** What the trade pages name the drop-down's row listener. */
    public interface SpinnerItemClickListener extends com.evtanix.optimize.SpinnerItemClickListener {
    }

    /**
     * A second alias with no members of its own; an instance fits wherever the base listener type
     * is expected.
     */
    public interface OnHexinSpinnerItemClickListener extends com.evtanix.optimize.SpinnerItemClickListener {
    }

    public HexinSpinnerExpandViewWeiTuo(Context context) {
        super(context);
    }

    public HexinSpinnerExpandViewWeiTuo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
