/*
 * Builds a LinearLayout form where the user picks a product by code, enters an amount and submits
 * it through RequestManager. initViews wires the inflated children once and reads config switches
 * that choose among layout variants. parseRuntimeParam takes the product code or a mode from the
 * caller, onForeground rebuilds the input helpers and calls request(), and onBackground releases
 * them and wipes the form. Replies arrive in receive(), which hands control data to YhlcHandler
 * and posts tasks that show dialogs or WebView pages on the UI thread. The static requestId and
 * the nextFlag field link agreement steps, queries and web pages.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.FoundCodeWatcher;
import com.evtanix.optimize.RetMsgClickListener;
import com.evtanix.optimize.ActivateViewTask;
import com.evtanix.optimize.HisInfoTask;
import com.evtanix.optimize.TitleButtonClickListener;
import com.evtanix.optimize.AgreeTask;
import com.evtanix.optimize.CheckInfoTask;
import com.evtanix.optimize.LoadingShowTask;
import com.evtanix.optimize.DjWeituoTask;
import com.evtanix.optimize.YhlcFxtsTask;
import com.evtanix.optimize.HtmlContentTask;
import com.evtanix.optimize.LoadingHideTask;
import com.evtanix.optimize.DialogTask;
import com.evtanix.optimize.InputHolder;
import com.evtanix.optimize.YhlcHandler;
import com.evtanix.optimize.YhlcWebViewClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpUtils;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click and focus listener for its own children and receives container lifecycle
 * callbacks and server replies; every view field stays null until initViews has run, so these
 * callbacks depend on inflation having finished.
 */
public class YhlcRg extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {
    /**
     * The handler messages sent below use the bare values 7, 6 and 4, which equal CLEAR_ALL_DATA,
     * HANDLER_LOGIN_FIRST and UPDATE_CTRL_DATA; message 8 has no constant here.
     */
    public static final int CLEAR_ALL_DATA = 7;
    public static final int HANDLER_LOGIN_FIRST = 6;
    public static final int SHOWSECONDCONFIRMDIALOG = 1000;
    public static final int SHOW_CONFIRM_DIALOG = 1;
    public static final int SHOW_ERROR_DIALOG = 2;
    public static final int UPDATE_CTRL_DATA = 4;
    public static final int UPDATE_TABLE_DATA = 3;
    public static final int UPDATE_TEXT_DATA = 5;
    /**
     * Static, so every instance shares it. 20356 is the default, btnAgree switches it to 20274 for
     * the djcontract step, and any text reply sets it back to 20356. request() and btnAgree send
     * with whatever value it holds at the time.
     */
    private static int requestId = 20356;
    private TextView ascendingAmountTv;
    private TextView availableMoneyTv;
    public LinearLayout contentLayout;
    private TextView currencyTv;
    /**
     * dialogContent, dialogTitle and resultCode hold the last text reply, and every TextDataReply
     * overwrites them.
     */
    public String dialogContent;
    private String dialogTitle;
    public EditText foundCodeEt;
    /**
     * The his* fields start empty and are filled only by getHisInfo, which resets all of them
     * before reading the store.
     */
    public String hisAvailableAmount = "";
    public String hisFoundCode = "";
    private LinearLayout infoLayout;
    /**
     * Holds one InputHolder per input field, built by initInputHelpers: the code field with index
     * 0 and the amount field with index 2. activateView and the back-key handling walk this list.
     */
    private ArrayList<InputHolder> inputHelpers;
    /**
     * One-shot switch set from the third field of a short runtime parameter ("1" sets it, "0"
     * clears it). When it is set and no product code is known, request() sends the nextFlag query
     * instead of the default form request, then clears it.
     */
    private boolean pendingQuery;
    private boolean progressPending = false;
    private Button queryButton;
    private String queryLabel;
    private Button rengouButton;
    public EditText rengouAmountEt;
    private TextView rengouAmountTv;
    private TextView rengouMaxTv;
    private TextView rengouRateTv;
    public int resultCode;
    private TextView riskLevelTv;
    private TextView tuiguangEndDateTv;
    private TextView tuiguangStartDateTv;
    public WebView webView;
    private YhlcHandler handler = null;
    /**
     * Server-driven step marker, set from a runtime parameter or from next_flag in a binary reply.
     * It picks the web task for the next page and the value sent on agree. It is cleared on back
     * from the web page, on each text reply and by clear().
     */
    private String nextFlag = "";
    public String hisProductName = "";
    public String hisProductCom = "";
    public String hisProductCode = "";
    public String hisRengouAmount = "";
    public String hisLayoutType = "";
    private RelativeLayout availableAmountLayout = null;
    public TextView availableAmountText = null;
    private RelativeLayout productComLayout = null;
    public TextView productComText = null;
    private RelativeLayout productNameLayout = null;
    public TextView productNameText = null;
    /**
     * Read from config in initViews: 10000 uses the separate name, company and balance rows and
     * skips the code-field listeners, 1 hides the risk and date rows, and 0 shows the maximum and
     * risk values in the info block.
     */
    public int layoutModel = 0;
    public boolean stateFlag = false;
    private boolean requesting = false;
    public TextView productNameTv = null;
    public String productCode = "";
    /**
     * Taken from control 36752 of each control reply and sent back in that slot on submit, except
     * in layoutModel 10000, where extraCode from the runtime parameter is sent instead.
     */
    protected String contractCode = null;
    /**
     * -1 means no minimum is known. The submit check compares against minBuyAmount only after a
     * control reply has parsed a value, and clear() restores -1.
     */
    protected Double minBuyAmount = Double.valueOf(-1.0d);
    protected Double maxBuyAmount = Double.valueOf(-1.0d);
    private String productNameValue = null;
    private String productComValue = null;
    private String availableMoney = null;
    /**
     * Fifth field of a layoutModel 10000 runtime parameter; clear() resets it to empty.
     */
    public String extraCode = null;
    /**
     * 1 by default. It becomes 2 when a type-5 runtime parameter carries config id 3103, or
     * whatever number the fourth field of a layoutModel 10000 parameter gives. It picks the toast
     * texts, gates the agreement check and is sent as control 32657.
     */
    public int rengouType = 1;
    private TextView yqnhsylTv = null;
    private TextView productLimitTv = null;
    private TextView raiseStartDateTv = null;
    private TextView raiseEndDateTv = null;
    private TextView setupDateTv = null;
    private TextView productEndDateTv = null;
    private YhlcWebViewClient webViewClient = null;
    private LinearLayout riskLayout = null;
    private LinearLayout setupDateLayout = null;
    private LinearLayout productEndDateLayout = null;
    private LinearLayout promoStartDateLayout = null;
    private LinearLayout promoEndDateLayout = null;
    private TextView minBuyText = null;
    private TextView rengouMaxText = null;
    private TextView rengouRateText = null;
    private TextView minBuyPrice = null;
    /**
     * Title used by getTitleStruct; it stays null unless a type-5 runtime parameter with config id
     * 3103 sets it.
     */
    private String titleText = null;
    private LinearLayout descriptionLayout = null;
    private CheckBox agreeCheckBox = null;
    private TextView descriptionTv = null;
    /**
     * Config value. At 10000, rengouType 1 submits require agreeCheckBox, and descriptionLayout is
     * shown when the container comes to the foreground.
     */
    private int supportDescription = 0;
    /**
     * Second line of control 32665 from the last control reply; the description link refuses to
     * open while this is empty.
     */
    private String descriptionCode;
    private boolean supportWebTip = false;
    private int supportBottomList = 0;
    private ViewStub productInfoStub = null;
    /**
     * True once a binary reply has queued its web page tasks. While true, the back button returns
     * to the form instead of leaving the page.
     */
    public boolean webShown = false;
    /**
     * Inflated from the cp_info stub only when supportBottomList is 10000 and null otherwise,
     * which is why every use is null-checked.
     */
    private YhlcProductInfoQuery productInfoQuery = null;

    public YhlcRg(Context context) {
        super(context);
    }

    public YhlcRg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist once inflation finishes, so initViews can look them up before the
        // superclass call.
        initViews();
        super.onFinishInflate();
    }

    /**
     * Must run once after inflation. It creates the handler, binds every view field, reads the
     * config switches that shape the layout and builds the input helpers; later methods assume
     * these fields are non-null.
     */
    protected void initViews() {
        this.handler = new YhlcHandler(this);
        this.rengouButton = (Button) findViewById(R.id.btn_rengou);
        this.rengouButton.setOnClickListener(this);
        this.webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        // The WebView uses UTF-8 as its default text encoding, cache mode 1 (load from cache when
        // present, else from the network) and JavaScript enabled.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(1);
        webSettings.setJavaScriptEnabled(true);
        this.webViewClient = new YhlcWebViewClient(this);
        this.webView.setWebViewClient(this.webViewClient);
        this.minBuyText = (TextView) findViewById(R.id.min_buy_text);
        this.rengouMaxText = (TextView) findViewById(R.id.rengou_max_text);
        this.rengouRateText = (TextView) findViewById(R.id.rengou_rate_text);
        this.minBuyPrice = (TextView) findViewById(R.id.min_buy_price);
        this.rengouMaxTv = (TextView) findViewById(R.id.rengou_max_tv);
        this.ascendingAmountTv = (TextView) findViewById(R.id.ascending_amount_tv);
        this.availableMoneyTv = (TextView) findViewById(R.id.available_money_tv);
        this.yqnhsylTv = (TextView) findViewById(R.id.yqnhsyl_tv);
        this.productLimitTv = (TextView) findViewById(R.id.product_limit_tv);
        this.currencyTv = (TextView) findViewById(R.id.currency_tv);
        this.rengouRateTv = (TextView) findViewById(R.id.rengou_rate_tv);
        this.raiseStartDateTv = (TextView) findViewById(R.id.raise_start_date_tv);
        this.raiseEndDateTv = (TextView) findViewById(R.id.raise_end_date_tv);
        this.setupDateTv = (TextView) findViewById(R.id.setup_date_tv);
        this.productEndDateTv = (TextView) findViewById(R.id.product_end_date_tv);
        this.tuiguangStartDateTv = (TextView) findViewById(R.id.tuiguang_start_date_tv);
        this.tuiguangEndDateTv = (TextView) findViewById(R.id.tuiguang_end_date_tv);
        this.riskLevelTv = (TextView) findViewById(R.id.risk_level_tv);
        this.productNameTv = (TextView) findViewById(R.id.productName);
        this.rengouAmountTv = (TextView) findViewById(R.id.rengou_jine_tv);
        this.contentLayout = (LinearLayout) findViewById(R.id.yhlc_rg_layout);
        this.productComLayout = (RelativeLayout) findViewById(R.id.product_com_layout);
        this.productComText = (TextView) findViewById(R.id.product_com_tvshow);
        this.productNameLayout = (RelativeLayout) findViewById(R.id.product_name_layout);
        this.productNameText = (TextView) findViewById(R.id.product_name_tvshow);
        this.availableAmountLayout = (RelativeLayout) findViewById(R.id.ava_amount_layout);
        this.availableAmountText = (TextView) findViewById(R.id.ava_amount_tvshow);
        this.infoLayout = (LinearLayout) findViewById(R.id.yhlc_rg_info);
        this.descriptionLayout = (LinearLayout) findViewById(R.id.layout_description);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.agree_cb);
        this.descriptionTv = (TextView) findViewById(R.id.descripion_tv);
        this.descriptionTv.setOnClickListener(this);
        // Both switches are read once here, so changing the config later has no effect on an
        // already inflated view.
        this.supportDescription = RequestManager.getConfig().getInt("yhlc_cp_rg_support_description", 0);
        this.supportBottomList = RequestManager.getConfig().getInt("yhlc_cp_rg_support_bottom_list", 0);
        this.productInfoStub = (ViewStub) findViewById(R.id.cp_info);
        // The stub is inflated at most once; a ViewStub leaves the hierarchy on inflate, so a
        // second inflate would fail.
        if (this.supportBottomList == 10000 && this.productInfoQuery == null) {
            this.productInfoQuery = (YhlcProductInfoQuery) this.productInfoStub.inflate();
        }
        this.layoutModel = RequestManager.getConfig().getInt("yhlc_cp_rg_layout_model", 0);
        // In layoutModel 10000 the info block and productNameTv are hidden, and separate rows for
        // company, name and available amount are shown instead.
        if (this.layoutModel == 10000) {
            this.infoLayout.setVisibility(View.GONE);
            this.productComLayout.setVisibility(View.VISIBLE);
            this.productNameLayout.setVisibility(View.VISIBLE);
            this.availableAmountLayout.setVisibility(View.VISIBLE);
            this.productNameTv.setVisibility(View.GONE);
        }
        // layoutModel 1 hides the risk, setup date, end date, promoStart and promoEnd rows. These
        // five layout fields stay null in every other model.
        if (this.layoutModel == 1) {
            this.riskLayout = (LinearLayout) findViewById(R.id.layout_fxdj);
            this.riskLayout.setVisibility(View.GONE);
            this.setupDateLayout = (LinearLayout) findViewById(R.id.layout_cpclrq);
            this.setupDateLayout.setVisibility(View.GONE);
            this.productEndDateLayout = (LinearLayout) findViewById(R.id.layout_cpjsrq);
            this.productEndDateLayout.setVisibility(View.GONE);
            this.promoStartDateLayout = (LinearLayout) findViewById(R.id.layout_tgksrq);
            this.promoStartDateLayout.setVisibility(View.GONE);
            this.promoEndDateLayout = (LinearLayout) findViewById(R.id.layout_tgjsrq);
            this.promoEndDateLayout.setVisibility(View.GONE);
        }
        this.rengouAmountEt = (EditText) findViewById(R.id.rengou_jine_et);
        this.rengouAmountEt.setOnFocusChangeListener(this);
        this.rengouAmountEt.setOnClickListener(this);
        RequestManager.initEditText(this.rengouAmountEt);
        this.foundCodeEt = (EditText) findViewById(R.id.found_code_et);
        // Outside layoutModel 10000 the code field gets input type 0 (TYPE_NULL), and its taps and
        // focus go to activateView, so the custom keyboard is used. FoundCodeWatcher reacts to
        // each text change.
        if (this.layoutModel != 10000) {
            this.productNameTv.setOnClickListener(this);
            this.foundCodeEt.setInputType(0);
            this.foundCodeEt.setOnClickListener(this);
            this.foundCodeEt.setOnFocusChangeListener(this);
            this.foundCodeEt.addTextChangedListener(new FoundCodeWatcher(this));
        }
        if (RequestManager.getConfig().getInt("yhlc_cp_rg_support_web_tip", 0) == 10000) {
            this.supportWebTip = true;
        } else {
            this.supportWebTip = false;
        }
        // Label for the title-bar button that getTitleStruct creates.
        this.queryLabel = "查询";
        // Helpers are built here and rebuilt by onForeground after onBackground has released them.
        initInputHelpers();
    }

    /**
     * Dispatches on the clicked view's id. The same method serves the form's own views and the
     * back and agree buttons.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnFh) {
            // With no web page shown, back leaves the page. Helpers are released first so no
            // custom keyboard outlives it, then BackEvent(1) goes to RequestManager.
            if (!this.webShown) {
                releaseInputHelpers();
                RequestManager.sendRequest(new BackEvent(1));
                return;
            }
            // With a web page shown, back only swaps the WebView out for the form and clears
            // nextFlag, so the next agree takes the default path.
            this.contentLayout.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            this.nextFlag = "";
            this.webShown = false;
        } else if (id == R.id.btnAgree) {
            // Builds the agree request. With nextFlag djcontract it is ctrlcount=2,
            // ctrlid_0=36721, ctrlvalue_0=djcontract, ctrlid_1=32657, ctrlvalue_1=1, sent with
            // requestId 20274. Any other flag is sent the same way with 20356 and kept.
            StringBuffer param = new StringBuffer();
            if (this.nextFlag.equals("djcontract")) {
                requestId = 20274;
                param.append("ctrlcount=2\n").append("ctrlid_0=36721\n").append("ctrlvalue_0=").append(this.nextFlag);
                // Cleared after being appended, so the djcontract step is sent once.
                this.nextFlag = "";
            } else {
                requestId = 20356;
                param.append("ctrlcount=2\n").append("ctrlid_0=36721\n").append("ctrlvalue_0=").append(this.nextFlag);
            }
            // AgreeTask is only queued here. It runs on the UI thread after sendCtrlRequest below
            // has already been called.
            post(new AgreeTask(this));
            param.append("\n").append("ctrlid_1=32657\n").append("ctrlvalue_1=").append(this.rengouType);
            RequestManager.sendCtrlRequest(3081, requestId, getInstanceId(), param.toString());
        } else if (id == R.id.btn_rengou) {
            // Closes every custom keyboard before the inputs are checked.
            hideInputHelpers();
            String code = this.foundCodeEt.getText().toString();
            String rgAmount = this.rengouAmountEt.getText().toString();
            // Checks run in this order: code present, amount present for types 1 and 2, amount is
            // a number, amount is non-zero, amount is at least minBuyAmount, agreement checked,
            // code is six characters or longer. Any failure stops the submit, and every failure
            // except the last shows a long toast.
            if (code == null || code.equals("")) {
                Toast.makeText(getContext(), getResources().getString(R.string.yhlc_text_input_code), 1).show();
            } else if (!TextUtils.isEmpty(rgAmount) || this.rengouType != 1) {
                if (!TextUtils.isEmpty(rgAmount) || this.rengouType != 2) {
                    Double dRgAmount = Double.valueOf(-1.0d);
                    try {
                        // Parsing "abc" throws NumberFormatException and stops with the format
                        // toast; "1e3" parses to 1000.0 and passes.
                        dRgAmount = Double.valueOf(Double.parseDouble(rgAmount));
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                        Toast.makeText(getContext(), getResources().getString(R.string.money_formate_error), 1).show();
                        return;
                    }
                    // A parsed value of 0, or of -1 (the same as the initial value), shows the
                    // amount prompt that matches the current type.
                    if (dRgAmount.doubleValue() == -1.0d || dRgAmount.doubleValue() == 0.0d) {
                        Toast.makeText(getContext(), getResources().getString(this.rengouType == 1 ? R.string.kfsjj_text_rengou_money : R.string.kfsjj_text_shengou_money), 1).show();
                    } else if (this.minBuyAmount.doubleValue() == -1.0d || !(dRgAmount.doubleValue() < this.minBuyAmount.doubleValue())) {
                        // The agreement checkbox gates rengouType 1 only, and only when
                        // supportDescription is 10000.
                        if (this.rengouType == 1 && this.supportDescription == 10000 && !this.agreeCheckBox.isChecked()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.yhlc_rg_no_check_decription), 1).show();
                            return;
                        }
                        // Codes shorter than six characters fall through silently, with no toast
                        // and no request.
                        if (code.length() >= 6) {
                            String foundName = "";
                            if (this.layoutModel == 10000) {
                                foundName = this.productNameText.getText().toString();
                            } else {
                                // Outside layoutModel 10000, only the first six characters are
                                // sent, so "1234567" becomes "123456". The name then comes from
                                // productNameTv instead of productNameText.
                                code = code.substring(0, 6);
                                foundName = this.productNameTv.getText().toString();
                            }
                            StringBuilder sb = new StringBuilder();
                            // Five control slots, each value on its own line: 36676 code, 36686
                            // product name, 36677 amount, 36752 extra or contract code, and 32657
                            // rengouType. Ids 36676, 36677 and 36752 are the same ones
                            // applyResponse reads back.
                            sb.append("reqctrl=2026\n").append("ctrlcount=5\n").append("ctrlid_0=36676\n").append("ctrlvalue_0=").append(code).append("\n").append("ctrlid_1=36686\n").append("ctrlvalue_1=").append(foundName).append("\n").append("ctrlid_2=36677\n").append("ctrlvalue_2=").append(rgAmount);
                            if (this.layoutModel == 10000) {
                                sb.append("\n").append("ctrlid_3=36752\n").append("ctrlvalue_3=").append(this.extraCode);
                            } else {
                                sb.append("\n").append("ctrlid_3=36752\n").append("ctrlvalue_3=").append(this.contractCode);
                            }
                            sb.append("\n").append("ctrlid_4=32657\n").append("ctrlvalue_4=").append(this.rengouType);
                            // Submits with the fixed request id 3001, not the shared requestId.
                            RequestManager.sendCtrlRequest(3081, 3001, getInstanceId(), sb.toString());
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(this.rengouType == 1 ? R.string.yhlc_money_smaller_then_limit : R.string.yhlcsg_money_smaller_then_limit), 1).show();
                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_shengou_money), 1).show();
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_rengou_money), 1).show();
            }
        } else if (id == R.id.rengou_jine_et || id == R.id.found_code_et) {
            // Tapping either input field shows its own custom keyboard and hides the other.
            activateView(v);
        } else if (id == R.id.productName) {
            // Tapping the product name moves focus to the code field and places the cursor after
            // its last character.
            this.foundCodeEt.requestFocus();
            if (this.foundCodeEt.getText().length() > 0) {
                Selection.setSelection(this.foundCodeEt.getText(), this.foundCodeEt.getText().length());
            }
        } else if (id == R.id.descripion_tv) {
            // descriptionCode stays empty until a control reply carries field 32665 with at least
            // two lines.
            if (TextUtils.isEmpty(this.descriptionCode)) {
                CustomToast.makeText(getContext(), "请输入产品代码！", 2000, 0).show();
                return;
            }
            // Sends FrameRequest(1, 3119) carrying the description code as runtime parameter type
            // 35.
            FrameRequest frameRequest = new FrameRequest(1, 3119);
            frameRequest.addParam(new RuntimeParam(35, this.descriptionCode));
            RequestManager.sendRequest(frameRequest);
        }
    }

    /**
     * Rebuilds the holder list from scratch; clearing it first keeps repeated calls from
     * onForeground from adding duplicates. Each field gets its own InputFocusHelper and has the
     * system keyboard suppressed.
     */
    private void initInputHelpers() {
        if (this.inputHelpers == null) {
            this.inputHelpers = new ArrayList<>();
        }
        this.inputHelpers.clear();
        InputFocusHelper foundHelper = new InputFocusHelper(getContext(), 0);
        foundHelper.bindView(this.foundCodeEt);
        disableSoftInput(this.foundCodeEt);
        InputHolder holder = new InputHolder(this, null);
        holder.view = this.foundCodeEt;
        holder.helper = foundHelper;
        // holder.index is 0 for the code field and 2 for the amount field. activateView returns
        // this index, not the position in the list.
        holder.index = 0;
        this.inputHelpers.add(holder);
        InputFocusHelper amountHelper = new InputFocusHelper(getContext(), 1);
        amountHelper.bindView(this.rengouAmountEt);
        disableSoftInput(this.rengouAmountEt);
        InputHolder holder3 = new InputHolder(this, null);
        holder3.view = this.rengouAmountEt;
        holder3.helper = amountHelper;
        holder3.index = 2;
        this.inputHelpers.add(holder3);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Re-shows the description block whenever the container returns for rengouType 1 with the
     * config on, and passes the current rengouType to the product info block.
     */
    @Override
    public void onComponentContainerForeground() {
        if (this.rengouType == 1 && this.supportDescription == 10000 && this.descriptionLayout.getVisibility() != View.VISIBLE) {
            this.descriptionLayout.setVisibility(View.VISIBLE);
        }
        if (this.productInfoQuery != null) {
            this.productInfoQuery.setGmfs(this.rengouType);
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onBackground() {
        // Helpers are released before clear(true) empties the form, the product code and the
        // layout-specific values.
        releaseInputHelpers();
        clear(true);
    }

    @Override
    public void onForeground() {
        // Helpers are rebuilt because onBackground released them.
        initInputHelpers();
        // the page framework calls no component's request(): the page asks for its form here
        request();
        // Refreshes the bottom product info block with an empty argument when that block was
        // inflated.
        if (this.productInfoQuery != null) {
            this.productInfoQuery.requestByRefresh("");
        }
    }

    @Override
    public void onRemove() {
        // Undoes the InstanceRegistry.register done by getInstanceId.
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

    /**
     * Handles type 0 and type 5 parameters only; null or any other type is ignored.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data != null && data.getType() == 0) {
            String productCodeAll = (String) data.getValue();
            if (productCodeAll != null) {
                // layoutModel 10000 expects "code|name|company|type|extra", so "A|B|C|2|X" sets
                // productCode A, rengouType 2 and extraCode X. rengouType is parsed before
                // extraCode, so a four-field value still updates the type while the empty catch
                // leaves extraCode unchanged.
                if (this.layoutModel == 10000) {
                    String[] all_param = productCodeAll.split("\\|");
                    if (all_param.length >= 4) {
                        this.productCode = all_param[0];
                        this.productNameValue = all_param[1];
                        this.productComValue = all_param[2];
                        try {
                            this.rengouType = Integer.parseInt(all_param[3]);
                            this.extraCode = all_param[4];
                        } catch (Exception e) {
                        }
                    } else {
                        this.nextFlag = all_param[0];
                        String showHisFlag = all_param.length > 1 ? all_param[1] : "";
                        if ("showHis".equals(showHisFlag)) {
                            getHisInfo();
                        }
                        String queryFlag = all_param.length > 2 ? all_param[2] : "";
                        if ("0".equals(queryFlag)) {
                            this.pendingQuery = false;
                        } else if ("1".equals(queryFlag)) {
                            this.pendingQuery = true;
                        }
                    }
                } else {
                    // The other layouts take the whole value as the product code.
                    this.productCode = productCodeAll;
                }
                // Message 8 carries productCode to YhlcHandler. It is sent for both branches,
                // including the flag-only one.
                Message message = new Message();
                message.what = 8;
                message.obj = this.productCode;
                this.handler.sendMessage(message);
            }
        } else if (data != null && data.getType() == 5) {
            // the trade menu hands its entry (ResultItemData), other callers the bare config id
            int configId = data.getValue() instanceof ResultItemData ? ((ResultItemData) data.getValue()).frameId : ((Integer) data.getValue()).intValue();
            // Config id 3103 switches the view to rengouType 2 with its own title; any other id
            // keeps the current type. A value that is neither ResultItemData nor Integer throws
            // ClassCastException on the line above.
            if (configId == 3103) {
                this.rengouType = 2;
                this.titleText = getResources().getString(R.string.yhlc_sg_title);
            }
            // Sent without an object, unlike in the type 0 branch.
            Message message = new Message();
            message.what = 8;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Table messages are ignored. Text replies update state and queue dialogs, control replies go
     * to YhlcHandler as message 4, and binary replies become web pages.
     */
    @Override
    public void receive(DataMessage msg) {
        if (!(msg instanceof TableDataMessage)) {
            if (msg instanceof TextDataReply) {
                TextDataReply reply = (TextDataReply) msg;
                this.dialogContent = reply.getContent();
                this.dialogTitle = reply.getTitle();
                this.resultCode = reply.getCode();
                // Any text reply ends the agreement step: requestId returns to 20356 and nextFlag
                // is cleared before the code is checked.
                requestId = 20356;
                this.nextFlag = "";
                // These five codes show a dialog through DialogTask, with the code as its flag,
                // only when both title and content are present. They skip CheckInfoTask.
                if (3016 == this.resultCode || 32661 == this.resultCode || 32659 == this.resultCode || 32660 == this.resultCode || 32664 == this.resultCode) {
                    if (this.dialogContent != null && this.dialogTitle != null) {
                        showDialog(this.resultCode, this.dialogTitle, this.dialogContent, getContext());
                    }
                } else {
                    // Code 3004 clears the form through handler message 7, then asks for a fresh
                    // form with reqctrl=2028, the same request that request() sends when no
                    // product code is known.
                    if (3004 == this.resultCode) {
                        Message message = new Message();
                        message.what = 7;
                        this.handler.sendMessage(message);
                        StringBuilder sb = new StringBuilder();
                        sb.append("reqctrl=").append(2028);
                        RequestManager.sendRawRequest(3081, 3001, getInstanceId(), sb.toString());
                    }
                    // Every other code, 3004 included, queues CheckInfoTask when there is content.
                    if (this.dialogContent != null) {
                        post(new CheckInfoTask(this));
                    }
                }
            } else if (msg instanceof CtrlDataReply) {
                // Passed to the handler as message 4 (UPDATE_CTRL_DATA), with the reply itself as
                // the payload.
                CtrlDataReply data = (CtrlDataReply) msg;
                Message message = new Message();
                message.what = 4;
                message.obj = data;
                this.handler.sendMessage(message);
            } else if (msg instanceof BinaryDataReply) {
                // Binary replies are GBK-encoded JSON. parseRetMsg takes extend_return.retmsg and
                // may replace nextFlag with next_flag, and the new flag then picks the task.
                byte[] data2 = ((BinaryDataReply) msg).getData();
                try {
                    post(new LoadingShowTask(this));
                    String url = parseRetMsg(new String(data2, "GBK"));
                    // djweituo and yhlcfxts pass retmsg to their tasks unchanged. Every other flag
                    // treats retmsg as Base64 text of a gb2312 HTML page.
                    if (this.nextFlag.equals("djweituo")) {
                        post(new DjWeituoTask(this, url));
                    } else if (this.nextFlag.equals("yhlcfxts")) {
                        post(new YhlcFxtsTask(this, url));
                    } else {
                        byte[] html = Base64Util.decode(url, 0);
                        String content = new String(html, "gb2312");
                        // The position of the closing html tag, or -1 when it is absent, goes to
                        // HtmlContentTask together with the decoded page and the raw retmsg.
                        int sl = content.indexOf("</html>");
                        post(new HtmlContentTask(this, sl, content, url));
                    }
                    // Loading-show, page and loading-hide tasks are queued in that order and run
                    // in that order on the UI thread.
                    post(new LoadingHideTask(this));
                    // Set before the queued tasks run, and only when nothing above threw; after an
                    // exception webShown keeps its old value.
                    this.webShown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null or empty input, for JSON without retmsg, or when the JSON does not
     * parse. When next_flag is present, it overwrites nextFlag as a side effect.
     */
    private String parseRetMsg(String data) {
        String retmsg = null;
        if (data != null && !"".equals(data)) {
            try {
                JSONObject jsObj = new JSONObject(data);
                if (jsObj != null) {
                    JSONObject jj = jsObj.optJSONObject("extend_return");
                    if (jj.has("retmsg")) {
                        retmsg = jj.optString("retmsg");
                    }
                    if (jj.has("next_flag")) {
                        this.nextFlag = jj.optString("next_flag");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retmsg;
    }

    /**
     * Queues DialogTask with the flag, title and content; the dialog appears once the UI thread
     * runs the task.
     */
    public void showDialog(int flag, String title, String content, Context context) {
        post(new DialogTask(this, title, content, flag));
    }

    private void sendCheckRequest(int cmdid) {
        FrameRequest frameRequest = new FrameRequest(0, cmdid);
        StringBuilder sb = new StringBuilder();
        sb.append(cmdid);
        sb.append("|");
        sb.append(this.extraCode);
        frameRequest.addParam(new RequestParam(0, sb.toString()));
        frameRequest.setFunctionId(3806);
        RequestManager.sendRequest(frameRequest);
    }

    /**
     * Builds and shows the dialog at once, so it must be called on the UI thread. The confirm
     * button hands control to RetMsgClickListener.
     */
    public void showRetMsgDialog(int flag, String retmsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.revise_notice)).setMessage(retmsg).setPositiveButton("确定", new RetMsgClickListener(this)).create().show();
    }

    /**
     * Sends message 6 (HANDLER_LOGIN_FIRST) to the handler, then a frame 2602 request marked as
     * not needing login.
     */
    protected void requestLogin() {
        Message message = this.handler.obtainMessage();
        message.what = 6;
        this.handler.sendMessage(message);
        FrameRequest frameRequest = new FrameRequest(0, 2602);
        frameRequest.setNeedLogin(false);
        RequestManager.sendRequest(frameRequest);
    }

    /**
     * Covers three cases. Not logged in asks for login. With no product code, it sends either the
     * pending nextFlag query or reqctrl=2028 with request id 3001. With a known code such as "A",
     * it sends reqtype=262144 with ctrlvalue_0=A under the shared requestId.
     */
    public void request() {
        if (!AppContext.getInstance().getUser().isLogin()) {
            requestLogin();
        } else if (this.productCode == null || "".equals(this.productCode)) {
            if (this.pendingQuery) {
                StringBuffer param = new StringBuffer();
                param.append("ctrlcount=2\n").append("ctrlid_0=36721\n").append("ctrlvalue_0=").append(this.nextFlag);
                RequestManager.sendCtrlRequest(3081, requestId, getInstanceId(), param.toString());
                // Cleared after sending, so only the first request after the flag was set takes
                // this path.
                this.pendingQuery = false;
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("reqctrl=").append(2028);
            RequestManager.sendRawRequest(3081, 3001, getInstanceId(), sb.toString());
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("reqtype=").append(262144).append("\n").append("ctrlcount=1\n").append("ctrlid_0=36676\n").append("ctrlvalue_0=").append(this.productCode);
            RequestManager.sendCtrlRequest(3081, requestId, getInstanceId(), sb2.toString());
        }
    }

    /**
     * Registers this view on each call and returns the id. If registration throws
     * InstanceIdException, the request goes out with -1.
     */
    public int getInstanceId() {
        int id = -1;
        try {
            id = InstanceRegistry.register(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Copies each field of a control reply into the form. Most fields overwrite their view only
     * when present and non-empty, so a missing field leaves the earlier text; the amount and
     * contractCode are the exceptions.
     */
    public void applyResponse(CtrlDataReply data) {
        if (data == null) {
            return;
        }
        String code = data.getValue(36676);
        if (code != null && !code.equals("")) {
            code.trim();
        }
        String productName = data.getValue(36748);
        if (productName != null && !"".equals(productName)) {
            String productName2 = productName.trim();
            this.productNameTv.setText(productName2);
        }
        // The amount is cleared when the field is missing, empty or the text "null"; " 500 " shows
        // as "500".
        String rgAmount = data.getValue(36677);
        if (rgAmount != null && !rgAmount.equals("")) {
            String rgAmount2 = rgAmount.trim();
            if ("null".equals(rgAmount2)) {
                this.rengouAmountEt.setText("");
            } else {
                this.rengouAmountEt.setText(rgAmount2);
            }
        } else {
            this.rengouAmountEt.setText("");
        }
        // An unparsable minimum keeps the previous minBuyAmount, but its text is still shown. "
        // 1000 " sets 1000.0 and shows "1000".
        String minBuyAmountStr = data.getValue(36753);
        if (minBuyAmountStr != null && !minBuyAmountStr.equals("")) {
            String minBuyAmountStr2 = minBuyAmountStr.trim();
            try {
                this.minBuyAmount = Double.valueOf(Double.parseDouble(minBuyAmountStr2));
            } catch (NumberFormatException e) {
                if (Logger.debug) {
                    e.printStackTrace();
                }
            }
            this.minBuyPrice.setText(minBuyAmountStr2);
        }
        String maxBuyAmountStr = data.getValue(36754);
        if (maxBuyAmountStr != null && !maxBuyAmountStr.equals("")) {
            String maxBuyAmountStr2 = maxBuyAmountStr.trim();
            try {
                this.maxBuyAmount = Double.valueOf(Double.parseDouble(maxBuyAmountStr2));
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
            // The maximum is shown in layoutModel 0 only; in layoutModel 1 the same view shows the
            // risk text instead.
            if (this.layoutModel == 0) {
                this.rengouMaxTv.setText(maxBuyAmountStr2);
            }
        }
        String rengouStep = data.getValue(36755);
        if (rengouStep != null && !rengouStep.equals("")) {
            String rengouStep2 = rengouStep.trim();
            this.ascendingAmountTv.setText(rengouStep2);
        }
        // The available balance goes to both the info block view and the layoutModel 10000 row,
        // and is also kept in availableMoney.
        String aviBal = data.getValue(36756);
        if (aviBal != null && !aviBal.equals("")) {
            String aviBal2 = aviBal.trim();
            this.availableMoneyTv.setText(aviBal2);
            this.availableAmountText.setText(aviBal2);
            this.availableMoney = aviBal2;
        }
        String yqNhSyl = data.getValue(36757);
        if (yqNhSyl != null && !yqNhSyl.equals("")) {
            String yqNhSyl2 = yqNhSyl.trim();
            this.yqnhsylTv.setText(yqNhSyl2);
        }
        String productLimit = data.getValue(36738);
        if (productLimit != null && !productLimit.equals("")) {
            String productLimit2 = productLimit.trim();
            this.productLimitTv.setText(productLimit2);
        }
        String currency = data.getValue(36739);
        if (currency != null && !currency.equals("")) {
            String currency2 = currency.trim();
            this.currencyTv.setText(currency2);
        }
        String rengouRate = data.getValue(36740);
        if (rengouRate != null && !rengouRate.equals("")) {
            String rengouRate2 = rengouRate.trim();
            this.rengouRateTv.setText(rengouRate2);
        }
        String raiseStartDate = data.getValue(36741);
        if (raiseStartDate != null && !raiseStartDate.equals("")) {
            String raiseStartDate2 = raiseStartDate.trim();
            this.raiseStartDateTv.setText(raiseStartDate2);
        }
        String raiseEndDate = data.getValue(36742);
        if (raiseEndDate != null && !raiseEndDate.equals("")) {
            String raiseEndDate2 = raiseEndDate.trim();
            this.raiseEndDateTv.setText(raiseEndDate2);
        }
        String setupDate = data.getValue(36743);
        if (setupDate != null && !setupDate.equals("")) {
            String setupDate2 = setupDate.trim();
            this.setupDateTv.setText(setupDate2);
        }
        String productEndDate = data.getValue(36744);
        if (productEndDate != null && !productEndDate.equals("")) {
            String productEndDate2 = productEndDate.trim();
            this.productEndDateTv.setText(productEndDate2);
        }
        String tuiguangStartDate = data.getValue(36745);
        if (tuiguangStartDate != null && !tuiguangStartDate.equals("")) {
            String tuiguangStartDate2 = tuiguangStartDate.trim();
            this.tuiguangStartDateTv.setText(tuiguangStartDate2);
        }
        String tuiguangEndDate = data.getValue(36746);
        if (tuiguangEndDate != null && !tuiguangEndDate.equals("")) {
            String tuiguangEndDate2 = tuiguangEndDate.trim();
            this.tuiguangEndDateTv.setText(tuiguangEndDate2);
        }
        // Risk text is rendered as HTML and is not displayed in layoutModel 10000.
        String risk = data.getValue(36747);
        if (risk != null && !risk.equals("")) {
            String risk2 = risk.trim();
            if (this.layoutModel == 0) {
                this.riskLevelTv.setText(Html.fromHtml(risk2));
            } else if (this.layoutModel == 1) {
                this.rengouMaxTv.setText(Html.fromHtml(risk2));
            }
        }
        // Unlike most fields, contractCode is replaced on every reply and becomes null or empty
        // when the reply lacks it; submit then sends that value.
        this.contractCode = data.getValue(36752);
        if (this.contractCode != null && !this.contractCode.equals("")) {
            this.contractCode = this.contractCode.trim();
        }
        // The description code is the second line of this field
        String descriptionData = data.getValue(32665);
        // A value of "title\nP001" sets descriptionCode to P001; a single-line value leaves the
        // previous code.
        if (!TextUtils.isEmpty(descriptionData)) {
            String[] descriptonArray = descriptionData.split("\n");
            if (descriptonArray.length > 1) {
                this.descriptionCode = descriptonArray[1];
            }
        }
    }

    /**
     * Empties every form view and resets product state, keeping the code field when resetFoundCode
     * is false. contractCode, titleText and requestId are left as they are.
     */
    public void clear(boolean resetFoundCode) {
        if (resetFoundCode) {
            this.foundCodeEt.setText("");
        }
        this.rengouAmountEt.setText("");
        this.minBuyPrice.setText("");
        this.rengouMaxTv.setText("");
        this.ascendingAmountTv.setText("");
        this.availableMoneyTv.setText("");
        this.yqnhsylTv.setText("");
        this.productLimitTv.setText("");
        this.currencyTv.setText("");
        this.rengouRateTv.setText("");
        this.raiseStartDateTv.setText("");
        this.raiseEndDateTv.setText("");
        this.setupDateTv.setText("");
        this.productEndDateTv.setText("");
        this.tuiguangStartDateTv.setText("");
        this.tuiguangEndDateTv.setText("");
        this.riskLevelTv.setText("");
        this.productNameTv.setText("");
        // Back to the -1 value, so the submit check skips the minimum until a new reply arrives.
        this.minBuyAmount = Double.valueOf(-1.0d);
        this.maxBuyAmount = Double.valueOf(-1.0d);
        this.availableAmountText.setText("");
        this.productComText.setText("");
        this.productNameText.setText("");
        this.nextFlag = "";
        this.productCode = "";
        this.productNameValue = "";
        this.productComValue = "";
        // Only layoutModel 10000 resets rengouType, because there it comes from each runtime
        // parameter; the other layouts keep the type set from the config id.
        if (this.layoutModel == 10000) {
            this.rengouType = 1;
        }
        this.extraCode = "";
        this.descriptionCode = "";
        this.agreeCheckBox.setChecked(false);
    }

    /**
     * Shows the helper bound to target, hides every other helper that is showing, and returns the
     * holder.index of the last helper it hid, or -1. Tapping the amount field while the code
     * keyboard is up hides that keyboard and returns 0.
     */
    private int activateView(View target) {
        int theIndex = -1;
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); i++) {
                InputHolder holder = this.inputHelpers.get(i);
                if (holder != null) {
                    InputFocusHelper helper = holder.helper;
                    if (helper != null) {
                        if (holder.view == target) {
                            // ActivateViewTask is queued for the UI thread, while the keyboard is
                            // shown at once.
                            post(new ActivateViewTask(this, target));
                            showKeyboard(helper);
                        } else if (hideKeyboard(helper, target)) {
                            theIndex = holder.index;
                        }
                    }
                }
            }
        }
        return theIndex;
    }

    // Keeps the system soft keyboard from showing when the view gets focus
    private void disableSoftInput(View view) {
        boolean isEdittext = view instanceof EditText;
        try {
            if (isEdittext) {
                // API 15 calls setSoftInputShownOnFocus and later levels call
                // setShowSoftInputOnFocus, both looked up by reflection; API 14 gets neither call.
                if (Build.VERSION.SDK_INT == 15) {
                    Method setShowSoftInputOnFocus = view.getClass().getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(view, false);
                } else if (Build.VERSION.SDK_INT > 15) {
                    Method setShowSoftInputOnFocus2 = view.getClass().getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                    setShowSoftInputOnFocus2.setAccessible(true);
                    setShowSoftInputOnFocus2.invoke(view, false);
                }
                // Below API 14, the raw input type is set to 0 instead.
                if (Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(0);
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only logged under AM_LOG; appending an empty string turns
            // a null message into the text "null".
            Logger.log("AM_LOG", e.getMessage() + "");
        }
    }

    /**
     * Shows the helper's keyboard only when it is not already showing.
     */
    private void showKeyboard(InputFocusHelper helper) {
        if (!helper.isShowing()) {
            helper.show(true, getContext());
        }
    }

    /**
     * Returns true only if this helper was showing and has been hidden. A helper that is not
     * attached also asks the InputMethodManager to hide the system keyboard for the target's
     * window, with flag 2 (HIDE_NOT_ALWAYS).
     */
    private boolean hideKeyboard(InputFocusHelper helper, View toFocus) {
        boolean ret = false;
        if (helper.isShowing()) {
            helper.hide();
            ret = true;
        }
        if (!helper.isAttached() && toFocus != null) {
            ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromInputMethod(toFocus.getWindowToken(), 2);
        }
        return ret;
    }

    /**
     * Hides and releases every helper but keeps the holders in the list; initInputHelpers later
     * clears and rebuilds the list.
     */
    protected void releaseInputHelpers() {
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); i++) {
                InputHolder holder = this.inputHelpers.get(i);
                if (holder != null) {
                    InputFocusHelper helper = holder.helper;
                    if (helper != null) {
                        helper.hide();
                        helper.release();
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboards without releasing the helpers, so they can be shown again.
     */
    public void hideInputHelpers() {
        if (this.inputHelpers != null && this.inputHelpers.size() > 0) {
            for (int i = 0; i < this.inputHelpers.size(); i++) {
                InputHolder holder = this.inputHelpers.get(i);
                if (holder != null) {
                    InputFocusHelper helper = holder.helper;
                    if (helper != null) {
                        helper.hide();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is the back key. It is consumed when a custom keyboard was open and passed on
        // otherwise.
        if (event.getKeyCode() != 4 || !checkForSoftKeyBoards()) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Hides only the first helper that is showing and reports true. It relies on initViews having
     * built inputHelpers.
     */
    public boolean checkForSoftKeyBoards() {
        for (int i = 0; i < this.inputHelpers.size(); i++) {
            InputHolder holder = this.inputHelpers.get(i);
            if (holder != null) {
                InputFocusHelper helper = holder.helper;
                if (helper != null && helper.isShowing()) {
                    helper.hide();
                    return true;
                }
            }
        }
        return false;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus acts like a tap; losing focus does nothing here.
        if (hasFocus) {
            activateView(v);
        }
    }

    /**
     * Any exception while dismissing is printed and swallowed.
     */
    public void dismissProgressBar() {
        try {
            // Dismisses only when no progress is marked as pending. The flag starts as false.
            if (!this.progressPending) {
                ProgressDialogController progressController = AppContext.getInstance().getProgressController();
                if (progressController != null) {
                    progressController.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads seven saved values from SpUtils, each under its own store and key pair, after first
     * resetting the fields to empty.
     */
    private void getHisInfo() {
        this.hisProductName = "";
        this.hisProductCom = "";
        this.hisProductCode = "";
        this.hisRengouAmount = "";
        this.hisAvailableAmount = "";
        this.hisFoundCode = "";
        this.hisLayoutType = "";
        this.hisFoundCode = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hispc", "sb_key_xd_yhlcrg_hispc");
        this.hisProductName = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hispn", "sb_key_xd_yhlcrg_hispn");
        this.hisProductCom = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hispcy", "sb_key_xd_yhlcrg_hispcy");
        this.hisProductCode = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hispcycode", "sb_key_xd_yhlcrg_hispcycode");
        this.hisRengouAmount = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hisrga", "sb_key_xd_yhlcrg_hisrga");
        this.hisAvailableAmount = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hisa", "sb_key_xd_yhlcrg_hisa");
        this.hisLayoutType = SpUtils.getString(getContext(), "sb_xd_yhlcrg_hiswp", "sb_key_xd_yhlcrg_hiswp");
        // HisInfoTask is queued to apply the loaded values on the UI thread.
        post(new HisInfoTask(this));
    }

    private void saveHisInfoToStore() {
        String productCode;
        String foundCode = this.foundCodeEt.getText().toString();
        String rengouAmount = this.rengouAmountEt.getText().toString();
        String productCom = this.productComText.getText().toString();
        String productName = this.layoutModel == 10000 ? this.productNameText.getText().toString() : this.productNameTv.getText().toString();
        if (this.layoutModel == 10000) {
            productCode = this.extraCode;
        } else {
            productCode = this.contractCode;
        }
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hispc", "sb_key_xd_yhlcrg_hispc", foundCode);
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hispn", "sb_key_xd_yhlcrg_hispn", productName);
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hispcycode", "sb_key_xd_yhlcrg_hispcycode", productCode);
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hispcy", "sb_key_xd_yhlcrg_hispcy", productCom);
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hisrga", "sb_key_xd_yhlcrg_hisrga", rengouAmount);
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hisa", "sb_key_xd_yhlcrg_hisa", this.availableAmountText.getText().toString());
        SpUtils.putString(getContext(), "sb_xd_yhlcrg_hiswp", "sb_key_xd_yhlcrg_hiswp", this.rengouType + "");
    }

    /**
     * Builds a fresh title on each call, with titleText as the text and one button labelled
     * queryLabel whose clicks go to TitleButtonClickListener. queryButton always points at the
     * newest button.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(this.titleText);
        this.queryButton = (Button) ViewFactory.createView(getContext(), this.queryLabel);
        this.queryButton.setOnClickListener(new TitleButtonClickListener(this));
        titleStruct.addButton(this.queryButton);
        return titleStruct;
    }

    /**
     * Returns false, so this page asks for no bottom bar.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Menu items are not handled here and always report false.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
