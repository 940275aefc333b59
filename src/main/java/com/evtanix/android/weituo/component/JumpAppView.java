/*
 * A LinearLayout whose visibility follows its child count: it shows only while it has children,
 * and it drops them all when removed. onPageFinishInflate and onForeground both work out
 * visibility again, so children added between those calls only show after the next foreground.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * The row of links from the trade log-in page to other apps of the broker. Its links are child
 * views; it shows only while it has some, follows the page's life cycle and lets go of them when
 * the page is removed.
 */
public class JumpAppView extends LinearLayout {
    public JumpAppView(Context context) {
        super(context);
    }

    public JumpAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Once the page is laid out, the row shows if it has links. */
    public void onPageFinishInflate(HXUIController controller) {
        onForeground();
    }

    public void onForeground() {
        // GONE rather than INVISIBLE, so an empty row takes no room in the page.
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void onRemove() {
        // Visibility is not reset here; the next onForeground call hides the emptied row.
        removeAllViews();
    }
}
