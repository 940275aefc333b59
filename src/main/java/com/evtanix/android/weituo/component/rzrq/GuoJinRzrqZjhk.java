/*
 * Drives a two-mode repayment page for margin accounts. With isZjhq false it requests and shows
 * cash debt figures and sends a money repayment request; with isZjhq set by parseRuntimeParam it
 * lets the user pick a security code and sends a quantity repayment built from the record list in
 * weituoRecord. Views are found once in initView, called from onFinishInflate, and every other
 * method assumes those fields are set. Each text field gets its own InputFocusHelper keyboard kept
 * in keyboardBindings: focusKeyboard shows one and hides the rest, onBackground releases them, and
 * onForeground rebuilds them before asking for data again. Requests go out through RequestManager
 * as newline-separated ctrlid/ctrlvalue text, and replies come back to receive, which wraps them
 * in Messages for handler; setCtrlStruct, handleResponse and handleTableData take those same reply
 * types and fill the views.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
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

import com.evtanix.optimize.StockActionHelper;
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
import com.evtanix.optimize.StockCodeTextWatcher;
import com.evtanix.optimize.StockCodeItemClickListener;
import com.evtanix.optimize.SearchResultListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.SearchAnimationListener;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.FocusRunnable;
import com.evtanix.optimize.KeyboardBinding;
import com.evtanix.optimize.ZjhkHandler;
import com.evtanix.optimize.ContractQueryClient;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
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
 * Acts as its own listener for every input widget and as a page component; the container hooks
 * with nothing to do are left empty.
 */
public class GuoJinRzrqZjhk extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, PageComponentContainer, ColumnActionListener, ItemClickListener {
    /**
     * Last reply title and content stored by handleResponse; showResponseDialog reads its title
     * from this field rather than from its parameter.
     */
    private String responseContent;
    private String responseTitle;
    private String stockCode;
    private SearchAdapter searchAdapter;
    private SearchLogAdapter searchLogAdapter;
    private ListView historyListView;
    private String inputCode;
    private Animation pushLeftOutAnim;
    /**
     * Parallel arrays read by notifySelectColumn, indexed by the column tag; selectedMarket keeps
     * the market entry at that tag.
     */
    private String[] selectCodes;
    private String[] selectMarkets;
    private String selectedMarket;
    private RadioGroup repayRadioGroup;
    private LinearLayout debtMoneyInterestLayout;
    private EditText agreementNumEdit;
    private LinearLayout zjhkListLayout;
    /**
     * Debt list whose getKCRQ value goes into the cash repayment request, and which receives the
     * available balance from setCtrlStruct.
     */
    private RzrqDebtQueryPage debtQueryPage;
    /**
     * Created in initView and released and nulled in onRemove; its request() runs when the
     * by-contract option is picked on the cash page.
     */
    private ContractQueryClient contractQueryClient;
    private TextView debtMoneyText;
    private TextView debtInterestText;
    /**
     * Receives the what codes used in this class: 1 when parseRuntimeParam picks stock mode, 2, 3,
     * 9 and 10 for replies, 4 before the login screen, 5 and 7 for a chosen code or stock, and 8
     * ahead of a default reply dialog.
     */
    public ZjhkHandler handler;
    private HashMap<String, Integer> contractIndexMap;
    private RadioButton byMoneyRadio;
    private RadioButton byStockRadio;
    private LinearLayout contractLayout;
    private TextView contractNumberText;
    private TextView listTipText;
    private String zjhkTitle;
    private String zjhqTitle;
    private StockActionHelper stockActionHelper;
    private LinearLayout upHkLayout;
    private LinearLayout upHqLayout;
    private LinearLayout zjhqListLayout;
    private LinearLayout zjhqNormalLayout;
    private LinearLayout searchCodeLayout;
    private LinearLayout agreementNumLayout;
    private Button backButton;
    private Button fullAmountButton;
    private Button zjhkButton;
    private Button zjhqButton;
    private TextView naviTitleText;
    private TextView debtSumMoneyText;
    private TextView debtSumInterestText;
    private TextView availableBalanceText;
    private TextView debtNeedAmountText;
    private RzrqWeituoRecord weituoRecord;
    private TextView debtAmountText;
    private TextView availableAmountText;
    private TextView stockNameText;
    private AutoCompleteTextView stockCodeEdit;
    private EditText repayCountEdit;
    private EditText repayMoneyEdit;
    private RelativeLayout debtTotalLayout;
    private RelativeLayout needRepayLayout;
    /**
     * One entry per text field, rebuilt by initKeyboards with indexes 0 to 3 in the order stock
     * code, money, quantity, agreement number; focusKeyboard reports these indexes.
     */
    private ArrayList<KeyboardBinding> keyboardBindings;
    /**
     * Chooses between the stock page (true) and the cash page (false); request, getTitleStruct,
     * setCtrlStruct and onForeground all branch on it.
     */
    private boolean isZjhq = false;
    private boolean dataLoaded = false;
    private boolean isStockSelected = false;
    /**
     * Set only by the by-contract choice on the cash page; when true, the money repayment request
     * carries the agreement number as a third control.
     */
    private boolean isByContract = false;

    /**
     * Fields stay unset until onFinishInflate calls initView, so no other method may run before
     * inflation ends.
     */
    public GuoJinRzrqZjhk(Context context) {
        super(context);
    }

    public GuoJinRzrqZjhk(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation is done, so every findViewById in initView has to
        // run here rather than in a constructor.
        initView();
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Hides and releases every keyboard helper when the page leaves the screen; onForeground
     * builds fresh ones.
     */
    @Override
    public void onBackground() {
        releaseKeyboards();
    }

    /**
     * Rebuilds the keyboards before requesting data, because onBackground released the previous
     * helpers.
     */
    @Override
    public void onForeground() {
        // In stock mode the record list is requested again on every return to the foreground, so
        // what is shown is refreshed each time; the page framework calls no component's request(),
        // so in cash mode the page asks for its figures here.
        initKeyboards();
        if (this.isZjhq) {
            this.weituoRecord.request();
        } else {
            request();
        }
    }

    /**
     * Removes this page from InstanceRegistry, which getInstanceId reads, then releases the
     * contract client and empties the index map. The client field is nulled, so a second call
     * skips the release.
     */
    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
        if (this.contractQueryClient != null) {
            this.contractQueryClient.release();
            this.contractQueryClient = null;
        }
        this.contractIndexMap.clear();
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
     * Runs once from onFinishInflate. It binds every view field, registers this page as listener,
     * sets up the search adapters and keyboards, and applies two config switches.
     */
    private void initView() {
        this.zjhkTitle = getResources().getString(R.string.rzrq_zjhk_nickname);
        this.zjhqTitle = getResources().getString(R.string.rzrq_zjhq_nickname);
        this.upHkLayout = (LinearLayout) findViewById(R.id.up_hk_layout);
        this.upHqLayout = (LinearLayout) findViewById(R.id.up_hq_layout);
        this.zjhqListLayout = (LinearLayout) findViewById(R.id.zjhq_list_layout);
        this.zjhqNormalLayout = (LinearLayout) findViewById(R.id.zjhq_normal_layout);
        this.searchCodeLayout = (LinearLayout) findViewById(R.id.search_code_layout);
        this.agreementNumLayout = (LinearLayout) findViewById(R.id.agreement_num_lay);
        this.backButton = (Button) findViewById(R.id.btnFh);
        this.backButton.setOnClickListener(this);
        this.fullAmountButton = (Button) findViewById(R.id.btn_zjhk_sqzje);
        this.fullAmountButton.setOnClickListener(this);
        this.zjhkButton = (Button) findViewById(R.id.btn_zjhk);
        // The two action buttons show the same resource strings that getTitleStruct uses as page
        // titles.
        this.zjhkButton.setText(this.zjhkTitle);
        this.zjhkButton.setOnClickListener(this);
        this.zjhqButton = (Button) findViewById(R.id.btn_zjhq);
        this.zjhqButton.setText(this.zjhqTitle);
        this.zjhqButton.setOnClickListener(this);
        this.debtNeedAmountText = (TextView) findViewById(R.id.debt_need_sjje_tv);
        this.naviTitleText = (TextView) findViewById(R.id.rzrq_zjhk_navi_title);
        this.debtSumMoneyText = (TextView) findViewById(R.id.debt_sum_money_tv);
        this.debtSumInterestText = (TextView) findViewById(R.id.debt_sum_interest_tv);
        this.availableBalanceText = (TextView) findViewById(R.id.available_balance_tv);
        this.debtAmountText = (TextView) findViewById(R.id.debt_amount_tv);
        this.availableAmountText = (TextView) findViewById(R.id.avaliable_amount_tv);
        this.stockNameText = (TextView) findViewById(R.id.stock_name_tv);
        this.weituoRecord = (RzrqWeituoRecord) findViewById(R.id.rqwch_stock_list);
        if (this.weituoRecord != null) {
            // Tells the record list that it sits on this stock repayment page.
            this.weituoRecord.setInZJHQPage(true);
        }
        this.agreementNumEdit = (EditText) findViewById(R.id.agreement_num);
        // Typing is disabled here; clearAndRequest still empties the field, and checkMoneyInput
        // and the money request read it in the by-contract case.
        this.agreementNumEdit.setEnabled(false);
        this.agreementNumEdit.setOnFocusChangeListener(this);
        this.repayMoneyEdit = (EditText) findViewById(R.id.et_zjhk);
        this.repayMoneyEdit.setOnClickListener(this);
        this.repayMoneyEdit.setOnKeyListener(this);
        this.repayMoneyEdit.setOnFocusChangeListener(this);
        this.repayCountEdit = (EditText) findViewById(R.id.et_zjhq_hqsl);
        this.repayCountEdit.setOnClickListener(this);
        this.repayCountEdit.setOnKeyListener(this);
        this.repayCountEdit.setOnFocusChangeListener(this);
        this.stockCodeEdit = (AutoCompleteTextView) findViewById(R.id.et_zjhq_zqdm);
        this.stockCodeEdit.setOnTouchListener(this);
        this.stockCodeEdit.setOnItemClickListener(this);
        this.stockCodeEdit.setOnKeyListener(this);
        this.stockCodeEdit.setOnClickListener(this);
        this.stockCodeEdit.setOnFocusChangeListener(this);
        // The text watcher and the item-click listener get this page so they can drive the search
        // and the chosen code.
        this.stockCodeEdit.addTextChangedListener(new StockCodeTextWatcher(this));
        // An AutoCompleteTextView keeps a single item-click listener, so this one replaces the
        // page set two calls above for picks in the code field's drop-down.
        this.stockCodeEdit.setOnItemClickListener(new StockCodeItemClickListener(this));
        this.debtTotalLayout = (RelativeLayout) findViewById(R.id.layout_fzze);
        this.needRepayLayout = (RelativeLayout) findViewById(R.id.layout_xhkje);
        // A config value of 10000 swaps the debt total row for the need-to-repay row; with the key
        // absent, the default 0 keeps the total row.
        if (RequestManager.getAppConfig().getIntValue("rzrq_zjhk_is_show_zhongtou", 0) == 10000) {
            this.needRepayLayout.setVisibility(VISIBLE);
            this.debtTotalLayout.setVisibility(GONE);
        }
        // Drop-down results list that shows code and name and no add button; its result listener
        // gets this page.
        this.searchAdapter = new SearchAdapter(getContext(), null, true);
        this.searchAdapter.setShowAddButton(false);
        this.searchAdapter.setItemClickListener(this);
        this.searchAdapter.setShowCode(true);
        this.searchAdapter.setShowName(true);
        this.searchAdapter.resultListener = new SearchResultListener(this);
        this.stockCodeEdit.setAdapter(this.searchAdapter);
        // The drop-down spans the whole screen width instead of the field's width.
        this.stockCodeEdit.setDropDownWidth(StringUtils2.getScreenWidth());
        this.historyListView = (ListView) findViewById(R.id.history_listView);
        // The history list is filled from the stored search log and gets a new cursor from
        // saveSearchLog after each pick.
        Cursor searchLogCursor = getSearchLogCursor();
        this.searchLogAdapter = new SearchLogAdapter(getContext(), searchLogCursor);
        this.historyListView.setAdapter(this.searchLogAdapter);
        this.historyListView.setOnItemClickListener(this);
        this.historyListView.setOnTouchListener(this);
        this.pushLeftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        // The handler must exist before StockActionHelper at the end of this method, which is
        // built with it.
        this.handler = new ZjhkHandler(this);
        // Keyboards need the three edit fields found above, and they are built again on each
        // onForeground.
        initKeyboards();
        this.repayRadioGroup = (RadioGroup) findViewById(R.id.zjhk_radiogroup);
        this.repayRadioGroup.setOnCheckedChangeListener(this);
        this.byMoneyRadio = (RadioButton) findViewById(R.id.zjhk_by_money);
        this.byStockRadio = (RadioButton) findViewById(R.id.zjhk_by_stock);
        this.contractLayout = (LinearLayout) findViewById(R.id.contract_lay);
        this.contractNumberText = (TextView) findViewById(R.id.contract_number);
        this.listTipText = (TextView) findViewById(R.id.tvListTip);
        // The default here is 10000, so the by-money/by-stock choice stays hidden unless the
        // config holds another value.
        if (RequestManager.getAppConfig().getIntValue("rzrq_zjhk_is_show_abhk", 10000) == 10000) {
            this.repayRadioGroup.setVisibility(GONE);
        }
        this.debtMoneyInterestLayout = (LinearLayout) findViewById(R.id.fz_money_and_interest);
        this.zjhkListLayout = (LinearLayout) findViewById(R.id.zjhk_list_layout);
        this.debtQueryPage = (RzrqDebtQueryPage) findViewById(R.id.rzfzmx_stock_list);
        this.debtQueryPage.setTableModel(2681);
        // Takes this page as its owner; onRemove releases it.
        this.contractQueryClient = new ContractQueryClient(this);
        this.debtMoneyText = (TextView) findViewById(R.id.fz_money_tv);
        this.debtInterestText = (TextView) findViewById(R.id.fz_interest_tv);
        this.contractIndexMap = new HashMap<>();
        this.stockActionHelper = new StockActionHelper(this.handler);
    }

    /**
     * Clears and refills the list, so repeated calls from initView and onForeground never stack
     * duplicate bindings. Only the stock code helper is given this page as keyboard listener.
     */
    private void initKeyboards() {
        if (this.keyboardBindings == null) {
            this.keyboardBindings = new ArrayList<>();
        }
        this.keyboardBindings.clear();
        InputFocusHelper ifh1 = new InputFocusHelper(getContext(), 0);
        ifh1.setKeyboardListener((PageComponentContainer) this);
        ifh1.bindEditText(this.stockCodeEdit);
        KeyboardBinding item1 = new KeyboardBinding(this, null);
        item1.view = this.stockCodeEdit;
        item1.keyboard = ifh1;
        item1.index = 0;
        this.keyboardBindings.add(item1);
        InputFocusHelper ifh2 = new InputFocusHelper(getContext(), 1);
        ifh2.bindEditText(this.repayMoneyEdit);
        KeyboardBinding item2 = new KeyboardBinding(this, null);
        item2.view = this.repayMoneyEdit;
        item2.keyboard = ifh2;
        item2.index = 1;
        this.keyboardBindings.add(item2);
        InputFocusHelper ifh3 = new InputFocusHelper(getContext(), 2);
        ifh3.bindEditText(this.repayCountEdit);
        KeyboardBinding item3 = new KeyboardBinding(this, null);
        item3.view = this.repayCountEdit;
        item3.index = 2;
        item3.keyboard = ifh3;
        this.keyboardBindings.add(item3);
        // The agreement number field uses the same keyboard type argument as the quantity field,
        // while its binding index is 3.
        InputFocusHelper ifh4 = new InputFocusHelper(getContext(), 2);
        ifh4.bindEditText(this.agreementNumEdit);
        KeyboardBinding item4 = new KeyboardBinding(this, null);
        item4.view = this.agreementNumEdit;
        item4.index = 3;
        item4.keyboard = ifh4;
        this.keyboardBindings.add(item4);
    }

    /**
     * Shows the keyboard bound to the given view and hides the others.
     * Returns the index of the last keyboard that was hidden, or -1 if none was showing.
     */
    private int focusKeyboard(View view) {
        int result = -1;
        if (this.keyboardBindings != null && this.keyboardBindings.size() > 0) {
            int size = this.keyboardBindings.size();
            for (int i = 0; i < size; i++) {
                KeyboardBinding item = this.keyboardBindings.get(i);
                if (item != null) {
                    InputFocusHelper ifh = item.keyboard;
                    if (ifh != null) {
                        if (item.view == view) {
                            // Focus is requested in a runnable posted to run after the current
                            // event, while the helper keyboard is shown at once.
                            post(new FocusRunnable(this, view));
                            showKeyboard(ifh);
                            // Before API 14, raw input type 0 (TYPE_NULL) is set, telling the
                            // platform that the field takes no text input method, which leaves
                            // input to the helper keyboard.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(0);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(0);
                                }
                            }
                        } else if (hideKeyboard(ifh)) {
                            // Each hidden keyboard overwrites result, so when several are open the
                            // one latest in the list wins. With money (1) and agreement (3) open,
                            // focusing the stock code returns 3.
                            result = item.index;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Calls show only when the keyboard is hidden, so focusing an already active field doesn't
     * reopen its keyboard.
     */
    private void showKeyboard(InputFocusHelper ifh) {
        if (!ifh.isShowing()) {
            ifh.show(true, getContext());
        }
    }

    /**
     * Returns whether a keyboard was actually open, which lets focusKeyboard and onKey tell a
     * keyboard dismissal from a plain back press.
     */
    private boolean hideKeyboard(InputFocusHelper ifh) {
        if (!ifh.isShowing()) {
            return false;
        }
        ifh.hide();
        return true;
    }

    /**
     * Hides and then releases every helper; the bindings stay in the list until initKeyboards
     * clears and rebuilds them.
     */
    private void releaseKeyboards() {
        if (this.keyboardBindings != null && this.keyboardBindings.size() > 0) {
            int size = this.keyboardBindings.size();
            for (int i = 0; i < size; i++) {
                KeyboardBinding item = this.keyboardBindings.get(i);
                if (item != null) {
                    InputFocusHelper ifh = item.keyboard;
                    if (ifh != null) {
                        ifh.hide();
                        ifh.release();
                    }
                }
            }
        }
    }

    /**
     * Unlike releaseKeyboards, only hides each helper and keeps it bound, so the bindings stay
     * usable.
     */
    private void hideKeyboards() {
        if (this.keyboardBindings != null && this.keyboardBindings.size() > 0) {
            int size = this.keyboardBindings.size();
            for (int i = 0; i < size; i++) {
                KeyboardBinding item = this.keyboardBindings.get(i);
                if (item != null) {
                    InputFocusHelper ifh = item.keyboard;
                    if (ifh != null) {
                        ifh.hide();
                    }
                }
            }
        }
    }

    /**
     * Without a margin login the user is sent to log in instead. Otherwise the cash page asks for
     * its control data and the stock page asks the record list to load. The 2604/1966 pair is the
     * same one the money repayment sends with, differing only in reqctrl.
     */
    @Override
    public void request() {
        if (!AppContext.getInstance().getAccountManager().isRzrqLoggedIn()) {
            gotoLogin();
        } else if (!this.isZjhq) {
            RequestManager.sendRequest(2604, 1966, getInstanceId(), "reqctrl=5118");
        } else {
            this.weituoRecord.request();
        }
    }

    /**
     * Sends what 4 to the handler before dispatching the login frame request, which is built with
     * history recording turned off.
     */
    private void gotoLogin() {
        this.handler.sendEmptyMessage(4);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setRecordHistory(false);
        RequestManager.dispatch((Request) request);
    }

    /**
     * Dispatches by view id. The two amount fields only take keyboard focus, and the code field
     * also swaps in the search layout. The full-amount button copies its label into the money
     * field, the two submit buttons validate and send, and the back button leaves the page.
     */
    @Override
    public void onClick(View v) {
        boolean flag = true;
        String amount;
        String contractid;
        String zqdm;
        String zhdm;
        int id = v.getId();
        if (id == R.id.et_zjhk || id == R.id.et_zjhq_hqsl) {
            focusKeyboard(v);
        } else if (id == R.id.et_zjhq_zqdm) {
            this.zjhqNormalLayout.setVisibility(GONE);
            this.searchCodeLayout.setVisibility(VISIBLE);
            focusKeyboard(v);
            // Puts the cursor after the current code so typing continues it; amount is reused here
            // only as a temporary.
            amount = this.stockCodeEdit.getText().toString();
            this.stockCodeEdit.setSelection(amount.length());
        } else if (id == R.id.btn_zjhk_sqzje) {
            // The button's label, set from control 36697 in setCtrlStruct, is the amount copied
            // into the money field.
            amount = this.fullAmountButton.getText().toString();
            if (!"".equals(amount) && amount != null) {
                this.repayMoneyEdit.setText(amount);
                Editable etext = this.repayMoneyEdit.getText();
                if (etext != null) {
                    // Moves the cursor to the end of the copied amount.
                    Selection.setSelection(etext, amount.length());
                }
            }
        } else if (id == R.id.btn_zjhk) {
            // Passing null hides every keyboard before the request goes out.
            focusKeyboard(null);
            amount = this.repayMoneyEdit.getText().toString();
            contractid = this.agreementNumEdit.getText().toString();
            if (checkMoneyInput(amount)) {
                int firstWeituoId = 2604;
                int secordWeituoId = 1966;
                // The request text is newline-separated key=value lines. With amount 500 it reads
                // reqctrl=5113, ctrlcount=3, ctrlid_0=36645 with value 500, and ctrlid_1=2195 with
                // the debt page's getKCRQ value. Control 36645 is the same one setCtrlStruct reads
                // back into the money field.
                String reqCtx = "reqctrl=5113\nctrlcount=3\nctrlid_0=36645\nctrlvalue_0=" + amount + "\nctrlid_1=2195\nctrlvalue_1=" + this.debtQueryPage.getKCRQ();
                // Only the by-contract choice adds a third pair: control 36760 with the agreement
                // number text.
                if (this.isByContract) {
                    reqCtx = reqCtx + "\nctrlid_2=36760\nctrlvalue_2=" + contractid;
                }
                RequestManager.sendRequest(firstWeituoId, secordWeituoId, getInstanceId(), reqCtx);
            }
        } else if (id == R.id.btn_zjhq) {
            focusKeyboard(null);
            zqdm = this.stockCodeEdit.getText().toString();
            String sl2 = this.repayCountEdit.getText().toString();
            String szwthm = this.stockNameText.getText().toString();
            String contractNum2 = this.contractNumberText.getText().toString();
            // Checks run in order and the first failure picks the message; flag stays true until
            // every check passes.
            String tips = null;
            if (zqdm == null || "".equals(zqdm)) {
                tips = getContext().getString(R.string.security_input_first);
            } else if (sl2 == null || "".equals(sl2)) {
                tips = getContext().getString(R.string.security_repay_amount);
            } else if (sl2.split("\\.").length > 1) {
                tips = getContext().getString(R.string.rzrq_zjhq_no_dot);
            } else if (zqdm.length() < 6) {
                tips = getContext().getString(R.string.rzrq_text_zjhq_code_illegal);
            } else if (this.byStockRadio.isChecked() && contractNum2.equals("")) {
                tips = getContext().getString(R.string.no_contract_number);
            } else if (this.weituoRecord.model == null || this.weituoRecord.model.rows == 0) {
                tips = getContext().getString(R.string.zjhk_no_contract);
            } else {
                flag = false;
            }
            if (flag) {
                showMsgDialog(0, tips);
            } else {
                // Any exception from the record list getters or from sending lands in the catch,
                // which shows a short toast and sends nothing.
                try {
                    zhdm = this.weituoRecord.getGDZH();
                    int firstWeituoId = 2604;
                    int secordWeituoId = 1968;
                    // Controls are 2102 for the code, 2111 for the quantity, 2103 for the name and
                    // 2106 for the record list's getGDZH value; setCtrlStruct reads 2102, 2103 and
                    // 2111 back from replies. The secondary id here is 1968, where the money
                    // repayment uses 1966.
                    String reqCtx = "reqctrl=5113\nctrlcount=6\nctrlid_0=2102\nctrlvalue_0=" + zqdm.substring(0, 6) + "\nctrlid_1=2111\nctrlvalue_1=" + sl2 + "\nctrlid_2=2103\nctrlvalue_2=" + szwthm + "\nctrlid_3=2106\nctrlvalue_3=" + zhdm;
                    if (this.byStockRadio.isChecked()) {
                        // By-stock adds the record's getKCRQ as 2195 and the contract as 2135,
                        // making the six pairs that ctrlcount=6 announces.
                        reqCtx = reqCtx + "\nctrlid_4=2195\nctrlvalue_4=" + this.weituoRecord.getKCRQ() + "\nctrlid_5=2135\nctrlvalue_5=" + contractNum2;
                    }
                    RequestManager.sendRequest(firstWeituoId, secordWeituoId, getInstanceId(), reqCtx);
                } catch (Exception e) {
                    CustomToast.makeText(getContext(), "数据传输中，请稍后重试！", 2000, 3).show();
                }
            }
        } else if (id == R.id.btnFh) {
            // Keyboards are released before the back event, so none stay attached once the page
            // goes.
            releaseKeyboards();
            RequestManager.dispatch(new BackEvent(1));
        }
    }

    /**
     * Shows a one-button notice titled by the revise_notice resource. A null message shows as
     * empty text, and the OK button gets a DialogOkListener holding the dialog.
     */
    public void showMsgDialog(int dialog_type, String msg) {
        String button = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), getResources().getString(R.string.revise_notice), msg == null ? "" : msg.toString(), button);
        Button btn = (Button) dialog.findViewById(R.id.ok_btn);
        DialogOkListener mbcl = new DialogOkListener(this, dialog);
        btn.setOnClickListener(mbcl);
        dialog.show();
    }

    /**
     * Handles picks from the history list, which saves the stock to the log again, and from the
     * search adapter, which also passes the stock to RequestManager.selectStock. Either way the
     * code is queued to the handler as what 5.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockInfo selectedStock;
        String selectedStr;
        if (parent == this.historyListView) {
            if (this.searchLogAdapter == null) {
                return;
            }
            selectedStr = this.searchLogAdapter.getCodeAt(position);
            saveSearchLog(this.searchLogAdapter.getStockAt(position));
        } else if (this.searchAdapter != null) {
            selectedStr = this.searchAdapter.getCodeAt(position);
            selectedStock = this.searchAdapter.getStockAt(position);
            RequestManager.selectStock(selectedStock);
            saveSearchLog(selectedStock);
        } else {
            return;
        }
        sendStockCode(selectedStr, 5);
    }

    /**
     * Returns false, so the widgets still process every touch. Touching the code field asks for
     * focus, which leads to onFocusChange and its search layout; a drag on the history list hides
     * the keyboards.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (v == this.stockCodeEdit) {
            this.stockCodeEdit.requestFocus();
        }
        if (v == this.historyListView && MotionEvent.ACTION_MOVE == action) {
            focusKeyboard(null);
        }
        return false;
    }

    /**
     * Keyboards are hidden even when the value is null; only a non-null value is queued, with what
     * 5 for a code string.
     */
    private void sendStockCode(String retVal, int what) {
        focusKeyboard(null);
        if (retVal != null) {
            Message message = new Message();
            message.what = what;
            message.obj = retVal;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Works like sendStockCode but queues a StockInfo; handleImeAction uses what 7.
     */
    private void sendStock(StockInfo stockInfo, int what) {
        focusKeyboard(null);
        if (stockInfo != null) {
            Message message = new Message();
            message.what = what;
            message.obj = stockInfo;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Returns true only when the search view was up, meaning the normal layout was gone, so onKey
     * can consume a back press that closed it.
     */
    private boolean closeSearchLayout(boolean flag) {
        if (this.zjhqNormalLayout.getVisibility() == View.GONE) {
            showNormalLayout(flag);
            return true;
        }
        return false;
    }

    /**
     * The contract row comes back only on the stock page with by-stock checked, since
     * onFocusChange hid it. The search layout slides out with pushLeftOutAnim, whose listener gets
     * that layout and flag.
     */
    private void showNormalLayout(boolean flag) {
        this.zjhqNormalLayout.setVisibility(VISIBLE);
        if (this.naviTitleText.getText().toString().equals(this.zjhqTitle) && this.byStockRadio.isChecked()) {
            this.contractLayout.setVisibility(VISIBLE);
        }
        LinearLayout ll = (LinearLayout) findViewById(R.id.search_code_layout);
        if (ll.getVisibility() == View.VISIBLE) {
            SearchAnimationListener animationListener = new SearchAnimationListener(this, ll, flag);
            this.pushLeftOutAnim.setAnimationListener(animationListener);
            ll.startAnimation(this.pushLeftOutAnim);
        }
    }

    /**
     * Each field that gains focus gets its keyboard; the code field also switches to the search
     * layout and hides the contract row. A code of six or more characters is fully selected, so
     * the next key press replaces it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusKeyboard(v);
            if (v == this.stockCodeEdit) {
                this.zjhqNormalLayout.setVisibility(GONE);
                this.searchCodeLayout.setVisibility(VISIBLE);
                this.contractLayout.setVisibility(GONE);
                if (this.stockCodeEdit.getText().toString().length() >= 6) {
                    this.stockCodeEdit.selectAll();
                }
            }
        }
    }

    /**
     * On key down, the key goes to LinearLayout.onKeyDown first. Back then hides an open keyboard
     * and is consumed; if none was open, it closes the search layout and is consumed only if that
     * layout was showing. Key-up events return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            flag = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: with the money keyboard open, focusKeyboard returns 1, so flag is true
                // and the search layout stays. A second back press gets -1 and goes on to
                // closeSearchLayout.
                flag = focusKeyboard(null) == -1 ? closeSearchLayout(false) : true;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Which page is active is read from the navigation title text, not from isZjhq.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // On the stock page, clears the chosen stock and reloads the record list in summary form
        // (setIsMx false). Both pages then hide the agreement and debt list views, empty the money
        // field and clear isByContract.
        if (checkedId == R.id.zjhk_by_money) {
            if (this.naviTitleText.getText().toString().equals(this.zjhqTitle)) {
                this.contractLayout.setVisibility(GONE);
                this.contractNumberText.setText("");
                this.stockCodeEdit.setText("");
                this.stockCodeEdit.setEnabled(true);
                this.debtAmountText.setText("");
                this.availableAmountText.setText("");
                this.stockNameText.setText("");
                this.weituoRecord.setIsMx(false);
                this.weituoRecord._request();
                this.listTipText.setText("融券负债汇总");
                this.repayCountEdit.setText("");
            }
            this.agreementNumEdit.setVisibility(GONE);
            this.agreementNumLayout.setVisibility(GONE);
            this.debtMoneyInterestLayout.setVisibility(GONE);
            this.zjhkListLayout.setVisibility(GONE);
            this.repayMoneyEdit.setText("");
            this.isByContract = false;
        } else if (checkedId == R.id.zjhk_by_stock) {
            // On the stock page the code can no longer be typed: it comes from a record row chosen
            // from the detail list (setIsMx true), whose contract is shown. isByContract is left
            // unchanged here.
            if (this.naviTitleText.getText().toString().equals(this.zjhqTitle)) {
                this.contractLayout.setVisibility(VISIBLE);
                this.stockCodeEdit.setText("");
                this.stockCodeEdit.clearFocus();
                this.stockCodeEdit.setEnabled(false);
                focusKeyboard(null);
                this.searchCodeLayout.setVisibility(GONE);
                this.zjhqNormalLayout.setVisibility(VISIBLE);
                this.debtAmountText.setText("");
                this.availableAmountText.setText("");
                this.stockNameText.setText("");
                this.weituoRecord.setIsMx(true);
                this.weituoRecord._request();
                this.listTipText.setText("融券负债未偿还明细");
                this.repayCountEdit.setText("");
            } else {
                // On the cash page, by-stock means by contract: the agreement field and debt list
                // appear, the contract client is asked for data, and isByContract makes onClick
                // add the agreement number.
                this.agreementNumEdit.setVisibility(VISIBLE);
                this.agreementNumLayout.setVisibility(VISIBLE);
                this.debtMoneyInterestLayout.setVisibility(VISIBLE);
                this.zjhkListLayout.setVisibility(VISIBLE);
                this.contractQueryClient.request();
                this.isByContract = true;
                this.repayMoneyEdit.setText("");
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Value type 5 carries an Integer that picks the mode: 2655 selects the stock page and any
     * other value the cash page. Value type 0 carries a code to load in stock mode.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        if (data != null && data.getValueType() == 5) {
            if (2655 == ((Integer) data.getValue()).intValue()) {
                this.isZjhq = true;
                Message message = new Message();
                message.what = 1;
                // handleMessage is called directly, so the what 1 work runs inside this call
                // rather than being queued like the other messages.
                this.handler.handleMessage(message);
            } else {
                this.isZjhq = false;
            }
        }
        if (data != null && data.getValueType() == 0) {
            this.isStockSelected = false;
            this.isZjhq = true;
            // In by-stock mode the code comes from the chosen record, whose contract is shown.
            if (this.byStockRadio.isChecked() && this.weituoRecord != null && this.weituoRecord.model != null) {
                this.contractNumberText.setText(this.weituoRecord.getContractId());
            }
            // The value is queued as what 5, the same path a pick from the lists takes.
            Message msg = new Message();
            msg.what = 5;
            msg.obj = data.getValue();
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Takes the code at the given column tag and queues it as what 5; a null or empty code sends
     * nothing.
     */
    @Override
    public void notifySelectColumn(int tag) {
        this.isStockSelected = false;
        String code = this.selectCodes[tag];
        if (this.selectMarkets != null && this.selectMarkets.length >= tag) {
            this.selectedMarket = this.selectMarkets[tag];
        }
        if (code != null && !"".equals(code)) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = code;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void notifyDialogClick(boolean isClickOK, int actionId) {
    }

    @Override
    public void requestNextPage(int nextPageScreenId) {
    }

    /**
     * Hides every keyboard and returns false in every case.
     */
    @Override
    public boolean hideSoftKeyboard() {
        focusKeyboard(null);
        return false;
    }

    /**
     * Wraps each reply for the handler by type: control data as 2, text replies as 3, and tables
     * as 9, or 10 when the table title equals the fixed string checked below. Null and other
     * message types are ignored.
     */
    @Override
    public void receive(DataMessage message) {
        if (message != null) {
            Message msg;
            if (message instanceof CtrlDataReply) {
                CtrlDataReply ctrlData = (CtrlDataReply) message;
                msg = new Message();
                msg.what = 2;
                msg.obj = ctrlData;
                this.handler.sendMessage(msg);
            } else if (message instanceof TextDataReply) {
                TextDataReply reply = (TextDataReply) message;
                msg = new Message();
                msg.what = 3;
                msg.obj = reply;
                this.handler.sendMessage(msg);
            } else if (message instanceof TableDataMessage) {
                TableDataMessage mTableDataStruct = (TableDataMessage) message;
                msg = new Message();
                msg.what = 9;
                msg.obj = mTableDataStruct;
                if (mTableDataStruct.getTitle().equals("信用资金股票查询")) {
                    msg.what = 10;
                }
                this.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void requestHelp(DataMessage message) {
    }

    /**
     * Shared by initView and saveSearchLog, so the history list always comes from the same query
     * with argument 10.
     */
    public Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(10);
    }

    @Override
    public void onImeAction(int actionId) {
        handleImeAction();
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

    /**
     * Acts only when the code field's IME action id is 7. With no search results or empty text, it
     * hides the keyboards and closes the search. Otherwise it sends the first result as what 7,
     * and any exception from getStockAt is ignored.
     */
    private void handleImeAction() {
        if (this.stockCodeEdit != null && this.stockCodeEdit.getImeActionId() == 7) {
            int count = this.searchAdapter.getCount();
            String codeString = this.stockCodeEdit.getText().toString();
            if (count <= 0 || codeString == null || "".equals(codeString)) {
                hideSoftKeyboard();
                closeSearchLayout(false);
                return;
            }
            try {
                sendStock(this.searchAdapter.getStockAt(0), 7);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null stocks are skipped; after saving, the history list gets a fresh cursor so the new entry
     * appears.
     */
    private void saveSearchLog(StockInfo info) {
        if (info != null) {
            RequestManager.saveSearchLog(info);
            this.searchLogAdapter.updateCursor(getSearchLogCursor());
        }
    }

    /**
     * Returns -1 when the registry lookup throws; callers pass the result straight to sendRequest.
     */
    public int getInstanceId() {
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Each control value arrives as "label\nvalue"; the second line carries the value.
    public void setCtrlStruct(CtrlDataReply ctrlData) {
        // A null reply leaves every view as it was.
        if (ctrlData != null) {
            String value;
            String[] valueArr;
            if (this.isZjhq) {
                String amount;
                // Content is replaced only when a second line exists, so one-line content keeps
                // its raw text; "A\n123456" gives 123456.
                this.stockCode = ctrlData.getCtrlContent(2102);
                if (this.stockCode != null) {
                    valueArr = this.stockCode.split("\n");
                    if (valueArr.length > 1) {
                        this.stockCode = valueArr[1];
                    }
                }
                String cname = ctrlData.getCtrlContent(2103);
                if (cname != null) {
                    valueArr = cname.split("\n");
                    if (valueArr.length > 1) {
                        cname = valueArr[1];
                    }
                    // The literal text "null" counts as no value and is not shown.
                    if (cname != null && !"null".equals(cname) && this.stockNameText != null) {
                        this.stockNameText.setText(cname);
                    }
                }
                value = ctrlData.getCtrlContent(36728);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (value != null) {
                            this.availableAmountText.setText(value);
                        }
                    }
                }
                // In by-stock mode the quantity to repay is the debt amount already on screen with
                // its decimals dropped, so 1500.00 becomes 1500. Otherwise the reply's 36638 and
                // 2111 controls are used.
                if (this.isZjhq && this.byStockRadio.isChecked()) {
                    this.repayCountEdit.setText(getStringInfo(this.debtAmountText.getText().toString()));
                } else {
                    value = ctrlData.getCtrlContent(36638);
                    if (value != null) {
                        valueArr = value.split("\n");
                        if (valueArr.length > 1) {
                            value = valueArr[1];
                            if (value != null && !"null".equals(value)) {
                                this.debtAmountText.setText(value);
                            }
                        }
                    }
                    amount = ctrlData.getCtrlContent(2111);
                    if (amount != null) {
                        valueArr = amount.split("\n");
                        if (valueArr.length > 1) {
                            amount = valueArr[1];
                            // A missing or "null" quantity falls back to the whole part of the
                            // debt amount, and so does a reply without control 2111.
                            if (amount == null || "null".equals(amount)) {
                                this.repayCountEdit.setText(getStringInfo(this.debtAmountText.getText().toString()));
                            } else {
                                this.repayCountEdit.setText(amount);
                            }
                        }
                    } else {
                        this.repayCountEdit.setText(getStringInfo(this.debtAmountText.getText().toString()));
                    }
                }
            } else {
                value = ctrlData.getCtrlContent(36696);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (value != null) {
                            this.debtSumMoneyText.setText(value);
                        }
                    }
                }
                value = ctrlData.getCtrlContent(36700);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (value != null) {
                            this.debtSumInterestText.setText(value);
                        }
                    }
                }
                value = ctrlData.getCtrlContent(36643);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (value != null) {
                            this.availableBalanceText.setText(value);
                        }
                    }
                }
                // Passes the available balance on to the debt page; if control 36643 had only one
                // line, its raw content is passed.
                if (value != null) {
                    this.debtQueryPage.setValue(value);
                }
                value = ctrlData.getCtrlContent(36697);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (value != null) {
                            // Control 36697 labels the full-amount button and makes it visible;
                            // onClick copies this label into the money field.
                            this.fullAmountButton.setText(value);
                            this.fullAmountButton.setVisibility(VISIBLE);
                        }
                    }
                }
                value = ctrlData.getCtrlContent(36645);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (!(value == null || "null".equals(value))) {
                            this.repayMoneyEdit.setText(value);
                        }
                    }
                }
                value = ctrlData.getCtrlContent(36865);
                if (value != null) {
                    valueArr = value.split("\n");
                    if (valueArr.length > 1) {
                        value = valueArr[1];
                        if (!(value == null || "null".equals(value))) {
                            this.debtNeedAmountText.setText(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops everything from the first dot: "1500.00" gives "1500", ".5" gives an empty string, and
     * text without a dot comes back unchanged.
     */
    private String getStringInfo(String info) {
        return info.split("\\.")[0];
    }

    /**
     * Reply ids 3016 and 3020 open a follow-up dialog that carries ids 1967 and 1969, one above
     * the submit ids 1966 and 1968 used in onClick. Every other id stores the title and content
     * and shows them, and only the default case first sends what 8.
     */
    public void handleResponse(TextDataReply reply) {
        int functionId = reply.getId();
        switch (functionId) {
            case 3004:
                this.responseTitle = reply.getTitle();
                this.responseContent = reply.getContent();
                showResponseDialog(this.responseTitle, this.responseContent, functionId);
                break;
            case 3006:
                this.responseTitle = reply.getTitle();
                this.responseContent = reply.getContent();
                showResponseDialog(this.responseTitle, this.responseContent, functionId);
                break;
            case 3016:
                showDialog(reply, 1967);
                break;
            case 3020:
                showDialog(reply, 1969);
                break;
            default:
                this.handler.sendEmptyMessage(8);
                this.responseTitle = reply.getTitle();
                this.responseContent = reply.getContent();
                showResponseDialog(this.responseTitle, this.responseContent, functionId);
                break;
        }
    }

    /**
     * The title comes from responseTitle, which handleResponse sets to the same value it passes as
     * title; functionId does not change the dialog.
     */
    private void showResponseDialog(String title, String msg, int functionId) {
        String button = getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), this.responseTitle == null ? "" : this.responseTitle.toString(), msg == null ? "" : msg.toString(), button);
        Button btn = (Button) dialog.findViewById(R.id.ok_btn);
        DialogOkListener mbcl = new DialogOkListener(this, dialog);
        btn.setOnClickListener(mbcl);
        dialog.show();
    }

    /**
     * Skips the dialog only when both title and content are null. Posting defers it through the
     * view's message queue, so it opens after the current message.
     */
    public void showDialog(TextDataReply reply, int nextRequestId) {
        String title = reply.getTitle();
        String data = reply.getContent();
        if (title != null || data != null) {
            post(new DialogRunnable(this, title, data, nextRequestId));
        }
    }

    /**
     * Returns true when the amount may be sent. Inside the loop, hasError means an error was found,
     * and it is inverted at the end. For example ".5" is rejected for its leading dot, "1.2.3" for
     * its second dot, and "12.5" passes.
     */
    private boolean checkMoneyInput(String mony) {
        int i;
        StringBuffer message = new StringBuffer();
        boolean hasError = false;
        // The agreement number check applies only on the cash page with by-stock checked. Like the
        // empty-amount check, it shows its own dialog and returns false.
        if (!this.isZjhq && this.byStockRadio.isChecked() && "".equals(this.agreementNumEdit.getText().toString())) {
            showMsgDialog(0, getResources().getString(R.string.rzrq_zjhk_ab_no_contract_tip));
        } else if (mony == null || "".equals(mony)) {
            showMsgDialog(0, getResources().getString(R.string.rzrq_text_zjhk_no_money));
        } else {
            int dot = 0;
            int length = mony.length();
            i = 0;
            // Only dot positions and counts are examined; other characters are not checked here.
            while (i < length) {
                if (mony.charAt(i) == '.') {
                    if (i == 0) {
                        if (this.isZjhq) {
                            message.append(getResources().getString(R.string.huanquan_price_notice1));
                        } else {
                            message.append(getResources().getString(R.string.huankuan_price_notice1));
                        }
                        hasError = true;
                    } else {
                        dot++;
                    }
                }
                if (hasError) {
                    break;
                }
                if (dot > 1) {
                    if (this.isZjhq) {
                        message.append(getResources().getString(R.string.huanquan_price_notice2));
                    } else {
                        message.append(getResources().getString(R.string.huankuan_price_notice2));
                    }
                    hasError = true;
                    break;
                }
                i++;
            }
            // hasError is flipped into the return value here: an error shows its message and
            // returns false, and a clean scan returns true.
            if (hasError) {
                showMsgDialog(0, message.toString());
                hasError = false;
            } else {
                hasError = true;
            }
        }
        return hasError;
    }

    /**
     * Empties the cash figures and contract fields and marks the record list as not yet requested.
     * It then asks for data again through request, which also repeats the login check.
     */
    public void clearAndRequest() {
        this.debtSumMoneyText.setText("");
        this.debtSumInterestText.setText("");
        this.fullAmountButton.setText("");
        this.repayMoneyEdit.setText("");
        this.availableBalanceText.setText("");
        this.agreementNumEdit.setText("");
        this.contractNumberText.setText("");
        this.debtMoneyText.setText("");
        this.debtInterestText.setText("");
        this.weituoRecord.setHasRequest(false);
        request();
    }

    /**
     * The page title follows isZjhq, using the same strings set on the two action buttons.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        if (this.isZjhq) {
            titleStruct = new TitleStruct();
            titleStruct.setTitle(this.zjhqTitle);
        } else {
            titleStruct = new TitleStruct();
            titleStruct.setTitle(this.zjhkTitle);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Looks up the typed code in column 2102 and shows the value in column 2121 at the same row.
     * If code "123456" sits at row 2, the third entry of column 2121 is shown. With a non-empty
     * code and no exact match it shows 0; an empty code or a missing column leaves the text
     * unchanged.
     */
    public void handleTableData(TableDataMessage tableData) {
        String keyWord = this.stockCodeEdit.getText().toString();
        String[] dataCode = tableData.getData(2102);
        if (dataCode != null && keyWord.length() >= 1) {
            for (int i = 0; i < dataCode.length; i++) {
                if (keyWord.equals(dataCode[i])) {
                    String[] vale = tableData.getData(2121);
                    this.availableAmountText.setText(vale[i]);
                    return;
                }
            }
            this.availableAmountText.setText("0");
        }
    }

    /**
     * Hands the stock to StockActionHelper with an empty string and 1006. Exceptions are
     * swallowed, and null input does nothing.
     */
    private void sendStockAction(StockInfo info) {
        try {
            if (info != null && this.stockActionHelper != null) {
                this.stockActionHelper.handleStock(info, "", 1006);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Converts a numeric string to lower-case hex, so "255" gives "ff"; non-numeric input returns
     * an empty string.
     */
    public String toHexString(String value) {
        return StringUtils2.isNumeric(value) ? Integer.toHexString(Integer.parseInt(value)) : "";
    }
}
