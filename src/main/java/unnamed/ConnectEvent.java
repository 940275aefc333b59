/*
 * Wraps the caller's RequestParams2 together with the request id given at construction and the
 * per-send settings that later stages fill in through setters. Frame, page and instance id and the
 * body are read from the params on every call, so changes to the params show through. The other
 * fields start at 0, null or false until a setter runs.
 */
package unnamed;

/**
 * A request on its way out through the pipeline, numbered (request id) and ready to be encoded
 * into a packet (ConnectRetryInterceptor).
 */
public class ConnectEvent {
    /**
     * Must not be null, because every id getter and getData call through it.
     */
    private final RequestParams2 params;
    /**
     * Fixed at construction and not taken from the params.
     */
    private final int requestId;
    private int responseFlag;
    private int dataFlag;
    /**
     * requestCode, responseFlag, dataFlag, cityCode and serverType are plain holders, and nothing
     * here derives them.
     */
    private int requestCode;
    private String cityCode;
    private int serverType;
    private boolean privateData;
    private boolean desEncrypt;
    private boolean packageEncode;

    public ConnectEvent(RequestParams2 params, int requestId) {
        this.params = params;
        this.requestId = requestId;
    }

    public RequestParams2 getParams() {
        return params;
    }

    public int getFrameId() {
        return params.getFrameId();
    }

    public int getPageId() {
        return params.getPageId();
    }

    public int getInstanceId() {
        return params.getInstanceId();
    }

    public int getRequestId() {
        return requestId;
    }

    /** The request's head-type flags, as the caller gave them. */
    public int getRequestFlag() {
        return params.getFlag();
    }

    /** The head-type flags the packet carries (0 means the default, 65536). */
    public int getProtocol() {
        return params.getFlag();
    }

    public byte[] getData() {
        return params.getData();
    }

    /** Matches a reply to its request: the reply echoes instance id and frame id. */
    public int getKey() {
        return ServerStatus.key(getInstanceId(), getFrameId());
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResponseFlag() {
        return responseFlag;
    }

    public void setResponseFlag(int responseFlag) {
        this.responseFlag = responseFlag;
    }

    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public boolean isPrivate() {
        return privateData;
    }

    public void setPrivate(boolean privateData) {
        this.privateData = privateData;
    }

    public boolean isDesEncrypt() {
        return desEncrypt;
    }

    /**
     * When this is true, ConnectInterceptor leaves the packet's header bytes as they are.
     */
    public void setDesEncrypt(boolean desEncrypt) {
        this.desEncrypt = desEncrypt;
    }

    public boolean isPackageEncode() {
        return packageEncode;
    }

    public void setPackageEncode(boolean packageEncode) {
        this.packageEncode = packageEncode;
    }
}
