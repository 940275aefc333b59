package unnamed;

/**
 * The header of one packet body, as ServerStatusParser reads it (see there for the layout).
 * Replies echo the request's frame id, page id, instance id and request id.
 */
public class ServerStatus {
    private int headType;
    private int instanceId;
    private int frameId;
    private int pageId;
    private int packageId;
    private int requestId;
    private int dataType;
    private int dataSize;
    private int subType;
    private int protoId;
    private int code;
    private String message;

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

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

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /** Bytes of data after the header. */
    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getBodyLength() {
        return dataSize;
    }

    /** Resource sub-kind of head type 6, carried in the data-type field. */
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /** Protocol-buffer message id, carried in the data-type field of flagged replies. */
    public int getProtoId() {
        return protoId;
    }

    public void setProtoId(int protoId) {
        this.protoId = protoId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ServerStatus{head=" + Integer.toHexString(headType) + ", instance=" + instanceId + ", frame=" + frameId
                + ", page=" + pageId + ", package=" + packageId + ", request=" + requestId + ", size=" + dataSize + "}";
    }
}
