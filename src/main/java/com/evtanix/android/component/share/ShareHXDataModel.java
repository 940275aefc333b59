/*
 * Mutable holder for one share request: callers set the share kind and whichever fields that kind
 * uses, and the sharing code reads them back through the getters. Every field starts null and no
 * setter checks its argument, so readers must allow for unset values.
 */
package com.evtanix.android.component.share;

import android.graphics.Bitmap;

import unnamed.ShareType;

/**
 * What the user shares: its kind and, for an image, the image file; for a Weibo post its topic,
 * title, summary and image, and the behaviour record of the item (cbasInfo).
 */
public class ShareHXDataModel {
    private ShareType shareType;
    private String imagePath;
    private String topic;
    private String title;
    private String summary;
    /**
     * Kept by reference as given, so the image stays in memory as long as this model is reachable.
     */
    private Bitmap bitmap;
    /**
     * Stored as an opaque string and handed on unchanged with the share.
     */
    private String cbasInfo;

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }
}
