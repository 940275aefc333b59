/*
 * The view goes straight to the parent constructor, and run is inherited unchanged.
 */
package com.evtanix.optimize;

import android.view.View;

/** Says there are no companies to pick from (as {@link ShowCompanySelectTask}). */
public class ShowNoCompaniesRunnable extends ShowCompanySelectTask {
    public ShowNoCompaniesRunnable(View page) {
        super(page);
    }
}
