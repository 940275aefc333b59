package com.evtanix.android.component.share;

import unnamed.ShareType;

/** What the user shares: its kind and, for an image, the image file. */
public class ShareHXDataModel {
    private ShareType shareType;
    private String imagePath;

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
}
