/*
 * Keeps three ids, two texts and four flags. Every alias setter funnels into frameId, pageId,
 * instanceId or requestText, so apart from bindListener those four methods are the only writers of
 * the ids and the text. request() turns this state into one MiddlewareProxy.request call with the
 * ids and the joined text.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** The {@link ConnectionRequest} ConnectionHelper builds. */
public class ConnectionRequestImpl implements ConnectionRequest {
    /**
     * -1 marks an id that was never set, and it is sent as it is if request() runs first.
     */
    private int frameId = -1;
    private int pageId = -1;
    private int instanceId = -1;
    private String requestText;
    private String extraText;
    private boolean encrypt;
    private boolean async;
    private boolean showLoading;
    private boolean needAck;

    @Override
    public ConnectionRequest frameId(int frameId) {
        this.frameId = frameId;
        return this;
    }

    @Override
    public ConnectionRequest setFrameId(int frameId) {
        // Every frame-id alias returns through frameId, so a check added there covers them all.
        return frameId(frameId);
    }

    @Override
    public ConnectionRequest functionId(int frameId) {
        return frameId(frameId);
    }

    @Override
    public ConnectionRequest setFunctionId(int frameId) {
        return frameId(frameId);
    }

    @Override
    public ConnectionRequest setType(int frameId) {
        return frameId(frameId);
    }

    @Override
    public ConnectionRequest setFunction(int pageId) {
        return pageId(pageId);
    }

    @Override
    public ConnectionRequest setServiceId(int frameId) {
        return frameId(frameId);
    }

    @Override
    public ConnectionRequest pageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    @Override
    public ConnectionRequest setPageId(int pageId) {
        return pageId(pageId);
    }

    @Override
    public ConnectionRequest requestType(int pageId) {
        return pageId(pageId);
    }

    @Override
    public ConnectionRequest setRequestType(int pageId) {
        return pageId(pageId);
    }

    /** The page id, as the margin-account transfer names it beside functionId (setRequestId is the instance). */
    @Override
    public ConnectionRequest requestId(int pageId) {
        return pageId(pageId);
    }

    @Override
    public ConnectionRequest setRequestId(int instanceId) {
        return instanceId(instanceId);
    }

    @Override
    public ConnectionRequest instanceId(int instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    @Override
    public ConnectionRequest setInstanceId(int instanceId) {
        return instanceId(instanceId);
    }

    @Override
    public ConnectionRequest setCallbackId(int instanceId) {
        return instanceId(instanceId);
    }

    @Override
    public ConnectionRequest setListenerId(int instanceId) {
        return instanceId(instanceId);
    }

    @Override
    public void bindListener(int instanceId) {
        // The same write as instanceId, but without returning the request.
        this.instanceId = instanceId;
    }

    @Override
    public ConnectionRequest requestText(String text) {
        this.requestText = text;
        return this;
    }

    @Override
    public ConnectionRequest setRequestText(String text) {
        return requestText(text);
    }

    @Override
    public ConnectionRequest params(String text) {
        return requestText(text);
    }

    @Override
    public ConnectionRequest setParams(String text) {
        return requestText(text);
    }

    @Override
    public ConnectionRequest setParam(String text) {
        return requestText(text);
    }

    @Override
    public ConnectionRequest setExtraText(String text) {
        this.extraText = text;
        return this;
    }

    @Override
    public ConnectionRequest encrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    @Override
    public ConnectionRequest setEncrypt(boolean encrypt) {
        return encrypt(encrypt);
    }

    @Override
    public ConnectionRequest setAsync(boolean async) {
        this.async = async;
        return this;
    }

    @Override
    public ConnectionRequest setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    @Override
    public ConnectionRequest setNeedAck(boolean needAck) {
        this.needAck = needAck;
        return this;
    }

    /**
     * The four flags are only stored here and exposed through these getters; request() does not
     * pass them on.
     */
    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isNeedAck() {
        return needAck;
    }

    @Override
    public int getFrameId() {
        return frameId;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public int getInstanceId() {
        return instanceId;
    }

    @Override
    public String toRequestText() {
        // A null request text counts as empty.
        String text = requestText == null ? "" : requestText;
        // Examples: "a=1" with "b=2" gives "a=1\r\nb=2"; "a=1\n" with "b=2" gives "a=1\nb=2"; no
        // request text with "b=2" gives "b=2"; an empty or null extra text leaves the request text
        // as it is, and with both null the result is empty.
        if (extraText != null && !extraText.isEmpty()) {
            // A CRLF goes between the two parts only when the request text is non-empty and does
            // not already end in a newline.
            text = text.isEmpty() || text.endsWith("\n") ? text + extraText : text + "\r\n" + extraText;
        }
        return text;
    }

    @Override
    public void request() {
        // Reads every field at call time, so setters called after request() affect only a later
        // call.
        MiddlewareProxy.request(frameId, pageId, instanceId, toRequestText());
    }
}
