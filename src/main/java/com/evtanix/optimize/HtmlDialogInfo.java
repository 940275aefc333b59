/*
 * A plain holder of four strings, all null until their setters run, which both the public fields
 * and the setters can change.
 */
package com.evtanix.optimize;

/** What the conversion's HTML prompt came with: its title, address, page id and address parameters. */
public class HtmlDialogInfo {
    public String title;
    public String url;
    public String pageId;
    public String urlParam;

    /**
     * The constructor's argument is not stored, so every field starts out null.
     */
    public HtmlDialogInfo(Object unused) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }
}
