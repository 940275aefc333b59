/*
 * A NewsBase subclass that adds nothing: both constructor arguments go straight to NewsBase.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/** A news page of the news flow: a column's news, paged. Its rows and paging are NewsBase's. */
public class NewsGroup extends NewsBase {
    public NewsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
