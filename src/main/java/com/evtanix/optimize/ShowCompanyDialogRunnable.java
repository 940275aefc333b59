/*
 * Builds two parallel arrays from the page's company list and shows a select dialog over the
 * names, with the page's current index preselected.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.DialogFactory;

/** The fund info list's company filter: the companies to pick; a pick lists that company's funds. */
public class ShowCompanyDialogRunnable implements Runnable {
    private final KFSJJjjxxcx page;

    public ShowCompanyDialogRunnable(KFSJJjjxxcx page) {
        this.page = page;
    }

    @Override
    public void run() {
        List<?> companies = KFSJJjjxxcx.getCompanies(page);
        String[] names = new String[companies.size()];
        String[] codes = new String[companies.size()];
        for (int i = 0; i < names.length; i++) {
            // Each element is cast to CompanyItem; because the list is typed List<?>, an element
            // of any other type throws ClassCastException at this line.
            names[i] = ((CompanyItem) companies.get(i)).name;
            codes[i] = ((CompanyItem) companies.get(i)).code;
        }
        DialogFactory.createSelectDialog(page.getContext(), page.getResources().getString(R.string.kfsjj_pick_company),
                names, page.getResources().getString(R.string.button_cancel), KFSJJjjxxcx.getSelectedIndex(page),
                (dialog, which) -> {
                    // On a pick, both arrays and the index are written to the page before
                    // dataSetChanged, so the refresh sees them together. For example, which = 2
                    // leaves index 2 pointing at codes[2] and names[2].
                    KFSJJjjxxcx.setCodeList(page, codes);
                    KFSJJjjxxcx.setNameList(page, names);
                    KFSJJjjxxcx.setSelectedIndex(page, which);
                    page.dataSetChanged();
                }).show();
    }
}
