/*
 * A NewsBase subclass with only the inflating constructor; everything it does comes from NewsBase.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/** The news flow's watch-list pages (自选 and its news, reports, notices). Its rows and paging are NewsBase's. */
public class NewsZixuan extends NewsBase {
    public NewsZixuan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
