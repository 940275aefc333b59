/*
 * Hosts the ZnkfView as a full page without a title bar. On inflate it builds an EntranceInfo
 * (user id, entrance id, version, URL) for the view and registers callbacks. External links go to
 * HxURLIntent. Data requests with func_code 1001 return an AES-encrypted account, and those with
 * 1002 return a random self-stock entry. A share object registered with ServiceFactory saves and
 * shares images. When no account is logged in, the request's dataCall is parked and login is
 * opened. loginCallBack and the main-thread handler then replay buildAccountJson once login
 * reports a result.
 */
package com.evtanix.android.component.znkf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.componentbase.ServiceFactory;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.znkflib.EntranceInfo;
import com.evtanix.znkflib.IClientCallBack;
import com.evtanix.znkflib.IGoBackListener;
import com.evtanix.znkflib.component.ZnkfView;

import java.io.File;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.AlertDialogView;
import unnamed.DialogFactory;
import unnamed.ActionParam;
import unnamed.ContainerComponent;
import unnamed.FrameAction;
import unnamed.Logger;
import unnamed.PageCommand;
import unnamed.PageComponent;
import unnamed.PageIds;
import unnamed.RequestInfo;
import unnamed.ResponseData;
import unnamed.RuntimeData;
import unnamed.SelfStock;
import unnamed.SessionCallbacks;
import unnamed.ShareLauncher;
import unnamed.ShareType;
import unnamed.StockKey;
import unnamed.TitleStruct;

/**
 * 在线客服页面
 */
public class ZnkfViewPage extends RelativeLayout implements PageComponent,
        ContainerComponent, IGoBackListener {

    public static final String KEY_URL = "url";

    public static final String FUNC_CODE_ACCOUNT = "1001";
    public static final String FUNC_CODE_STOCK = "1002";
    public static final String KEY_FUNC_CODE = "func_code";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String TYPE_WEBPAGE = "webpage";
    public static final String TYPE_IMAGE = "image";

    public static final int STATE_NONE = 0;

    public static final int STATE_ACTIVE = 1;//waitingLogin = true

    /**
     * Resolved once when the class loads, from the application's resources rather than this view's
     * context.
     */
    public static final String ENTRANCE_HOMEPAGE = HexinApplication.getInstance()
            .getResources().getString(R.string.znkf_entrance_homepage);

    public ZnkfView znkfView;

    /**
     * Created in initEntrance and reused by parseRuntimeParam. It is null before
     * onPageFinishInflate and again after onRemove.
     */
    public EntranceInfo entranceInfo;
    /**
     * Holds the data request waiting for login. buildAccountJson sets it, and the handler consumes
     * it.
     */
    public IClientCallBack.DataCall dataCall;

    public ZnkfViewPage(Context context) {
        super(context);
    }

    public ZnkfViewPage(Context paramContext, AttributeSet attributeSet) {
        super(paramContext, attributeSet);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Zeroing the top inset before delegating keeps the status bar inset from being applied as
        // top padding.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setTitleBarVisible(false);
        return ts;
    }

    @Override
    public void gobackAction() {
        // The ZnkfView calls this through IGoBackListener, and command 0 is passed to the
        // middleware.
        PageCommand pc = new PageCommand(0);
        MiddlewareProxy.executorAction(pc);
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // In the background the keyboard is kept hidden without adjust-resize. onForeground adds
        // adjust-resize so the window shrinks for the keyboard while this page is shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onForeground() {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onPageFinishInflate() {
        // findViews must run first, because initEntrance dereferences znkfView.
        findViews();
        initEntrance(ENTRANCE_HOMEPAGE, getResources().getString(R.string.znkf_url));
        registerWxShare();
    }

    @Override
    public void onRemove() {
        if (znkfView != null) {
            znkfView.onDestroy();
        }
        entranceInfo = null;
        dataCall = null;
    }

    @Override
    public int OnNotifyProcess(String param) {
        return STATE_NONE;
    }

    @Override
    public void parseRuntimeParam(ActionParam paramJumpPageInfo) {
        // Type 19 carries a URL that overrides the entrance URL when non-empty. Other types whose
        // value is a Boolean set the shake-entry flag. In both cases the updated info is pushed to
        // the view again. entranceInfo and znkfView must already exist, so this depends on
        // onPageFinishInflate having run.
        if (paramJumpPageInfo.getType() == 19) {
            String url = (String) paramJumpPageInfo.getValue();
            if (!TextUtils.isEmpty(url)) {
                entranceInfo.setUrl(url);
            }
            znkfView.setEntranceInfo(entranceInfo);
        } else if (paramJumpPageInfo.getValue() instanceof Boolean) {
            entranceInfo.setEntryByShake((Boolean) paramJumpPageInfo.getValue());
            znkfView.setEntranceInfo(entranceInfo);
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void unlock() {

    }

    private void findViews() {
        znkfView = (ZnkfView) findViewById(R.id.view_znkf);
    }

    /**
     * 初始化入口
     */
    private void initEntrance(String entranceId, String url) {
        entranceInfo = new EntranceInfo();
        String userId = MiddlewareProxy.getUserId();
        entranceInfo.setUser(userId);
        entranceInfo.setEntranceId(entranceId);
        entranceInfo.setVersion(getVersion());
        if (!TextUtils.isEmpty(url)) {
            entranceInfo.setUrl(url);//设置打开客服的url
        }
        znkfView.setEntranceInfo(entranceInfo);
        znkfView.setGoBackListener(this);

        /**
         * 处理打开外部链接请求
         */
        znkfView.setZnkfCallBackListener((paramContext, jumpUrl) -> {
            Logger.i("ZnkfViewPage", "clientjump = " + jumpUrl);
            HxURLIntent intent = new HxURLIntent();
            // No WebView is passed, and the view's context is cast to Activity.
            intent.urlLoading(null, jumpUrl, null, null, (Activity)getContext(), null, true, null);
        });

        /**
         * 处理数据请求
         */
        znkfView.setClientCallBackListener((context, dataIn, dataCall) -> {
            Logger.i("MyApplication", "clientDataCallBack = " + dataIn);
            JSONObject result = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(dataIn);
                String funcCode = jsonObject.optString(KEY_FUNC_CODE);
                // result starts as an empty object, so an unknown func_code or unparsable input
                // still replies "{}". It becomes null only when the account lookup defers to
                // login, and then no reply is sent now.
                if (FUNC_CODE_ACCOUNT.equals(funcCode)) {
                    result = buildAccountJson(dataCall);
                } else if (FUNC_CODE_STOCK.equals(funcCode)) {
                    Vector<SelfStock> selfStockInfoList = MiddlewareProxy
                            .getSelfStockInfoList();
                    if (selfStockInfoList != null) {
                        int size = selfStockInfoList.size();
                        if (size > 0) {
                            Random random = new Random();
                            // nextInt(size) gives 0 to size-1; for example, with 3 stocks the
                            // index is 0, 1 or 2. The size > 0 check above avoids nextInt(0),
                            // which throws.
                            int index = random.nextInt(size);
                            SelfStock selfStock = selfStockInfoList.get(index);
                            String code = selfStock.getCode();
                            String name = selfStock.getName();
                            String market = selfStock.getMarket();
                            // A stock without a stored name has its name looked up by code and
                            // market.
                            if (TextUtils.isEmpty(name)) {
                                StockKey stockKey = new StockKey(null, code, market);
                                name = MiddlewareProxy.getStockName(
                                        stockKey);
                            }
                            result.put("stockCode", code);
                            result.put("stockName", name);
                            result.put("marketId", market);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result != null) {
                dataCall.call(result.toString());
            }
        });

    }

    /**
     * True from the first login result until the handler processes its message on the main thread.
     */
    public boolean waitingLogin;


    private JSONObject buildAccountJson(IClientCallBack.DataCall dataCall) {
        String account = MiddlewareProxy.getCurrentAccount();
        // With no current account, the request is parked in the dataCall field and null is
        // returned, which the caller treats as no reply yet. A second parked request replaces the
        // first.
        if (TextUtils.isEmpty(account)) {
            this.dataCall = dataCall;
            requestLogin();
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();
            AesCipher aesCipher = AesCipher.getInstance();
            // Key, IV and cipher type all come from string resources, and the encrypted account is
            // put under "account".
            aesCipher.setKey(getResources().getString(R.string.znkf_account_security_aeskey));
            aesCipher.setIv(getResources().getString(R.string.znkf_account_security_aesiv));
            aesCipher.setType(getResources().getString(R.string.znkf_account_security_aes_type));
            try {
                jsonObject.put("account", aesCipher.encrypt(account));
                Logger.d("ZnkfViewPage", "aes decrypt: " + aesCipher.decrypt(jsonObject.toString()));
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 请求登录
     */
    private void requestLogin() {
        FrameAction frameAction = new FrameAction(1,
                PageIds.getPageId());
        frameAction.setAsync(false);
        // ActionParam carries loginCallBack so the login flow reports back here, with goback set
        // to false.
        ActionParam actionParam = new ActionParam(0,
                loginCallBack);
        actionParam.put("goback", false);
        frameAction.addParam(actionParam);
        MiddlewareProxy.executorAction(frameAction);
    }

    /**
     * 登录后回调
     */
    public SessionCallbacks.Listener loginCallBack = new SessionCallbacks.Listener() {

        @Override
        public void onResult(String paramString1, String paramString2,
                             RequestInfo paramRequestInfo) {
            // waitingLogin lets only one result through until the handler has handled the
            // pending request.
            if (dataCall != null && !waitingLogin) {
                // The H5-triggered login is flagged in the middleware before the replay is
                // scheduled.
                MiddlewareProxy.setH5CallWtLogin(true);
                waitingLogin = true;
                if (handler != null) {
                    Message message = new Message();
                    message.what = STATE_ACTIVE;
                    handler.sendMessage(message);
                }
            }
        }

        @Override
        public void onError(String paramString1, String paramString2,
                            RequestInfo paramRequestInfo) {

        }

        @Override
        public void handleReceiveData(ResponseData paramResponseData,
                                      RequestInfo paramRequestInfo) {

        }
    };

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == STATE_ACTIVE) {
                // Command 1 is executed only if this page is still the current one, before the
                // account is rebuilt.
                if (MiddlewareProxy.getCurrentPageId() == PageIds.getPageId()) {
                    PageCommand pageCommand = new PageCommand(1);
                    MiddlewareProxy.executorAction(pageCommand);
                }
                waitingLogin = false;
                // The field is copied and cleared before the rebuild. If there is still no
                // account, buildAccountJson parks the same call again and requests another login.
                IClientCallBack.DataCall pendingCall = dataCall;
                if (pendingCall == null) {
                    return;
                }
                dataCall = null;
                JSONObject result = buildAccountJson(pendingCall);
                if (result != null) {
                    pendingCall.call(result.toString());
                }
            }
        }
    };

    private String getVersion() {
        // Without runtime data the version is empty. One leading "V" is stripped, so a name like
        // "V1.0" becomes "1.0".
        String version = "";
        RuntimeData runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeData != null) {
            version = runtimeData.getVersionName();
        }
        if (version.startsWith("V")) {
            version = version.substring(1);
        }
        return version;
    }

    /**
     * Shows a dialog whose single button only dismisses it.
     */
    private void showAlert(String msg) {
        AlertDialogView alertDialog = DialogFactory.create(
                getContext(), "提示", msg, "确定");
        View ok = alertDialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    public static final String KEY_DATA = "data";

    public static final int SHARE_SCENE_DEFAULT = 1;
    public static final String KEY_SHARE_IMAGE = "znkf_share_img";

    private void registerWxShare() {
        ServiceFactory.getInstance().setWxShareObject((activity, dataJson, scene) -> {
            Logger.i("WxShare", "json data = " + dataJson);
            // Scene 1 maps to share scene 2; any other scene value, including 0, keeps share scene
            // 1.
            int shareScene = 1;
            if (scene != 0 && scene == 1) {
                shareScene = 2;
            }
            try {
                if (dataJson.has(KEY_DATA)) {
                    JSONObject data = dataJson.getJSONObject(KEY_DATA);
                    // The type is read from the outer JSON, while the image comes from the nested
                    // data object.
                    String shareType = dataJson.optString(KEY_TYPE);
                    if (TYPE_WEBPAGE.equals(shareType)) {
                        new ShareHXDataModel().setShareType(ShareType.WEBPAGE);
                    } else if (TYPE_IMAGE.equals(shareType)) {
                        if (data.has(KEY_IMAGE) && data.opt(KEY_IMAGE) != null) {
                            // The image value is cast to Bitmap and written to the cache under
                            // KEY_SHARE_IMAGE. A missing or null image shows an alert and stops
                            // the share.
                            HexinUtils.saveImageToCache((Bitmap) data.opt(KEY_IMAGE), KEY_SHARE_IMAGE, getContext());
                        } else {
                            showAlert("图片数据异常！");
                            return;
                        }
                        // Sharing proceeds only if the cached file exists after saving. The same
                        // file name is reused, so each share overwrites the previous image.
                        File shareImage = new File(getContext().getCacheDir(), KEY_SHARE_IMAGE);
                        if (shareImage.exists()) {
                            ShareHXDataModel shareData = new ShareHXDataModel();
                            shareData.setImagePath(shareImage.getPath());
                            shareData.setShareType(ShareType.IMAGE);
                            new ShareLauncher(getContext()).share(shareData, shareScene);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
