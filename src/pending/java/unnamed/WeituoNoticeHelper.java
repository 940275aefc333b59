/*
 * Fetches an announcement for a simulated account and shows it. requestData builds a LoginRequest
 * and sends it through DataManager with receiveCallback, which routes text results to handleText
 * and resource results to handleResource. A text announcement is shown in a one-button dialog, and
 * a loaded resource triggers an ActionRequest. A missing resource buffer instead shows a fixed
 * system message and records an exception. Dialogs are built inside a Runnable posted to the
 * Handler created with the helper, not on the thread that delivers the data.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

/**
 * 委托枢纽所需的公告处理Helper
 */
public class WeituoNoticeHelper {

    private static final String ZERO_VALUE = "0";

    /**
     * Shared instance made by getInstance; the public constructor can still create others.
     */
    private static WeituoNoticeHelper instance;

    private Context context;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the helper.
     * Construction therefore needs a thread with a Looper, and dialogs run on that thread.
     */
    private Handler mainHandler = new Handler();

    public WeituoNoticeHelper(Context ctxt) {
        this.context = ctxt;
    }

    /**
     * 获取数据后回调
     */
    public DataManager.LoginCallback receiveCallback = new DataManager.LoginCallback() {

        @Override
        public void handleReceiveData(StuffBaseStruct data, LoginRequest request) {
            // Other StuffBaseStruct types are ignored.
            if (data instanceof StuffTextStruct) {
                StuffTextStruct textStuff = (StuffTextStruct) data;
                handleText(textStuff);
            } else if (data instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStuff = (StuffResourceStruct) data;
                handleResource(resourceStuff);
            }
        }

        @Override
        public void handleReceiveMessage(String message, String httpUrl, LoginRequest request) {
        }

        @Override
        public void handleReceiveNotice(String message, String httpUrl, LoginRequest request) {

        }
    };

    /**
     * 获取单例实例
     *
     * @param ctxt 当前上下文
     * @return 本类的实例
     */
    public static synchronized WeituoNoticeHelper getInstance(Context ctxt) {
        // Only the first call's Context is kept; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new WeituoNoticeHelper(ctxt);
        }
        return instance;
    }

    /**
     * 公告是组件的情况处理
     *
     * @param data 收到的StuffResourceStruct
     */
    private void handleResource(StuffResourceStruct data) {
        // Only resources of type 1 are handled and logged; others are dropped.
        if (data.getType() == 1) {
            handleResourceLoaded(data);
            Logger2.record(
                    2602,
                    1803,
                    data.getInstanceId(),
                    10,
                    "COMPONENT_SHOW_ENTILY");
        }
    }

    /**
     * 公告是组件的情况的解析
     *
     * @param rstuff 组件
     */
    private void handleResourceLoaded(StuffResourceStruct rstuff) {
        if (rstuff == null || rstuff.getBuffer() == null) {
            String title = context.getResources().getString(R.string.system_info);
            String content = context.getResources().getString(R.string.weituo_notice);
            showDialog(title, content);
            MiddlewareProxy.recordWeituoException(4, -1);
        } else {
            // The action is issued only when the runtime data manager exists; otherwise a loaded
            // resource has no effect.
            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                ActionRequest req = new ActionRequest(0, 2607);
                req.setNeedCheck(false);
                MiddlewareProxy.executorAction(req);
            }
        }
    }

    /**
     * 公告是文本情况的处理
     *
     * @param textStuff 收到的文本公告
     */
    private void handleText(StuffTextStruct textStuff) {
        if (textStuff == null) {
            return;
        }
        int id = textStuff.getId();

        String title = textStuff.getCaption();
        String content = textStuff.getContent();

        // A text notice is shown only when its id is 0 and both caption and content are present.
        if (id == 0 && title != null && content != null) {
            showDialog(title, content);
        }
    }

    /**
     * 发送获取枢纽公告的协议
     *
     * @param moniAccount 当前账户
     * @param ctxt        当前上下文
     */
    public void requestData(MoniAccount moniAccount, Context ctxt) {
        // Without an account, fund account or yybId nothing is sent and the callback never runs.
        if (moniAccount == null || moniAccount.fundAccount == null || moniAccount.yybId == null) {
            return;
        }
        String productKey = "555" + "#" + "56" + "#" + "1" + "#" + ZERO_VALUE;
        LoginRequest request = new LoginRequest(moniAccount.fundAccount, "111111", "", ZERO_VALUE, ZERO_VALUE, "", productKey, ZERO_VALUE, false, "1", false);
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            // The account is stored before sending, and this step is skipped when there is no
            // runtime data manager.
            runtimeDataManager.setCurrentMoniAccount(moniAccount);
        }
        //请求数据
        DataManager.getInstance().sendRequest(receiveCallback, request, 0, 5);
    }

    /**
     * 展示给客户的公告
     *
     * @param title   公告标题
     * @param content 公告内容
     */
    public void showDialog(final String title, final String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String btText = context.getResources().getString(R.string.button_ok);
                final Dialog dialog = DialogFactory.createOneButtonDialog(context, title, content, btText);
                // The dialog from DialogFactory must contain a view with id ok_btn; clicking it
                // only dismisses the dialog.
                Button bt1 = dialog.findViewById(R.id.ok_btn);

                bt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        });
    }
}
