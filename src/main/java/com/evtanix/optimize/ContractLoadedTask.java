/*
 * Marks the signing page loaded, clears the selection and the sign step, then refreshes the
 * product drop-down.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * The contract signing's product list is in: no product is chosen yet (the drop-down asks for one, or says there is
 * none when the list came back empty), and the replies that follow are the list's again until a flow starts.
 */
public class ContractLoadedTask implements Runnable {
    private final JhlcContractSign page;

    public ContractLoadedTask(JhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void run() {
        JhlcContractSign.setDataLoaded(page, true);
        JhlcContractSign.setSelectedIndex(page, -1);
        JhlcContractSign.setInSignStep(page, false);
        String[] codes = JhlcContractSign.getProductCodes(page);
        // Null or zero-length codes pick the no-product tips and any codes pick the select-product
        // tips; three codes, for example, show the prompt to choose one.
        String[] tips = codes == null || codes.length == 0
                ? JhlcContractSign.getNoProductTips(page) : JhlcContractSign.getSelectProductTips(page);
        // Called the same way as in ContractFailedTask, at position 0 with true.
        JhlcContractSign.callShowProductMenu(page, JhlcContractSign.getProductCodeSpinner(page), tips, 0, true);
    }
}
