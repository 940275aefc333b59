/*
 * A NewsBase subclass with no code of its own: the inflater's context and attributes are passed to
 * NewsBase unchanged.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/** The news flow's list of Shenzhen-HK connect news; no tab of the flow lays it out here. Its rows and paging are NewsBase's. */
public class NewsShenGangListView extends NewsBase {
    public NewsShenGangListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
