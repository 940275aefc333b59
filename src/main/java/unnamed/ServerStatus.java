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
    private int extraLength;
    private int serverType;
    private int keyIndex;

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

    /** The key that matches a reply to its request: instance id and frame id, which replies echo. */
    public static int key(int instanceId, int frameId) {
        return instanceId * 31 + frameId;
    }

    public int getKey() {
        return key(instanceId, frameId);
    }

    /** The head-type word (kind in the low bits, flags above): one value under the callers' names. */
    public int getType() {
        return headType;
    }

    public void setType(int type) {
        this.headType = type;
    }

    public void setFrameType(int frameType) {
        this.headType = frameType;
    }

    /** Bits 12-15 of the head type: 1 compressed. */
    public void setCompressType(int compressType) {
        this.headType = (headType & ~0xF000) | ((compressType & 0xF) << 12);
    }

    /** Bits 28-31 of the head type: 1 DES, 7 packed. */
    public void setEncryptType(int encryptType) {
        this.headType = (headType & 0x0FFFFFFF) | ((encryptType & 0xF) << 28);
    }

    public int getFlags() {
        return headType;
    }

    public void setFlags(int flags) {
        this.headType = flags;
    }

    /** Bytes of data after the header, without the extra part (city code or key) before them. */
    public int getDataLength() {
        return dataSize;
    }

    public void setDataLength(int dataLength) {
        this.dataSize = dataLength;
    }

    public void setBodyLength(int bodyLength) {
        this.dataSize = bodyLength;
    }

    /** Bytes between the header and the data (a request's city code or key). */
    public int getExtraLength() {
        return extraLength;
    }

    public void setExtraLength(int extraLength) {
        this.extraLength = extraLength;
    }

    public int getExtLength() {
        return extraLength;
    }

    public void setExtLength(int extLength) {
        this.extraLength = extLength;
    }

    /** Where the extra part and the data start in a packet body. */
    public int getBodyOffset() {
        return ServerStatusParser.HEADER_LENGTH;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /** Which of the session's DES keys a reply is encrypted with. */
    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    /** Writes the header (ServerStatusParser's layout); its size field counts extra part and data. */
    public void writeTo(java.io.DataOutputStream out) {
        writeHeaderAt(out, out.size());
    }

    public void writeHeader(java.io.DataOutputStream out) {
        writeHeaderAt(out, out.size());
    }

    /** Writes the header where the stream stands, which must be offset bytes from its start. */
    public void writeHeaderAt(java.io.DataOutputStream out, int offset) {
        if (out.size() != offset) {
            throw new IllegalStateException("header at " + offset + " but the stream is at " + out.size());
        }
        try {
            out.writeInt(headType);
            out.writeInt(instanceId);
            out.writeInt(frameId);
            out.writeInt(pageId);
            out.writeInt(packageId);
            out.writeInt(requestId);
            out.writeInt(dataType);
            out.writeInt(dataSize + extraLength);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "ServerStatus{head=" + Integer.toHexString(headType) + ", instance=" + instanceId + ", frame=" + frameId
                + ", page=" + pageId + ", package=" + packageId + ", request=" + requestId + ", size=" + dataSize + "}";
    }
}
