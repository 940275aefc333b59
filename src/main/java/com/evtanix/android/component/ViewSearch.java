/*
 * A LinearLayout whose background is set from the theme only when changeBackground is called.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The search box of the first page's navigation bar; it follows the theme's background. */
public class ViewSearch extends LinearLayout {
    public ViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves title_bar_search through ThemeResources for the current theme. Nothing here calls
     * it, so it must be called again after every theme change.
     */
    public void changeBackground() {
        setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.title_bar_search));
    }
}
