/*
 * A fluent builder contract in which many differently named setters write the same three ids and
 * the request text, and every setter except bindListener returns the request for chaining. The
 * getters give back the ids, and toRequestText joins the texts before request() sends them.
 */
package unnamed;

/**
 * One request of the newer pages, built by ConnectionHelper. The frame id is also called
 * function/service id, the page id request type/request id; the instance id (callback id) names
 * the receiver of the replies. {@link #request()} sends it through MiddlewareProxy.
 */
public interface ConnectionRequest {
    /**
     * frameId, setFrameId, functionId, setFunctionId, setServiceId and setType all write the frame
     * id.
     */
    ConnectionRequest frameId(int frameId);

    ConnectionRequest setFrameId(int frameId);

    ConnectionRequest functionId(int frameId);

    ConnectionRequest setFunctionId(int frameId);

    ConnectionRequest setServiceId(int frameId);

    /** The frame id, as the Stock Connect sources name it. */
    ConnectionRequest setType(int frameId);

    /** The frame id under the name the HQ data source gives it. */
    default ConnectionRequest setMessageType(int frameId) {
        return setFrameId(frameId);
    }

    /** The page id under the name the HQ data source gives it. */
    default ConnectionRequest setSubType(int pageId) {
        return setPageId(pageId);
    }

    /**
     * pageId, setPageId, requestType, setRequestType, requestId and setFunction all write the page
     * id.
     */
    ConnectionRequest pageId(int pageId);

    ConnectionRequest setPageId(int pageId);

    ConnectionRequest requestType(int pageId);

    ConnectionRequest setRequestType(int pageId);

    ConnectionRequest requestId(int pageId);

    /**
     * Whatever its parameter is called, ConnectionRequestImpl stores this value as the instance
     * id.
     */
    ConnectionRequest setRequestId(int pageId);

    /** The page id, as the Stock Connect sources name it. */
    ConnectionRequest setFunction(int pageId);

    ConnectionRequest instanceId(int instanceId);

    ConnectionRequest setInstanceId(int instanceId);

    ConnectionRequest setCallbackId(int instanceId);

    /**
     * Writes the instance id but returns nothing, so it ends a chain.
     */
    void bindListener(int instanceId);

    ConnectionRequest setListenerId(int instanceId);

    ConnectionRequest requestText(String text);

    ConnectionRequest setRequestText(String text);

    /**
     * requestText and its aliases replace the text, so calling two of them keeps only the last
     * one.
     */
    ConnectionRequest params(String text);

    ConnectionRequest setParams(String text);

    ConnectionRequest setParam(String text);

    /** Text added after the request text. */
    ConnectionRequest setExtraText(String text);

    /**
     * In ConnectionRequestImpl all four flags default to false, and each setter overwrites the
     * previous value.
     */
    ConnectionRequest encrypt(boolean encrypt);

    ConnectionRequest setEncrypt(boolean encrypt);

    ConnectionRequest setAsync(boolean async);

    ConnectionRequest setShowLoading(boolean showLoading);

    ConnectionRequest setNeedAck(boolean needAck);

    /** The page id, and the request text, under the names the exchange-fund view models use. */
    default ConnectionRequest nid(int pageId) {
        return setPageId(pageId);
    }

    default ConnectionRequest setSubFunctionId(int pageId) {
        return setPageId(pageId);
    }

    default ConnectionRequest param(String text) {
        return setRequestText(text);
    }

    default ConnectionRequest setContent(String text) {
        return setRequestText(text);
    }

    /**
     * Each getter returns -1 in ConnectionRequestImpl while its id is unset.
     */
    int getFrameId();

    int getPageId();

    int getInstanceId();

    /** The text that goes out: request text (or params) and extra text. */
    String toRequestText();

    void request();
}
