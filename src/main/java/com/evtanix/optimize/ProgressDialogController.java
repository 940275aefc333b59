/*
 * Holds a stock code that is fixed at construction for the quote pages, and hands them the current
 * activity.
 */
package com.evtanix.optimize;

/** The stock the quote pages are showing now (the market pages read its code). */
public class ProgressDialogController {
    private final String stockCode;

    public ProgressDialogController(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    /** Closes the progress dialog; as the quote pages' stock it shows none. */
    public void dismiss() {
    }

    public void hideDialog() {
        dismiss();
    }

    /** The activity the pages show in. */
    public android.app.Activity getActivity() {
        // Looked up from MiddlewareProxy on every call, not stored.
        return com.evtanix.middleware.MiddlewareProxy.getActivity();
    }
}
