/*
 * A NewsBase subclass that only forwards the inflating constructor, so all its behaviour is
 * NewsBase's.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/** The news flow's headlines page (要闻). Its rows and paging are NewsBase's. */
public class NewsTouTiao extends NewsBase {
    public NewsTouTiao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
