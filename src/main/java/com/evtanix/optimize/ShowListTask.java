/*
 * Shows the list_notice string in a CustomToast on the view's context, passing 2000 and 0 to
 * CustomToast.makeText as they stand.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.plat.android.ChenghaoSecurity.R;

/** An empty answer: the page tells the user there is nothing to list. */
public class ShowListTask implements Runnable {
    private final View page;

    public ShowListTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(), page.getResources().getString(R.string.list_notice), 2000, 0).show();
    }
}
