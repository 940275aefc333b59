/*
 * Sends the log-in request and routes its reply. login stores the callback and the request,
 * registers this object under the log-in instance id so that the reply comes to receive, and then
 * sends the bytes that LoginRecorder builds. receive reads a text reply as an acceptance or a
 * refusal, sets the current account on acceptance, and afterwards passes the reply on to
 * handleReceiveData. The callback and the request stay in fields until the next login or
 * setLoginCallback replaces them.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.InstanceRegistry;

/**
 * The trade log-in's request and reply: sends a {@link LoginRequest} to frame 2682, page 1803 under the fixed
 * instance id 70024 and hands the reply to the current {@link LoginCallback}. Text 3004 is the server's
 * acceptance, which makes the account the current trade account; any other text is a refusal whose content is
 * the server's message.
 */
public class DataManager implements DataReceiver2 {
    public static final int LOGIN_FRAME_ID = 2682;
    public static final int LOGIN_PAGE_ID = 1803;
    public static final int LOGIN_INSTANCE_ID = 70024;
    public static final int TEXT_ID_LOGIN_OK = 3004;

    public interface LoginCallback {
        void onLoginFailed(String error, String gwDataStr, LoginRequest curRequest);

        void onLoginSuccess(String account, String pwd, LoginRequest curRequest);

        void handleReceiveData(StuffBaseStruct data, LoginRequest curLogReq);
    }

    private static final DataManager INSTANCE = new DataManager();

    private LoginCallback loginCallback;
    private DataReceiver2 receiver;
    private LoginRequest currentRequest;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public DataReceiver2 getReceiver() {
        return receiver;
    }

    /** The receiver that the log-in page also hands its replies to; null stops that. */
    public void setCallback(DataReceiver2 receiver) {
        this.receiver = receiver;
    }

    /**
     * The callback and the request are stored first because receive reads them when the reply
     * arrives.
     */
    public void login(LoginCallback callback, LoginRequest request) {
        loginCallback = callback;
        currentRequest = request;
        InstanceRegistry.register(LOGIN_INSTANCE_ID, this);
        byte[] data = LoginRecorder.getInstance(null).buildRequestData(request.account, request.password,
                request.comPassword, request.yybIndex, request.accountTypeIndex, request.dynamicPassword,
                request.yybInfo, request.verifyCode, request.authFlag, request.userId, request.mode, request.source);
        MiddlewareProxy.request(LOGIN_FRAME_ID, LOGIN_PAGE_ID, LOGIN_INSTANCE_ID, data, 0, data.length,
                false, false, true);
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Reading both fields once keeps one callback and one request for the whole reply, even if
        // login runs again meanwhile.
        LoginCallback callback = loginCallback;
        LoginRequest request = currentRequest;
        // Without a callback, the reply is dropped entirely, including the handleReceiveData call.
        if (callback == null) {
            return;
        }
        if (struct instanceof StuffTextStruct) {
            StuffTextStruct text = (StuffTextStruct) struct;
            if (text.getId() == TEXT_ID_LOGIN_OK) {
                // The accepted account is the trade account logged in from now on.
                if (request != null && request.account != null) {
                    AccountManager.getInstance().setCurrentAccount(new AccountInfo(request.account));
                }
                callback.onLoginSuccess(request != null ? request.account : null,
                        request != null ? request.password : null, request);
            } else {
                // On a refusal, the text's content becomes the error, and gwDataStr is always null
                // here.
                callback.onLoginFailed(text.getContent(), null, request);
            }
        }
        // Every reply, whether text or not and whether accepted or refused, reaches
        // handleReceiveData after any success or failure call.
        callback.handleReceiveData(struct, request);
    }

    @Override
    public void request() {
    }
}
