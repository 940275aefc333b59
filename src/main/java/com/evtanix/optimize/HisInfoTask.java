/*
 * A Runnable that copies the page's saved "his" values back into its inputs and fields. It must
 * run on the UI thread because it sets view text.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) with the form last saved: fills it back in. */
public class HisInfoTask implements Runnable {
    private final YhlcRg page;

    public HisInfoTask(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The saved product name fills two views, productNameText and productNameTv, so both show
        // the same name.
        page.foundCodeEt.setText(page.hisFoundCode);
        page.productNameText.setText(page.hisProductName);
        page.productNameTv.setText(page.hisProductName);
        page.productComText.setText(page.hisProductCom);
        page.availableAmountText.setText(page.hisAvailableAmount);
        page.rengouAmountEt.setText(page.hisRengouAmount);
        page.extraCode = page.hisProductCode;
        // parseInt also throws NumberFormatException for a null string, so a missing or
        // non-numeric saved type leaves rengouType as it was instead of failing.
        try {
            page.rengouType = Integer.parseInt(page.hisLayoutType);
        } catch (NumberFormatException e) {
            // nothing saved yet: the type stays
        }
    }
}
