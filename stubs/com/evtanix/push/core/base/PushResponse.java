package com.evtanix.push.core.base;

/**
 * Stand-in for the push SDK's opened-push response (the SDK is not available here): the stored
 * push id (0 or less: not stored yet) and the push's title, text and link.
 */
public class PushResponse {
    private int result;
    private String title;
    private String content;
    private String url;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
