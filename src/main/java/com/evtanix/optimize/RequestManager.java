package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The older pages' name of {@link MiddlewareProxy}: the same static methods, and the request
 * aliases those pages call. Every alias sends through the one request path.
 */
public class RequestManager extends MiddlewareProxy {

    protected RequestManager() {
    }

    /** The app's function switches, as the loan pages ask for them. */
    public static unnamed.FunctionManager getInstance() {
        return getFunctionManager();
    }

    // ---- instance ids (InstanceRegistry) ----

    public static int register(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int obtainInstanceId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int allocateInstanceId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int addReceiver(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int requestNewId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int getRequestId(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static int getRequestKey(Object receiver) throws InstanceIdException {
        return InstanceRegistry.getInstanceId(receiver);
    }

    public static void unregister(Object receiver) {
        InstanceRegistry.unregister(receiver);
    }

    public static void remove(Object receiver) {
        InstanceRegistry.unregister(receiver);
    }

    // ---- requests: frame id, page id, instance id, request text ----

    public static void sendRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    public static void sendRequest(int frameId, int pageId, int instanceId, String text,
                                   boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, text, cacheable, needLogin);
    }

    public static void requestData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void requestCtrlData(int frameId, int pageId, int instanceId, String text,
                                       boolean cacheable, boolean needLogin) {
        request(frameId, pageId, instanceId, text, cacheable, needLogin);
    }

    public static void send(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendCtrlRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void postRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequestText(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRequestDirect(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void requestWithParams(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void requestPageData(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRawRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendPageRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendRefreshRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendFrameRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendParamRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendQueryRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text == null ? "" : text);
    }

    public static void sendTradeRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void submitRequest(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void sendCmdRequest(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    public static void sendRequestWithMode(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    // ---- page actions (Request / FrameRequest), run by the page framework's executor ----

    public static void executeRequest(Request request) {
        Request.dispatch(request);
    }

    public static void execute(Request request) {
        Request.dispatch(request);
    }

    public static void sendRequest(Request request) {
        Request.dispatch(request);
    }

    public static void dispatchRequest(Request request) {
        Request.dispatch(request);
    }

    public static void postRequest(Request request) {
        Request.dispatch(request);
    }

    public static void submit(Request request) {
        Request.dispatch(request);
    }

    public static void send(Request request) {
        Request.dispatch(request);
    }

    public static void request(Request request) {
        Request.dispatch(request);
    }

    public static void addRequest(Request request) {
        Request.dispatch(request);
    }

    public static void a(int frameId, int pageId, int instanceId, int flag, String text) {
        request(frameId, pageId, instanceId, flag, text);
    }

    public static void a(Request request) {
        Request.dispatch(request);
    }

    public static void dispatch(Request request) {
        Request.dispatch(request);
    }

    public static void executeAction(Request request) {
        Request.dispatch(request);
    }

    public static void navigate(Request request) {
        Request.dispatch(request);
    }

    public static void gotoFrame(Request request) {
        Request.dispatch(request);
    }

    /** The broker's function switches. */
    public static ConfigStore G() {
        return ConfigStore.getInstance();
    }

    /** The trade log-in state. */
    public static LoginState M() {
        return LoginState.getInstance();
    }

    public static void d(int frameId, int pageId, int instanceId, String text) {
        request(frameId, pageId, instanceId, text);
    }

    public static void addRequestToQueue(int frameId, int pageId, int instanceId, String text) {
        addRequestToBuffer(frameId, pageId, instanceId, text);
    }
}
