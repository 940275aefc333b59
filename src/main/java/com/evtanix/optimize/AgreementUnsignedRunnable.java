/*
 * Builds a one-button dialog and shows it, using the given header, the unsigned message and the OK
 * label from the page's context resources. What the button does comes from DialogFactory. No page
 * is opened.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhzz.YhzzFirstPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The transfer agreement is not signed: the user is told so, and no page opens. */
public class AgreementUnsignedRunnable implements Runnable {
    private final YhzzFirstPage page;
    private final String header;

    public AgreementUnsignedRunnable(YhzzFirstPage page, String header) {
        this.page = page;
        this.header = header;
    }

    @Override
    public void run() {
        unnamed.DialogFactory.createSingleButtonDialog(page.getContext(), header,
                page.getContext().getString(R.string.yhzz_agreement_unsigned),
                page.getContext().getString(R.string.button_ok)).show();
    }
}
