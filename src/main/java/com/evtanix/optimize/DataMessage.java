/*
 * The base of every server reply: header ids default to -1 until set, and the reply kind is
 * derived from the head type. Subclasses such as CtrlDataReply override getCtrlContent to expose
 * their fields.
 */
package com.evtanix.optimize;

/**
 * A reply from the server, as the older pages name it. The middleware name of the same thing is
 * {@link com.evtanix.middleware.data.StuffBaseStruct}, which extends this class; every reply the
 * connection layer makes is one of the StuffXxxStruct classes and so is also a DataMessage.
 * The header fields are copied from the reply packet (see ReceiveDataProcess.applyHeaderFields).
 */
public abstract class DataMessage {
    protected int instanceId = -1;
    protected int frameId = -1;
    protected int pageId = -1;
    protected int packageId = -1;
    /**
     * Defaults to 0, so a message whose head type was never set reads as kind 0.
     */
    protected int headType;
    protected int requestId = -1;
    protected boolean isRealData;
    protected boolean isLocalData;
    protected long updateTime;

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    /** The reply kind: the low four bits of the head type (0 table, 1 text, 3 ctrl, ...). */
    public int getType() {
        // For example, head type 0x13 gives 0x13 & 0xf = 3, a ctrl reply; the bits above the low
        // four are ignored.
        return headType & 0xf;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public boolean isRealData() {
        return isRealData;
    }

    /**
     * This setter and setRealData write the same flag; either name works.
     */
    public void setIsRealData(boolean realData) {
        this.isRealData = realData;
    }

    public void setRealData(boolean realData) {
        this.isRealData = realData;
    }

    public boolean isLocalData() {
        return isLocalData;
    }

    public void setLocalData(boolean localData) {
        this.isLocalData = localData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** Ctrl content by ctrl id; null for replies that carry no ctrls. */
    public String getCtrlContent(int ctrlId) {
        return null;
    }
}
