/*
 * Shows the page for repaying securities-lending fees. It fills principal, interest and their
 * total from server table replies, checks the total against usable money, and opens a confirmation
 * dialog from the repay button. receive() turns table replies into numbered messages for the
 * DebtHandler. Static accessors such as applyDebtList and applyDebtInfo let outside code run the
 * private update methods and read private fields. request() runs from onForeground and again after
 * a text reply with id 3006, and starts a login instead when none is active. onClick later parses
 * the total that the update methods write to decide between a toast and the dialog.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DebtHandler;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissClickListener;
import com.evtanix.optimize.LoginRunnable;
import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.RefreshRunnable;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 融资融券,归还融券费用界面
 */
public class RzrqGhrqfy extends LinearLayout implements View.OnClickListener,
        ComponentLifecycle, ComponentContainerListener, DataReceiver {

    /**
     * Created in initViews with this page. receive, updateDebtList and parseRuntimeParam all pass
     * work to it as numbered messages, so it must exist before any data or parameter arrives.
     */
    private DebtHandler handler; // 业务handler

    private TextView debtMoneyText; // 负债本金TextView
    private TextView debtInterestText; // 负债利息TextView
    private TextView debtSumMoneyText; // 负债合计TextView
    private EditText repaySumMoneyEdit; // 偿还合计文本框
    private Button ghrqfyButton; // 归还融券费用按钮
    private Button backButton;
    private RzrqWeituoRecord recordList; // 融资融券委托查询主列表
    /**
     * Holds the content of the latest text reply, starts empty, and is read through getReplyText.
     */
    private String replyText = "";
    /**
     * updateDebtList reads these field ids in this order and flattens their values. Indices 0, 1
     * and 2 of the result are then taken as principal, interest and usable money.
     */
    private int[] debtFieldIds = { 3703, 3699, 2116 };
    /**
     * Table head of the latest table reply; updateDebtList refreshes the text views only when it
     * is non-empty.
     */
    private String[] pageFields;
    private String[] debtValues;
    /**
     * Rebuilt by createDialogView on every repay click so the dialog shows the values current at
     * that moment.
     */
    private View dialogView;

    public RzrqGhrqfy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqGhrqfy(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views can only be found once inflation has finished, so lookups and listeners are
        // set up here rather than in the constructors.
        initViews();
    }

    // 初始视图
    private void initViews() {
        backButton = (Button) this.findViewById(R.id.btnFh);
        backButton.setOnClickListener(this);
        
        handler = new DebtHandler(this, null);
        ghrqfyButton = (Button) this.findViewById(R.id.btn_ghrqfy);
        ghrqfyButton.setOnClickListener(this);
        debtMoneyText = (TextView) this.findViewById(R.id.tv_debt_money);
        debtInterestText = (TextView) this.findViewById(R.id.tv_debt_interest);
        debtSumMoneyText = (TextView) this.findViewById(R.id.tv_debt_sum_money);
        repaySumMoneyEdit = (EditText) this.findViewById(R.id.et_repay_sum_money);
        recordList = (RzrqWeituoRecord) this.findViewById(R.id.rqfzhz_list);
        // 设置明细表数据
        recordList.setInGHRQFYPage(true);
        recordList.setIsMx(true);  
    }

    @Override
    public void receive(DataMessage message) {
        if (message == null)
            return;
        // Table replies are routed by caption: one whose caption contains "合约流水" goes out as
        // message 8, any other as message 2, with the reply as obj.
        if (message instanceof TableDataMessage) {
            TableDataMessage revMessage = (TableDataMessage) message;
            Message switchDebtTable = new Message();
            // 2: 刷新表格, 8: 加载合约流水表格
            switchDebtTable.what = 2;
            if( revMessage.getCaptionOrEmpty().contains("合约流水")){
                switchDebtTable.what = 8;
                
            }
            switchDebtTable.obj = revMessage;
            // Message 4 is queued before the table message, so a handler on one looper processes
            // it first.
            handler.sendEmptyMessage(4);
            handler.sendMessage(switchDebtTable);
        } else if (message instanceof TextDataReply) {
            TextDataReply textReply = (TextDataReply) message;
            // The reply text is kept and a refresh is posted to the UI thread. Id 3006 also
            // triggers a fresh data request.
            replyText = textReply.getContent();
            post(new RefreshRunnable(this));
            if (textReply.getId() == 3006) {
                request();
            }
        }
    }

    /**
     * 显示弹出对话框
     * 
     * @param num 选择按钮个数
     * @param content 对话内容
     */
    public void showMsgDialog(int num, String content) {
        String btn1Text = getResources().getString(R.string.button_ok);
        // A null content becomes an empty string. The dialog has a single OK button, whose
        // listener gets this page and the dialog.
        Dialog ctrlDialog = DialogFactory.create(getContext(), getResources().getString(
                R.string.revise_notice), content == null ? "" : content.toString(), btn1Text);
        final Dialog dlg = ctrlDialog;
        final RzrqGhrqfy myApp1 = this;
        ((Button) dlg.findViewById(R.id.ok_btn)).setOnClickListener(new DismissClickListener(myApp1, dlg));
        dlg.show();
    }

    /**
     * 更新界面
     * 
     * @param message 消息
     */
    private void updateDebtInfo(TableDataMessage message) {
        pageFields = message.getTableHead();
        // Only the first value of fields 3644 and 3642 is shown. A missing field leaves its own
        // text view unchanged.
        String[] debtPrinicipal = message.getData(3644);
        if (debtPrinicipal != null) {
            debtMoneyText.setText(debtPrinicipal[0]);
        }
        String[] debtInterest = message.getData(3642);
        if (debtInterest != null) {
            debtInterestText.setText(debtInterest[0]);
        }
        // Example: principal "100.5" and interest "2.25" give 102.75, shown as 102.750 in both the
        // total and the repay box. If either field is missing or not numeric, the exception is
        // swallowed and both show 0.000.
        double sum = 0.;
        try {
            double money = Double.parseDouble(debtPrinicipal[0]);
            double interest = Double.parseDouble(debtInterest[0]);
            sum = money + interest;
        } catch (Exception ex) {
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.000");

        debtSumMoneyText.setText(decimalFormat.format(sum));
        repaySumMoneyEdit.setText(decimalFormat.format(sum));
    }

    /**
     * 更新列表
     * 
     * @param message
     */
    private void updateDebtList(TableDataMessage message) {
        pageFields = message.getTableHead();
        List<String> dlist = new ArrayList<String>();
        for (int i = 0; i < debtFieldIds.length; i++) {
            String[] values = message.getData(debtFieldIds[i]);
            // If any of the three fields is absent, message 3 is sent and nothing on screen
            // changes.
            if (values == null) {
                handler.sendEmptyMessage(3);
                return;
            }
            for (int j = 0; j < values.length; j++) {
                dlist.add(values[j]);
            }
        }
        // Indices 0 to 2 hold the intended values only if each field yields exactly one entry;
        // extra entries would shift them.
        debtValues = new String[0];
        debtValues = dlist.toArray(debtValues);
        double money = Double.parseDouble(debtValues[0]);
        double interest = Double.parseDouble(debtValues[1]);
        // money now holds principal plus interest, the amount owed, which is compared with usable
        // money below.
        money = money + interest;
        double usableMoney = Double.parseDouble(debtValues[2]);
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        if (pageFields != null && pageFields.length != 0) {
            debtMoneyText.setText(debtValues[0]);
            debtInterestText.setText(debtValues[1]);
            debtSumMoneyText.setText(decimalFormat.format(money));
            repaySumMoneyEdit.setText(decimalFormat.format(money));
        }
        // The button is made clickable again on every update, so an earlier shortage does not keep
        // it disabled.
        ghrqfyButton.setClickable(true);
        // Nothing is owed, so the button stays clickable and no warning is shown.
        if (money == 0.) {
            return;
        }
        // Example: owed 102.750 against usable 100 disables the button, replaces the repay box
        // text with the shortage message, and shows the same message as a toast.
        if (money > usableMoney) {
            ghrqfyButton.setClickable(false);
            repaySumMoneyEdit.setText(R.string.usable_money_not_enough);
            CustomToast.makeText(getContext(),
                    getContext().getResources().getString(R.string.usable_money_not_enough), 4000,
                    1).show();
        }
    }

    @Override
    public void request() {
        // Without an active login, a login is started and no data request goes out from this call.
        if (!AppContext.getSession().getLoginState().isRzrqLoggedIn()) {
            // 登录请求
            requestLoginFirst();
        } else {
            // The data request carries this view's registry id, which is -1 if the lookup failed.
            RequestManager.sendRequest(2604, 2018,
                    this.getInstanceId(), null);
        }
    }

    /**
     * 返回当前的instanceId
     * 
     * @return 出错时返回-1
     */
    private int getInstanceId() {
        // Starts at -1 and keeps it when the registry throws, after printing the trace; callers
        // pass the value on without checking.
        int ret = -1;
        try {
            ret = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 登录请求
     */
    private void requestLoginFirst() {
        // The login runnable is posted to the UI thread, then the login frame request is executed
        // with its flag cleared.
        post(new LoginRunnable(this));
        FrameRequest request = new FrameRequest(0, 2602);
        request.setFlag(false);
        RequestManager.executeRequest(request);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back becomes a back event; the repay button is handled in the branch below.
            RequestManager.executeRequest(new BackEvent(1));
        }
        else if (v == ghrqfyButton) {
            // The parsed text is the 0.000-formatted total written by the update methods. Zero
            // means nothing is owed, so a toast is shown instead of the dialog.
            double sum = Double.parseDouble(this.debtSumMoneyText.getText().toString());
            if (sum == 0.) {
                CustomToast.makeText(getContext(),
                        getContext().getResources().getString(R.string.no_need_to_pay), 4000,
                        1).show();
            } else {
                // The dialog view must be inflated before the builder takes it. Its OK and Cancel
                // buttons then get listeners that receive this page and the dialog.
                createDialogView();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                ((Button) dialogView.findViewById(R.id.ok_btn))
                        .setOnClickListener(new OkClickListener(this, dialog));
                ((Button) dialogView.findViewById(R.id.cancel_btn))
                        .setOnClickListener(new CancelClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * 创建对话框视图
     */
    private void createDialogView() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        // Inflated without a parent. The four values are copied as they stand now, so later
        // updates do not change a dialog that is already open.
        dialogView = factory.inflate(R.layout.page_weituo_rzrq_ghrqfy_dialog, null);
        ((TextView) dialogView.findViewById(R.id.tv_debt_money)).setText(this.debtMoneyText
                .getText());
        ((TextView) dialogView.findViewById(R.id.tv_debt_interest)).setText(this.debtInterestText
                .getText());
        ((TextView) dialogView.findViewById(R.id.tv_debt_sum_money)).setText(this.debtSumMoneyText
                .getText());
        ((TextView) dialogView.findViewById(R.id.tv_repay_sum_money))
                .setText(this.repaySumMoneyEdit.getText());
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only value type 0 is forwarded, as message 5 carrying the raw value; a null parameter or
        // any other type is ignored.
        if (param == null || param.getValueType() != 0) {
            return;
        }
        Message params = new Message();
        params.what = 5;
        params.obj = param.getValue();
        handler.sendMessage(params);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        struct.setTitle("归还融券费用");
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Static accessor that returns the given instance's last reply text, so outside code can read
     * it.
     */
    public static String getReplyText(RzrqGhrqfy rzrqGhrqfy) {
        return rzrqGhrqfy.replyText;
    }

    /**
     * @see RzrqGhrqfy#updateDebtList(TableDataMessage)
     */
    public static void applyDebtList(RzrqGhrqfy rzrqGhrqfy, TableDataMessage message) {
        rzrqGhrqfy.updateDebtList(message);
    }

    public static EditText getRepaySumMoneyEdit(RzrqGhrqfy rzrqGhrqfy) {
        return rzrqGhrqfy.repaySumMoneyEdit;
    }

    /**
     * @see RzrqGhrqfy#updateDebtInfo(TableDataMessage)
     */
    public static void applyDebtInfo(RzrqGhrqfy rzrqGhrqfy, TableDataMessage message) {
        rzrqGhrqfy.updateDebtInfo(message);
    }

    /**
     * @see RzrqGhrqfy#getInstanceId()
     */
    public static int getInstanceIdOf(RzrqGhrqfy rzrqGhrqfy) {
        return rzrqGhrqfy.getInstanceId();
    }

    public static RzrqWeituoRecord getRecordList(RzrqGhrqfy rzrqGhrqfy) {
        return rzrqGhrqfy.recordList;
    }

    /**
     * Lifecycle and container callbacks that are left empty do nothing for this page.
     */
    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // the framework calls no component's request(): the page asks its fees here
        request();
    }

    @Override
    public void onRemove() {
        // Removes this view from the registry that getInstanceId looks it up in.
        InstanceRegistry.unregister(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Returns 0 for any input.
     */
    public int OnNotifyProcess(String tmpNum) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves every menu item unhandled by this page.
        return false;
    }

}
