/*
 * Mutable record filled field by field through setters. Only the link and the title have getters.
 * Until a setter is called, each field keeps its Java default: 0 for the ints, null for the
 * strings and false for the flag.
 */
package com.evtanix.optimize;

/** What a quote page's news list (HQNewsList) hands the news article page (frame 2209, parameter 24): the row. */
public class NewsClickInfo {
    private int id;
    private String link;
    private String name;
    private String title;
    private boolean flag;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
