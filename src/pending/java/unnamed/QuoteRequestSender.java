/*
 * Sends requests for a single module: each public request method picks a function id from the
 * constants and passes the body and callback to sendRequest.
 */
package unnamed;

/**
 * @desc:  数据请求发送
 */
public class QuoteRequestSender extends BaseRequestSender {

    /**
     * These ids are sent as they are in every request this class builds.
     */
    private static final int MODULE_ID = 2633;
    private static final int FUNC_QUERY_DETAIL = 20601;
    private static final int FUNC_INIT = 20606;
    private static final int FUNC_SUBSCRIBE = 20607;
    private static final int FUNC_CANCEL = 20610;

    @Override
    public void requestInitial(RequestCallback requestCallback) {
        // The initial request carries an empty body.
        sendRequest(MODULE_ID, FUNC_CANCEL, "", requestCallback);
    }

    @Override
    public void requestQuery(String body, RequestCallback requestCallback) {
        sendRequest(MODULE_ID, FUNC_QUERY_DETAIL, body, requestCallback);
    }

    @Override
    public void requestSubscribe(String body, RequestCallback requestCallback) {
        sendRequest(MODULE_ID, FUNC_INIT, body, requestCallback);
    }

    @Override
    public void requestCancel(String body, RequestCallback requestCallback) {
        sendRequest(MODULE_ID, FUNC_SUBSCRIBE, body, requestCallback);
    }

    public void sendRequest(int moduleId, int FuncId, String body, RequestCallback requestCallback) {
        // Builds the request, runs it on the io scheduler, delivers results on the main thread,
        // and applies getTransformer's transformer before the callback. Nothing is sent until
        // subscribe is called at the end of the chain.
        RequestBuilder.create(moduleId, FuncId, body)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(getTransformer())
                .subscribe(requestCallback);
    }
}
