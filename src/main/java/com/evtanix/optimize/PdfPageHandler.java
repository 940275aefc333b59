/*
 * The page gets the PDF's address to show and the title to put above it.
 */
package com.evtanix.optimize;

/** A page that shows a PDF from its address, under a title (the wealth contracts' JhlcContractPdf). */
public interface PdfPageHandler {
    void handlePdf(String url);

    void setTitle(String title);
}
