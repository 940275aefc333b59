/*
 * Immutable holder of a forum id and three text slots, filled in constructor order. What text1 to
 * text3 mean depends on whether the object is a request or a listed article.
 */
package com.evtanix.optimize;

/**
 * XNJDZList's request for a forum's articles (forum id, page size, offset, search key) and, under the same name, the
 * articles it lists (forum id, title, time, summary).
 */
public class ListRequest {
    public final String forumId;
    public final String text1;
    public final String text2;
    public final String text3;

    public ListRequest(String forumId, String text1, String text2, String text3) {
        this.forumId = forumId;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
