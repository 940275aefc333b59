/*
 * Behaves exactly as FunctionChainAnimatedLayout; only its type sets the second strip apart in
 * layouts.
 */
package com.evtanix.android.component.function.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The function menu's second strip, under the rows. */
public class SecondFunctionChainLayout extends FunctionChainAnimatedLayout {
    public SecondFunctionChainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
