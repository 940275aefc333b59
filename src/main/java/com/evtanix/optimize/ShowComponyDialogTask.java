/*
 * Copies the page's company names and codes into parallel arrays of the same length and offers the
 * names in a select dialog preset to the page's selectedIndex.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/**
 * Posted by a fund list (KFSJJKeShenGouJJ) with its companies: a list to pick one from; the pick
 * becomes the list's company (its fund codes and index) and the list is asked for again.
 */
public class ShowComponyDialogTask implements Runnable {
    private final KFSJJKeShenGouJJ page;

    public ShowComponyDialogTask(KFSJJKeShenGouJJ page) {
        this.page = page;
    }

    @Override
    public void run() {
        // With an empty company list both arrays have length 0 and the dialog opens with no items.
        int n = page.companyList.size();
        String[] names = new String[n];
        String[] codes = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = page.companyList.get(i).name;
            codes[i] = page.companyList.get(i).code;
        }
        DialogFactory.createSelectDialog(page.getContext(), page.getResources().getString(R.string.kfsjj_pick_company),
                names, page.getResources().getString(R.string.button_cancel), page.selectedIndex, (dialog, which) -> {
                    // The whole code array is stored, not a single code, and selectedIndex picks
                    // within it; dataSetChanged runs last so it sees both values.
                    page.fundCodes = codes;
                    page.selectedIndex = which;
                    page.dataSetChanged();
                }).show();
    }
}
