/*
 * Extends the TodayWeituo order list for batch orders, adding a cancel-all button and a withdraw
 * request when a row is tapped. Replies arrive in receive(): a control reply carries the
 * cancellable count (ctrl 36844), and a text reply is mapped by message id to one of the
 * CREATE_/CONFIRM_ codes. Both kinds are sent as Message objects to a BatchOrderEntrustHandler
 * built with this view. The public show* methods and sendCtrlRequest build the dialogs and the
 * follow-up request, and the dialog listeners receive this view and the dialog. The handler exists
 * only after onPageFinishInflate, so replies that need it must come after that.
 */
package com.evtanix.android.weituo.component.plxd;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.weituo.component.TodayWeituo;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AlertOkClickListener;
import com.evtanix.optimize.CancelConfirmOkListener;
import com.evtanix.optimize.CancelConfirmCancelListener;
import com.evtanix.optimize.CancelAllOkListener;
import com.evtanix.optimize.CancelAllCancelListener;
import com.evtanix.optimize.BatchOrderEntrustHandler;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class BatchOrderTodayEntrust extends TodayWeituo implements  AdapterView.OnItemClickListener {
    
    private Button allCancelButton;
    public static final int ALL_CANCEL_PAGEID = 22303;
    /**
     * Sent as the action of the cancel-all request, on frame 2610.
     */
    public static final int ALL_CANCEL_PAGEID_DIALOG = 22304;
    /**
     * Static, so the 700 ms window is shared by every instance: a tap in one list can block a
     * quick tap in another.
     */
    private static long lastClickTime;
    
    /**
     * These are the Message.what codes that receive and handleQueryResult send to the handler.
     */
    public static final int CREATE_DIALOG_NODATA = 1;
    public static final int CREATE_DIALOG_DATA = 2;
    public static final int CREATE_FINAL_RESULT = 3;
    public static final int CONFIRM_DIALOG = 4;
    public static final int CONFIRM_SUC_DIALOG = 5;
    
    private Handler handler;

    public BatchOrderTodayEntrust(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderTodayEntrust(Context context) {
        super(context);
    }
    
    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // Every reply path that posts a Message depends on this handler.
        handler = new BatchOrderEntrustHandler(this);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // listView comes from the superclass and exists once super.onFinishInflate has returned;
        // row taps go to onItemClick.
        listView.setOnItemClickListener(this);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        allCancelButton = (Button) findViewById(R.id.allcancel_button);
        allCancelButton.setTextColor(getResources().getColorStateList(R.color.white));
        allCancelButton.setBackgroundResource(R.drawable.apply_disable);
        allCancelButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The superclass handles its own buttons first; this method adds only the cancel-all
        // button.
        super.onClick(v);
        if (v == allCancelButton) {
            requestCancelAllDialog();
        }
    }
    
    /**
     * 发送请求，请求全部撤单对话框的数据
     */
    private void requestCancelAllDialog() {
        // The payload is null, and the reply comes back through receive.
        RequestManager.sendRequest(2610, ALL_CANCEL_PAGEID_DIALOG, getInstanceId(), null);
    }
    
    @Override
    public void request() {
        // Queries on the same frame 2610, with action 20506.
        RequestManager.sendQueryRequest(2610, 20506, this.getInstanceId(), null);
    }
    
    @Override
    public void receive(DataMessage message) {
        
        
        // A null message is ignored entirely.
        if (message != null) {
            if (message instanceof CtrlDataReply) {
                handleQueryResult((CtrlDataReply)message);
            } else if (message instanceof TextDataReply) {
                TextDataReply textData = (TextDataReply) message;
                Message msg = Message.obtain();
                // Id 3024 passes the whole reply, because showCancelConfirm takes a TextDataReply;
                // id 3008 and every other id pass only the text. The return keeps text replies
                // away from super.receive. Control replies, by contrast, reach both
                // handleQueryResult and super.receive.
                if (textData.getMessageId() == 3024) {
                    msg.what = CONFIRM_DIALOG;
                    msg.obj = textData;
                    
                } else if (textData.getMessageId() == 3008) { //确认后的交易结果
                    
                    msg.what = CONFIRM_SUC_DIALOG;
                    msg.obj = textData.getText();
                    
                } else {
                    msg.what = CREATE_FINAL_RESULT;
                    msg.obj = textData.getText();
                }
                handler.sendMessage(msg);
                return;
            }
            super.receive(message);
        }
    }

    /**
     * @param ctrlReply 全部撤单查询的结果
     */
    private void handleQueryResult(CtrlDataReply ctrlReply) {
        // 可撤单数量为0时显示无数据对话框
        String result = ctrlReply.getCtrlValue(36844);
        if (result != null) {
            // A trimmed "0" leads to the no-data dialog; any other value is passed on as the
            // count. When the control value is null, nothing is sent.
            if (result.trim().equals("0")) {
                handler.sendEmptyMessage(CREATE_DIALOG_NODATA);
            } else {
                Message msg = Message.obtain();
                msg.what = CREATE_DIALOG_DATA;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap within 700 ms of the last accepted tap is dropped, so one row is not withdrawn
        // twice.
        if (!isDoubleClick()) {
            requestWithdraw(position);
        }
    }
    
    @Override
    protected void requestWithdraw(int index) {
        StringBuilder builder = new StringBuilder();
        // Builds CRLF-separated key=value lines; for row 3 this is reqtype=196608, keydown=ok,
        // ctrlcount=1, index=3, each ending in \r\n. The request goes to frame 2683 with action
        // 20511.
        builder.append("reqtype=196608\r\n").append("keydown=ok\r\n").append("ctrlcount=1\r\n").append("index=").append(index).append("\r\n");
        
        RequestManager.sendRequest(2683, 20511, getInstanceId(), builder.toString());
    }

    /**
     *  判断是否双击
     * @return true双击, false 是单击
     */
    private Boolean isDoubleClick() {
        // lastClickTime moves only on accepted taps. With a tap accepted at t, a tap at t+500 is
        // rejected and one at t+800 is accepted. The first tap ever, or one after the clock moves
        // back (diffTime ≤ 0), counts as a single click.
        Boolean isDoubleClick = false;
        // 当前时间（毫秒）
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastClickTime;
        if (0 < diffTime && diffTime < 700) {
            isDoubleClick = true;
        } else {
            lastClickTime = currentTime;
        }
        return isDoubleClick;
    }
    
    /**
     * 显示对话框
     * 
     * @param title
     * @param message
     */
    public void showAlertDialog(String title, String message) {
        String okLabel = getResources().getString(R.string.button_ok);//确定

        // A null title or message becomes an empty string, so the dialog always receives text.
        final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title == null ? "" : title.toString(), message == null ? "" : message.toString(), okLabel);
        
        Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        //点击确定按钮
        ok_btn.setOnClickListener(new AlertOkClickListener(this, dialog));
        
        dialog.show();
    }
    
    /**
     * 显示撤单确认对话框
     * @param message 查询撤单被确认的结果
     */
    public void showCancelConfirm(TextDataReply message) {
        
        // No dialog appears if either the reply or its text is null.
        if (message == null) {
            return;
        }
        String message2 = message.getText();
        if (message2 == null) {
            return;
        }
        String okLabel = getResources().getString(R.string.label_ok_key);

        String cancelLabel = getResources().getString(R.string.button_cancel);

        // The cancel label comes before the ok label; the buttons are then found in the created
        // dialog by ok_btn and cancel_btn.
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "撤单确认", message2, cancelLabel, okLabel);
        
        Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        //点击确定按钮
        ok_btn.setOnClickListener(new CancelConfirmOkListener(this, dialog));
        
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new CancelConfirmCancelListener(this, dialog));
        
        dialog.show();
    }

    /**
     * 发送数据
     */
    public void sendCtrlRequest() {
        // Sends the follow-up on frame 2683 with action 20512 and the payload reqctrl=4630.
        RequestManager.sendRequest(2683, 20512, this.getInstanceId(), "reqctrl=4630");
    }
    
    public void showCancelAllDialog(String count) {
        String okLabel = getResources().getString(R.string.button_ok);//确定
        String cancelLabel = getResources().getString(R.string.button_cancel);//取消
        LayoutInflater inflater=LayoutInflater.from(getContext());
        BatchOrderWeituoDialogView dialogView = (BatchOrderWeituoDialogView)inflater.inflate(R.layout.batch_order_weituo_dialog_layout_cd, null);
        // count must not be null because trim is called on it; handleQueryResult only forwards
        // non-null values.
        dialogView.showCancelMessage(getContext(), count.trim());
        final Dialog dialog = DialogFactory.createViewDialog(getContext(), "全部撤单确认", dialogView, cancelLabel, okLabel);
        
        Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        //点击确定按钮
        ok_btn.setOnClickListener(new CancelAllOkListener(this, dialog));
        
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new CancelAllCancelListener(this, dialog));
        
        dialog.show();
    }
    
}
