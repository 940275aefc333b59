/*
 * Finds the functions pager by its id in the page and tells its adapter the data changed, so the
 * pager rebuilds its pages from the adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;
import com.evtanix.android.view.ViewScrollerWithIndex;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Shows the view that PagenaviZiXunProductXiNan put in its branch tab's slot: the pager places its pages again. */
public class ShowPageRunnable implements Runnable {
    private final PagenaviZiXunProductXiNan page;

    public ShowPageRunnable(PagenaviZiXunProductXiNan page) {
        this.page = page;
    }

    @Override
    public void run() {
        ViewScrollerWithIndex pager = page.findViewById(R.id.functionsviewpager);
        // Neither the view nor its adapter is checked for null, so the page must contain
        // functionsviewpager with an adapter set before this runs.
        pager.getAdapter().notifyDataSetChanged();
    }
}
