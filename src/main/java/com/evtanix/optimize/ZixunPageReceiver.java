package com.evtanix.optimize;

import androidx.viewpager.widget.ViewPager;

/** A page that hears its pager turn (PagenaviZiXunProductXiNan). */
public interface ZixunPageReceiver extends ViewPager.OnPageChangeListener {
}
