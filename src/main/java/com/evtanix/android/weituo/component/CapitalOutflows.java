/*
 * Builds a page that sends the entered password and transfer amount as a control-data request. On
 * inflation it finds its views and sends an initial request. Replies come back through receive:
 * control data goes to CapitalOutflowsHandler as message UPDATE_CTRL_DATA, and text replies are
 * posted to the UI thread as a CapitalOutflowsReplyTask. updateFoundsMoney fills the balance view
 * from control 36844, and showMessageDialog shows a reply in a confirm dialog. The lifecycle
 * callbacks are empty.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.CapitalOutflowsDismissListener;
import com.evtanix.optimize.CapitalOutflowsHandler;
import com.evtanix.optimize.CapitalOutflowsOkClickListener;
import com.evtanix.optimize.CapitalOutflowsReplyTask;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 出入金页面
 */
public class CapitalOutflows extends RelativeLayout implements View.OnClickListener, ComponentLifecycle, DataReceiver {

    /**
     * The Message.what value that marks a control-data reply for handler.
     */
    public static final int UPDATE_CTRL_DATA = 4;
    private Button transferButton;
    private EditText passwordInput;
    private EditText transferMoneyInput;
    private TextView foundsMoneyView;
    /**
     * Content and title of the last text reply, overwritten on each one.
     */
    private String replyText;
    private String replyTitle;
    private CapitalOutflowsHandler handler;

    public CapitalOutflows(Context context) {
        super(context);
    }

    public CapitalOutflows(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The handler must exist before any reply arrives, because receive sends to it without a
        // null check.
        handler = new CapitalOutflowsHandler(this);
        foundsMoneyView = (TextView) findViewById(R.id.founds_money_value);
        passwordInput = (EditText) findViewById(R.id.transaction_password);
        transferMoneyInput = (EditText) findViewById(R.id.transfer_money);
        transferButton = (Button) findViewById(R.id.button_transfer);
        // Only the transfer button routes clicks here, so onClick does not check which view was
        // clicked.
        transferButton.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Sent right after the views are found, so a reply has views to fill.
        RequestManager.sendRequest(2678,
                20284,
                getInstanceId(), null);
    }

    @Override
    public void onPageFinishInflate() {

    }
    
    private int getInstanceId() {
        int instanceId = -1;
        try {
            // The registry lookup can fail; -1 is returned in that case.
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
            // On failure it sends the request with the unregistered id of -1.
            RequestManager.sendRequest(2678,
                    20284,
                    instanceId, null);
        }
        return instanceId;
    }

    public int OnNotifyProcess(String callBack) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Builds a newline-separated key=value body: ctrlcount=2, then control 3013 with the
        // trimmed password and control 36725 with the trimmed amount. For example, inputs " abc "
        // and "100" give ctrlvalue_0=abc and ctrlvalue_1=100.
        String content = "ctrlcount=2\n" +
                "ctrlid_0=3013\n" +
                "ctrlvalue_0=" + passwordInput.getText().toString().trim() + "\n" +
                 "ctrlid_1=" + 36725 + "\n" +
                 "ctrlvalue_1=" + transferMoneyInput.getText().toString().trim();
        RequestManager.sendRequest(2678,
                20282,
                getInstanceId(), content);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataMessage msg) {
        // Runs on whichever thread delivers the reply, so the view update is handed to handler
        // instead of being done here.
        if (msg instanceof CtrlDataReply) {
            CtrlDataReply ctrlReply = (CtrlDataReply) msg;
            Message m = new Message();
            m.what = UPDATE_CTRL_DATA;
            m.obj = ctrlReply;
            handler.sendMessage(m);
        } else if (msg instanceof TextDataReply) {
            TextDataReply textReply = (TextDataReply) msg;
            replyText = textReply.getContent();
            replyTitle = textReply.getTitle();
            // Posted when either the content or the title is present; View.post runs the task on
            // the UI thread.
            if (replyText != null || replyTitle != null) {
                post(new CapitalOutflowsReplyTask(this, textReply));
            }
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }
    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }
    
    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
    
    public void updateFoundsMoney(CtrlDataReply data) {
        if (data != null) {
            // Control 36844 carries the value shown; null or empty leaves the current text.
            String moneyValue = data.getCtrlContent(36844);
            if (moneyValue != null && !moneyValue.equals("")) {
                moneyValue = moneyValue.trim();
                foundsMoneyView.setText(moneyValue);
            }
        }
    }
    
    /**
     * 显示弹窗接口
     */
    public void showMessageDialog(TextDataReply textReply) {
        if (textReply != null) {
            String msg = textReply.getContent();
            if (msg != null) {
                String okBtnText = getResources().getString(R.string.label_ok_key);
                String cancelBtnText = getResources().getString(R.string.button_cancel);

                // The cancel text is passed before the OK text in the factory call.
                Dialog customDialog = DialogFactory.createConfirmDialog(getContext(),
                        "出入金提示", msg, cancelBtnText, okBtnText);

                // The dialog's layout must contain R.id.ok_btn; only that button gets a custom
                // listener, while the dismiss listener runs however the dialog closes.
                Button okButton = (Button) customDialog.findViewById(R.id.ok_btn);
                    okButton.setOnClickListener(new CapitalOutflowsOkClickListener(this, customDialog));
                customDialog.setOnDismissListener(new CapitalOutflowsDismissListener(this));
                customDialog.show();
            }
        }
    }
}
