/*
 * Manages the margin-trading simulated account. checkLaunched starts a chain: LaunchStatusRequest
 * either queries the returned usrid or sends an AddUserRequest, and a successful add_user also
 * ends in queryUserAccount. bindAccount then sends the bind request for a MoniAccount. Replies
 * arrive through the two DataManager.LoginCallback listeners or the DataReceiver2 receive methods.
 * They become AccountCallback results or notices, and dialogs and actions are posted to a
 * main-looper Handler. The singleton holds state shared by all of these: the current and default
 * accounts and a single callback, which bindAccountWithCallback or setCallback set and
 * clearCallback drops.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 融资融券模块账户相关管理类
 */
public class MarginAccountManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MarginAccountManager instance;

    /**
     * SUCCESS_CODE and DEFAULT_CODE have the same value.
     */
    public static final String SUCCESS_CODE = "0";
    /**
     * Result code that marks success in add_user and islaunched replies. It is also passed to
     * every LoginRequest built here and is the last segment of the bind flag.
     */
    private static final String DEFAULT_CODE = "0";
    
    /**
     * An add_user reply with this code becomes STATUS_ADD_USER_DUPLICATE. Any other code except
     * DEFAULT_CODE becomes STATUS_ADD_USER_ERROR.
     */
    private static final String FAILURE_CODE = "-100";

    private static final int DEFAULT_AMOUNT = 1000000;

    /**
     * Status codes passed to AccountCallback.onResult. Values 1 and 2 also serve as Handler
     * message kinds: what 1 runs a middleware action, and what 2 shows the message text in a
     * dialog.
     */
    public static final int STATUS_BIND_PROMPT = 1;
    public static final int STATUS_ADD_USER_ERROR = 2;
    public static final int STATUS_ADD_USER_OK = 3;
    public static final int STATUS_ADD_USER_DUPLICATE = 4;
    public static final int STATUS_ACCOUNT_READY = 5;
    public static final int STATUS_NEED_RUNTIME_INFO = 6;

    /**
     * Selects the bind-reply branch of handleResourceStruct and is sent as "1" in the bind
     * LoginRequest. Query and add_user replies are handled under type 4.
     */
    private static final int RESOURCE_TYPE_ACCOUNT_STATUS = 1;
    private static final int RESOURCE_TYPE_QUERY = 2;

    /**
     * Used in the bind flag, and set as the id on both the account type table and the AccountPage
     * in openSimulatedTrade.
     */
    public static final String QS_ID = "56";

    /**
     * queryListener treats a text reply with this id as a cue to resend the original account and
     * password through the current AccountPage, and shows no error for it.
     */
    private static final int SPECIAL_TEXT_ID = 3044;

    private static final String DEFAULT_REQUEST_FLAGS = "555#56#1#0#";

    /**
     * Set by bindAccount and setCurrentAccount. This is kept separately from RuntimeDataManager's
     * current account, which bindAccount also sets but buildRequest clears.
     */
    private MoniAccount currentAccount;
    private MoniAccount defaultAccount;
    /**
     * The single receiver of results and notices. Every use checks for null because clearCallback
     * may have dropped it.
     */
    private AccountCallback callback;

    /**
     * Bound to the main looper, so dialogs and actions started from network callbacks run on the
     * UI thread. Messages are handled by overriding dispatchMessage directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Message what 1 is STATUS_BIND_PROMPT, which queryListener.onError sends.
                    MiddlewareProxy.executorAction(new ActionRequest(0, 2647));
                    break;
                case 2:
                    // Message what 2 carries the text to show. A message whose payload is not a
                    // String is dropped.
                    if (msg.obj instanceof String){
                        dispatchDialog((String)msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives replies to the bind request sent by bindAccount. Text structs become notices,
     * resource structs go through handleResourceStruct, and messages and errors are ignored.
     */
    private DataManager.LoginCallback dataListener = new DataManager.LoginCallback() {
        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, LoginRequest request) {
            if (stuffBaseStruct instanceof StuffTextStruct){
                handleTextStruct((StuffTextStruct) stuffBaseStruct);
            }else if (stuffBaseStruct instanceof StuffResourceStruct){
                handleResourceStruct((StuffResourceStruct)stuffBaseStruct);
            }
        }

        @Override
        public void onMessage(String message, String caption, LoginRequest request) {

        }

        @Override
        public void onError(String message, String caption, LoginRequest request) {

        }
    };

    /**
     * Receives replies to queryUserAccount. A network error posts STATUS_BIND_PROMPT to the
     * handler. A text reply either triggers a retry (SPECIAL_TEXT_ID) or is shown as a dialog.
     * Resource structs are not handled here.
     */
    private DataManager.LoginCallback queryListener = new DataManager.LoginCallback(){

        @Override
        public void onError(String s, String s1, LoginRequest loginRequest) {
            handler.sendEmptyMessage(STATUS_BIND_PROMPT);
        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuffBaseStruct, LoginRequest request) {
            if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffTextStruct){
                StuffTextStruct struct = (StuffTextStruct)stuffBaseStruct;
                if (struct.getId() == SPECIAL_TEXT_ID){ //使用原请求的账号重新发起查询
                    // The retry needs the original request's account and password. Without a
                    // request or a current AccountPage, nothing happens.
                    if (request != null){
                        AccountRequest accountRequest = new AccountRequest();
                        accountRequest.setAccount(request.account);
                        accountRequest.setPassword(request.password);

                        AccountPage page = AccountManager.getInstance().getCurrentAccountPage();
                        if (page != null){
                            page.reset();
                            page.requestWithAccount(accountRequest);
                        }
                    }
                }else{  //弹出提示框
                    String errorInfo = struct.getContent();
                    // Empty content shows nothing. Otherwise the text is posted as what 2, so
                    // dispatchDialog runs on the main thread.
                    if (!TextUtils.isEmpty(errorInfo)){
                        Message message = Message.obtain();
                        message.what = STATUS_ADD_USER_ERROR;
                        message.obj = errorInfo;
                        handler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void onMessage(String s, String s1, LoginRequest loginRequest) {

        }
    };

    /**
     * onResult gets one of the STATUS_ codes with the parsed result (null for
     * STATUS_ACCOUNT_READY). showNotice gets a title and text for a prompt.
     */
    public interface AccountCallback{
        void onResult(int status, QueryAccountResult result);
        void showNotice(String caption, String content);
    }

    private MarginAccountManager(){

    }

    public static MarginAccountManager getInstance(){
        if (instance == null){
            instance = new MarginAccountManager();
        }

        return instance;
    }

    /**
     * Copies ten fields of a server row into account, creating the account when it is null. A
     * missing key stores null in the matching field and overwrites any earlier value. item itself
     * must not be null.
     */
    public static MoniAccount fillAccount(MoniAccount account, HashMap<String, String> item){
        if (account == null){
            account = new MoniAccount();
        }
        String fundAccount = item.get("usrid");//资金账号
        String yybid = item.get("yybid");//营业部编码
        String khzj = item.get("khzj");
        String yybname = item.get("yybname");//营业部名称
        String flagEnd = item.get("flagend");
        String opendate = item.get("opendate");//开户日期
        String jssj = item.get("jssj");
        String flagStart = item.get("flagstart");
        String zcrq = item.get("zcrq");//注册日期
        String username = item.get("name");

        account.fundAccount = fundAccount;
        account.yybId = yybid;
        account.customerCode = khzj;
        account.yybName = yybname;
        account.flagEnd = flagEnd;
        account.openDate = opendate;
        account.settleDate = jssj;
        account.flagStart = flagStart;
        account.registerDate = zcrq;
        account.userName = username;

        return account;
    }

    /**
     * Dispatches resource replies by type. For type 1 (the bind reply), a non-null buffer means
     * success. Type 4 carries a parsed result whose reqType chooses between query_account and
     * add_user. Other types are ignored.
     */
    private void handleResourceStruct(StuffResourceStruct struct){
        switch (struct.getType()){
            case RESOURCE_TYPE_ACCOUNT_STATUS:
                if (struct != null && struct.getBuffer() != null){
                    // The simulated trade page is installed before STATUS_ACCOUNT_READY is
                    // reported, so the callback already finds it as the current AccountPage.
                    openSimulatedTrade();
                    if (callback != null){
                        callback.onResult(STATUS_ACCOUNT_READY, null);
                    }
                }else{
                    String caption = HexinApplication.getInstance().getResources().getString(R.string.system_info);
                    String content = HexinApplication.getInstance().getResources().getString(R.string.weituo_notice);
                    if (callback != null){
                        callback.showNotice(caption, content);
                    }
                    MiddlewareProxy.recordWeituoException(4, -1);
                }
                Data.recordAction(2602, 1803, struct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
                break;
            case 4:
                QueryAccountResult result = new QueryAccountResult();
                ResultParser.parse(new ByteArrayInputStream(struct.getBuffer()), result);
                if (result.reqType != null && result.reqType.equals("query_account")){  //查询
                    Vector<HashMap<String, String>> queryResult = result.rows;
                    // Only the first row is read. A missing or empty row list produces no
                    // callback.
                    if (queryResult != null && queryResult.size() > 0){
                        HashMap<String, String> item = queryResult.get(0);

                        String mobile = item.get("ckmobile");
                        UserInfo userInfo = MiddlewareProxy.getUserInfo();
                        if (userInfo != null){
                            // The mobile is passed to the user info even when it is null or empty.
                            userInfo.setMobile(mobile);
                        }
                        // Without a mobile, the result depends on runtime data. If it requires a
                        // bound mobile, this reports STATUS_BIND_PROMPT and shows the bind notice;
                        // otherwise it reports STATUS_NEED_RUNTIME_INFO. When a mobile is present,
                        // no callback is made.
                        if (mobile == null || mobile.length() == 0){
                            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                            if (manager != null && manager.isBindMobileRequired()){
                                if (callback != null){
                                    callback.onResult(STATUS_BIND_PROMPT, result);
                                    String title = HexinApplication.getInstance().getResources().getString(R.string.mobile_bind_title);
                                    String content = HexinApplication.getInstance().getResources().getString(R.string.mobile_bind_content);
                                    callback.showNotice(title, content);
                                }
                            }else{
                                if (callback != null){
                                    callback.onResult(STATUS_NEED_RUNTIME_INFO, result);
                                }
                            }
                        }
                    }
                }else if (result.reqType != null && result.reqType.equals("add_user")){ //开户
                    // Example: code "0" gives STATUS_ADD_USER_OK, "-100" gives
                    // STATUS_ADD_USER_DUPLICATE, and "5" or null gives STATUS_ADD_USER_ERROR.
                    if (DEFAULT_CODE.equals(result.code)){
                        if (callback != null){
                            callback.onResult(STATUS_ADD_USER_OK, result);
                        }
                    }else if (FAILURE_CODE.equals(result.code)){
                        if (callback != null){
                            callback.onResult(STATUS_ADD_USER_DUPLICATE, result);
                        }
                    }else{
                        if (callback != null){
                            callback.onResult(STATUS_ADD_USER_ERROR, result);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a text struct with id 0 and both caption and content present becomes a notice. Every
     * other text struct is ignored.
     */
    private void handleTextStruct(StuffTextStruct struct){
        if (struct == null){
            return;
        }
        int id = struct.getId();
        String caption = struct.getCaption();
        String msg = struct.getContent();

        if (id == 0 && caption != null && msg != null){
            if (callback != null){
                callback.showNotice(caption, msg);
            }
        }
    }

    /**
     * Shows the text in a one-button dialog on the current activity. It does nothing for empty
     * text, or when there is no activity or the activity is finishing.
     */
    private void dispatchDialog(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        final Activity activity = MiddlewareProxy.getHexin();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final Dialog dialog = DialogFactory.createOneButtonDialog(activity, activity.getString(R.string.exit_dialog_title), str, activity.getString(R.string.button_ok));
        if (dialog != null) {
            View okView = dialog.findViewById(R.id.ok_btn);
            if (okView != null) {
                // The OK button only dismisses the dialog. The listener is attached only if the
                // layout has ok_btn.
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * 创建请求模型
     */
    public LoginRequest buildRequest(String token, int uiid, int coreId, String userId, String accountName, String accountType, int requestType, boolean needForce){
        // As a side effect, clears RuntimeDataManager's current MoniAccount, so a later
        // bindAccount is needed to set it again.
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null){
            manager.setCurrentMoniAccount(null);
        }
        // uiid and coreId are sent as decimal strings; for example, 12 becomes "12". The flag
        // literal and "1" are fixed arguments.
        LoginRequest request = new LoginRequest(accountName, accountType, token, "" + uiid, "" + coreId, userId, "555#56#1#0#", DEFAULT_CODE, needForce, "1", false);
        return request;
    }

    /**
     * 根据查询结果构造一个MoniAccount, 绑定时使用
     */
    public MoniAccount createAccount(QueryAccountResult cusInfo, String sub){
        // fundAccount comes from the result's content and yybId from sub. The customer code is a
        // fixed string and the branch name is empty.
        MoniAccount account = new MoniAccount();
        account.yybId = sub;
        account.yybName = "";
        account.fundAccount = cusInfo.content;
        account.customerCode = "1000000";
        return account;
    }

    public MoniAccount getDefaultAccount(){
        return defaultAccount;
    }

    public MoniAccount getCurrentAccount(){
        return currentAccount;
    }

    /**
     * 绑定账户
     */
    public void bindAccount(MoniAccount account){
        // Requires fundAccount and yybId. Without them, or without a DataManager, nothing is
        // stored or sent.
        if (account == null || account.fundAccount == null || account.yybId == null){
            return;
        }
        if (DataManager.getInstance() == null){
            return;
        }
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null){
            // The account becomes current both in RuntimeDataManager and here before the request
            // goes out. It stays current even when the bind reply reports a failure.
            manager.setCurrentMoniAccount(account);
        }
        currentAccount = account;
        // Joins 555, QS_ID, 1 and DEFAULT_CODE with '#', giving "555#56#1#0".
        StringBuilder flag = new StringBuilder();
        flag.append("555");
        flag.append("#");
        flag.append(QS_ID);
        flag.append("#");
        flag.append("1");
        flag.append("#");
        flag.append(DEFAULT_CODE);
        String financeAccount = account.fundAccount;
        // The reply arrives through dataListener. RESOURCE_TYPE_ACCOUNT_STATUS is passed as "1" in
        // the tenth argument.
        LoginRequest request = new LoginRequest(financeAccount, "111111", "", "0", "0", "", flag.toString(), DEFAULT_CODE, false, "" + MarginAccountManager.RESOURCE_TYPE_ACCOUNT_STATUS, false);
        DataManager.getInstance().sendRequest(dataListener, request, 0, 5);
    }

    /**
     * 绑定账户并设置回调
     */
    public void bindAccountWithCallback(MoniAccount account, AccountCallback cb){
        // Checks the same preconditions as bindAccount before replacing callback, so an invalid
        // account leaves the existing callback in place.
        if (account == null || account.fundAccount == null || account.yybId == null){
            return;
        }
        if (DataManager.getInstance() == null){
            return;
        }
        callback = cb;
        bindAccount(account);
    }

    /**
     * 查询资金账号
     * @param financeAccount 资金账号
     */
    public void queryUserAccount(String financeAccount){
        // Calls buildRequest, which clears RuntimeDataManager's current MoniAccount. The reply is
        // handled by queryListener.
        LoginRequest request = buildRequest("", 0, 0, "", financeAccount, "", 2, false);
        DataManager.getInstance().sendRequest(queryListener, request, 0, 8);
    }

    /**
     * 融资融券账户是否开通
     * @param productName 产品名称
     */
    public void checkLaunched(String productName){
        // The request registers itself with RequestManager, and the reply comes back to
        // LaunchStatusRequest.receive.
        LaunchStatusRequest request = new LaunchStatusRequest(productName);
        request.request();
    }


    /**
     * 自动绑定当前账户，没有时绑定列表中的第一个账户
     */
    public void bindLastAccount(){
        // Binds RuntimeDataManager's current account if there is one, otherwise the first account
        // in its list. With neither, or without a manager, nothing is bound. Example: a null
        // current account and a list [A, B] binds A.
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            MoniAccount currAccount = manager.getCurrentMoniAccount();
            if (currAccount != null) {
                bindAccount(currAccount);
            }else {
                ArrayList<MoniAccount> moniAccountList = manager.getMoniAccountList();
                if (moniAccountList != null && moniAccountList.size() > 0) {
                    bindAccount(moniAccountList.get(0));
                }
            }
        }
    }

    /**
     * From here on, results and notices are dropped until a new callback is set.
     */
    public void clearCallback(){
        callback = null;
    }

    /**
     * 打开融资融券模拟账户
     */
    public void openSimulatedTrade(){
        // Builds a simulated-account type table around the page from AccountInfo.getPage(5) for
        // RuntimeDataManager's current account, then makes that page the current AccountPage.
        // Without a manager or a current account, nothing changes.
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager == null){
            return;
        }
        AccountTypeTable typeTable = new AccountTypeTable();
        MoniAccount account = manager.getCurrentMoniAccount();
        if (account != null){
            AccountPage accountPage = (AccountPage) AccountInfo.getPage(5);
            accountPage.reset();
            accountPage.setAccount(account.fundAccount);
            typeTable.addAccount(accountPage);

            //设置typetable属性标示此table为模拟账户
            typeTable.isMoni = true;
            // qsname and yybname both take the account's yybName.
            typeTable.qsname = account.yybName;
            typeTable.yybname = account.yybName;
            typeTable.qsid = MarginAccountManager.QS_ID;

            // The page and table refer to each other: the page was added to the table, and the
            // table is now set on the page.
            accountPage.setTypeTable(typeTable);
            accountPage.setQsId(MarginAccountManager.QS_ID);

            AccountManager.getInstance().setCurrentAccountPage(accountPage);
        }
    }

    public void setDefaultAccount(MoniAccount account){
        this.defaultAccount = account;
    }

    public void setCallback(AccountCallback cb){
        this.callback = cb;
    }

    public void setCurrentAccount(MoniAccount account){
        currentAccount = account;
    }

    /**
     * Asks whether productName is launched. request() builds the text, registers this receiver to
     * get a session id, and sends both. receive handles the reply and then unregisters.
     */
    public class LaunchStatusRequest implements DataReceiver2{
        private String productName;

        public LaunchStatusRequest(String productName){
            this.productName = productName;
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffResourceStruct){
                StuffResourceStruct struct = (StuffResourceStruct)stuffBaseStruct;
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(struct.getBuffer());
                QueryAccountResult result = new QueryAccountResult();
                ResultParser.parse(byteArrayInputStream, result);
                // On code "0", the usrid of the first row is queried. On any other code, an
                // AddUserRequest is sent for the same productName.
                if (result.code.equals(DEFAULT_CODE)){    //已开通
                    Vector<HashMap<String, String>> data = result.rows;
                    // Requires at least one row when the code is "0".
                    HashMap<String, String> item = data.get(0);
                    if (item != null){
                        String financeAccount = item.get("usrid");
                        queryUserAccount(financeAccount);
                    }
                }else{  //账户未开通
                    AddUserRequest addUserRequest = new AddUserRequest(productName);
                    addUserRequest.request();
                }
            }
            // Unregisters after every reply, including replies that are not resource structs.
            RequestManager.unregister(this);
        }

        private String buildRequestText(){
            StringBuilder content = new StringBuilder();
            content.append("host=trade\r\n");
            content.append("url=verify/rzrq.php?");
            content.append("reqtype=islaunched&");
            content.append("p_name=" + this.productName + "&");
            content.append("p_yybid=1");
            return content.toString();
        }

        public int submitRequest()
        {
            // Stays -1 when registration throws QueueFullException. request() passes the value on
            // in either case.
            int sessionId = -1;
            try {
                sessionId = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return sessionId;
        }

        @Override
        public void request() {
            String data = buildRequestText();
            if (data == null){
                return;
            }

            MiddlewareProxy.request(2110, 1101, submitRequest(), data);
        }
    }

    /**
     * Creates the user for productName. On code "0", the new fund account in content is queried.
     * On any other code, the content, or a default message when it is empty, is posted as what 2
     * and shown as a dialog.
     */
    public class AddUserRequest implements DataReceiver2{
        private String userName;

        public AddUserRequest(String name){
            this.userName = name;
        }
        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffResourceStruct){
                StuffResourceStruct struct = (StuffResourceStruct)stuffBaseStruct;
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(struct.getBuffer());
                QueryAccountResult result = new QueryAccountResult();
                ResultParser.parse(byteArrayInputStream, result);
                // Success continues the same chain as a launched product, through
                // queryUserAccount.
                if (result.code.equals(DEFAULT_CODE)){    //开通成功
                    String financeAccount = result.content;
                    queryUserAccount(financeAccount);
                }else{  //开户失败
                    if (handler != null){
                        String financeAccount = result.content;
                        // For example, a failure with empty content still produces a dialog, using
                        // the default message.
                        if (TextUtils.isEmpty(financeAccount)){
                            financeAccount = "开户未成功，请稍后再试";
                        }
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = financeAccount;
                        handler.sendMessage(message);
                    }
                }
            }
            RequestManager.unregister(this);
        }

        /**
         * Only usrname, yybid and init carry values. The other parameters are sent empty.
         */
        private String buildRequestText(){
            StringBuilder content = new StringBuilder();
            content.append("host=trade\r\n");
            content.append("url=verify/rzrq.php?");
            content.append("reqtype=add_user&");
            content.append("usrname=" + this.userName + "&");
            content.append("pwd=&");
            content.append("idcard=&");
            content.append("email=&");
            content.append("p_realname=&");
            content.append("address=&");
            content.append("yybid=1&");
            content.append("mobile=&init=1");
            return content.toString();
        }

        public int submitRequest()
        {
            int sessionId = -1;
            try {
                sessionId = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return sessionId;
        }

        @Override
        public void request() {
            String data = buildRequestText();
            if (data == null){
                return;
            }

            // Uses the same sending path as LaunchStatusRequest.request, and the reply arrives in
            // receive above.
            MiddlewareProxy.request(2110, 1101, submitRequest(), data);
        }
    }
}
