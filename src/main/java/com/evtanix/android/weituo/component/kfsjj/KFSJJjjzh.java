/*
 * Shows a form for converting a fund holding into another fund, and sends the conversion request.
 * Inflation wires the views and listeners, hides rows according to the account's qsid and config
 * values, and may start a risk-level query. Coming to the foreground registers the input helpers
 * and either asks for login or requests the holdings table. Text, table and control replies reach
 * receive(): text replies open dialogs, and the other two are handed to ZhuanHuanHandler as
 * messages. A transfer-in table delivered through receiveData rebuilds the transfer-in list. The
 * fund lists, selected funds, fee arrays and the large-redemption state are fields shared by the
 * parsers, the dialogs and the submit button.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.BaseWebView;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RiskLevelQuery;
import com.evtanix.optimize.ZhuanChuCodeWatcher;
import com.evtanix.optimize.RiskNoticeConfirmListener;
import com.evtanix.optimize.SecondConfirmNoListener;
import com.evtanix.optimize.SecondConfirmYesListener;
import com.evtanix.optimize.OpenAccountNoListener;
import com.evtanix.optimize.OpenAccountYesListener;
import com.evtanix.optimize.RetMsgConfirmListener;
import com.evtanix.optimize.RetMsgDismissListener;
import com.evtanix.optimize.HtmlPageFinishedListener;
import com.evtanix.optimize.HtmlDialogOkListener;
import com.evtanix.optimize.HtmlDialogCancelListener;
import com.evtanix.optimize.ZhuanRuCodeWatcher;
import com.evtanix.optimize.ZhuanRuUpdateTask;
import com.evtanix.optimize.RiskLevelListener;
import com.evtanix.optimize.ShowZhuanChuDialogTask;
import com.evtanix.optimize.ShowZhuanRuDialogTask;
import com.evtanix.optimize.ShowShouFeiDialogTask;
import com.evtanix.optimize.FocusInputTask;
import com.evtanix.optimize.ShowRetMsgTask;
import com.evtanix.optimize.ShowDialogTask;
import com.evtanix.optimize.FundListDialogListener;
import com.evtanix.optimize.InputHelperStruct;
import com.evtanix.optimize.HtmlDialogInfo;
import com.evtanix.optimize.ZhuanRuFund;
import com.evtanix.optimize.ZhuanHuanHandler;
import com.evtanix.optimize.ZhuanChuFund;
import com.evtanix.optimize.FundSelector;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ParamReceiver;
import com.evtanix.optimize.NetworkClient;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.Base64Util;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换面板 基金转换
 */
public class KFSJJjjzh extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener, ComponentLifecycle, DataReceiver, ParamReceiver {
    /**
     * Buttons that show the chosen fund names and the fee method; tapping one opens the matching
     * selection list.
     */
    public Button zhuanChuFundNameTv;
    public Button zhuanRuFundNameTv;
    public Button shouFeiFangshiBtn; // 收费方式
    private TextView juEShuHuiTv;
    private CheckBox juEShuHuiCheckBox;
    private Button btnZhuanHuan;
    private TextView shouFeiTitleTv;
    public boolean isRiskLevel;// 为true时request()不发起持仓查询

    /**
     * The two code fields start disabled in initViews and are enabled only after
     * parseZhuanChuTable has built at least one transfer-out fund.
     */
    public EditText zhuanChuCodeEt;
    public EditText zhuanRuCodeEt;
    public EditText zhuanHuanFeneEt;

    public TextView zhuanChuValueTv; // 转出份额

    public TextView zhuanRuValueTv; // 转入份额

    public TextView leastCovertAmountTv; // 最小转换份额

    private LinearLayout leastCovertAmountLayout;

    /**
     * Set in receiveData from the transfer-in row whose transfer-out code equals the text typed in
     * zhuanChuCodeEt.
     */
    public String zhuanChuFundValue = null;
    public String leastCovertAmountValue = null;

    public TextView availableValueTv; // 可用份额
    /**
     * Three entries in fixed order (transfer-out code, transfer-in code, amount), rebuilt on each
     * foreground and released on background.
     */
    private ArrayList<InputHelperStruct> inputHelpers;

    private View sffsLayout;
    private View jeshCheckboxLayout;

    /**
     * Rebuilt from each table reply; clearData sets zhuanRuFunds to null, and after that
     * showZhuanRuDialog does nothing until a new transfer-in table arrives.
     */
    public List<ZhuanChuFund> zhuanChuFunds;
    public List<ZhuanRuFund> zhuanRuFunds;

    /**
     * Null means nothing is chosen, and the submit button then shows a toast instead of sending.
     */
    public ZhuanChuFund selectedZhuanChuFund;

    public ZhuanRuFund selectedZhuanRuFund;
    // 转出基金查询表格请求
    private final int[] zhuanChuFields = new int[] {
                                        2607, 2606, 2616, 2626, 2618, 2634, 2125, 2147, 2632
                                    };

    /**
     * Kept parallel to the fund lists: entry j holds the code or name of row j of the last table.
     */
    private String[] zhuanChuCodes;
    public String[] zhuanChuNames;

    private String[] zhuanRuCodes;
    public String[] zhuanRuNames;

    /**
     * Parallel arrays filled by parseFeeMethods: the name at index i maps to the code at index i
     * in getChargeMethodNum.
     */
    private String[] feeMethodCodes;
    public String[] feeMethodNames;

    // 转入基金查询表格请求
    private int[] zhuanRuFields = new int[] {
                                        2607, 2615, 100, 2606, 2630, 2634, 2623, 2632
                                    };

    public FundSelector fundSelector; // 基金选择器
    /**
     * Three fund-list dialog listeners, each built with this panel, 0, and a distinct last
     * argument (1, 2 and 3).
     */
    public FundListDialogListener helperOne;
    public FundListDialogListener helperTwo;
    public FundListDialogListener helperThree;

    /**
     * Values for Message.what sent to handler: receive uses the table, control and clear codes,
     * and sendLoginFirstRequest uses HANDLER_LOGIN_FIRST.
     */
    public static final int UPDATE_TABLE_DATA = 1;
    public static final int UPDATE_TEXT_DATA = 2;
    public static final int HANDLER_LOGIN_FIRST = 3;
    public static final int CLEAR_DATA = 4;
    public static final int UPDATE_CTRL_DATA = 5;

    /**
     * The holdings query and the conversion submit both go to CHICANG_FRAME_ID, with
     * CHICANG_PAGE_ID and ZHUANHUAN_PAGE_ID as their page ids.
     */
    public static final int CHICANG_FRAME_ID = 2604;
    public static final int CHICANG_PAGE_ID = 2027;
    public static final int ZHUANHUAN_PAGE_ID = 2029;
    /**
     * Dialog ids for showRetMsgDialog; handleCtrlData picks KFSJJKH when the reply state is
     * "2044".
     */
    public static final int SHOWSECONDCONFIRMDIALOG = 1000;
    public static final int KFSJJKH = 2044;
    /**
     * Either 0 or 1. It follows the checkbox through onCheckedChanged and is sent as ctrlvalue_5
     * on submit.
     */
    private int juEShuHuiState = 0; // 巨额赎回默认状态
    /**
     * Selection indices, all reset to 0 by clearData.
     */
    public int selectedZhuanChuIndex = 0;
    public int selectedZhuanRuIndex = 0;
    public int selectedFeeIndex = 0;

    private Context context;
    /**
     * Overwritten by getInstanceId before every request; it is -1 when the registry throws.
     */
    private int instanceId;
    public ZhuanHuanHandler handler;

    /**
     * Config value read in initViews; 10000 turns on first-enter risk mode, and onClick runs the
     * pre-submit risk check only while this is 0.
     */
    private int riskFirstEnter;
    private boolean riskLevelRequired;
    public RiskLevelQuery riskLevelQuery;

    public static final int HANDLER_RISK_LEVEL = 0x06;

    /**
     * Set by handleCtrlData. Both yes/no dialogs in showRetMsgDialog read this field instead of
     * their dialogMsg argument.
     */
    private String dialogMessage = null;

    private HtmlDialogInfo dialogInfo;

    private String dialogTitle;
    /**
     * Kept in fields because the posted ShowRetMsgTask is given only this panel.
     */
    public String dialogContent;

    public int dialogRetCode;

    /**
     * Read once in initViews; a non-zero value makes parseFeeMethods ignore its input.
     */
    private int kfjjSffsHide = 0;

    /**
     * Only stores the context; child views are bound later in onFinishInflate, once they exist.
     */
    public KFSJJjjzh(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public KFSJJjjzh(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // The children are present only after inflation, so findViewById in initViews works only
        // from here onward.
        initViews();
        super.onFinishInflate();
    }

    /**
     * Binds the views and listeners, creates the handler and helper objects, applies the
     * visibility rules, and starts the risk-level query if the config asks for it.
     */
    private void initViews() {
        zhuanChuFundNameTv = (Button) findViewById(R.id.zhuanchu_fund_name_tv);
        zhuanChuFundNameTv.setOnClickListener(this);

        zhuanRuFundNameTv = (Button) findViewById(R.id.zhuanru_fund_name_tv);
        zhuanRuFundNameTv.setOnClickListener(this);

        shouFeiFangshiBtn = (Button) findViewById(R.id.shoufei_fangshi_tv);
        shouFeiFangshiBtn.setOnClickListener(this);

        shouFeiTitleTv = (TextView) findViewById(R.id.shoufei_fangshi_title_tv);
        // Index 1 (qsid "343") labels the row as the transfer-out fee method; every other qsid
        // labels it as the transfer-in fee method.
        int tempFeeModeIndex = getFeeModeIndex();
        if (tempFeeModeIndex == 0) {
            shouFeiTitleTv.setText("转入基金收费方式");
        } else {
            shouFeiTitleTv.setText("转出基金收费方式");
        }
        kfjjSffsHide = RequestManager.getConfigManager().getIntValue("kfjj_sffs_hide", 0);

        juEShuHuiTv = (TextView) findViewById(R.id.ju_e_shuhui_tv);
        juEShuHuiTv.setOnClickListener(this);

        // Edits to either code field are observed by watcher objects that hold this panel.
        zhuanChuCodeEt = (EditText) findViewById(R.id.zhuanchu_code_et);
        zhuanChuCodeEt.setOnClickListener(this);
        zhuanChuCodeEt.setOnFocusChangeListener(this);
        zhuanChuCodeEt.setEnabled(false);
        zhuanChuCodeEt.addTextChangedListener(new ZhuanChuCodeWatcher(this));

        zhuanRuCodeEt = (EditText) findViewById(R.id.zhuanru_code_et);
        zhuanRuCodeEt.setOnClickListener(this);
        zhuanRuCodeEt.setOnFocusChangeListener(this);
        zhuanRuCodeEt.setEnabled(false);
        zhuanRuCodeEt.addTextChangedListener(new ZhuanRuCodeWatcher(this));

        zhuanHuanFeneEt = (EditText) findViewById(R.id.zhuanhuan_fene_et);
        zhuanHuanFeneEt.setOnClickListener(this);
        zhuanHuanFeneEt.setOnFocusChangeListener(this);

        zhuanChuValueTv = (TextView) findViewById(R.id.zhuanchu_value_content);

        zhuanRuValueTv = (TextView) findViewById(R.id.zhuanru_value_content);

        availableValueTv = (TextView) findViewById(R.id.available_value_content);

        leastCovertAmountLayout = (LinearLayout) findViewById(R.id.least_covert_amount);
        leastCovertAmountTv = (TextView) findViewById(R.id.least_covert_amount_content);

        juEShuHuiCheckBox = (CheckBox) findViewById(R.id.ju_e_shuhui_cb);
        juEShuHuiCheckBox.setOnCheckedChangeListener(this);

        btnZhuanHuan = (Button) findViewById(R.id.btn_zhuanhuan);
        btnZhuanHuan.setOnClickListener(this);

        // Created after all views are bound, so these objects can reach the panel's fields as soon
        // as they exist.
        handler = new ZhuanHuanHandler(this);

        helperOne = new FundListDialogListener(this, 0, 1);
        helperTwo = new FundListDialogListener(this, 0, 2);
        helperThree = new FundListDialogListener(this, 0, 3);

        fundSelector = new FundSelector(this);

        sffsLayout = findViewById(R.id.sffs_layout);
        jeshCheckboxLayout = findViewById(R.id.jesh_checkbox_layout);

        // Visibility rules run in order and later ones win. For example, with qsid "16" and
        // kfjj_sffs_hide set to 1, the config step hides the minimum-amount row and the final step
        // shows it again.
        String qsid =
                new AccountInfo(AppContext.getInstance().getAccountManager().getAccountData()).getValue("qsid");
        if ("166".equals(qsid)) {
            sffsLayout.setVisibility(View.GONE);
            jeshCheckboxLayout.setVisibility(View.GONE);
            leastCovertAmountLayout.setVisibility(View.GONE);
        } else {
            if ("331".equals(qsid)) {
                jeshCheckboxLayout.setVisibility(View.GONE);
            }
        }

        int iskfjjSffsHide = RequestManager.getConfigManager().getIntValue("kfjj_sffs_hide", 0);
        if (iskfjjSffsHide != 0) {
            sffsLayout.setVisibility(View.GONE);
            jeshCheckboxLayout.setVisibility(View.GONE);
            leastCovertAmountLayout.setVisibility(View.GONE);
        }
        String qsided = new AccountInfo(AppContext.getInstance().getAccountManager().getAccountData()).getValue("qsid");
        if ("16".equals(qsided)) {
            leastCovertAmountLayout.setVisibility(View.VISIBLE);
        }

        int riskLevelCheckValue =
                RequestManager.getConfigManager().getIntValue("risk_management_need_query_risklevel", 0);

        // Only the exact value 10000 enables the pre-submit risk check; riskLevelQuery is created
        // and its request sent right away.
        if (riskLevelCheckValue == 10000) {
            riskLevelRequired = true;
            riskLevelQuery = new RiskLevelQuery(getContext());
            riskLevelQuery.request();
        } else {
            riskLevelRequired = false;
        }
        riskFirstEnter = RequestManager.getConfigManager()
                .getIntValue("risk_management_need_query_risklevel_first_enter", 0);
        // First-enter mode sets isRiskLevel so request() skips the holdings query. An existing
        // query is reused, and a RiskLevelListener is attached to it.
        if (riskFirstEnter == 10000) {
            isRiskLevel = true;
            if (riskLevelQuery == null) {
                riskLevelQuery = new RiskLevelQuery(getContext());
                riskLevelQuery.request();
            }
            riskLevelQuery.setRiskLevelListener(new RiskLevelListener(this));
        }

    }

    /**
     * Returns 1 only when the account qsid is "343"; any other value, null included, gives 0.
     */
    private int getFeeModeIndex() {
        String qsid =
                new AccountInfo(AppContext.getInstance().getAccountManager().getAccountData()).getValue("qsid");
        return "343".equals(qsid) ? 1 : 0;
    }

    /**
     * Splits "code|name|code|name" on the pipe character, which the regex needs escaped. For
     * example, "0|A|1|B" gives codes {0,1} and names {A,B}. Null or empty input, or a non-zero
     * kfjjSffsHide, leaves the previous arrays unchanged.
     */
    public void parseFeeMethods(String nhfe) {
        if (kfjjSffsHide == 0) {
            if (nhfe == null || "".equals(nhfe)) {
                return;
            }
            String[] tempsff = nhfe.split("\\|");
            if (tempsff != null) {
                // Each array gets half the token count; even indices fill the codes and odd
                // indices fill the names, at position i/2.
                feeMethodCodes = new String[tempsff.length / 2];
                feeMethodNames = new String[tempsff.length / 2];
                for (int i = 0; i < tempsff.length; i++) {
                    if (i % 2 == 0) {
                        feeMethodCodes[i / 2] = tempsff[i];
                    } else {
                        feeMethodNames[i / 2] = tempsff[i];
                    }
                }
            }
        }
    }

    /**
     * 显示转出基金选择列表
     */
    public void showZhuanChuDialog() {
        // With no transfer-out funds the user sees a toast. Otherwise the list dialog is posted to
        // run later on the view's message queue.
        if (zhuanChuFunds == null || zhuanChuFunds.size() == 0) {
            Toast.makeText(getContext(), "无可转出基金", Toast.LENGTH_LONG).show();
        } else {
            post(
                    new ShowZhuanChuDialogTask(this));
        }
    }

    /**
     * 展示转入基金的选择列表
     */
    public void showZhuanRuDialog() {
        // Unlike the transfer-out list, an empty transfer-in list is ignored silently.
        if (zhuanRuFunds != null && zhuanRuFunds.size() != 0) {
            post(
                    new ShowZhuanRuDialogTask(this));
        }
    }

    /**
     * 展示收费方式列表
     */
    public void showShouFeiDialog() {
        // Opens only after parseFeeMethods has filled the names; receiveData can null them again
        // for fee mode 0.
        if (feeMethodNames != null) {
            post(
                    new ShowShouFeiDialogTask(this));
        }
    }

    /**
     * Clearing first stops repeated foregrounds from stacking duplicates. The code fields use
     * helper type 0 and the amount field uses type 1; inputId 0, 1 and 2 are the values focusInput
     * returns.
     */
    private void registerInputHelpers() {
        if (inputHelpers == null) {
            inputHelpers = new ArrayList<InputHelperStruct>();
        }
        inputHelpers.clear();
        InputFocusHelper helper = null;
        InputHelperStruct inputStructHelper = null;
        helper = new InputFocusHelper(getContext(), 0);
        helper.attachEditText(zhuanChuCodeEt);
        inputStructHelper = new InputHelperStruct(this, null);
        inputStructHelper.editor = zhuanChuCodeEt;
        inputStructHelper.helper = helper;
        inputStructHelper.inputId = 0;
        inputHelpers.add(inputStructHelper);

        helper = new InputFocusHelper(getContext(), 0);
        helper.attachEditText(zhuanRuCodeEt);
        inputStructHelper = new InputHelperStruct(this, null);
        inputStructHelper.editor = zhuanRuCodeEt;
        inputStructHelper.helper = helper;
        inputStructHelper.inputId = 1;
        inputHelpers.add(inputStructHelper);

        helper = new InputFocusHelper(getContext(), 1);
        helper.attachEditText(zhuanHuanFeneEt);
        inputStructHelper = new InputHelperStruct(this, null);
        inputStructHelper.editor = zhuanHuanFeneEt;
        inputStructHelper.helper = helper;
        inputStructHelper.inputId = 2;
        inputHelpers.add(inputStructHelper);
    }

    /**
     * Shows the helper attached to editor and hides every other showing helper. Returns the
     * inputId of the last helper that was actually closed, or -1. For example, focusing the amount
     * field while the transfer-out helper is open returns 0.
     */
    private int focusInput(View editor) {
        int retCode = -1;
        if (inputHelpers != null && inputHelpers.size() > 0) {
            int count = inputHelpers.size();

            retCode = -1;
            for (int i = 0; i < count; i++) {
                InputHelperStruct helperStruct = inputHelpers.get(i);
                if (helperStruct != null) {
                    InputFocusHelper ifHelper = helperStruct.helper;

                    if (ifHelper != null) {
                        if (helperStruct.editor == editor) {
                            post(
                                    new FocusInputTask(this, editor));
                            showInput(ifHelper);

                            // 4.0以下屏蔽系统软键盘
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                if (editor instanceof AutoCompleteTextView) {
                                    AutoCompleteTextView et = (AutoCompleteTextView) editor;
                                    // Raw input type 0 is InputType.TYPE_NULL, so the system soft
                                    // keyboard is not brought up for this field.
                                    et.setRawInputType(0);
                                } else if (editor instanceof EditText) {
                                    EditText et = (EditText) editor;
                                    et.setRawInputType(0);
                                }
                            }
                        } else {
                            boolean isClose = hideInput(ifHelper);

                            if (isClose) {
                                retCode = helperStruct.inputId;
                            }
                        }
                    }
                }
            }
        }

        return retCode;
    }

    /**
     * Shows only when hidden, so a repeated focus or click does not reopen a helper that is
     * already open.
     */
    private void showInput(InputFocusHelper helper) {
        if (!helper.isShowing()) {
            helper.show(true, getContext());
        }
    }

    /**
     * Returns true only when this call hid a visible helper; focusInput uses that to report which
     * input was closed.
     */
    private boolean hideInput(InputFocusHelper helper) {
        boolean isHide = false;
        if (helper.isShowing()) {
            helper.hide();
            isHide = true;
        }

        return isHide;
    }

    /**
     * Each call takes a new id from InstanceRegistry and stores it in instanceId; on
     * InstanceIdException both become -1.
     */
    private int getInstanceId() {
        int instance = -1;
        try {
            instance = InstanceRegistry.allocateId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }

        instanceId = instance;
        return instance;
    }

    /**
     * Hides and releases each helper but keeps the list; registerInputHelpers clears it and builds
     * new helpers on the next foreground.
     */
    private void releaseInputHelpers() {
        if (inputHelpers != null && inputHelpers.size() > 0) {
            int count = inputHelpers.size();

            for (int i = 0; i < count; i++) {
                InputHelperStruct helperStruct = inputHelpers.get(i);

                if (helperStruct != null) {
                    InputFocusHelper helper = helperStruct.helper;

                    if (helper != null) {
                        helper.hide();

                        helper.release();
                    }
                }
            }
        }

    }

    /**
     * 关闭所有已经打开的InputMethod
     */
    private void closeAllInputs() {
        // Only hides the helpers, so they stay usable, unlike releaseInputHelpers.
        if (inputHelpers != null && inputHelpers.size() > 0) {
            int count = inputHelpers.size();

            for (int i = 0; i < count; i++) {
                InputHelperStruct helperStruct = inputHelpers.get(i);

                if (helperStruct != null) {
                    InputFocusHelper helper = helperStruct.helper;

                    if (helper != null) {
                        helper.hide();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 巨额赎回
            case R.id.ju_e_shuhui_tv:
                // Tapping the label flips the checkbox; juEShuHuiState itself changes only in
                // onCheckedChanged.
                if (juEShuHuiState == 0) {
                    juEShuHuiCheckBox.setChecked(true);
                } else if (juEShuHuiState == 1) {
                    juEShuHuiCheckBox.setChecked(false);
                }
                break;
            // 转换
            case R.id.btn_zhuanhuan:
                // In first-enter risk mode this block is skipped entirely, including
                // closeAllInputs. When riskLevelRequired is true, riskLevelQuery was created in
                // initViews.
                if (riskFirstEnter == 0) {
                    closeAllInputs();
                    if (riskLevelRequired) {
                        if (!riskLevelQuery.isRiskLevelValid()) {
                            riskLevelQuery.showRiskLevelTip();
                            return;
                        }
                    }
                }
                // Checks run in order and stop at the first failure: transfer-out fund,
                // transfer-in fund, amount, then different codes.
                if (selectedZhuanChuFund == null) {
                    Toast.makeText(getContext(), "请选择转出基金", Toast.LENGTH_LONG).show();
                } else if (selectedZhuanRuFund == null) {
                    Toast.makeText(getContext(), "请选择转入基金", Toast.LENGTH_LONG).show();
                } else if (zhuanHuanFeneEt.getText().toString() == null
                        || "".equals(zhuanHuanFeneEt.getText().toString())) {
                    Toast.makeText(getContext(), "请输入转换份额", Toast.LENGTH_LONG).show();
                } else if (zhuanChuCodeEt.getText().toString() != null
                        && zhuanRuCodeEt.getText().toString() != null
                        && zhuanChuCodeEt.getText().toString()
                                .equals(zhuanRuCodeEt.getText().toString())) {
                    Toast.makeText(getContext(), "请选择不同的转入和转出基金!", Toast.LENGTH_LONG).show();
                } else {
                    // The fee code comes from the button's visible text; no match gives "0".
                    String sffsCode = getChargeMethodNum(shouFeiFangshiBtn.getText().toString());
                    // Newline-separated key=value lines with no trailing newline. ctrlcount=7
                    // matches the pairs ctrlid_0 through ctrlid_6, so adding a field means raising
                    // the count.
                    StringBuffer sb = new StringBuffer();
                    sb.append("reqctrl=2026").append("\n")
                            .append("ctrlcount=7").append("\n")
                            .append("ctrlid_0=36688").append("\n")
                            .append("ctrlvalue_0=").append(zhuanChuCodeEt.getText().toString()).append("\n")
                            .append("ctrlid_1=36689").append("\n")
                            .append("ctrlvalue_1=").append(ZhuanChuFund.nameOf(selectedZhuanChuFund)).append(
                                    "\n")
                            .append("ctrlid_2=36690").append("\n")
                            .append("ctrlvalue_2=").append(zhuanRuCodeEt.getText().toString()).append("\n")
                            .append("ctrlid_3=36691").append("\n")
                            .append("ctrlvalue_3=").append(selectedZhuanRuFund.fundName).append("\n")
                            .append("ctrlid_4=36692").append("\n")
                            .append("ctrlvalue_4=").append(zhuanHuanFeneEt.getText().toString()).append("\n")
                            .append("ctrlid_5=36687").append("\n")
                            .append("ctrlvalue_5=").append(juEShuHuiState).append("\n")
                            .append("ctrlid_6=36684").append("\n")
                            .append("ctrlvalue_6=").append(sffsCode)
                            ;
                    // Gives the request a new instance id, which is passed to sendRequest.
                    getInstanceId();
                    RequestManager.sendRequest(
                            CHICANG_FRAME_ID
                            , ZHUANHUAN_PAGE_ID
                            , instanceId
                            , sb.toString()
                    );
                }
                break;
            // Tapping an input field brings up its input helper and closes the others.
            case R.id.zhuanchu_code_et:
                focusInput(v);
                break;
            case R.id.zhuanru_code_et:
                focusInput(v);
                break;
            case R.id.zhuanhuan_fene_et:
                focusInput(v);
                break;
            case R.id.zhuanchu_fund_name_tv:
                showZhuanChuDialog();
                break;
            case R.id.zhuanru_fund_name_tv:
                showZhuanRuDialog();
                break;
            case R.id.shoufei_fangshi_tv:
                showShouFeiDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 根据收费方式的名称获得收费方式的Code
     */
    public String getChargeMethodNum(String sffsStr) {
        if (sffsStr == null || feeMethodCodes == null || feeMethodNames == null) {
            return "0";
        }
        for (int i = 0; i < feeMethodNames.length; i++) {
            if (feeMethodNames[i].equals(sffsStr)) {
                return feeMethodCodes[i];
            }
        }
        return "0";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only a gain of focus acts; losing focus leaves the helpers unchanged.
        if (hasFocus) {
            focusInput(v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox is the source of truth for the 0/1 large-redemption value sent on submit.
        if (isChecked) {
            juEShuHuiState = 1;
        } else {
            juEShuHuiState = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Lifecycle pair: background frees the input helpers; foreground rebuilds them, then requests
     * data.
     */
    @Override
    public void onBackground() {
        releaseInputHelpers();
    }

    @Override
    public void onForeground() {
        registerInputHelpers();
        request();
    }

    @Override
    public void onRemove() {
        // Returns the registry id that getInstanceId allocated for this panel.
        InstanceRegistry.releaseId(this);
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
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back first closes an open input helper and consumes the key; only when none is open does
        // normal back handling run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkForSoftKeyBoards()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the first showing helper it finds and returns true, so one back press closes at most
     * one helper.
     */
    public boolean checkForSoftKeyBoards() {
        boolean result = false;
        for (int i = 0; i < inputHelpers.size(); i++) {
            InputHelperStruct helperStruct = inputHelpers.get(i);
            if (helperStruct == null) {
                continue;
            }
            InputFocusHelper inputFocusHelper = helperStruct.helper;
            if (inputFocusHelper != null) {
                if (inputFocusHelper.isShowing()) {
                    inputFocusHelper.hide();
                    return true;
                }
            }
        }
        return result;
    }

    @Override
    public void receive(DataMessage data) {
        // A dialog opens only when both content and title are present: id 3016 gets a plain
        // dialog, and every other id gets the return-message task.
        if (data instanceof TextDataReply) {
            TextDataReply reply = (TextDataReply) data;
            dialogContent = reply.getContent();
            dialogTitle = reply.getTitle();
            dialogRetCode = reply.getId();
            if (dialogContent != null && dialogTitle != null) {
                if (3016 == reply.getId()) {
                    showDialog(dialogTitle, dialogContent, getContext());
                } else {
                    post(
                            new ShowRetMsgTask(this));
                }
            }
            // Checked separately from the dialog branch, so id 3004 queues CLEAR_DATA even when
            // title or content is null.
            if (3004 == reply.getId()) {
                Message msg = new Message();
                msg.what = CLEAR_DATA;
                handler.sendMessage(msg);
            }
        } else if (data instanceof TableDataMessage) {
            // Table and control replies are not handled here; they go to handler as the message
            // object, so they are processed from its queue.
            TableDataMessage reply = (TableDataMessage) data;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = reply;
            handler.sendMessage(msg);
        } else if (data instanceof CtrlDataReply) {
            CtrlDataReply reply = (CtrlDataReply) data;
            Message msg = new Message();
            msg.what = UPDATE_CTRL_DATA;
            msg.obj = reply;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        // Logged-out users get the login flow. Logged-in users get the holdings query unless
        // first-enter risk mode set isRiskLevel.
        if (!AppContext.getInstance().getLoginState().isLoggedIn()) {
            sendLoginFirstRequest();
        } else if (!isRiskLevel) {
            quAccountRequest();
        }
    }

    public void quAccountRequest() {
        // Empty request body; a new instance id is taken first.
        getInstanceId();
        RequestManager.sendRequest(CHICANG_FRAME_ID,
                CHICANG_PAGE_ID, this.instanceId, "");
    }

    private void sendLoginFirstRequest() {
        // Queues HANDLER_LOGIN_FIRST for the handler, then sends frame 0, page 2602 with its error
        // tip turned off.
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        FrameRequest frameRequest =
                new FrameRequest(0, 2602);
        // DO NOT TIP FOR ERROR
        frameRequest.setShowErrorTip(false);
        RequestManager.executeRequest(frameRequest);
    }
    
    /**
     * Posted so the dialog is built later on the view's message queue.
     */
    public void showDialog(final String title, final String content, final Context ctx) {
        post(
                new ShowDialogTask(this, ctx, title, content));
    }
    
    public void showRetMsgDialog(int id, String dialogMsg){
        AlertDialog.Builder builder = null;
        // Second-confirm: in first-enter risk mode, one OK button showing dialogMsg; otherwise
        // yes/no showing the dialogMessage field.
        if (id == SHOWSECONDCONFIRMDIALOG) {
            if (riskFirstEnter == 10000) {
                builder =
                        new AlertDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.revise_notice)).setMessage(
                                        dialogMsg)
                                .setPositiveButton("确定",
                                        new RiskNoticeConfirmListener(
                                                this));
            } else {
                builder =
                        new AlertDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.revise_notice)).setMessage(
                                        dialogMessage)
                                .setPositiveButton("是",
                                        new SecondConfirmYesListener(
                                                this))
                                .setNegativeButton("否",
                                        new SecondConfirmNoListener(
                                                this));
            }

        } else if (id == KFSJJKH) {
            builder =
                    new AlertDialog.Builder(getContext())
                            .setTitle(getResources().getString(R.string.revise_notice)).setMessage(
                                    dialogMessage)
                            .setPositiveButton("是",
                                    new OpenAccountYesListener(this))
                            .setNegativeButton("否",
                                    new OpenAccountNoListener(this));
        } else {
            builder =
                    new AlertDialog.Builder(getContext())
                            .setTitle(getResources().getString(R.string.revise_notice)).setMessage(
                                    dialogMsg)
                            .setPositiveButton("确定",
                                    new RetMsgConfirmListener(this, id));
        }
        AlertDialog dialog = builder.create();
        // Only id 3004 gets a dismiss listener.
        if (id == 3004) {
            dialog.setOnDismissListener(
                    new RetMsgDismissListener(this));
        }
        dialog.show();
    }

    /**
     * 解析转出基金查询结果
     */
    public void parseZhuanChuTable(TableDataMessage reply) {
        // The instanceof test is false only for a null reply, which is then ignored.
        if (reply instanceof TableDataMessage) {
            // 转出基金查询结果
            int[][] ints = null;
            String[][] strs = null;
            // 基金行数
            int rowCount = reply.getRowCount();
            ints =
                    new int[rowCount][zhuanChuFields.length];
            strs =
                    new String[rowCount][zhuanChuFields.length];
            int length = zhuanChuFields.length;

            // 根据请求的字段数据笑处理数据
            for (int i = 0; i < length; i++) {
                // 取字段
                int field = zhuanChuFields[i];
                String[] strVal = reply.getData(field);
                int[] intVal = reply.getDataColor(field);
                if (strVal == null || intVal == null) {
                    continue;
                }
                for (int j = 0; j < rowCount; j++) {
                    // 空值显示为--
                    if("".equals(strVal[j])){
                        strs[j][i] = "--";
                    }
                    else {
                        strs[j][i] = strVal[j];
                    }

                    ints[j][i] = intVal[j];
                }
            }

            if (zhuanChuFunds == null) {
                zhuanChuFunds = new ArrayList<ZhuanChuFund>();
            } else {
                zhuanChuFunds.clear();
            }

            // The arrays are reallocated only when the row count changes; otherwise they are
            // overwritten in place.
            if (zhuanChuCodes == null || zhuanChuCodes.length != rowCount) {
                zhuanChuCodes = new String[rowCount];
            }

            if (zhuanChuNames == null || zhuanChuNames.length != rowCount) {
                zhuanChuNames = new String[rowCount];
            }

            ZhuanChuFund fund;
            for (int j = 0; j < rowCount; j++) {// 初始化库存基金
                fund = new ZhuanChuFund(this);
                for (int k = 0; k < length; k++) {
                    if (zhuanChuFields[k] == 2606) {
                        fund.setCode(strs[j][k]);
                        zhuanChuCodes[j] = strs[j][k];
                    } else if (zhuanChuFields[k] == 2607) {
                        fund.setName(strs[j][k]);
                        zhuanChuNames[j] = strs[j][k];
                    } else if (zhuanChuFields[k] == 2616) {
                        fund.setState(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2626) {
                        fund.setAvailableAmount(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2618) {
                        fund.setMarketValue(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2634) {
                        fund.setJeFlag(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2125) {
                        fund.setFundValue(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2147) {
                        fund.setFundCode(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2645) {
                        fund.setMinAmount(strs[j][k]);
                    } else if (zhuanChuFields[k] == 2632) {
                        fund.setChargeMode(strs[j][k]);
                    }
                }
                zhuanChuFunds.add(fund);
            }
            // With zero rows the code fields keep their previous state. Otherwise they are
            // enabled, and the name button keeps showing the earlier selection if one exists.
            if (zhuanChuFunds != null && zhuanChuFunds.size() != 0) {
                zhuanChuCodeEt.setEnabled(true);
                zhuanChuCodeEt.setHint("转出代码");
                zhuanRuCodeEt.setEnabled(true);
                zhuanRuCodeEt.setHint("转入代码");
                if (selectedZhuanChuFund != null) {
                    zhuanChuFundNameTv.setText(ZhuanChuFund.nameOf(selectedZhuanChuFund));
                } else {
                    zhuanChuFundNameTv.setText("基金名称");
                }
            }
        }
    }

    /**
     * Reads trimmed control values, fills a new HtmlDialogInfo, then routes dialogMessage: type
     * "html" opens a web dialog; otherwise an empty state opens the second-confirm dialog and
     * state "2044" opens the KFSJJKH dialog. Any other state shows nothing.
     */
    public void handleCtrlData(CtrlDataReply reply) {
        if (reply != null) {
            String retMsgState = reply.getCtrlContent(36733);
            if (retMsgState != null && !retMsgState.equals("")) {
                retMsgState = retMsgState.trim();
            }
            String retMsgType = reply.getCtrlContent(36711);
            if (retMsgType != null && !retMsgType.equals("")) {
                retMsgType = retMsgType.trim();
            }
            String retMsgDataType = reply.getCtrlContent(36712);
            if (retMsgDataType != null && !retMsgDataType.equals("")) {
                retMsgDataType = retMsgDataType.trim();
            }
            dialogInfo = new HtmlDialogInfo(null);
            String dialogTitle = reply.getCtrlContent(36833);
            if (!TextUtils.isEmpty(dialogTitle)) {
                dialogTitle = dialogTitle.trim();
                dialogInfo.setTitle(dialogTitle);
            }
            String dialogUrl = reply.getCtrlContent(36747);
            if (!TextUtils.isEmpty(dialogUrl)) {
                dialogUrl = dialogUrl.trim();
                dialogInfo.setUrl(dialogUrl);
            }
            String dialogPageId = reply.getCtrlContent(36797);
            if (!TextUtils.isEmpty(dialogPageId)) {
                dialogPageId = dialogPageId.trim();
                dialogInfo.setPageId(dialogPageId);
            }
            String dialogUrlParam = reply.getCtrlContent(36686);
            if (!TextUtils.isEmpty(dialogUrlParam)) {
                dialogUrlParam = dialogUrlParam.trim();
                dialogInfo.setUrlParam(dialogUrlParam);
            }
            dialogMessage = reply.getCtrlContent(36713);
            if (dialogMessage != null && !dialogMessage.equals("")) {
                if ("html".equals(retMsgType)) {
                    // The int config value becomes a string; any value other than "0" turns on
                    // Base64 plus gb2312 decoding of the message.
                    String kfjjSgrgTipwebTransferCode =
                            RequestManager.getConfigManager().getIntValue("kfjj_sgrg_tipweb_transfercode", 0) + "";
                    if (!"0".equals(kfjjSgrgTipwebTransferCode)) {
                        byte[] bytes = Base64Util.decode(dialogMessage, 0);
                        try {
                            dialogMessage = new String(bytes, "gb2312");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                    dialogMessage = dialogMessage.trim();
                    showHtmlDialog(decodeHtml(dialogMessage), dialogInfo);
                } else {
                    dialogMessage = dialogMessage.trim();
                    String qsid =
                            new AccountInfo(AppContext.getInstance().getAccountManager().getAccountData())
                                    .getValue("qsid");
                    if (retMsgState == null || "".equals(retMsgState)) {
                        if ("331".equals(qsid)) {
                            // For qsid "331", a message ending in "=" is treated as Base64 and
                            // decoded as GBK before it is shown.
                            String lzxnxqTip =
                                    dialogMessage.substring(dialogMessage.length() - 1,
                                            dialogMessage.length());
                            if (lzxnxqTip.equals("=")) {
                                byte[] bytes = Base64Util.decode(dialogMessage, 0);
                                try {
                                    dialogMessage = new String(bytes, "GBK");
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        showRetMsgDialog(SHOWSECONDCONFIRMDIALOG, dialogMessage);
                    } else if ("2044".equals(retMsgState)) {
                        showRetMsgDialog(KFSJJKH, dialogMessage);
                    }
                }
            }
        }
    }

    /**
     * Builds the web-view dialog with JavaScript, zoom and larger text. The page-finished listener
     * receives dialogInfo, and each button listener receives the dialog.
     */
    private void showHtmlDialog(String url, final HtmlDialogInfo dialogInfo) {
        Dialog dialog =
                DialogFactory.createWebViewDialog(context, getResources().getString(R.string.revise_notice), url,
                        getContext().getString(R.string.kfsjj_text_cancel),
                        getContext().getString(R.string.kfsjj_text_confirm));

        BaseWebView webView =
                (BaseWebView) dialog.findViewById(R.id.view_browser);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);

        webView.setOnWebViewLoadPageFinishedListner(
                new HtmlPageFinishedListener(this, dialogInfo));

        dialog.findViewById(R.id.ok_btn).setOnClickListener(
                new HtmlDialogOkListener(this, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new HtmlDialogCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Null or empty input gives "". Text containing "</html>" after index 0 is cut just after that
     * tag. Text containing "htm" after index 0 is returned as is. Anything else is Base64-decoded
     * as UTF-8 and the same checks are repeated; if the decoded text matches neither, the original
     * input is returned.
     */
    private String decodeHtml(String html) {
        String content = "";
        if (html != null && html.length() > 0) {
            // 是纯的内容，或者是处理过的，直接打开
            html = new String(html);
            int pos = html.indexOf("</html>");
            if (pos > 0) {
                html = html.substring(0, pos + "</html>".length());
                content = html;
            }
            // 有可能是htm开头的文件
            else if (html.indexOf("htm") > 0) {
                content = html;
            } else {
                // 不符合以上规则的，进站进行decode的处理
                byte[] bytes = new byte[0];
                try {
                    bytes = Base64Util.decode(html, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    content = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                pos = content.indexOf("</html>");
                if (pos > 0) {
                    // html格式，直接显示
                    content = content.substring(0, pos + "</html>".length());
                } else if (content.indexOf("htm") <= 0) {
                    content = html;
                }
            }
        }
        return content;
    }

    /**
     * Registers this panel as a receiver, so the client's replies arrive in receiveData.
     */
    public void addNetWorkClientTask(NetworkClient tcpClient) {
        tcpClient.addReceiver(this);
    }

    @Override
    public void receiveData(DataMessage data, NetworkClient instance) {

        // Parses the transfer-in table. When the reply lists its own data ids, they replace
        // zhuanRuFields, so the column order follows the reply.
        if (data instanceof TableDataMessage) {
            TableDataMessage reply = (TableDataMessage) data;

            // 转入基金查询结果
            int[][] ints = null;
            String[][] strs = null;
            // 基金行数
            int rowCount = reply.getRowCount();
            if (reply.getDataIds() != null) {
                zhuanRuFields = reply.getDataIds();
            }
            ints =
                    new int[rowCount][zhuanRuFields.length];
            strs =
                    new String[rowCount][zhuanRuFields.length];
            int length = zhuanRuFields.length;
            // 根据请求的字段数据笑处理数据
            for (int i = 0; i < length; i++) {
                // 取字段
                int field = zhuanRuFields[i];
                String[] strVal = reply.getData(field);
                int[] intVal = reply.getDataColor(field);
                if (strVal == null || intVal == null) {
                    continue;
                }
                for (int j = 0; j < rowCount; j++) {
                    // 空值显示为--
                    if("".equals(strVal[j])){
                        strs[j][i] = "--";
                    }
                    else {
                        strs[j][i] = strVal[j];
                    }
                    ints[j][i] = intVal[j];
                }
            }

            if (zhuanRuFunds == null) {
                zhuanRuFunds = new ArrayList<ZhuanRuFund>();
            }
            zhuanRuFunds.clear();
            // Reallocated on every reply, unlike the transfer-out arrays.
            zhuanRuCodes = new String[rowCount];
            zhuanRuNames = new String[rowCount];
            ZhuanRuFund fund ;
            for (int j = 0; j < rowCount; j++) {// 初始化库存基金
                fund = new ZhuanRuFund(this);
                for (int k = 0; k < length; k++) {
                    if (zhuanRuFields[k] == 2606) {
                        fund.setCode(strs[j][k]);
                        zhuanRuCodes[j] = strs[j][k];
                    } else if (zhuanRuFields[k] == 2615) {
                        fund.setZhuanChuCode(strs[j][k]);
                    } else if (zhuanRuFields[k] == 100) {
                        fund.setUrl(strs[j][k]);
                    } else if (zhuanRuFields[k] == 2607) {
                        fund.setName(strs[j][k]);
                        zhuanRuNames[j] = strs[j][k];
                    } else if (zhuanRuFields[k] == 2630) {
                        fund.setIncomeState(strs[j][k]);
                    } else if (zhuanRuFields[k] == 2634) {
                        fund.setPurchaseState(strs[j][k]);
                    } else if (zhuanRuFields[k] == 2623) {
                        fund.setFeeTypeCode(strs[j][k]);
                    } else if (zhuanRuFields[k] == 2632) {
                        fund.setChargeMode(strs[j][k]);
                    } else if (zhuanRuFields[k] == 2645) {
                        fund.setMinAmount(strs[j][k]);
                    }

                }
                // The row whose transfer-out code equals the trimmed transfer-out input supplies
                // the fund value and the minimum conversion amount.
                if (zhuanChuCodeEt.getText().toString().trim().equals(fund.getZhuanChuCode())) {
                    zhuanChuFundValue = fund.getFundValue().trim();
                    leastCovertAmountValue = fund.minAmount;
                }
                zhuanRuFunds.add(fund);
                // These steps sit inside the row loop: for each row, fee mode 0 clears the fee
                // names, the transfer-in selection is reset, and a ZhuanRuUpdateTask is posted.
                int tempFeeModeIndex = getFeeModeIndex();
                if (tempFeeModeIndex == 0) {
                    feeMethodNames = null;
                }
                selectedZhuanRuFund = null;
                post(
                        new ZhuanRuUpdateTask(this));
            }

        }
    }

    /**
     * Resets every input and display, the checkbox (and so juEShuHuiState), the indices and both
     * selections. zhuanRuFunds becomes null while zhuanChuFunds is kept.
     */
    public void clearData() {
        zhuanChuCodeEt.setText("");
        zhuanRuCodeEt.setText("");
        zhuanHuanFeneEt.setText("");
        zhuanChuValueTv.setText("");
        zhuanRuValueTv.setText("");
        availableValueTv.setText("");
        juEShuHuiCheckBox.setChecked(false);
        zhuanChuFundNameTv.setText("基金名称");
        zhuanRuFundNameTv.setText("基金名称");
        shouFeiFangshiBtn.setText("");
        selectedZhuanRuIndex = 0;
        selectedZhuanChuIndex = 0;
        selectedFeeIndex = 0;
        selectedZhuanChuFund = null;
        selectedZhuanRuFund = null;
        zhuanRuFunds = null;
    }

}
