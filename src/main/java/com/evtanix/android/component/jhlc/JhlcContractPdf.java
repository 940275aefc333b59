/*
 * Shows a PDF page: handlePdf loads the given url through the inherited loadPdf, and setTitle
 * passes the title to setPageTitle, meeting the PdfPageHandler contract.
 */
package com.evtanix.android.component.jhlc;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.PDFPage;
import com.evtanix.optimize.PdfPageHandler;

public class JhlcContractPdf extends PDFPage implements PdfPageHandler{

    public JhlcContractPdf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handlePdf(String url) {
        loadPdf(url);
    }

    public void setTitle(String title) {
        setPageTitle(title);
    }
}
