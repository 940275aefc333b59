/*
 * Lays out a page for applying for new financing and securities-lending credit amounts, and drives
 * the request round trip for it. initViews reads three config switches that pick one of three
 * layouts: separate financing and lending amounts with their own limits, one combined amount, or
 * the default pair of entries. onClick picks the shown figures for the active mode and checks them
 * with validateInput. It then shows either an error dialog or a confirmation built by
 * buildConfirmMessage, which also sets rzUnchanged and rqUnchanged for getEdRequestText to read
 * afterward. Server replies arrive through receive and go to the handler as messages; request
 * sends the limit query, or, without an rzrq login, the 2602 frame through sendQueryRequest.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.MsgDialogDismissListener;
import com.evtanix.optimize.TradeResultTask;
import com.evtanix.optimize.DialogOkListener2;
import com.evtanix.optimize.ShowDialogTask;
import com.evtanix.optimize.TitleClickListener2;
import com.evtanix.optimize.ResultHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestType;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;

/**
 * 融资融券额度调整
 */
public class RzrqEdtzForAboss extends LinearLayout implements View.OnClickListener,
        ComponentLifecycle, ComponentContainerListener, DataReceiver {
    // 当前融资额度
    private TextView lineOfCredit;
    // 最高融资额度
    private TextView maxLineOfCredit;
    // 申请融资额度
    private EditText applyLineOfCredit;
    /**
     * Lending amount entry, typed by the user in the default and separate-amount layouts; the
     * combined layout uses applyLineOfCreditRzrq instead.
     */
    private EditText applyLineOfCreditRq;
    private EditText applyLineOfCreditRzrq;
    // 申请按钮
    private Button applyButton;
    // 信用账号资产
    private TextView creditAccountFund;
    private TextView rzrqCurrentTotalFund;
    // 信用等级
    private TextView creditLevel;
    // 信用积分
    private TextView creditPoint;
    // 已使用融资额度
    private TextView usedRzed;
    // 已使用融券额度
    private TextView usedRqed;
    // 当前融券额度
    private TextView currentRqed;
    // 总资产
    private TextView currentTotalFund;
    // 当前融资额度
    private TextView currentRzEd;
    /**
     * Current combined amount, read as both old amounts in onClick when dbRzRqEdTz is 10000.
     */
    private TextView currentRzrqEd;
    // 当前融券额度
    private TextView currentRqEd;
    /**
     * Upper-limit views per amount; in the separate-amount mode rzEdSx becomes the financing limit
     * in onClick and validateInput reads rqEdSx directly.
     */
    private TextView rzEdSx;
    private TextView rqEdSx;
    private TextView rzrqEdSx;
    private TextView rzEdXx;
    private TextView rqEdXx;
    private TextView rzrqEdXx;
    /**
     * line1 to line4 are hidden in both alternative modes, and line5 to line8 are shown only in
     * the separate-amount mode.
     */
    private LinearLayout lineLayout1, lineLayout2, lineLayout3,
            lineLayout4,lineLayout5,lineLayout6,lineLayout7,
            lineLayout8;
    /**
     * Mode switches read from the config store in initViews; only the value 10000 turns a mode on.
     * zxRzRqEdTz is tested before dbRzRqEdTz in initViews, onClick and getEdRequestText, so when
     * both are on, the separate-amount mode wins there.
     */
    private int dbRzRqEdTz = 0;
    private int zxRzRqEdTz = 0;

    /**
     * Both start false, so a getEdRequestText call made before any confirmation sends the typed
     * entries on both sides.
     */
    private boolean rzUnchanged = false;
    private boolean rqUnchanged = false;

    private LinearLayout rootLayout;
    private TextView initApplyText;
    private RelativeLayout applyLineOfCreditLayout;
    private RelativeLayout applyLineOfCreditRqLayout;
    private RelativeLayout applyLineOfCreditRzrqLayout;
    /**
     * When 10000, validateInput lets one valid entry through even if the other is blank or
     * rejected; like the two switches above it defaults to 0.
     */
    private int hfRzrqEdtzSin = 0;

    /**
     * Caption and content of the last notice shown by handleNotice.
     */
    private String title;
    private String message;
    /**
     * Receives messages from receive and sendQueryRequest; it is created first in initViews, so it
     * exists before this page sends any request.
     */
    private ResultHandler handler;


    public RzrqEdtzForAboss(Context context) {
        super(context);
    }

    public RzrqEdtzForAboss(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * initViews runs before the superclass call; the child views are already inflated by then, so
     * the findViewById lookups can resolve.
     */
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        handler = new ResultHandler(this);

        lineOfCredit = (TextView) findViewById(R.id.line_of_credit);
        maxLineOfCredit = (TextView) findViewById(R.id.max_line_of_credit);
        applyLineOfCredit = (EditText) findViewById(R.id.et_apply_line_of_credit);
        applyLineOfCreditRq = (EditText) findViewById(R.id.et_apply_line_of_credit_rq);
        //融资融券统一额度调整
        applyLineOfCreditRzrq = (EditText) findViewById(R.id.et_apply_line_of_credit_rzrq);

        applyButton = (Button) findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);

        creditAccountFund = (TextView) findViewById(R.id.credit_account_fund);
        creditLevel = (TextView) findViewById(R.id.credit_level);
        currentRqed = (TextView) findViewById(R.id.current_rqed);
        creditPoint = (TextView) findViewById(R.id.credit_point);
        usedRzed = (TextView) findViewById(R.id.used_rzed);
        usedRqed = (TextView) findViewById(R.id.used_rqed);

        currentTotalFund = (TextView) findViewById(R.id.current_total_fund);
        currentRzEd = (TextView) findViewById(R.id.current_rz_ed);
        currentRqEd = (TextView) findViewById(R.id.current_rq_ed);
        rzEdSx = (TextView) findViewById(R.id.rz_ed_sx);
        rzEdXx = (TextView) findViewById(R.id.rz_ed_xx);
        rqEdSx = (TextView) findViewById(R.id.rq_ed_sx);
        rqEdXx = (TextView) findViewById(R.id.rq_ed_xx);


        rzrqCurrentTotalFund = (TextView) findViewById(R.id.rzrq_current_total_fund);
        currentRzrqEd = (TextView) findViewById(R.id.current_rzrq_ed);
        rzrqEdSx = (TextView) findViewById(R.id.rzrq_ed_sx);
        rzrqEdXx = (TextView) findViewById(R.id.rzrq_ed_xx);


        lineLayout1 = (LinearLayout) findViewById(R.id.line1);
        lineLayout2 = (LinearLayout) findViewById(R.id.line2);
        lineLayout3 = (LinearLayout) findViewById(R.id.line3);
        lineLayout4 = (LinearLayout) findViewById(R.id.line4);
        lineLayout5 = (LinearLayout) findViewById(R.id.line5);
        lineLayout6 = (LinearLayout) findViewById(R.id.line6);
        lineLayout7 = (LinearLayout) findViewById(R.id.line7);
        lineLayout8 = (LinearLayout) findViewById(R.id.line8);
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        initApplyText = (TextView) findViewById(R.id.tv_init_apply);
        applyLineOfCreditLayout = (RelativeLayout) findViewById(R.id.layout_apply_line_of_credit);
        applyLineOfCreditRqLayout = (RelativeLayout) findViewById(R.id.layout_apply_line_of_credit_rq);
        applyLineOfCreditRzrqLayout = (RelativeLayout) findViewById(R.id.layout_apply_line_of_credit_rzrq);


        // Missing keys fall back to 0, which leaves every mode off and the layout file's own
        // visibility unchanged.
        hfRzrqEdtzSin = RequestManager.getConfigStore().getFunctionValue("hf_rzrq_edtz_sin", 0);
        zxRzRqEdTz = RequestManager.getConfigStore().getFunctionValue("zx_rz_rq_ed_tz", 0);
        dbRzRqEdTz = RequestManager.getConfigStore().getFunctionValue("db_rz_rq_ed_tz", 0);
        if (zxRzRqEdTz == 10000) {
            lineLayout1.setVisibility(View.GONE);
            lineLayout2.setVisibility(View.GONE);
            lineLayout3.setVisibility(View.GONE);
            lineLayout4.setVisibility(View.GONE);

            lineLayout5.setVisibility(View.VISIBLE);
            lineLayout6.setVisibility(View.VISIBLE);
            lineLayout7.setVisibility(View.VISIBLE);
            lineLayout8.setVisibility(View.VISIBLE);
        } else if (dbRzRqEdTz == 10000) {
            lineLayout1.setVisibility(View.GONE);
            lineLayout2.setVisibility(View.GONE);
            lineLayout3.setVisibility(View.GONE);
            lineLayout4.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            initApplyText.setVisibility(View.VISIBLE);
            applyLineOfCreditLayout.setVisibility(View.GONE);
            applyLineOfCreditRqLayout.setVisibility(View.GONE);
            applyLineOfCreditRzrqLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void receive(DataMessage data) {
        // Each reply is handed to handler as a message, 2 for text and 1 for control, instead of
        // being handled here; null and any other reply type are dropped.
        if (data != null) {
            if (data instanceof TextDataReply) {
                TextDataReply tData = (TextDataReply) data;
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = tData;
                handler.sendMessage(msg);
            } else if (data instanceof CtrlDataReply) {
                CtrlDataReply cData = (CtrlDataReply) data;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = cData;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 向服务器请求数据
     */
    @Override
    public void request() {
        // Without an rzrq login the page only sends the 2602 frame; the limit query below goes out
        // only once that login exists.
        if (!AppContext.getSession().getLoginState().isRzrqLoggedIn()) {
            sendQueryRequest();
        } else {
            // Sends 2699/20034 with this page's instance id and the query text from
            // getEdCXRequestText, then posts RequestTask2 to this view's queue.
            RequestManager.sendRequest(2699, 20034,
                    getInstanceId(), getEdCXRequestText());
            postRequestTask();
        }
    }

    private void postRequestTask() {
        post(new RequestTask2(this));
    }


    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0 and ignores its text.
     */
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // the framework calls no component's request(): the page asks its figures here
        request();
    }

    @Override
    public void onRemove() {
        // Removes this page from InstanceRegistry when the component is removed.
        InstanceRegistry.unregister(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam paramArg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apply) {
            // Default figures are read first and replaced below for the active mode.
            String lineOfCreditStr = lineOfCredit.getText().toString();
            String maxLineOfCreditStr = maxLineOfCredit.getText().toString();
            String applyLineOfCreditStr = applyLineOfCredit.getText()
                    .toString();
            // 申请融券额度
            String applyLineOfCreditRqStr = applyLineOfCreditRq.getText().toString();
            String currentRqedStr = currentRqed.getText().toString();

            // Separate-amount mode: the old amounts and the financing limit come from the second
            // set of views, while the typed entries stay the same two EditTexts.
            if (zxRzRqEdTz == 10000) {
                lineOfCreditStr = currentRzEd.getText().toString();
                maxLineOfCreditStr = rzEdSx.getText().toString();
                currentRqedStr = currentRqEd.getText().toString();
            } else if (dbRzRqEdTz == 10000) {
                // Combined mode passes the one combined entry as both the financing and the
                // lending value, so both blank checks in validateInput test the same text; the
                // limit stays the one read from maxLineOfCredit.
                lineOfCreditStr = currentRzrqEd.getText().toString();
                applyLineOfCreditStr = applyLineOfCreditRzrq.getText().toString();
                applyLineOfCreditRqStr = applyLineOfCreditRzrq.getText().toString();
                currentRqedStr = currentRzrqEd.getText().toString();
            }

            // validateInput returns a string resource id, or 0 when the input passes. For example,
            // a blank financing entry with hfRzrqEdtzSin off yields rzrq_edtz_rz_error and shows
            // only the message dialog; 0 leads to the confirmation posted with id 20034.
            int tipType = validateInput(lineOfCreditStr,currentRqedStr, maxLineOfCreditStr,
                    applyLineOfCreditStr,applyLineOfCreditRqStr);
            if (tipType != 0) {
                showMsgDialog(0, getContext().getResources().getString(tipType));
            } else {
                showDialog(getConfirmTitle(), buildConfirmMessage(lineOfCreditStr, currentRqedStr, applyLineOfCreditStr,
                        applyLineOfCreditRqStr), 20034);
            }

        }
    }

    //根据界面跳转到申请类型 构造不同的提示信息
    private String buildConfirmMessage(String oldRz, String oldRQ, String newRz, String newRQ) {

        // Combined mode shows only the new amount, labelled in ten-thousand-yuan units, and leaves
        // rzUnchanged and rqUnchanged as they were.
        if (dbRzRqEdTz == 10000) {
            StringBuilder sb = new StringBuilder();
            sb.append("申请的融资融券额度 ：")
                    .append(newRz.trim())
                    .append("万元\n");

            sb.append("您确认要提交该授信变更请求吗？\n\n(申请提交后将在三个工作日内生效)");
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            rzUnchanged = false;
            rqUnchanged = false;
            sb.append("操\t作 ：").append(" 融资融券额度调整").append("\n");
            sb.append("当前融资额度 ：").append(oldRz.trim()).append("\n");
            // A blank or invalid entry reaches this method only when hfRzrqEdtzSin is 10000, since
            // validateInput otherwise rejects it before onClick calls here.
            if (newRz == null || "".equals(newRz) || !StringUtils2.isValidNumber(newRz)) {
                sb.append("新的融资额度 ：").append(oldRz.trim()).append("（当前额度）").append("\n");
                // rzUnchanged and rqUnchanged are cleared at the start of each confirmation and set
                // here, so getEdRequestText sends the current amount only for this empty entry.
                rzUnchanged = true;
            } else {
                sb.append("新的融资额度 ：").append(newRz.trim()).append("\n");
            }
            sb.append("当前融券额度 ：").append(oldRQ.trim()).append("\n");
            if (newRQ == null || "".equals(newRQ) || !StringUtils2.isValidNumber(newRQ)) {
                sb.append("新的融券额度 ：").append(oldRQ.trim()).append("（当前额度）").append("\n");
                rqUnchanged = true;
            } else {
                sb.append("新的融券额度 ：").append(newRQ.trim()).append("\n");
            }
            if (rzUnchanged) {
                sb.append("您是否不修改融资额度").append("\n");
            } else {
                sb.append("您是否确认将融资额度");
                // Taking this branch means newRz passed validation as a StringUtils2.isValidNumber string; a
                // value BigDecimal cannot parse still throws NumberFormatException here, and
                // nothing in this method catches it.
                BigDecimal oldRzBig = new BigDecimal(oldRz.toString().trim());
                BigDecimal newRzBig = new BigDecimal(newRz.toString().trim());
                BigDecimal subtract = newRzBig.subtract(oldRzBig);
                String subResult = subtract.toString();
                // The direction comes from the sign of the difference's string form. Old 100000
                // and new 80000 give -20000, so the text reads 降低为; an equal amount gives 0 and is
                // reported as 提高为.
                if (subResult.startsWith("-")) {
                    sb.append("降低为");
                } else {
                    sb.append("提高为");
                }
                // The new amount itself is printed, not the difference, as a plain string with no
                // exponent.
                sb.append(newRzBig.abs().toPlainString()).append("元,").append("\n");
            }
            if (rqUnchanged) {
                sb.append("不修改融券额度").append("\n");
            } else {
                sb.append("融券额度");
                BigDecimal oldRQBig = new BigDecimal(oldRQ.toString()
                        .trim());
                BigDecimal newRQBig = new BigDecimal(newRQ.toString()
                        .trim());
                BigDecimal rqSubtract = newRQBig.subtract(oldRQBig);
                String rqResult = rqSubtract.toString();
                if (rqResult.startsWith("-")) {
                    sb.append("降低为");
                } else {
                    sb.append("提高为");
                }
                // Lending uses the same sign test; this line ends the question, while the
                // financing line ends with a comma.
                sb.append(newRQBig.abs().toPlainString()).append("元？").append("\n");
            }
            return sb.toString();
        }


    }

    //获取弹窗的标题
    private String getConfirmTitle() {
        return this.getResources().getString(R.string.rzrq_edtz_edtz_confirm);
    }

    /**
     * 检查输入是否合法，返回错误提示的资源id，0表示合法
     */
    private int validateInput(String StrRz, String StrRQ, String maxCredit,
                              String applyRz, String applyRQ) {
        // Checks stop at the first failing rule; the blank checks run in every mode, and the range
        // checks below depend on the mode.
        int result = 0;
        if (applyRz == null || "".equals(applyRz) || !StringUtils2.isValidNumber(applyRz)) {
            result = R.string.rzrq_edtz_rz_error;
        } else if (applyRQ == null || "".equals(applyRQ) || !StringUtils2.isValidNumber(applyRQ)) {
            result = R.string.rzrq_edtz_rq_error;
        } else {
            if (dbRzRqEdTz == 10000) {
                // Any NumberFormatException leaves result at 0, so an input that passes
                // StringUtils2.isValidNumber but does not parse as a double, or an unparsable limit, is
                // accepted without an error.
                try {
                    // Combined mode requires a positive amount, so 0 is rejected here, although
                    // the default branch below accepts 0.
                    double rzApply = Double.parseDouble(applyRz);
                    if (rzApply <= 0) {
                        return R.string.rzrq_edtz_rz_error;
                    }
                    double maxCreditD = Double.parseDouble(maxCredit);
                    if (rzApply > maxCreditD) {
                        result = R.string.rzrq_edtz_error1;
                    }
                } catch (NumberFormatException e) {

                }
                // Returning here skips the hfRzrqEdtzSin override below, so that override never
                // clears a combined-mode range error.
                return result;
            } else {
                try {
                    // Both entries are parsed before any test, so a parse failure on either leaves
                    // result at 0 and skips the limit checks.
                    double rzApply = Double.parseDouble(applyRz);
                    double rqApply = Double.parseDouble(applyRQ);
                    if (rzApply < 0) {
                        result = R.string.rzrq_edtz_rz_error;
                    } else if (rqApply < 0) {
                        result = R.string.rzrq_edtz_rz_error;
                    } else {
                        double maxCreditD = Double.parseDouble(maxCredit);
                        // In the separate-amount mode the lending amount has its own upper limit,
                        // not checked on the page while the layout shows none.
                        double maxRqD = zxRzRqEdTz != 10000 ? maxCreditD
                                : rqEdSx == null || rqEdSx.length() == 0 ? Double.MAX_VALUE
                                : Double.parseDouble(rqEdSx.getText().toString());
                        // Outside the separate-amount mode the sum test also covers each single
                        // amount, because neither value can be negative here; e.g. a limit of 100,
                        // financing 60 and lending 50 fails only on the sum, 110.
                        if (rzApply > maxCreditD || rqApply > maxRqD
                                || (zxRzRqEdTz != 10000 && (rzApply + rqApply) > maxCreditD)) {
                            result = R.string.rzrq_edtz_error1;
                        }
                    }

                } catch (NumberFormatException e) {

                }
            }

        }
        // With the switch on, one valid entry clears any earlier result, including an over-limit
        // one from the checks above. For example, a blank financing entry with lending 50000
        // passes, and buildConfirmMessage then keeps the current financing amount.
        if (hfRzrqEdtzSin == 10000) {
            if ((applyRz != null && !"".equals(applyRz) && StringUtils2
                    .isValidNumber(applyRz)) || (applyRQ != null && !"".equals(applyRQ) && StringUtils2
                    .isValidNumber(applyRQ)))
                result = 0;//如果融资或者融券额度有一个不为空就正常发送，不提示错误
        }
        return result;
    }


    // 显示提示dialog
    public void showMsgDialog(int requestId, String message) {
        // A null message shows as empty text; the OK button closes the dialog through
        // MsgDialogDismissListener.
        String okText = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.create(getContext(), getResources()
                .getString(R.string.revise_notice), message == null ? ""
                : message.toString(), okText);
        Button btn = (Button) dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new MsgDialogDismissListener(this, dialog));
        dialog.show();
    }

    // 返回当前实例id
    public int getInstanceId() {
        // Returns -1 after printing the stack trace when InstanceRegistry throws, so callers
        // always get a value.
        int id = -1;
        try {
            id = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    // 处理服务器返回的文本数据
    public void handleNotice(TextDataReply tData) {
        int wtId = tData.getId();
        switch (wtId) {
            // Text reply id 3006 is ignored; every other id shows its caption and content in an
            // info dialog and keeps them in title and message.
            case 3006:
                break;
            default:
                title = tData.getCaption();
                message = tData.getContent();
                showInfoDialog(title, message);
                break;
        }
    }

    // 处理服务器返回的控制数据
    public void postTradeResult(CtrlDataReply ctrlData) {
        // Null control data is ignored; otherwise TradeResultTask is posted to run on this view's
        // message queue.
        if (ctrlData != null) {
            post(new TradeResultTask(this, ctrlData));
        }
    }


    // 显示自定义提示弹出框
    private void showInfoDialog(String title, String message) {
        String okText = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.create(getContext(), title == null ? ""
                : title.toString(), message == null ? "" : message
                .toString(), okText);
        Button btn = (Button) dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new DialogOkListener2(this, dialog));
        dialog.show();
    }

    // 显示确认提示框
    public void showDialog(String title, String message, int wtId) {
        // Nothing is shown only when both title and message are null; if just one of them is null,
        // the task is still posted.
        if (title != null || message != null) {
            post(new ShowDialogTask(this, title, message, wtId));
        }
    }

    /**
     * 请求文本
     */
    public String getEdRequestText() {
        // Builds the submission from the current view contents and from the flags set by the
        // latest buildConfirmMessage call; typed entries are sent untrimmed and current amounts
        // trimmed.
        RequestBuilder2 builder = RequestBuilder.createParamBuilder();
        String s;
        // Separate-amount mode falls back to currentRzEd and currentRqEd for a side left
        // unchanged.
        if (zxRzRqEdTz == 10000) {
            // 融资总额度
            builder.addParam(6213, rzUnchanged ? currentRzEd.getText()
                    .toString().trim() : applyLineOfCredit.getText().toString());
            // 融券总额度
            builder.addParam(6214,
                    rqUnchanged ? currentRqEd.getText().toString().trim() : applyLineOfCreditRq
                            .getText().toString());
            s = builder.build();
        } else if (dbRzRqEdTz == 10000) {
            // Combined mode sends only parameter 6213, filled from the combined entry, and ignores
            // both flags.
            builder.addParam(6213, applyLineOfCreditRzrq.getText().toString());
            s = builder.build();
        } else {
            // 融资总额度
            builder.addParam(6213,
                    rzUnchanged ? lineOfCredit.getText().toString().trim() : applyLineOfCredit.getText()
                            .toString());
            // 融券总额度
            builder.addParam(6214,
                    rqUnchanged ? currentRqed.getText().toString().trim() : applyLineOfCreditRq
                            .getText().toString());
            s = builder.build();
        }

        return s;
    }

    /**
     * 融券查询信用额度
     */
    private String getEdCXRequestText() {
        // The query text carries a single request-type parameter; no account or amount values are
        // added.
        return RequestBuilder.create(RequestType.Reqtype, "262144").build();
    }

    /**
     * 发送查询请求
     */
    private void sendQueryRequest() {
        // Message 4 goes to handler before the frame is sent; a fresh Message is used here rather
        // than obtainMessage.
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
        // Frame 2602 with flag false is executed directly, unlike request, which uses sendRequest
        // with the instance id.
        FrameRequest query = new FrameRequest(0,
                2602);
        query.setFlag(false);
        RequestManager.executeRequest(query);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The middle view shows the page title; the right view, labelled 授信流水, routes its clicks
        // to TitleClickListener2 with this page.
        TitleStruct title = new TitleStruct();
        View view = ViewFactory.createTitleView(getContext(), getResources().getString(R.string.rzrq_edtz));
        title.setMiddleView(view);
        View tseLeftViewBuySell = ViewFactory.createTitleView(getContext(),
                "授信流水");
        tseLeftViewBuySell.setOnClickListener(new TitleClickListener2(this));
        title.setRightView(tseLeftViewBuySell);
        return title;
    }
    @Override
    public boolean getBottomVisiable() {
        // Always keeps the bottom area visible.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu item is handled here, so every selection returns false.
        return false;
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
}
