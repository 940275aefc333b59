/*
 * Adds nothing to its parent: the constructor passes the view straight up, and run is inherited.
 */
package com.evtanix.optimize;

import android.view.View;

/** Says the company filter got no companies (as {@link ShowEmptyCompanyTask}). */
public class ShowEmptyCompaniesRunnable extends ShowEmptyCompanyTask {
    public ShowEmptyCompaniesRunnable(View page) {
        super(page);
    }
}
