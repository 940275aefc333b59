/*
 * An Android form view with two modes chosen by isZjhq: one submits a money amount with an
 * optional agreement number, and the other submits a stock code, a quantity and an optional
 * contract number. Replies from RequestManager reach receive(), which only wraps each one in a
 * Message for MessageHandler. The static call/get/set methods expose private fields and methods to
 * helper objects that are given this instance, such as MessageHandler, StockCodeWatcher and
 * SearchAnimationListener. Four InputFocusHelper entries in focusHelpers are shown or hidden by
 * focusView, and the Back key acts on whichever entry was hidden. init, run from onFinishInflate,
 * looks up every child view, so it must run before any other method.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ColumnActionListener;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.StockCodeItemClickListener;
import com.evtanix.optimize.SearchCallback;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.SearchAnimationListener;
import com.evtanix.optimize.NoticeOkListener;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.FocusRunnable;
import com.evtanix.optimize.FocusHelperEntry;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.DebtRequester;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view is its own listener for clicks, focus, keys, touches, item picks and radio changes on
 * all its children, so each handler tells views apart by identity or by resource id.
 */
public class RzrqZjhk extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, PageComponentContainer, ColumnActionListener, ItemClickListener {
    /**
     * dialogMessage and dialogTitle hold the last notice stored by handleNotice; showNoticeDialog
     * takes its title from dialogTitle rather than from its parameter.
     */
    private String dialogMessage;
    private String dialogTitle;
    /**
     * Written only by setCtrlStruct in securities mode: the raw content of control 2102, replaced
     * by its second line when the content has more than one line.
     */
    private String stockCodeValue;
    private SearchAdapter searchAdapter;
    private SearchLogAdapter searchLogAdapter;
    private ListView historyListView;
    /**
     * Written only through the static setStockCode accessor.
     */
    private String stockCode;
    private Animation pushLeftOutAnimation;
    /**
     * Parallel arrays read at the same index by notifySelectColumn: the name at that index goes to
     * the handler and the code becomes selectedColumnCode.
     */
    private String[] columnNames;
    private String[] columnCodes;
    private String selectedColumnCode;
    private RadioGroup repayTypeGroup;
    private LinearLayout fzMoneyAndInterestLayout;
    private EditText agreementNumInput;
    private LinearLayout zjhkListLayout;
    private RzrqDebtQueryPage debtQueryPage;
    private DebtRequester debtRequester;
    private TextView fzMoneyText;
    private TextView fzInterestText;
    private MessageHandler handler;
    /**
     * Created empty in init, replaceable through setCodeIndexMap and cleared in onRemove.
     */
    private HashMap<String, Integer> codeIndexMap;
    private RadioButton byMoneyButton;
    private RadioButton byStockButton;
    private LinearLayout contractLayout;
    private TextView contractNumberText;
    private TextView listTipText;
    private String zjhkTitle;
    private String zjhqTitle;
    private LinearLayout upHkLayout;
    private LinearLayout upHqLayout;
    private LinearLayout zjhqListLayout;
    private LinearLayout normalLayout;
    private LinearLayout searchCodeLayout;
    private LinearLayout agreementNumLayout;
    private Button backButton;
    private Button maxAmountButton;
    private Button zjhkButton;
    private Button zjhqButton;
    private TextView naviTitle;
    private TextView debtSumMoneyText;
    private TextView debtSumInterestText;
    private TextView availableBalanceText;
    private TextView debtNeedSjjeText;
    private RzrqWeituoRecord weituoRecord;
    private TextView debtAmountText;
    private TextView availableAmountText;
    private TextView stockNameText;
    private AutoCompleteTextView stockCodeInput;
    private EditText hqAmountInput;
    private EditText hkAmountInput;
    private RelativeLayout fzzeLayout;
    private RelativeLayout xhkjeLayout;
    /**
     * Built once by initAutoCompleteHelpers with indexes 0 to 3 (code, repay amount, return
     * quantity, agreement number); onKey relies on index 0 being the stock-code helper.
     */
    private ArrayList<FocusHelperEntry> focusHelpers;
    /**
     * True for the securities form, false for the money form; it decides which request request()
     * sends, which controls setCtrlStruct reads, which notices checkAmount uses and which title
     * getTitleStruct returns.
     */
    private boolean isZjhq = false;
    /**
     * Written only through the static setNeedRefresh accessor.
     */
    private boolean needRefresh = false;
    /**
     * Cleared by notifySelectColumn and parseRuntimeParam; otherwise changed only through
     * setAutoSelectCode.
     */
    private boolean autoSelectCode = false;
    /**
     * Set only by onCheckedChanged: true when by-stock is picked on the money form, false when
     * by-money is picked; when true, the money request also carries the agreement number.
     */
    private boolean isByStock = false;

    public RzrqZjhk(Context paramContext) {
        super(paramContext);
    }

    public RzrqZjhk(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * The static methods from here on give helper classes that hold this instance read or write
     * access to private fields and a way to call private methods.
     */
    public static boolean isAutoSelectCode(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.autoSelectCode;
    }

    public static void callStopHelpers(RzrqZjhk paramRzrqZjhk) {
        paramRzrqZjhk.stopHelpers();
    }

    public static HashMap getCodeIndexMap(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.codeIndexMap;
    }

    public static TextView getAvailableAmountText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.availableAmountText;
    }

    public static LinearLayout getZjhkListLayout(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.zjhkListLayout;
    }

    public static RzrqDebtQueryPage getDebtQueryPage(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.debtQueryPage;
    }

    public static AutoCompleteTextView getStockCodeInput(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.stockCodeInput;
    }

    /**
     * Like the other static setters, it returns the value it just stored, so a caller can use the
     * assignment inside an expression.
     */
    public static String setStockCode(RzrqZjhk paramRzrqZjhk, String stockCode) {
        paramRzrqZjhk.stockCode = stockCode;
        return stockCode;
    }

    public static HashMap setCodeIndexMap(RzrqZjhk paramRzrqZjhk, HashMap paramHashMap) {
        paramRzrqZjhk.codeIndexMap = paramHashMap;
        return paramHashMap;
    }

    public static void callSendItemMessage(RzrqZjhk paramRzrqZjhk, StockInfo paramStockInfo, int what) {
        paramRzrqZjhk.sendItemMessage(paramStockInfo, what);
    }

    public static void callSetCtrlStruct(RzrqZjhk paramRzrqZjhk, CtrlDataReply paramCtrlDataReply) {
        paramRzrqZjhk.setCtrlStruct(paramCtrlDataReply);
    }

    public static void callHandleNotice(RzrqZjhk paramRzrqZjhk, TextDataReply paramTextDataReply) {
        paramRzrqZjhk.handleNotice(paramTextDataReply);
    }

    public static boolean setAutoSelectCode(RzrqZjhk paramRzrqZjhk, boolean autoSelectCode) {
        paramRzrqZjhk.autoSelectCode = autoSelectCode;
        return autoSelectCode;
    }

    public static SearchAdapter getSearchAdapter(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.searchAdapter;
    }

    public static String setSelectedColumnCode(RzrqZjhk paramRzrqZjhk, String columnCode) {
        paramRzrqZjhk.selectedColumnCode = columnCode;
        return columnCode;
    }

    /**
     * Returns true only if the search panel was open and has now been closed; see closeSearchCode.
     */
    public static boolean callCloseSearchCode(RzrqZjhk paramRzrqZjhk, boolean postForward) {
        return paramRzrqZjhk.closeSearchCode(postForward);
    }

    public static MessageHandler getHandler(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.handler;
    }

    public static String callToHexCode(RzrqZjhk paramRzrqZjhk, String code) {
        return paramRzrqZjhk.toHexCode(code);
    }

    public static boolean setNeedRefresh(RzrqZjhk paramRzrqZjhk, boolean needRefresh) {
        paramRzrqZjhk.needRefresh = needRefresh;
        return needRefresh;
    }

    public static EditText getHqAmountInput(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.hqAmountInput;
    }

    public static boolean setZjhqMode(RzrqZjhk paramRzrqZjhk, boolean isZjhq) {
        paramRzrqZjhk.isZjhq = isZjhq;
        return isZjhq;
    }

    public static void callResetFormFields(RzrqZjhk paramRzrqZjhk) {
        paramRzrqZjhk.resetFormFields();
    }

    public static int callGetInstanceId(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.getInstanceId();
    }

    public static LinearLayout getUpHkLayout(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.upHkLayout;
    }

    public static LinearLayout getUpHqLayout(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.upHqLayout;
    }

    public static LinearLayout getZjhqListLayout(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.zjhqListLayout;
    }

    public static String getZjhqTitle(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.zjhqTitle;
    }

    public static TextView getNaviTitle(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.naviTitle;
    }

    public static RadioGroup getRepayTypeGroup(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.repayTypeGroup;
    }

    public static RadioButton getByMoneyButton(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.byMoneyButton;
    }

    public static RadioButton getByStockButton(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.byStockButton;
    }

    public static boolean isZjhqMode(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.isZjhq;
    }

    public static DebtRequester getDebtRequester(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.debtRequester;
    }

    public static boolean isByStockMode(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.isByStock;
    }

    public static EditText getAgreementNumInput(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.agreementNumInput;
    }

    public static TextView getFzMoneyText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.fzMoneyText;
    }

    public static TextView getFzInterestText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.fzInterestText;
    }

    public static EditText getHkAmountInput(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.hkAmountInput;
    }

    public static TextView getDebtAmountText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.debtAmountText;
    }

    public static TextView getStockNameText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.stockNameText;
    }

    public static String getSelectedColumnCode(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.selectedColumnCode;
    }

    public static RzrqWeituoRecord getWeituoRecord(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.weituoRecord;
    }

    public static TextView getContractNumberText(RzrqZjhk paramRzrqZjhk) {
        return paramRzrqZjhk.contractNumberText;
    }

    @Override
    protected void onFinishInflate() {
        // init runs before super.onFinishInflate so that every child view field is bound before
        // the superclass finishes inflating.
        init();
        super.onFinishInflate();
    }

    private void init() {
        // Both titles are loaded first because the two submit buttons, getTitleStruct and the mode
        // checks in onCheckedChanged and showSearchCode compare against them.
        this.zjhkTitle = getResources().getString(R.string.rzrq_zjhk_nickname);
        this.zjhqTitle = getResources().getString(R.string.rzrq_zjhq_nickname);
        this.upHkLayout = (LinearLayout) findViewById(R.id.up_hk_layout);
        this.upHqLayout = (LinearLayout) findViewById(R.id.up_hq_layout);
        this.zjhqListLayout = (LinearLayout) findViewById(R.id.zjhq_list_layout);
        this.normalLayout = (LinearLayout) findViewById(R.id.zjhq_normal_layout);
        this.searchCodeLayout = (LinearLayout) findViewById(R.id.search_code_layout);
        this.agreementNumLayout = (LinearLayout) findViewById(R.id.agreement_num_lay);
        this.backButton = (Button) findViewById(R.id.btnFh);
        this.backButton.setOnClickListener(this);
        this.maxAmountButton = (Button) findViewById(R.id.btn_zjhk_sqzje);
        this.maxAmountButton.setOnClickListener(this);
        this.zjhkButton = (Button) findViewById(R.id.btn_zjhk);
        this.zjhkButton.setText(this.zjhkTitle);
        this.zjhkButton.setOnClickListener(this);
        this.zjhqButton = (Button) findViewById(R.id.btn_zjhq);
        this.zjhqButton.setText(this.zjhqTitle);
        this.zjhqButton.setOnClickListener(this);
        this.debtNeedSjjeText = (TextView) findViewById(R.id.debt_need_sjje_tv);
        this.naviTitle = (TextView) findViewById(R.id.rzrq_zjhk_navi_title);
        this.debtSumMoneyText = (TextView) findViewById(R.id.debt_sum_money_tv);
        this.debtSumInterestText = (TextView) findViewById(R.id.debt_sum_interest_tv);
        this.availableBalanceText = (TextView) findViewById(R.id.available_balance_tv);
        this.debtAmountText = (TextView) findViewById(R.id.debt_amount_tv);
        this.availableAmountText = (TextView) findViewById(R.id.avaliable_amount_tv);
        this.stockNameText = (TextView) findViewById(R.id.stock_name_tv);
        this.weituoRecord = (RzrqWeituoRecord) findViewById(R.id.rqwch_stock_list);
        // The record list is the only lookup checked for null; the other views are used directly,
        // so each must exist in the inflated layout.
        if (this.weituoRecord != null) {
            this.weituoRecord.setInZJHQPage(true);
        }
        this.agreementNumInput = (EditText) findViewById(R.id.agreement_num);
        // The agreement number field starts disabled and only gets a focus listener, so it is
        // never edited by typing directly.
        this.agreementNumInput.setEnabled(false);
        this.agreementNumInput.setOnFocusChangeListener(this);
        this.hkAmountInput = (EditText) findViewById(R.id.et_zjhk);
        this.hkAmountInput.setOnClickListener(this);
        this.hkAmountInput.setOnKeyListener(this);
        this.hkAmountInput.setOnFocusChangeListener(this);
        this.hqAmountInput = (EditText) findViewById(R.id.et_zjhq_hqsl);
        this.hqAmountInput.setOnClickListener(this);
        this.hqAmountInput.setOnKeyListener(this);
        this.hqAmountInput.setOnFocusChangeListener(this);
        this.stockCodeInput = (AutoCompleteTextView) findViewById(R.id.et_zjhq_zqdm);
        this.stockCodeInput.setOnTouchListener(this);
        // This item-click listener does not last: the setOnItemClickListener call below replaces
        // it, because an AutoCompleteTextView keeps a single item-click listener.
        this.stockCodeInput.setOnItemClickListener(this);
        this.stockCodeInput.setOnKeyListener(this);
        this.stockCodeInput.setOnClickListener(this);
        this.stockCodeInput.setOnFocusChangeListener(this);
        // Every text change in the code field goes to StockCodeWatcher, which is given this
        // instance.
        this.stockCodeInput.addTextChangedListener(new StockCodeWatcher(this));
        // Drop-down picks from the code field go to StockCodeItemClickListener; onItemClick in
        // this class still receives picks from historyListView.
        this.stockCodeInput.setOnItemClickListener(new StockCodeItemClickListener(this));
        this.fzzeLayout = (RelativeLayout) findViewById(R.id.layout_fzze);
        this.xhkjeLayout = (RelativeLayout) findViewById(R.id.layout_xhkje);
        // When the config value is 10000 the xhkje row replaces the fzze row; with the default 0
        // the layout is left as inflated.
        if (RequestManager.getConfigManager().getIntValue("rzrq_zjhk_is_show_zhongtou", 0) == 10000) {
            this.xhkjeLayout.setVisibility(View.VISIBLE);
            this.fzzeLayout.setVisibility(View.GONE);
        }
        // The search adapter starts with no cursor and gets its data later; history rows are kept
        // out of it because historyListView shows them separately.
        this.searchAdapter = new SearchAdapter(getContext(), null, true);
        this.searchAdapter.setShowHistory(false);
        this.searchAdapter.setListener(this);
        this.searchAdapter.setShowStockName(true);
        this.searchAdapter.setDropDownEnabled(true);
        // SearchCallback, given this instance, is the adapter's hook back into this view.
        this.searchAdapter.searchCallback = new SearchCallback(this);
        this.stockCodeInput.setAdapter(this.searchAdapter);
        this.stockCodeInput.setDropDownWidth(StringUtils2.getScreenWidth());
        this.historyListView = (ListView) findViewById(R.id.history_listView);
        // The history list shows whatever getSearchLogCursor returns; saveSearchLog swaps in a
        // fresh cursor after each new pick.
        Cursor localCursor = getSearchLogCursor();
        this.searchLogAdapter = new SearchLogAdapter(getContext(), localCursor);
        this.historyListView.setAdapter(this.searchLogAdapter);
        this.historyListView.setOnItemClickListener(this);
        this.historyListView.setOnTouchListener(this);
        this.pushLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        this.handler = new MessageHandler(this);
        initAutoCompleteHelpers();
        this.repayTypeGroup = (RadioGroup) findViewById(R.id.zjhk_radiogroup);
        this.repayTypeGroup.setOnCheckedChangeListener(this);
        this.byMoneyButton = (RadioButton) findViewById(R.id.zjhk_by_money);
        this.byStockButton = (RadioButton) findViewById(R.id.zjhk_by_stock);
        this.contractLayout = (LinearLayout) findViewById(R.id.contract_lay);
        this.contractNumberText = (TextView) findViewById(R.id.contract_number);
        this.listTipText = (TextView) findViewById(R.id.tvListTip);
        // The default here is 10000, so the by-money/by-stock choice stays hidden unless the
        // config gives a different value.
        if (RequestManager.getConfigManager().getIntValue("rzrq_zjhk_is_show_abhk", 10000) == 10000) {
            this.repayTypeGroup.setVisibility(View.GONE);
        }
        this.fzMoneyAndInterestLayout = (LinearLayout) findViewById(R.id.fz_money_and_interest);
        this.zjhkListLayout = (LinearLayout) findViewById(R.id.zjhk_list_layout);
        this.debtQueryPage = (RzrqDebtQueryPage) findViewById(R.id.rzfzmx_stock_list);
        // The debt detail list is fixed to table model 2681 before any request is made through it.
        this.debtQueryPage.setTableModel(2681);
        this.debtRequester = new DebtRequester(this);
        this.fzMoneyText = (TextView) findViewById(R.id.fz_money_tv);
        this.fzInterestText = (TextView) findViewById(R.id.fz_interest_tv);
        // A fresh map per instance, later cleared in onRemove.
        this.codeIndexMap = new HashMap<>();
    }

    /**
     * Shows the input helper of the entry whose view is the given view and hides the helpers of all
     * other entries. Passing null hides every helper. The return value is the index of the last
     * entry whose helper was actually hidden, or -1 if no helper was showing. onKey uses this: 0
     * means the stock-code helper was closed, and a value above 0 means an amount or agreement
     * helper was closed.
     */
    private int focusView(View view) {
        // Example: with the code helper showing and focusView(hkAmountInput) called, entry 1 is
        // shown and entry 0 is hidden, so 0 is returned; calling focusView(null) with only the
        // quantity helper showing returns 2.
        int hiddenIndex;
        if ((this.focusHelpers != null) && (this.focusHelpers.size() > 0)) {
            hiddenIndex = -1;
            for (int i = 0; i < this.focusHelpers.size(); i++) {
                FocusHelperEntry localFocusHelperEntry = this.focusHelpers.get(i);
                if (localFocusHelperEntry != null) {
                    InputFocusHelper localInputFocusHelper = localFocusHelperEntry.helper;
                    if (localInputFocusHelper != null) {
                        if (localFocusHelperEntry.view == view) {
                            // Focus is moved on a later pass of the message queue, after the
                            // helper has been shown.
                            post(new FocusRunnable(this, view));
                            showHelper(localInputFocusHelper);
                            // Below API 14 the field's raw input type is set to 0
                            // (InputType.TYPE_NULL), so the system gets no input type for the
                            // field while the helper is in use.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }
                            }
                        } else if (hideHelper(localInputFocusHelper)) {
                            hiddenIndex = localFocusHelperEntry.index;
                        }
                    }
                }
            }
        } else {
            hiddenIndex = -1;
        }
        return hiddenIndex;
    }

    /**
     * Keeps the text before the first dot: "100.00" gives "100", "100" stays "100", and "" or ".5"
     * gives "", because split always returns at least one element.
     */
    private String getIntegerPart(String amount) {
        return amount.split("\\.")[0];
    }

    /**
     * Acts only when the code field's IME action id is 7: with matches and typed text it sends the
     * first match as message 7; otherwise it hides every helper and closes the search panel.
     */
    private void handleImeSearch() {
        if ((this.stockCodeInput != null) && (this.stockCodeInput.getImeActionId() == 7)) {
            int matchCount = this.searchAdapter.getCount();
            String code = this.stockCodeInput.getText().toString();
            if ((matchCount > 0) && (code != null) && (!"".equals(code))) {
                // Any exception while taking match 0 is swallowed, so the action then has no
                // effect.
                try {
                    sendItemMessage(this.searchAdapter.getStockInfo(0), 7);
                } catch (Exception localException) {
                }
            } else {
                hideSoftKeyboard();
                closeSearchCode(false);
            }
        }
    }

    /**
     * Returns true only when the helper was showing and has just been hidden; focusView uses this
     * to report which entry it closed.
     */
    private boolean hideHelper(InputFocusHelper paramInputFocusHelper) {
        boolean hidden = false;
        if (paramInputFocusHelper.isShowing()) {
            paramInputFocusHelper.hide();
            hidden = true;
        }
        return hidden;
    }

    /**
     * The null check makes this run once per instance; onForeground calls it again, and it does
     * nothing after the first time.
     */
    private void initAutoCompleteHelpers() {
        if (this.focusHelpers == null) {
            this.focusHelpers = new ArrayList<>();
            this.focusHelpers.clear();
            InputFocusHelper codeHelper = new InputFocusHelper(getContext(), 0);
            // Only the stock-code helper gets this view as its listener, which is how onImeAction
            // reaches handleImeSearch.
            codeHelper.setListener((PageComponentContainer) this);
            codeHelper.attachEditText(this.stockCodeInput);
            FocusHelperEntry codeEntry = new FocusHelperEntry(this, null);
            codeEntry.view = this.stockCodeInput;
            codeEntry.helper = codeHelper;
            codeEntry.index = 0;
            this.focusHelpers.add(codeEntry);
            InputFocusHelper repayAmountHelper = new InputFocusHelper(getContext(), 1);
            repayAmountHelper.attachEditText(this.hkAmountInput);
            FocusHelperEntry repayAmountEntry = new FocusHelperEntry(this, null);
            repayAmountEntry.view = this.hkAmountInput;
            repayAmountEntry.helper = repayAmountHelper;
            repayAmountEntry.index = 1;
            this.focusHelpers.add(repayAmountEntry);
            InputFocusHelper returnQuantityHelper = new InputFocusHelper(getContext(), 2);
            returnQuantityHelper.attachEditText(this.hqAmountInput);
            FocusHelperEntry returnQuantityEntry = new FocusHelperEntry(this, null);
            returnQuantityEntry.view = this.hqAmountInput;
            returnQuantityEntry.index = 2;
            returnQuantityEntry.helper = returnQuantityHelper;
            this.focusHelpers.add(returnQuantityEntry);
            // The agreement helper is built with the same type argument (2) as the quantity helper
            // but keeps its own index, 3.
            InputFocusHelper agreementHelper = new InputFocusHelper(getContext(), 2);
            agreementHelper.attachEditText(this.agreementNumInput);
            FocusHelperEntry agreementEntry = new FocusHelperEntry(this, null);
            agreementEntry.view = this.agreementNumInput;
            agreementEntry.index = 3;
            agreementEntry.helper = agreementHelper;
            this.focusHelpers.add(agreementEntry);
        }
    }

    /**
     * Sends message 4 to the handler first, then asks the frame for request 2602 without a
     * transition animation.
     */
    private void requestLogin() {
        Message localMessage = new Message();
        localMessage.what = 4;
        this.handler.sendMessage(localMessage);
        FrameRequest localFrameRequest = new FrameRequest(0, 2602);
        localFrameRequest.setAnimate(false);
        RequestManager.executeRequest(localFrameRequest);
    }

    /**
     * Clears every money-form value, tells the record list it has no request outstanding, and then
     * sends a fresh request through request().
     */
    private void resetFormFields() {
        this.debtSumMoneyText.setText("");
        this.debtSumInterestText.setText("");
        this.maxAmountButton.setText("");
        this.hkAmountInput.setText("");
        this.availableBalanceText.setText("");
        this.agreementNumInput.setText("");
        this.contractNumberText.setText("");
        this.fzMoneyText.setText("");
        this.fzInterestText.setText("");
        this.weituoRecord.setHasRequest(false);
        request();
    }

    /**
     * Unlike stopHelpers, which only hides each helper, this also resets it, so onBackground and
     * the Back button leave no helper state behind.
     */
    private void resetHelpers() {
        if ((this.focusHelpers != null) && (this.focusHelpers.size() > 0)) {
            for (int i = 0; i < this.focusHelpers.size(); i++) {
                FocusHelperEntry localFocusHelperEntry = this.focusHelpers.get(i);
                if (localFocusHelperEntry != null) {
                    InputFocusHelper localInputFocusHelper = localFocusHelperEntry.helper;
                    if (localInputFocusHelper != null) {
                        localInputFocusHelper.hide();
                        localInputFocusHelper.reset();
                    }
                }
            }
        }
    }

    /**
     * A null pick is ignored; otherwise the pick is stored and the history list gets a new cursor
     * so it shows the pick at once.
     */
    private void saveSearchLog(StockInfo paramStockInfo) {
        if (paramStockInfo != null) {
            RequestManager.saveSearchLog(paramStockInfo);
            this.searchLogAdapter.setCursor(getSearchLogCursor());
        }
    }

    /**
     * Helpers are hidden even when the stock is null; only a non-null stock is sent to the handler
     * with the given what code.
     */
    private void sendItemMessage(StockInfo paramStockInfo, int what) {
        focusView(null);
        if (paramStockInfo != null) {
            Message localMessage = new Message();
            localMessage.what = what;
            localMessage.obj = paramStockInfo;
            this.handler.sendMessage(localMessage);
        }
    }

    /**
     * Same as sendItemMessage but carries a string, such as a 6-character code or a column name,
     * as the message object.
     */
    private void sendStringMessage(String text, int what) {
        focusView(null);
        if (text != null) {
            Message localMessage = new Message();
            localMessage.what = what;
            localMessage.obj = text;
            this.handler.sendMessage(localMessage);
        }
    }

    /**
     * Showing an already showing helper is skipped, so repeated focus events do not show it twice.
     */
    private void showHelper(InputFocusHelper paramInputFocusHelper) {
        if (!paramInputFocusHelper.isShowing()) {
            paramInputFocusHelper.show(true, getContext());
        }
    }

    /**
     * title and id are not used. The title is read from the dialogTitle field, so
     * callers must set that field before calling.
     */
    private void showNoticeDialog(String title, String message, int id) {
        String okText = getResources().getString(R.string.button_ok);
        Dialog localDialog = DialogFactory.createOneButtonDialog(getContext(), this.dialogTitle == null ? "" : this.dialogTitle.toString(), message == null ? "" : message.toString(), okText);
        ((Button) localDialog.findViewById(R.id.ok_btn)).setOnClickListener(new NoticeOkListener(this, localDialog));
        localDialog.show();
    }

    /**
     * Puts the normal form back. The contract row is shown only on the securities-return page when
     * the by-contract option is checked. The search panel is slid out only if it is currently
     * visible. What happens at the end of the slide depends on postForward, which is passed to
     * SearchAnimationListener.
     */
    private void showSearchCode(boolean postForward) {
        this.normalLayout.setVisibility(View.VISIBLE);
        if (this.naviTitle.getText().toString().equals(this.zjhqTitle) && this.byStockButton.isChecked()) {
            this.contractLayout.setVisibility(View.VISIBLE);
        }
        // The panel is looked up again by the same id as the searchCodeLayout field, so the
        // visibility test reads the live view.
        LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.search_code_layout);
        if (localLinearLayout.getVisibility() == View.VISIBLE) {
            this.pushLeftOutAnimation.setAnimationListener(new SearchAnimationListener(this, localLinearLayout, postForward));
            localLinearLayout.startAnimation(this.pushLeftOutAnimation);
        }
    }

    /**
     * Hides each helper without resetting it, leaving entered values in place.
     */
    private void stopHelpers() {
        if ((this.focusHelpers != null) && (this.focusHelpers.size() > 0)) {
            for (int i = 0; i < this.focusHelpers.size(); i++) {
                FocusHelperEntry localFocusHelperEntry = this.focusHelpers.get(i);
                if (localFocusHelperEntry != null) {
                    InputFocusHelper localInputFocusHelper = localFocusHelperEntry.helper;
                    if (localInputFocusHelper != null) {
                        localInputFocusHelper.hide();
                    }
                }
            }
        }
    }

    /**
     * Converts a digit-only code to lower-case hex, for example "600000" gives "927c0"; any other
     * text gives "". Integer.parseInt throws for digit strings beyond the int range, such as ten
     * nines.
     */
    private String toHexCode(String code) {
        return StringUtils2.isDigital(code) ? Integer.toHexString(Integer.parseInt(code)) : "";
    }

    /**
     * Each control's content is split on newlines and only the second line is used: content
     * "x\n1234.56" puts "1234.56" on screen, and single-line content leaves the field unchanged,
     * except for the two cases noted below.
     */
    private void setCtrlStruct(CtrlDataReply paramCtrlDataReply) {
        if (paramCtrlDataReply != null) {
            // Money form: fills debt sum, interest, available balance, the max-amount button, the
            // repay amount and the needed amount from their control ids.
            if (!this.isZjhq) {
                String debtSumMoney = paramCtrlDataReply.getCtrlContent(36696);
                if (debtSumMoney != null) {
                    String[] lines = debtSumMoney.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        if (value != null) {
                            this.debtSumMoneyText.setText(value);
                        }
                    }
                }
                String debtSumInterest = paramCtrlDataReply.getCtrlContent(36700);
                if (debtSumInterest != null) {
                    String[] lines = debtSumInterest.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        if (value != null) {
                            this.debtSumInterestText.setText(value);
                        }
                    }
                }
                String availableBalance = paramCtrlDataReply.getCtrlContent(36643);
                if (availableBalance != null) {
                    String[] lines = availableBalance.split("\n");
                    if (lines.length > 1) {
                        availableBalance = lines[1];
                        if (availableBalance != null) {
                            this.availableBalanceText.setText(availableBalance);
                        }
                    }
                }
                // availableBalance is reused after the split. If the content had only one line,
                // its raw content is passed on here.
                if (availableBalance != null) {
                    this.debtQueryPage.setValue(availableBalance);
                }
                String maxAmount = paramCtrlDataReply.getCtrlContent(36697);
                if (maxAmount != null) {
                    String[] lines = maxAmount.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        if (value != null) {
                            this.maxAmountButton.setText(value);
                            // The max-amount button only becomes visible once a value has arrived;
                            // onClick copies its text into the repay field.
                            this.maxAmountButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                String hkAmount = paramCtrlDataReply.getCtrlContent(36645);
                if (hkAmount != null) {
                    String[] lines = hkAmount.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        // The literal text "null" is treated as no value, so the field keeps what
                        // it had.
                        if (value != null && !"null".equals(value)) {
                            this.hkAmountInput.setText(value);
                        }
                    }
                }
                String debtNeedSjje = paramCtrlDataReply.getCtrlContent(36865);
                if (debtNeedSjje != null) {
                    String[] lines = debtNeedSjje.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        if (value != null && !"null".equals(value)) {
                            this.debtNeedSjjeText.setText(value);
                        }
                    }
                }
            } else {
                // Securities form: reads the code, the name, the available amount, and the debt
                // amount and quantity unless by-stock is checked.
                this.stockCodeValue = paramCtrlDataReply.getCtrlContent(2102);
                if (this.stockCodeValue != null) {
                    String[] lines = this.stockCodeValue.split("\n");
                    if (lines.length > 1) {
                        this.stockCodeValue = lines[1];
                        if (this.stockCodeValue != null && !"null".equals(this.stockCodeValue)) {
                        }
                    }
                }
                String stockName = paramCtrlDataReply.getCtrlContent(2103);
                if (stockName != null) {
                    String[] lines = stockName.split("\n");
                    if (lines.length > 1) {
                        // Unlike the other controls, single-line name content is used as it is
                        // instead of being skipped.
                        stockName = lines[1];
                    }
                    if (stockName != null && !"null".equals(stockName) && this.stockNameText != null) {
                        this.stockNameText.setText(stockName);
                    }
                }
                String availableAmount = paramCtrlDataReply.getCtrlContent(36728);
                if (availableAmount != null) {
                    String[] lines = availableAmount.split("\n");
                    if (lines.length > 1) {
                        String value = lines[1];
                        if (value != null) {
                            this.availableAmountText.setText(value);
                        }
                    }
                }
                // In by-stock mode the quantity is always the whole-number part of the displayed
                // debt amount, for example "300.00" gives "300", and the reply's own debt and
                // quantity controls are not read.
                if (this.isZjhq && this.byStockButton.isChecked()) {
                    this.hqAmountInput.setText(getIntegerPart(this.debtAmountText.getText().toString()));
                } else {
                    String debtAmount = paramCtrlDataReply.getCtrlContent(36638);
                    if (debtAmount != null) {
                        String[] lines = debtAmount.split("\n");
                        if (lines.length > 1) {
                            String value = lines[1];
                            if (value != null && !"null".equals(value)) {
                                this.debtAmountText.setText(value);
                            }
                        }
                    }
                    String hqAmount = paramCtrlDataReply.getCtrlContent(2111);
                    if (hqAmount != null) {
                        String[] lines = hqAmount.split("\n");
                        if (lines.length > 1) {
                            String value = lines[1];
                            if (value != null && !"null".equals(value)) {
                                this.hqAmountInput.setText(value);
                            } else {
                                // When the quantity control is missing or says "null", the
                                // quantity falls back to the whole-number part of the debt amount
                                // already on screen.
                                this.hqAmountInput.setText(getIntegerPart(this.debtAmountText.getText().toString()));
                            }
                        }
                    } else {
                        this.hqAmountInput.setText(getIntegerPart(this.debtAmountText.getText().toString()));
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a non-empty amount with no leading dot and at most one dot; each
     * failure shows one dialog whose text depends on isZjhq. The by-stock check needs an agreement
     * number only on the money form.
     */
    private boolean checkAmount(String amount) {
        boolean valid = false;
        if (!this.isZjhq && this.byStockButton.isChecked() && "".equals(this.agreementNumInput.getText().toString())) {
            showMsgDialog(0, getResources().getString(R.string.rzrq_zjhk_ab_no_contract_tip));
        } else {
            if (amount != null && !"".equals(amount)) {
                StringBuffer localStringBuffer = new StringBuffer();
                int i = 0;
                int dotCount = 0;
                int hasError;
                // Example: ".5" stops at index 0 with notice1; "12.3.4" counts its second dot at
                // index 4 and stops with notice2; "12.34" reaches the end with hasError 0.
                while (true) {
                    if (i >= amount.length()) {
                        hasError = 0;
                        break;
                    }
                    if (amount.charAt(i) == '.') {
                        if (i == 0) {
                            if (this.isZjhq) {
                                localStringBuffer.append(getResources().getString(R.string.huanquan_price_notice1));
                                hasError = 1;
                                break;
                            }
                            localStringBuffer.append(getResources().getString(R.string.huankuan_price_notice1));
                            hasError = 1;
                            break;
                        }
                        dotCount++;
                    }
                    if (dotCount <= 1) {
                        i++;
                        continue;
                    }
                    if (this.isZjhq) {
                        localStringBuffer.append(getResources().getString(R.string.huanquan_price_notice2));
                        hasError = 1;
                    } else {
                        localStringBuffer.append(getResources().getString(R.string.huankuan_price_notice2));
                        hasError = 1;
                    }
                    break;
                }
                if (hasError != 0) {
                    showMsgDialog(0, localStringBuffer.toString());
                    return valid;
                }
                return true;
            }
            showMsgDialog(0, getResources().getString(R.string.rzrq_text_zjhk_no_money));
        }
        return valid;
    }

    /**
     * The search panel counts as open while the normal form is GONE; only then is it closed
     * through showSearchCode.
     */
    private boolean closeSearchCode(boolean postForward) {
        boolean closed;
        if (this.normalLayout.getVisibility() == View.GONE) {
            showSearchCode(postForward);
            closed = true;
        } else {
            closed = false;
        }
        return closed;
    }

    /**
     * Returns -1 when the registry has no id for this view; that -1 is then passed on in
     * sendRequest calls.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException localInstanceIdException) {
            localInstanceIdException.printStackTrace();
        }
        return instanceId;
    }

    public Cursor getSearchLogCursor() {
        // The history list and saveSearchLog both use this one query, so they always show the same
        // set of entries.
        return RequestManager.querySearchLog(10);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct localTitleStruct;
        if (this.isZjhq) {
            localTitleStruct = new TitleStruct();
            localTitleStruct.setTitle(this.zjhqTitle);
        } else {
            localTitleStruct = new TitleStruct();
            localTitleStruct.setTitle(this.zjhkTitle);
        }
        return localTitleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Finds the row whose column 2102 equals the typed code and shows that row's column 2121
     * value; with no match it shows "0", and with an empty code or no 2102 column nothing changes.
     */
    public void handleTableData(TableDataMessage paramTableDataMessage) {
        // Example: code "600000" with codes ["000001","600000"] and amounts ["10","200"] shows
        // "200".
        String code = this.stockCodeInput.getText().toString();
        String[] codes = paramTableDataMessage.getColumnData(2102);
        if ((codes != null) && (code.length() >= 1)) {
            for (int i = 0; i < codes.length; i++) {
                if (code.equals(codes[i])) {
                    String[] amounts = paramTableDataMessage.getColumnData(2121);
                    this.availableAmountText.setText(amounts[i]);
                    return;
                }
            }
            this.availableAmountText.setText("0");
        }
    }

    /**
     * Ids 3004 and 3006 show a notice with the reply's title and text; 3016 and 3020 go through
     * showDialog with request ids 1967 and 1969; any other id first sends empty message 8 to the
     * handler and then shows the notice.
     */
    private void handleNotice(TextDataReply paramTextDataReply) {
        int id = paramTextDataReply.getId();
        switch (id) {
            case 3004:
                this.dialogTitle = paramTextDataReply.getTitle();
                this.dialogMessage = paramTextDataReply.getContent();
                showNoticeDialog(this.dialogTitle, this.dialogMessage, id);
                break;
            case 3006:
                this.dialogTitle = paramTextDataReply.getTitle();
                this.dialogMessage = paramTextDataReply.getContent();
                showNoticeDialog(this.dialogTitle, this.dialogMessage, id);
                break;
            case 3016:
                showDialog(paramTextDataReply, 1967);
                break;
            case 3020:
                showDialog(paramTextDataReply, 1969);
                break;
            default:
                this.handler.sendEmptyMessage(8);
                this.dialogTitle = paramTextDataReply.getTitle();
                this.dialogMessage = paramTextDataReply.getContent();
                showNoticeDialog(this.dialogTitle, this.dialogMessage, id);
                break;
        }
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Closing the helpers stands in for hiding the keyboard; false is always returned.
        focusView(null);
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void notifyDialogClick(boolean paramBoolean, int paramInt) {
    }

    /**
     * Selects column index. columnNames must already be set, or this throws. The columnCodes
     * bound check allows an index equal to the length, so that value would throw too.
     */
    @Override
    public void notifySelectColumn(int index) {
        this.autoSelectCode = false;
        String columnName = this.columnNames[index];
        if ((this.columnCodes != null) && (this.columnCodes.length >= index)) {
            this.selectedColumnCode = this.columnCodes[index];
        }
        if ((columnName != null) && (!"".equals(columnName))) {
            Message localMessage = new Message();
            localMessage.what = 5;
            localMessage.obj = columnName;
            this.handler.sendMessage(localMessage);
        }
    }

    /**
     * This lifecycle hook, lock, unlock and the other empty overrides do nothing in this class.
     */
    @Override
    public void onActivity() {
    }

    /**
     * Hides and resets every helper when the page goes to the background.
     */
    @Override
    public void onBackground() {
        resetHelpers();
    }

    @Override
    public void onClick(View view) {
        // Stays 1 unless the securities form passes every check, in which case the request is sent
        // instead of a dialog.
        int showError = 1;
        int viewId = view.getId();
        // The two amount fields only move the helper to themselves; every other id is handled in
        // the chain below.
        if (viewId != R.id.et_zjhk && viewId != R.id.et_zjhq_hqsl) {
            if (viewId == R.id.et_zjhq_zqdm) {
                // Tapping the code field swaps the normal form for the search panel and puts the
                // cursor at the end of the code.
                this.normalLayout.setVisibility(View.GONE);
                this.searchCodeLayout.setVisibility(View.VISIBLE);
                focusView(view);
                String code = this.stockCodeInput.getText().toString();
                this.stockCodeInput.setSelection(code.length());
            } else if (viewId == R.id.btn_zjhk_sqzje) {
                String maxAmount = this.maxAmountButton.getText().toString();
                // An empty max-amount button is ignored; otherwise its text replaces the repay
                // amount and the cursor goes to the end.
                if ((!"".equals(maxAmount)) && (maxAmount != null)) {
                    this.hkAmountInput.setText(maxAmount);
                    Editable localEditable = this.hkAmountInput.getText();
                    if (localEditable != null) {
                        Selection.setSelection(localEditable, maxAmount.length());
                    }
                }
            } else if (viewId == R.id.btn_zjhk) {
                focusView(null);
                String amount = this.hkAmountInput.getText().toString();
                String agreementNum = this.agreementNumInput.getText().toString();
                if (checkAmount(amount)) {
                    // The request is newline-separated key=value lines: ctrlcount, then ctrlid_n
                    // and ctrlvalue_n pairs. Amount "1000.50" gives ctrlid_0=36645,
                    // ctrlvalue_0=1000.50, then 2195 with the debt list's KCRQ, and in by-stock
                    // mode 36760 with the agreement number.
                    String amountRequest = "reqctrl=5113\nctrlcount=3\nctrlid_0=36645\nctrlvalue_0=" + amount;
                    String kcrqRequest = amountRequest + "\nctrlid_1=2195\nctrlvalue_1=" + this.debtQueryPage.getKCRQ();
                    String request = this.isByStock ? kcrqRequest + "\nctrlid_2=36760\nctrlvalue_2=" + agreementNum : kcrqRequest;
                    RequestManager.sendRequest(2604, 1966, getInstanceId(), request);
                }
            } else if (viewId == R.id.btn_zjhq) {
                focusView(null);
                String code = this.stockCodeInput.getText().toString();
                String hqAmount = this.hqAmountInput.getText().toString();
                String stockName = this.stockNameText.getText().toString();
                String contractNumber = this.contractNumberText.getText().toString();
                int messageId;
                // Checks run in a fixed order and the first failure picks the message: code,
                // quantity, no dot, code length, contract number in by-stock mode, and finally at
                // least one row in the record list.
                if (code != null && !"".equals(code)) {
                    if (hqAmount != null && !"".equals(hqAmount)) {
                        // A quantity such as "100.5" splits into two parts and is refused; "100."
                        // splits into one part and passes this check.
                        if (hqAmount.split("\\.").length > 1) {
                            messageId = R.string.rzrq_zjhq_no_dot;
                        } else if (code.length() < 6) {
                            messageId = R.string.rzrq_text_zjhq_code_illegal;
                        } else if (this.byStockButton.isChecked() && contractNumber.equals("")) {
                            messageId = R.string.no_contract_number;
                        } else if (this.weituoRecord.model != null && this.weituoRecord.model.rows != 0) {
                            showError = 0;
                            messageId = 0;
                        } else {
                            messageId = R.string.zjhk_no_contract;
                        }
                    } else {
                        messageId = R.string.security_repay_amount;
                    }
                } else {
                    messageId = R.string.security_input_first;
                }
                if (showError != 0) {
                    showMsgDialog(0, getContext().getResources().getString(messageId));
                } else {
                    try {
                        // substring(0, 6) is reached only after the code length check, so at least
                        // 6 characters are present; only the first 6 are sent, along with
                        // quantity, name and the record list's GDZH.
                        String stockRequest = "reqctrl=5113\nctrlcount=6\nctrlid_0=2102\nctrlvalue_0=" + code.substring(0, 6) + "\nctrlid_1=2111\nctrlvalue_1=" + hqAmount + "\nctrlid_2=2103\nctrlvalue_2=" + stockName + "\nctrlid_3=2106\nctrlvalue_3=" + this.weituoRecord.getGDZH();
                        // By-stock mode adds two more pairs, KCRQ and the contract number, which
                        // is why ctrlcount is 6 in both cases.
                        String request = this.byStockButton.isChecked()
                                ? stockRequest + "\nctrlid_4=2195\nctrlvalue_4=" + this.weituoRecord.getKCRQ() + "\nctrlid_5=2135\nctrlvalue_5=" + contractNumber
                                : stockRequest;
                        RequestManager.sendRequest(2604, 1968, getInstanceId(), request);
                    } catch (Exception localException3) {
                        CustomToast.makeText(getContext(), "数据传输中，请稍后重试！", 2000, 3).show();
                    }
                }
            } else if (viewId == R.id.btnFh) {
                // Helpers are reset before the back event so none stays on screen over the
                // previous page.
                resetHelpers();
                RequestManager.executeRequest(new BackEvent(1));
            }
        } else {
            focusView(view);
        }
    }

    @Override
    public void onForeground() {
        initAutoCompleteHelpers();
        // In cash mode the data comes from request(), which resetFormFields also calls; the page
        // framework calls no component's request(), so the page asks for it here.
        if (this.isZjhq) {
            this.weituoRecord.request();
        } else {
            request();
        }
        // The search panel is closed and focus dropped so the page always reopens on the normal
        // form.
        showSearchCode(false);
        clearFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drop-down is turned off first so that setting the code text below does not open it
        // again.
        this.searchAdapter.setDropDownEnabled(false);
        StockInfo localStockInfo;
        if (parent == this.historyListView) {
            if (this.searchLogAdapter == null) {
                return;
            }
            localStockInfo = this.searchLogAdapter.getStockInfo(position);
        } else {
            if (this.searchAdapter == null) {
                return;
            }
            localStockInfo = this.searchAdapter.getStockInfo(position);
            // Only picks from the live search list are added to the selected stocks; history picks
            // are only saved to the log again.
            RequestManager.addSelectedStock(localStockInfo);
        }
        saveSearchLog(localStockInfo);
        // The code is replaced and the quantity, name, debt and available amount are cleared
        // before message 7 asks for fresh values.
        this.stockCodeInput.setText(localStockInfo.stockCode);
        this.hqAmountInput.setText("");
        this.stockNameText.setText("");
        this.debtAmountText.setText("");
        this.availableAmountText.setText("");
        sendItemMessage(localStockInfo, 7);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus moves the helper to this view; for the code field the search panel
            // also replaces the form and the contract row is hidden.
            focusView(view);
            if (view == this.stockCodeInput) {
                this.normalLayout.setVisibility(View.GONE);
                this.searchCodeLayout.setVisibility(View.VISIBLE);
                this.contractLayout.setVisibility(View.GONE);
                // With a full code already present, selecting all lets the next keystroke replace
                // it.
                if (this.stockCodeInput.getText().toString().length() >= 6) {
                    this.stockCodeInput.selectAll();
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // The instance is removed from the registry first, then the debt requester is released and
        // dropped, then the map is cleared.
        InstanceRegistry.removeInstance(this);
        if (this.debtRequester != null) {
            this.debtRequester.release();
            this.debtRequester = null;
        }
        this.codeIndexMap.clear();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Touching the code field asks for focus, which opens the search panel through
        // onFocusChange; scrolling the history list hides the helpers.
        if (view == this.stockCodeInput) {
            this.stockCodeInput.requestFocus();
        }
        if ((view == this.historyListView) && (MotionEvent.ACTION_MOVE == action)) {
            focusView(null);
        }
        // Returns false so the touched view still does its normal touch handling.
        return false;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam paramRuntimeParam) {
        // Value type 5 carries an Integer: 2655 selects the securities form, and any other value
        // selects the money form.
        if ((paramRuntimeParam != null) && (paramRuntimeParam.getValueType() == 5)) {
            if (2655 == ((Integer) paramRuntimeParam.getValue()).intValue()) {
                this.isZjhq = true;
                Message message = new Message();
                message.what = 1;
                // handleMessage is called directly, so message 1 is handled at once on the calling
                // thread instead of being queued.
                this.handler.handleMessage(message);
            } else {
                this.isZjhq = false;
            }
        }
        // Value type 0 always forces the securities form and forwards the value to the handler as
        // message 5.
        if ((paramRuntimeParam != null) && (paramRuntimeParam.getValueType() == 0)) {
            this.autoSelectCode = false;
            this.isZjhq = true;
            // In by-stock mode the code comes from the chosen record, whose contract is shown.
            if (this.byStockButton.isChecked() && this.weituoRecord != null && this.weituoRecord.model != null) {
                this.contractNumberText.setText(this.weituoRecord.getContractId());
            }
            Message message = new Message();
            message.what = 5;
            message.obj = paramRuntimeParam.getValue();
            this.handler.sendMessage(message);
        }
    }

    /**
     * Without a login it asks for login first; the money form then sends control request 5118, and
     * the securities form lets the record list send its own request.
     */
    @Override
    public void request() {
        if (!AppContext.getInstance().getUserInfo().isLoggedIn()) {
            requestLogin();
        } else if (!this.isZjhq) {
            RequestManager.sendRequest(2604, 1966, getInstanceId(), "reqctrl=5118");
        } else {
            this.weituoRecord.request();
        }
    }

    @Override
    public void requestHelp(DataMessage paramDataMessage) {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Only key-down events are handled; for Back, closing the code helper also closes the search
     * panel, closing any other helper consumes the key, and with no helper open the superclass
     * result stands.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int hiddenIndex = focusView(null);
                if (hiddenIndex == 0) {
                    handled = closeSearchCode(false);
                    // After the search panel closes, a complete 6-character code is looked up and
                    // anything shorter clears the name and available amount.
                    handleAutoCodeBack();
                } else if (hiddenIndex > 0) {
                    handled = true;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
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

    @Override
    public void onImeAction(int actionId) {
        // Reached through the stock-code helper, the only helper with this view as its listener.
        handleImeSearch();
    }

    /**
     * Replies are not handled here: each one becomes a handler message, 2 for control data, 3 for
     * text notices and 9 for table data, or 10 when the table caption matches the fixed caption.
     */
    @Override
    public void receive(DataMessage paramDataMessage) {
        if (paramDataMessage != null) {
            if (paramDataMessage instanceof CtrlDataReply) {
                CtrlDataReply localCtrlDataReply = (CtrlDataReply) paramDataMessage;
                Message ctrlMessage = new Message();
                ctrlMessage.what = 2;
                ctrlMessage.obj = localCtrlDataReply;
                this.handler.sendMessage(ctrlMessage);
            } else if (paramDataMessage instanceof TextDataReply) {
                TextDataReply localTextDataReply = (TextDataReply) paramDataMessage;
                Message textMessage = new Message();
                textMessage.what = 3;
                textMessage.obj = localTextDataReply;
                this.handler.sendMessage(textMessage);
            } else if (paramDataMessage instanceof TableDataMessage) {
                TableDataMessage localTableDataMessage = (TableDataMessage) paramDataMessage;
                Message tableMessage = new Message();
                tableMessage.what = 9;
                tableMessage.obj = localTableDataMessage;
                if (localTableDataMessage.getCaption().equals("信用资金股票查询")) {
                    tableMessage.what = 10;
                }
                this.handler.sendMessage(tableMessage);
            }
        }
    }

    @Override
    public void requestNextPage(int paramInt) {
    }

    /**
     * Nothing is shown when both title and content are null; otherwise the dialog is built on a
     * later pass of the UI queue.
     */
    public void showDialog(TextDataReply paramTextDataReply, int requestId) {
        String title = paramTextDataReply.getTitle();
        String content = paramTextDataReply.getContent();
        if ((title != null) || (content != null)) {
            post(new DialogRunnable(this, title, content, requestId));
        }
    }

    /**
     * The dialog title is always the revise_notice string; only the message text varies, and null
     * shows as empty.
     */
    public void showMsgDialog(int paramInt, String message) {
        String okText = getResources().getString(R.string.button_ok);
        Dialog localDialog = DialogFactory.createOneButtonDialog(getContext(), getResources().getString(R.string.revise_notice), message == null ? "" : message.toString(), okText);
        ((Button) localDialog.findViewById(R.id.ok_btn)).setOnClickListener(new DialogOkListener(this, localDialog));
        localDialog.show();
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // By money: on the securities form, clears the code and stock values, re-enables the code
        // field and reloads the summary list; the agreement, debt and list rows are hidden on both
        // forms.
        if (checkedId == R.id.zjhk_by_money) {
            // The form is told apart by the navigation title text, not by isZjhq, so the title
            // must already match zjhqTitle for the securities branch to run.
            if (this.naviTitle.getText().toString().equals(this.zjhqTitle)) {
                this.contractLayout.setVisibility(View.GONE);
                this.contractNumberText.setText("");
                this.stockCodeInput.setText("");
                this.stockCodeInput.setEnabled(true);
                this.debtAmountText.setText("");
                this.availableAmountText.setText("");
                this.stockNameText.setText("");
                this.weituoRecord.setIsMx(false);
                this.weituoRecord._request();
                this.listTipText.setText("融券负债汇总");
                this.hqAmountInput.setText("");
            }
            this.agreementNumInput.setVisibility(View.GONE);
            this.agreementNumLayout.setVisibility(View.GONE);
            this.fzMoneyAndInterestLayout.setVisibility(View.GONE);
            this.zjhkListLayout.setVisibility(View.GONE);
            this.hkAmountInput.setText("");
            this.isByStock = false;
        } else if (checkedId == R.id.zjhk_by_stock) {
            if (this.naviTitle.getText().toString().equals(this.zjhqTitle)) {
                this.contractLayout.setVisibility(View.VISIBLE);
                this.stockCodeInput.setText("");
                this.stockCodeInput.setEnabled(false);
                focusView(null);
                this.searchCodeLayout.setVisibility(View.GONE);
                this.normalLayout.setVisibility(View.VISIBLE);
                this.debtAmountText.setText("");
                this.availableAmountText.setText("");
                this.stockNameText.setText("");
                this.weituoRecord.setIsMx(true);
                this.weituoRecord._request();
                this.listTipText.setText("融券负债未偿还明细");
                this.hqAmountInput.setText("");
            } else {
                this.agreementNumInput.setVisibility(View.VISIBLE);
                this.agreementNumLayout.setVisibility(View.VISIBLE);
                this.fzMoneyAndInterestLayout.setVisibility(View.VISIBLE);
                this.zjhkListLayout.setVisibility(View.VISIBLE);
                this.debtRequester.request();
                this.isByStock = true;
                this.hkAmountInput.setText("");
            }
        }
    }

    /**
     * Only a code of exactly 6 characters is sent to the handler as message 5; an empty or partial
     * code clears the name and available amount instead.
     */
    public void handleAutoCodeBack() {
        String code = this.stockCodeInput.getText().toString();
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            sendStringMessage(code, 5);
        } else {
            this.stockNameText.setText("");
            this.availableAmountText.setText("");
        }
    }
}
