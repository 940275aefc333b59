/*
 * Plain mutable bean with one getter and one setter per field and no validation. Each field stays
 * null until it is set.
 */
package com.evtanix.optimize;

/** A row of a quote page's news list (HQNewsItem): title, source and the article's link. */
public class NewsItemData {
    private String title;
    private String source;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
