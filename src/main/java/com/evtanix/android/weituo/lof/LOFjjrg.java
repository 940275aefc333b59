/*
 * Runs an LOF fund 认购/申购 order screen built on a LinearLayout. Typing a six-digit fund code sends
 * a query, and the middleware's replies come back through receive(). Replies that fill the form go
 * through UiHandler into updateCtrlData and updateTableData. A text reply opens a confirm or
 * message dialog instead. The buy button checks the amount and sends the order, and the confirm
 * dialogs send confirmType to finish it. Runtime params can preset the code or switch the page
 * into 认购 mode, which changes businessType and confirmType for every later request. bindViews must
 * run first, from onFinishInflate, because every other method uses the handler, views and input
 * controller it creates.
 */
package com.evtanix.android.weituo.lof;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.lang.reflect.Method;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RuntimeParam;

import unnamed.ActionRequest;
import unnamed.ComponentContainer;
import unnamed.DecimalInputFilter;
import unnamed.DialogFactory;
import unnamed.HexinToast;
import unnamed.Logger;
import unnamed.ParamStore;
import unnamed.TitleBarStruct;
import unnamed.TitleBarViewFactory;

/**
 * LOF基金认购/申购
 */
public class LOFjjrg extends LinearLayout implements ComponentLifecycle, ComponentContainer, DataReceiver, View.OnClickListener {
    /**
     * Passed as the first argument of every request made here, except getStockName, which uses
     * 3128.
     */
    private static final int REQUEST_ID = 2633;
    // 认购
    private static final int RENGOU_TYPE = 22227;

    // 确认认购
    private static final int RENGOU_CONFIRM_TYPE = 22239;

    // 申购
    private static final int SHENGOU_TYPE = 22228;

    // 确认申购
    private static final int SHENGOU_CONFIRM_TYPE = 22238;

    /**
     * Message codes for UiHandler; only the codes that have a case in handleMessage cause any
     * work.
     */
    public static final int SHOW_CONFIRM_DIALOG = 1;

    public static final int SHOW_ERROR_DIALOG = 2;

    public static final int UPDATE_TABLE_DATA = 3;

    public static final int UPDATE_CTRL_DATA = 4;

    public static final int UPDATE_TEXT_DATA = 5;

    public static final int HANDLER_LOGIN_FIRST = 6;

    public static final int CLEAR_DATA = 7;
    public static final int CHANGE_PAGE_STYLE = 8;
    public static final int DEFAULT_PAGE_STYLE = 9;
    /**
     * Not a handler code: passed as ret to showRetMsgDialog to choose the two-button
     * second-confirmation dialog.
     */
    public static final int SHOWSECONDCONFIRMDIALOG = 1000;

    /**
     * Starts as 申购 and becomes RENGOU_TYPE only through CHANGE_PAGE_STYLE. It is the request type
     * for code queries and selects which order type onClick sends.
     */
    private int businessType = SHENGOU_TYPE;

    /**
     * Sent by the OK buttons of both confirmation dialogs; it switches together with businessType.
     */
    private int confirmType = SHENGOU_CONFIRM_TYPE;

    /**
     * Code kept for onForeground to restore; an empty value means nothing to restore.
     */
    private String savedCode = "";

    /**
     * Key/value lines with the fund code appended as the last value; for example, code 123456
     * gives "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=123456".
     */
    private static final String QUERY_CODE_PREFIX = "ctrlcount=1\n"
            + "ctrlid_0=2102\n" + "ctrlvalue_0=";

    /**
     * Appended after the code in an order request; the typed amount follows it.
     */
    private static final String PRICE_SEGMENT = "\nctrlid_1=36615\nctrlvalue_1=";

    /**
     * Appended after the amount in an order request; the product name shown on screen follows it.
     */
    private static final String AMOUNT_SEGMENT = "\nctrlid_2=36687\nctrlvalue_2=";

    /**
     * Same first control as the query, but the count is 3 because PRICE_SEGMENT and AMOUNT_SEGMENT
     * add two more controls.
     */
    private static final String ORDER_CODE_PREFIX = "ctrlcount=3\n"
            + "ctrlid_0=2102\n" + "ctrlvalue_0=";

    private Button buyButton;

    private UiHandler uiHandler;

    private EditText codeEdit;

    private EditText amountEdit;

    private TextView availableAmountView;

    private TextView availableAmountTitle;

    private TextView amountTitleView;

    private TextView titleText = null;

    private TextView productNameView;

    private String dialogTitle;

    private String dialogMessage;

    /**
     * Id of the latest text reply, read later by the runnable posted in receive().
     */
    private int retCode;

    /**
     * Code from a runtime param. updateCtrlData writes it into the code field once more after the
     * first control reply, then empties it.
     */
    private String pendingCode = "";

    /**
     * Lets the watcher send a query only once per six-digit entry. It is set when the code drops
     * below six characters or is set from code, and cleared when the query is sent.
     */
    private boolean codeChanged = false;

    /**
     * While true, onForeground does not restore savedCode. Set by a code runtime param; cleared in
     * bindViews and when a control reply writes the code.
     */
    private boolean fromRuntimeParam;

    /**
     * Set by a type-5 runtime param. onClick and the CHANGE_PAGE_STYLE/DEFAULT_PAGE_STYLE cases
     * read its fields, so that param must arrive before those run.
     */
    private MenuListViewWeituo.MenuItemInfo menuItemInfo;

    private LinearLayout riskLevelLayout;

    private TextView riskLevelView;

    /**
     * Content of control 36713 from the latest control reply; a non-empty value opens the
     * second-confirmation dialog.
     */
    private String warningText = null;

    private InputController inputController;

    /**
     * Creates the handler before anything can post to it. The title view is built on its own and
     * only shown once getTitleStruct puts it into the title bar.
     */
    private void bindViews() {
        uiHandler = new UiHandler();
        titleText = (TextView) TitleBarViewFactory.createTitleTextView(getContext(), "");
        buyButton = (Button) findViewById(R.id.btn_sengou);
        buyButton.setOnClickListener(this);
        availableAmountTitle = (TextView) findViewById(R.id.can_use_price_title);
        availableAmountView = (TextView) findViewById(R.id.can_use_price);
        amountTitleView = (TextView) findViewById(R.id.rengou_jine_tv);
        productNameView = (TextView) findViewById(R.id.productName);
        riskLevelLayout = (LinearLayout) findViewById(R.id.risk_level_ll);
        riskLevelView = (TextView) findViewById(R.id.risk_level_value);
        // The risk row stays at its layout visibility unless this function flag equals 10000; a
        // risk value in a control reply also shows it.
        if (MiddlewareProxy.getFunctionManager().getIntValue("fund_is_show_risk_level_data", 0) == 10000) {
            findViewById(R.id.vline4).setVisibility(View.VISIBLE);
            riskLevelLayout.setVisibility(View.VISIBLE);
        }

        amountEdit = (EditText) findViewById(R.id.rengou_jine_et);
        codeEdit = (EditText) findViewById(R.id.found_code_et);
        codeEdit.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: editing down to "12345" sets codeChanged, and typing the sixth digit
                // sends one query and clears the flag. Any other change, including setting the
                // same six digits again while the flag is clear, empties the name, amount,
                // available amount and risk fields.
                if (codeEdit.getText() != null) {
                    String code = codeEdit.getText().toString();
                    if (code.length() < 6) {
                        codeChanged = true;
                    }
                    // The query uses businessType, so the same code is queried as 认购 or 申购
                    // depending on the page mode.
                    if (code.length() == 6 && codeChanged) {
                        codeChanged = false;
                        String paramters = QUERY_CODE_PREFIX + code;
                        inputController.hideKeyboard();
                        MiddlewareProxy.request(REQUEST_ID, businessType, getInstanceId(), paramters);
                    }
                    else {
                        // Codes longer than six characters also land here and only clear the
                        // fields.
                        productNameView.setText("");
                        amountEdit.setText("");
                        availableAmountView.setText("");
                        riskLevelView.setText("");
                    }
                }
            }
        });
        // 绑定自定义键盘
        initInputControllers();

        // Returning false leaves the touch to normal handling; the listener only hides the custom
        // keyboard.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputController.hideKeyboard();
                return false;
            }

        });
        fromRuntimeParam = false;
    }

    /**
     * Must run after bindViews, because it colours the views that bindViews stored in fields.
     */
    private void applyThemeColors() {
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int bgId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color);
        int btnid = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_query_bg);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        codeEdit.setTextColor(textDarkColor);
        codeEdit.setHintTextColor(textLightColor);
        amountEdit.setTextColor(textDarkColor);
        amountEdit.setHintTextColor(textLightColor);
        productNameView.setTextColor(textDarkColor);
        riskLevelView.setTextColor(textDarkColor);
        buyButton.setBackgroundResource(btnid);
        ((LinearLayout) findViewById(R.id.bg_layout)).setBackgroundResource(bgId);
        findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.vline2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.vline3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.vline4).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        ((TextView) findViewById(R.id.found_code_tv)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.rengou_jine_tv)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.productName2)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.rengou_jine_unit)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.can_use_price_title)).setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.risk_level_title)).setTextColor(textDarkColor);
    }

    public LOFjjrg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LOFjjrg(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // bindViews must come first: applyThemeColors reads the fields it assigns.
        bindViews();
        applyThemeColors();
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        // codeEdit also sends its clicks here, but only the buy button's id does anything.
        if (v.getId() == R.id.btn_sengou) {
            inputController.hideKeyboard();
            String fundCode = codeEdit.getText().toString();
            String fundAmount = amountEdit.getText().toString();
            String productName = productNameView.getText().toString();
            // getText().toString() never yields null, so in practice this is only the
            // under-six-characters check.
            if (fundCode == null || fundCode.equals("") || fundCode.length() < 6) {
                Toast.makeText(getContext(), getResources().getString(R.string.cnjj_text_input_code), Toast.LENGTH_SHORT).show();
            }
            else {
                // An empty amount or exactly "0" gets the prompt in the else branch; "0.0" passes
                // this check.
                if (fundAmount != null && !fundAmount.equals("") && !fundAmount.equals("0")) {
                    StringBuffer sb = new StringBuffer();
                    boolean toast = false;
                    int count = 0;
                    // A leading dot stops the scan with notice1; a second dot anywhere stops it
                    // with notice2. Example: ".5" gives notice1 at i=0, and "1.2.3" reaches count
                    // 2 at i=3 and gives notice2.
                    for (int i = 0; i < fundAmount.length(); i++) {
                        if (fundAmount.charAt(i) == '.') {
                            if (i == 0) {
                                toast = true;
                                // 3620为认购菜单页
                                if (menuItemInfo.pageId != 3620) {
                                    sb.append(getResources().getString(R.string.shengou_price_notice1));
                                }
                                else {
                                    sb.append(getResources().getString(R.string.rengou_price_notice1));
                                }
                                break;
                            }
                            count++;
                        }
                        if (count > 1) {
                            toast = true;
                            if (menuItemInfo.pageId != 3620) {
                                sb.append(getResources().getString(R.string.shengou_price_notice2));
                            }
                            else {
                                sb.append(getResources().getString(R.string.rengou_price_notice2));
                            }
                            break;
                        }
                    }
                    // Compares the amount with the available amount that updateCtrlData filled in;
                    // example: available 1000.00 and amount 1500 appends the over-limit notice. If
                    // either text is not a number, parseDouble throws, the error is logged and
                    // this check is skipped.
                    try {
                        if (Double.parseDouble(availableAmountView.getText().toString()) < Double
                                .parseDouble(fundAmount)) {
                            toast = true;
                            if (menuItemInfo.pageId != 3620) {
                                sb.append(getResources().getString(R.string.weituo_price_notice7));
                            }
                            else {
                                sb.append(getResources().getString(R.string.weituo_price_notice4));
                            }
                        }
                    } catch (Exception e) {
                        Logger.log("AM_LOG", e.getMessage() + "");
                    }
                    // Notices from the dot scan and the limit check are joined into one toast, and
                    // nothing is sent.
                    if (toast) {
                        Toast.makeText(getContext(), sb.toString(), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (fundCode.length() < 6) {
                        return;
                    }
                    // Only the first six characters of the code are sent. Example:
                    // "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=123456\nctrlid_1=36615\nctrlvalue_1=500\nctrlid_2=36687\nctrlvalue_2="
                    // followed by the product name.
                    String params = ORDER_CODE_PREFIX + fundCode.substring(0, 6)
                            + PRICE_SEGMENT + fundAmount + AMOUNT_SEGMENT + productName;
                    // 认购 sends order type 22234 and 申购 sends 22233; the server's reply then
                    // arrives in receive().
                    if (businessType == RENGOU_TYPE) {
                        MiddlewareProxy.request(REQUEST_ID, 22234, getInstanceId(), params);
                    }
                    else if (businessType == SHENGOU_TYPE) {
                        MiddlewareProxy.request(REQUEST_ID, 22233, getInstanceId(), params);
                    }
                    // Stops repeat submits; the dismiss listeners of the dialogs from showDialog
                    // and showRetMsgDialog turn the button back on.
                    buyButton.setEnabled(false);
                }
                else {
                    Toast.makeText(
                            getContext(),
                            getResources().getString(
                                    businessType == RENGOU_TYPE ?
                                            R.string.cnjj_text_rengou_money :
                                            R.string.cnjj_text_shengou_money),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The code field gets keyboard type 0. The amount field gets type 3 by default, or type 2 with
     * decimal input when lof_keyboard_use_dot is set. The decimal filter is added only when the
     * configured digit count is non-zero.
     */
    private void initInputControllers() {
        inputController = new InputController(getContext());
        InputField c = new InputField(codeEdit, 0);
        inputController.addField(c);
        int keyboardType = 3;//非小数点键盘
        if (getResources().getBoolean(R.bool.lof_keyboard_use_dot)) {
            keyboardType = 2;//小数点键盘
            amountEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            int digits = getResources().getInteger(R.integer.lof_rg_sg_xs_num);
            if (digits != 0) {
                amountEdit.setFilters(new InputFilter[] { new DecimalInputFilter().build(digits) });
            }
        }
        InputField fe = new InputField(amountEdit, keyboardType);
        inputController.addField(fe);
    }

    /**
     * Stops the system soft keyboard on an EditText. The method name differs by API level, so it
     * is looked up by reflection. Any lookup or invoke failure is logged and the view keeps its
     * default behaviour.
     */
    private void disableSoftInput(View view) {
        boolean isEditText = (view instanceof EditText);
        try {
            if (isEditText) {
                if (android.os.Build.VERSION.SDK_INT == 15) {
                    Method method = view.getClass().getMethod("setSoftInputShownOnFocus",
                            boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                } else if (android.os.Build.VERSION.SDK_INT > 15) {
                    Method method = view.getClass().getMethod("setShowSoftInputOnFocus",
                            boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                }
                // Below API 14 neither branch above runs, so the raw input type is cleared
                // instead.
                if (android.os.Build.VERSION.SDK_INT < 14) {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                }
            }
        } catch (Exception e) {
            Logger.log("AM_LOG", e.getMessage() + "");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String notify) {
        return 0;
    }

    /**
     * Saves the code only when it has exactly six characters and the jj_onforeground_setcode
     * resource is true.
     */
    @Override
    public void onBackground() {
        inputController.onPageBackground();
        if (codeEdit.getText().length() == 6) {
            if (getResources().getBoolean(R.bool.jj_onforeground_setcode)) {
                savedCode = codeEdit.getText().toString();
            }
        }
    }

    /**
     * Setting codeChanged first makes the watcher query the restored six-digit code again.
     * savedCode is then emptied so it is restored once.
     */
    @Override
    public void onForeground() {
        if (!fromRuntimeParam) {
            if (!"".equals(savedCode) && savedCode != null) {
                codeChanged = true;
                codeEdit.setText(savedCode);
                savedCode = "";
            }
        }
    }

    /**
     * Leaves inputController null, so this has to be the last lifecycle call on the page.
     */
    @Override
    public void onRemove() {
        InstanceRegistry.unregister(this);
        inputController.release();
        inputController = null;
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
     * Value type 0 carries a fund code string, and type 5 carries the menu item that decides the
     * page mode.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getValueType() == 0) {
            String code = (String) param.getValue();
            if (code != null) {
                // With codeChanged set, a six-digit code makes the watcher send the query as soon
                // as the text is set.
                pendingCode = code;
                codeChanged = true;
                fromRuntimeParam = true;
                savedCode = pendingCode;
                codeEdit.setText(pendingCode);
            }
        }
        else if (param != null && param.getValueType() == 5) {
            menuItemInfo = (MenuListViewWeituo.MenuItemInfo) param.getValue();
            // Only 3620 switches to 认购; every other page keeps the 申购 defaults and only updates
            // the title.
            if (menuItemInfo.pageId == 3620) {
                switchToRengouMode();
            }
            else {
                if (titleText != null) {
                    uiHandler.sendEmptyMessage(DEFAULT_PAGE_STYLE);
                }
            }
        }
    }

    /**
     * Goes through uiHandler so the label and type changes happen in handleMessage, on the
     * handler's thread.
     */
    private void switchToRengouMode() {
        Message msg = new Message();
        msg.what = CHANGE_PAGE_STYLE;
        uiHandler.sendMessage(msg);
    }

    /**
     * Text replies open a dialog: id 3016 opens the confirm dialog and any other id opens the
     * message dialog. Id 3004 also clears the form. Control and table replies are handed to
     * UiHandler instead of touching views here.
     */
    @Override
    public void receive(DataMessage response) {
        if (response instanceof StuffTextStruct) {
            StuffTextStruct data = (StuffTextStruct) response;
            dialogMessage = data.getContent();
            dialogTitle = data.getCaption();
            retCode = data.getId();
            // A text reply with a null caption or content opens no dialog, but the 3004 clear
            // below still applies.
            if (dialogMessage != null && dialogTitle != null) {
                if (3016 == data.getId()) {
                    showDialog(dialogTitle, dialogMessage, getContext());
                }
                else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showRetMsgDialog(retCode, dialogMessage, null);
                        }
                    });
                }
            }
            if (3004 == data.getId()) {
                Message msg = new Message();
                msg.what = CLEAR_DATA;
                uiHandler.sendMessage(msg);
            }
        }
        else if (response instanceof StuffCtrlStruct) {
            StuffCtrlStruct ctrldata = (StuffCtrlStruct) response;
            Message msg = new Message();
            msg.what = UPDATE_CTRL_DATA;
            msg.obj = ctrldata;
            uiHandler.sendMessage(msg);
        }
        else if (response instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) response;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = data;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * The dialog is built inside post(), so this may be called from any thread. OK sends
     * confirmType with no parameters. Dismissal by either button turns the buy button back on.
     */
    public void showDialog(final String title, final String msg, Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                String okstr = getResources().getString(R.string.label_ok_key);
                String canelstr = getResources().getString(R.string.button_cancel);
                final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, (CharSequence) msg,
                        canelstr, okstr);
                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiddlewareProxy.request(REQUEST_ID, confirmType, getInstanceId(), null);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        buyButton.setEnabled(true);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * ret 1000 builds a two-button dialog. Its OK sends confirmType with reqtype=262144 and the
     * order code as control 36721. Any other ret shows the message with a single OK. Both paths
     * re-enable the buy button when dismissed.
     */
    public void showRetMsgDialog(int ret, String dialogMessage, final String orderCode) {
        Dialog dialog = null;
        if (ret == SHOWSECONDCONFIRMDIALOG) {
            String buy = getResources().getString(R.string.label_buy_key);
            String cacel = getResources().getString(R.string.button_cancel);
            String dengdaiGuanBi = getResources().getString(R.string.revise_notice);
            final Dialog diaog1 = DialogFactory.createTwoButtonDialog(getContext(), dengdaiGuanBi, (CharSequence) dialogMessage,
                    cacel, buy);
            dialog = diaog1;
            ((Button) diaog1.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    diaog1.dismiss();
                }
            });
            ((Button) diaog1.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lastParam = "reqtype=262144\n" + "ctrlcount=1\n" + "ctrlid_0=36721\n" + "ctrlvalue_0=" + orderCode;
                    MiddlewareProxy.request(REQUEST_ID, confirmType, getInstanceId(), lastParam);
                    diaog1.dismiss();
                }
            });
        }
        else {
            String dengdaiGuanBi = getResources().getString(R.string.revise_notice);
            // A null message is shown as an empty body instead.
            if (dialogMessage == null) {
                dialogMessage = "";
            }
            final Dialog diaog1 = DialogFactory.createOneButtonDialog(getContext(), dengdaiGuanBi, dialogMessage,
                    "确定");
            dialog = diaog1;
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    diaog1.dismiss();
                }
            });
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buyButton.setEnabled(true);
            }
        });

        dialog.show();
    }

    /**
     * Queues the login toast, then starts action 2602 without adding it to navigation history.
     */
    private void notifyLoginFirst() {
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        uiHandler.sendMessage(msg);
        ActionRequest action = new ActionRequest(0, 2602);
        action.setAddToHistory(false);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void request() {
        // Nothing is requested when logged in; only the logged-out case acts.
        if (AppContext.getInstance().getUserInfo().isLoggedIn()) {
        }
        else {
            notifyLoginFirst();
        }
    }

    /**
     * Registers the page on every call and returns -1 when the registry is full, so the request
     * then goes out with id -1.
     */
    private int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    //更新产品名称
    private void updateTableData(StuffTableStruct pStuffTableStruct) {
        // Only the first value of column 2607 is used, as the product name.
        if (pStuffTableStruct != null && pStuffTableStruct.getDataIds() != null) {
            if (pStuffTableStruct.getRowCount() < 0) {
                return;
            }
            String[] datas = null;
            int id = 2607;
            datas = pStuffTableStruct.getColumnData(id);
            if (datas != null && datas.length > 0) {
                productNameView.setText(datas[0]);
            }
        }
    }

    //异步查询名称
    public void getStockName(String code) {
        // Uses request id 3128 and type 22226, not REQUEST_ID and businessType.
        String paramter = QUERY_CODE_PREFIX + code;
        MiddlewareProxy.request(3128, 22226, getInstanceId(), paramter);
    }

    /**
     * Each control value is split into lines, and line index 1, trimmed, is the value used.
     * Example: "x\n 123456" gives "123456", and a single-line value is ignored.
     */
    private void updateCtrlData(StuffCtrlStruct datacontent) {
        if (datacontent != null) {
            //代码

            String scode = datacontent.getCtrlContent(2102);
            if (scode != null && !scode.equals("")) {
                String code[] = scode.split("\n");
                if (code.length > 1) {
                    if (code[1] != null && !"".equals(code[1])) {
                        scode = code[1].trim();
                        if (scode != null && !"".equals(scode)) {
                            // setText runs the watcher. Unless codeChanged is set, a six-digit
                            // code takes its else branch and clears the name, amount, available
                            // amount and risk level. The steps below then fill these back in, so
                            // the code is written before them.
                            if (codeEdit != null) {
                                fromRuntimeParam = false;
                                codeEdit.setText(scode);
                                codeEdit.setSelection(scode.length());
                            }
                        }
                    }
                }
            }
            //名称
            String sname = datacontent.getCtrlContent(2103);
            if (sname != null && !"".equals(sname)) {
                String name[] = sname.split("\n");
                if (name.length > 1) {
                    if (name[1] != null && !"".equals(name[1])) {
                        sname = name[1].trim();
                        if (sname != null && !"".equals(sname) && productNameView != null) {
                            productNameView.setText(sname);
                        }
                        else {
                            getStockName(codeEdit.getText().toString());
                        }
                    }
                }
            }

            //风险等级
            String risklevel = datacontent.getCtrlContent(65328);
            if (!TextUtils.isEmpty(risklevel)) {
                findViewById(R.id.vline4).setVisibility(View.VISIBLE);
                riskLevelLayout.setVisibility(View.VISIBLE);
                riskLevelView.setText(risklevel.trim());
            }

            String gouikeSs = datacontent.getCtrlContent(2658);
            if (gouikeSs != null && !"".equals(gouikeSs)) {
                String gouiKe[] = gouikeSs.split("\n");
                if (gouiKe.length > 1) {
                    if (gouiKe[1] != null && !"".equals(gouiKe[1])) {
                        gouikeSs = gouiKe[1].trim();
                        if (gouikeSs != null && !"".equals(gouikeSs)) {
                        }
                    }
                }
            }

            // This becomes the available amount that onClick compares the typed amount against.
            String kecigouMaiSs = datacontent.getCtrlContent(3036);
            if (kecigouMaiSs != null && !"".equals(kecigouMaiSs)) {
                String kecigouMai[] = kecigouMaiSs.split("\n");
                if (kecigouMai.length > 1) {
                    if (kecigouMai[1] != null && !"".equals(kecigouMai[1])) {
                        kecigouMaiSs = kecigouMai[1].trim();
                        if (kecigouMaiSs != null && !"".equals(kecigouMaiSs)) {
                            if (availableAmountView != null) {
                                availableAmountView.setText(kecigouMaiSs);
                            }
                        }
                    }
                }
            }

            String sbid = datacontent.getCtrlContent(36711);
            if (sbid != null && !sbid.equals("")) {
                sbid = sbid.trim();
            }
            String wtid = datacontent.getCtrlContent(36712);
            if (wtid != null && !wtid.equals("")) {
                wtid = wtid.trim();
            }
            // The trimmed order code is handed to the second-confirmation dialog below, which
            // sends it back as control 36721.
            String onorderCode = datacontent.getCtrlContent(36721);
            if (onorderCode != null && !onorderCode.equals("")) {
                onorderCode = onorderCode.trim();
            }
            warningText = datacontent.getCtrlContent(36713);
            if (warningText != null && !warningText.equals("")) {
                warningText = warningText.trim();
                showRetMsgDialog(SHOWSECONDCONFIRMDIALOG, warningText, onorderCode);
            }
            // With codeChanged set, the watcher sends one more query for the code from the runtime
            // param. Emptying pendingCode keeps later replies from repeating it.
            if (pendingCode != null && !"".equals(pendingCode)) {
                codeChanged = true;
                codeEdit.setText(pendingCode);
                pendingCode = "";
            }
        }

    }

    /**
     * Created in bindViews during inflation, so messages are handled on that thread's looper,
     * where views may be updated.
     */
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_CTRL_DATA://更新控件数据显示
                if (msg.obj instanceof StuffCtrlStruct) {
                    StuffCtrlStruct data = (StuffCtrlStruct) msg.obj;
                    updateCtrlData(data);
                }
                break;

            case UPDATE_TABLE_DATA://更新产品名称显示
                if (msg.obj instanceof StuffTableStruct) {
                    updateTableData((StuffTableStruct) msg.obj);
                }
                break;
            case UPDATE_TEXT_DATA:
                if (msg.obj instanceof StuffTextStruct) {
                }
                break;
            case CLEAR_DATA:
                // Emptying the code also runs the watcher: it sets codeChanged, so the next
                // six-digit entry queries again, and it clears the risk level too.
                codeEdit.setText("");
                amountEdit.setText("");
                availableAmountView.setText("");
                productNameView.setText("");
                break;
            case HANDLER_LOGIN_FIRST:
                HexinToast.makeText(getContext(),
                        getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            // Switches labels and the request and confirm types to 认购, then rebuilds the input
            // controller so the amount field's keyboard is set up again.
            case CHANGE_PAGE_STYLE:
                amountTitleView.setText(R.string.cnjj_rengou_amount);
                amountEdit.setHint(R.string.cnjj_text_rengou_money);
                buyButton.setText(R.string.cnjj_btn_rengou);
                availableAmountTitle.setText("可认购金额:");
                businessType = RENGOU_TYPE;
                confirmType = RENGOU_CONFIRM_TYPE;
                titleText.setText(menuItemInfo.title);
                initInputControllers();
                break;
            case DEFAULT_PAGE_STYLE:
                titleText.setText(menuItemInfo.title);
                break;
            default:
                break;
            }
        }

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The middle of the title bar is the titleText built in bindViews, whose text the
        // page-style messages set.
        TitleBarStruct ts = new TitleBarStruct();
        ts.setMiddleView(titleText);
        TextView tvJJXX = (TextView) TitleBarViewFactory.createTitleTextView(getContext(), "基金信息");
        tvJJXX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens page 3630 with the param "RG_SG".
                ActionRequest action = new ActionRequest(1, 3630);
                action.setParam(new ParamStore(0, "RG_SG"));
                MiddlewareProxy.executorAction(action);
            }
        });
        // The 基金信息 link is hidden when the lof_need_jjxx flag is 0, which is also the value used
        // when the flag is unset.
        if (MiddlewareProxy.getFunctionManager().getIntValue("lof_need_jjxx", 0) == 0) {
            tvJJXX.setVisibility(View.GONE);
        }
        ts.setRightView(tvJJXX);
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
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
