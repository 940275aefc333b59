/*
 * Starts a chain of loan requests from the rows the user ticked. It takes the last ticked row,
 * records how many rows the submit covers and lowers the selected count by one, so the page can
 * send the next row on each answer. It then builds an eight-field request from that row and the
 * chosen product and sends it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

/**
 * Sends the first loan of a submit on the older loan page (MicroLoan): the last ticked row
 * (3107/21512), the others following as the page hears each answer.
 */
public class LoanRequester {
    private final MicroLoan page;

    public LoanRequester(MicroLoan page) {
        this.page = page;
    }

    public void sendFirstLoan() {
        int count = MicroLoan.getSelectedCount(page);
        // With nothing ticked (a count of zero or below), nothing is sent and no page counters
        // change.
        if (count <= 0) {
            return;
        }
        // The row at count - 1 goes first. With three ticked rows, row 2 is sent, the submit count
        // is 3 and the selected count drops to 2.
        LoanRow row = (LoanRow) MicroLoan.getLoanRows(page).get(count - 1);
        MicroLoan.setSubmitCount(page, count);
        MicroLoan.setSelectedCount(page, count - 1);
        int index = page.selectedProductIndex;
        String[] flags = MicroLoan.getProductFlags(page);
        String[] values = {page.getcodeBystockName(row.getValue(0)), MicroLoan.getProductCodes(page)[index], row.getValue(1),
                row.getValue(3), String.valueOf(page.fundUseSpinner.getSelectedItem()),
                flags != null && index < flags.length ? flags[index] : "", page.businessType, page.periods[index]};
        // Both arrays hold eight entries, listed in the same order, so a field added to one must
        // be added to the other at the same position.
        RequestManager.sendRequest(3107, 21512, page.getInstanceId(), RequestBuilder.createRequest(new int[]{36676, 36748, 36719, 36725,
                36749, 36750, 36751, 36752}, values).build());
    }
}
