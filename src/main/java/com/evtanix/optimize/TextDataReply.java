/*
 * Holds a text reply: a message id, a text type, a caption and the content, each set through a
 * setter or a constructor. The many getters are aliases. Most id readers return the same id, the
 * status readers return textType, and the caption and content each have several names.
 * getFunctionId is the exception: it returns the inherited frameId rather than the id.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * A text reply: a message id, a caption and the text. The middleware name is
 * {@link com.evtanix.middleware.data.mobile.StuffTextStruct}, which extends this class.
 */
public class TextDataReply extends StuffBaseStruct {
    /**
     * -1 until a constructor or setId sets it.
     */
    protected int id = -1;
    /**
     * 0 unless setTextType is called.
     */
    protected int textType;
    protected String caption;
    protected String content;

    public TextDataReply() {
    }

    public TextDataReply(int id) {
        this.id = id;
    }

    public TextDataReply(int id, String caption, String content) {
        this.id = id;
        this.caption = caption;
        this.content = content;
    }

    public int getTextId() {
        return getId();
    }

    public int getId() {
        return id;
    }

    /** The reply id (what the reply answers). */
    public int getReplyId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The reply's status as the fund lists read it: its text type (0 a plain notice). */
    public int getStatusCode() {
        return textType;
    }

    /** As {@link #getStatusCode}. */
    public int getStatus() {
        return textType;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return caption;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return content;
    }

    public String getMessage() {
        return content;
    }

    /** The reply's message id (3004 success, ...) as some pages call it. */
    public int getCode() {
        return id;
    }

    /** The reply's message id as today's batch orders page (BatchOrderTodayEntrust) reads it. */
    public int getMessageId() {
        return id;
    }

    /** The reply's message id as the vote password page reads it (3004 success). */
    public int getDataId() {
        return id;
    }

    /** The reply's message id as the cash product register reads it (3016 asks to confirm). */
    public int getReplyType() {
        return id;
    }

    public int getResultCode() {
        return id;
    }

    public int getErrorCode() {
        return id;
    }

    public int getFunctionId() {
        // Reads frameId from StuffBaseStruct, which is separate from id.
        return frameId;
    }

    @Override
    public String toString() {
        // Only the id, caption and content appear; textType is not included.
        return "TextDataReply{id=" + id + ", caption=" + caption + ", content=" + content + "}";
    }
}
