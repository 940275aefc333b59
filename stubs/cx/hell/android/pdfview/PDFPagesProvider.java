package cx.hell.android.pdfview;

import android.app.Activity;

import cx.hell.android.lib.pdf.PDF;

/**
 * STAND-IN for the PDF viewer library's page provider (it renders pages of the native renderer):
 * it gives the document's page count and keeps the viewer's render settings; the pages are drawn
 * plainly by {@link cx.hell.android.lib.pagesview.PagesView}.
 */
public class PDFPagesProvider {
    private final PDF pdf;
    private boolean renderAhead;
    private boolean stopped;

    public PDFPagesProvider(Activity activity, PDF pdf, boolean skipImages, boolean renderAhead) {
        this.pdf = pdf;
        this.renderAhead = renderAhead;
    }

    public int getPageCount() {
        return stopped ? 0 : pdf.getPageCount();
    }

    public void setExtraCache(int extraCache) {
    }

    public void setOmitImages(boolean omitImages) {
    }

    public void setRenderAhead(boolean renderAhead) {
        this.renderAhead = renderAhead;
    }

    public void setRenderPageStop(boolean stop) {
        this.stopped = stop;
    }
}
