/*
 * Builds a cash withdrawal request form. The capital account is filled from the current account,
 * the currency and apply-type spinners each offer one entry, and the amount is typed on a custom
 * on-screen keyboard instead of the system one. The page lifecycle drives it: onPageFinishInflate
 * binds views and keyboard targets, onForeground sends the query under an id from
 * InstanceRegistry, onBackground hides keyboards, and onRemove unregisters. Pressing the confirm
 * button validates the inputs, then shows a dialog whose confirm listener gets a ctrl-parameter
 * string holding tomorrow's date and the amount. Replies arrive through receive and are posted to
 * the UI thread as messages, alerts or refreshes.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.AccountManager2;
import com.evtanix.optimize.AlertRunnable;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmClickListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FocusRunnable;
import com.evtanix.optimize.FocusTarget;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MessageRunnable;
import com.evtanix.optimize.RefreshRunnable;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class JhlcCashProductObligate extends ColumnDragableTableWeiTuo implements OnClickListener, OnFocusChangeListener,
OnItemSelectedListener, ComponentLifecycle, DataReceiver
{
        
        /* 委托请求参数 */
        
        private static String ctrlCountPrefix = "ctrlcount=2";
        
        /**
         * Together with ctrlCountPrefix these form the request body built in getRequestParams;
         * each value line ends right after '=', so the date or amount appended there completes it.
         */
        private static String firstCtrlParam = "\r\n" + "ctrlid_0=36633\r\n" + "ctrlvalue_0=";
        
        private static String secondCtrlParam = "\r\nctrlid_1=36737\r\n" + "ctrlvalue_1=";
        

    /**
     * 查询按钮
     * 结算按钮
     * 确认取款按钮
     * */
    private Button queryButton, jsButton, optionButton;

    /** 资金账号 **/
    private EditText capitalAccountEdit;

    /** 取款金额 **/
    private EditText withdrawMoneyEdit;

    /**
     * 选择币种,申请类型
     */
    private Spinner currencySpinner, applyTypeSpinner;

    /**
     * 查询请求的functionId
     */
    private int requestFuncId = 20238;

    /**
     * 委托对应的functionId
     */
    private int actionFuncId = 20240;

    /**
     * 协议id
     */
    private int protocolId = 3033;

    private String[] currencyNames = new String[]
    {
        "人民币",
    };

    private String[] applyTypeNames = new String[]
        {
            "金算盘理财",
        };

    /** 可用余额 **/
    private String availableBalance = "";

    /**
     * Holds the id from the latest InstanceRegistry.register call, or -1 if that call failed.
     */
    private int instanceId;
    
    /**
     * 使用虚拟键盘的输入框
     */
    private ArrayList<FocusTarget> focusTargets;
    
    public JhlcCashProductObligate(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public JhlcCashProductObligate(Context context)
    {
        super(context);
    }

    /**
     * Must run after the layout is inflated (it is called from onPageFinishInflate), since every
     * view lookup and the keyboard target list depend on it; checkForSoftKeyBoards and the click
     * handlers assume these fields are set.
     */
    private void bindViews() {
        
        jsButton = (Button) this.findViewById(R.id.btnJs);
        jsButton.setOnClickListener(this);
        
        queryButton = (Button)findViewById(R.id.btnQuery);
        queryButton.setOnClickListener(this);
        
        AccountInfo2 account = AccountManager2.getInstance(getContext()).getCurrentAccount();
        capitalAccountEdit = (EditText)findViewById(R.id.et_capital_account);
        capitalAccountEdit.setText(account.capitalAccount);
        
        currencySpinner = (Spinner)findViewById(R.id.sp_currency);
        setSpinnerAdapter(currencySpinner, currencyNames);
        currencySpinner.setOnItemSelectedListener(this);
        
        applyTypeSpinner = (Spinner)findViewById(R.id.sp_apply_type);
        setSpinnerAdapter(applyTypeSpinner, applyTypeNames);
        applyTypeSpinner.setOnItemSelectedListener(this);
        applyTypeSpinner.setSelection(0);
        
        withdrawMoneyEdit = (EditText)findViewById(R.id.et_withdraw_money);
        // Both a click and a focus gain on the amount field lead to handleViewFocus, so the custom
        // keyboard appears whichever event arrives first.
        withdrawMoneyEdit.setOnClickListener(this);
        withdrawMoneyEdit.setOnFocusChangeListener(this);
        

        
        optionButton = (Button)findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
       
        
        initFocusTargets();
    }
    
    /**
     * 只有取款金额输入框使用虚拟键盘
     */
    private void initFocusTargets()
    {
        if (focusTargets == null)
        {
            focusTargets = new ArrayList<FocusTarget>();
        }
        // Clearing first keeps repeated calls from adding a second entry for the same field.
        focusTargets.clear();

        FocusTarget target = new FocusTarget(this, null);

        // 取款金额输入框
        InputFocusHelper inputFocusHelper = new InputFocusHelper(getContext(), 1);
        inputFocusHelper.bindEditText(withdrawMoneyEdit);// 为取款金额输入框设置虚拟键盘。
        target = new FocusTarget(this, null);
        target.view = withdrawMoneyEdit;
        target.helper = inputFocusHelper;
        disableSoftInput(target.view);// 禁用系统键盘
        // This index is what handleViewFocus returns when this field's keyboard is the one it hid.
        target.index = 1;
        focusTargets.add(target);
    }
    
    /**
     * 禁用系统软键盘
     * */
    private void disableSoftInput(View view)
    {
        if (view instanceof EditText)
        {
            try
            {
                // API 15 exposes setSoftInputShownOnFocus and API 16 and later
                // setShowSoftInputOnFocus, both looked up by reflection; below 14 the raw input
                // type is set to TYPE_NULL instead, and on API 14 neither path runs. A failed
                // lookup or call is caught and only logged, which leaves the system keyboard
                // enabled.
                if (android.os.Build.VERSION.SDK_INT == 15)
                {
                    Method method = view.getClass().getMethod("setSoftInputShownOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                }
                else if (android.os.Build.VERSION.SDK_INT > 15)
                {
                    Method method = view.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                }
                if (android.os.Build.VERSION.SDK_INT < 14)
                {
                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                }
            }
            catch (Exception e)
            {
                Logger.log("AM_LOG", "" + e.getMessage());
            }
        }
    }
    
    /**
     * @param view 获得焦点的View
     * @return 返回被收起键盘的index，若没有键盘被收起，则返回-1
     */
    private int handleViewFocus(View view)
    {
        // Walks every target: the one whose view matches gets focus posted and its keyboard shown,
        // and each other one has its keyboard hidden if showing. With the single amount target,
        // passing the confirm button while the keyboard shows hides it and returns 1; passing the
        // amount field shows it and returns -1.
        int index = -1;
        if (focusTargets != null && focusTargets.size() > 0)
        {
            for (int i = 0; i < focusTargets.size(); i++)
            {
                FocusTarget target = focusTargets.get(i);
                if (target == null || target.helper == null)
                {
                    continue;
                }
                // 如果当前控件是获得了焦点，则显示出虚拟键盘
                if (target.view == view)
                {
                    // Posting defers the focus change to the UI thread's queue, after the current
                    // event has been handled.
                    post(new FocusRunnable(this, view));
                    // 显示出虚拟键盘
                    showSoftKeyboard(target.helper);
                    // API 14以下设置rawinputtype
                    if (android.os.Build.VERSION.SDK_INT < 14)
                    {
                        if (view instanceof AutoCompleteTextView)
                        {
                            ((AutoCompleteTextView) view).setRawInputType(InputType.TYPE_NULL);
                        }
                        else if (view instanceof EditText)
                        {
                            ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                        }
                    }
                }
                // 其他控件失去焦点，键盘收起
                else
                {
                    if (hideKeyboardIfShown(target.helper))
                    {// 有键盘已经被隐藏
                        index = target.index;
                    }
                }
            }
        }
        return index;
    }
    
    private void showSoftKeyboard(InputFocusHelper helper)
    {
        // The isShowing guard keeps show from being called on a keyboard that is already visible.
        if (!helper.isShowing())
        {
            helper.show(true, getContext());
        }
    }

    private boolean hideKeyboardIfShown(InputFocusHelper helper)
    {
        if (helper.isShowing())
        {
            helper.hide();
            return true;
        }
        return false;
    }

    /**
     * Hides only the first showing keyboard it finds and returns true, which dispatchKeyEvent uses
     * to consume BACK; it needs focusTargets already built by bindViews.
     */
    public boolean checkForSoftKeyBoards()
    {
        for (int i = 0; i < focusTargets.size(); i++)
        {
            FocusTarget target = focusTargets.get(i);
            if (target != null)
            {
                if ((target.helper) != null && target.helper.isShowing())
                {
                    target.helper.hide();
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 隐藏所有软键盘
     */
    private void hideAllKeyboards()
    {
        if (focusTargets != null && focusTargets.size() > 0)
        {
            for (int i = 0; i < focusTargets.size(); i++)
            {
                FocusTarget target = focusTargets.get(i);
                if (target == null || target.helper == null)
                {
                    continue;
                }
                // 失去焦点,隐藏键盘
                target.helper.hide();
                target.helper.reset();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnMore)
        { // 返回-点击事件
            RequestManager.executeRequest(new BackEvent(1));
        }
        else if (v.getId() == R.id.btnQuery)
        { // 查询-点击事件
            // The query button issues a frame request carrying param 5 with value 3034 and page id
            // 3029, instead of querying from this component.
            FrameRequest request = new FrameRequest(1, 3014);
            request.addParam(new RequestParam(5, Integer.valueOf(3034)));
            request.setPageId(3029);
            RequestManager.executeRequest(request);
        }
        else if(v.getId() == R.id.button_option)//确认取款
        {
            
            // The button is no keyboard target, so this hides a showing amount keyboard before any
            // alert or the dialog appears.
            handleViewFocus(v);//让其他失去焦点不显示键盘
            
            // Checks run in order and the first failure posts an alert and returns, so one press
            // shows at most one message.
            if (capitalAccountEdit.getText().length() <= 0)
            {
                postAlert("资金帐号为空", false);
                return;
            }
            else if (currencySpinner.getSelectedItemPosition() < 0)
            {
                postAlert("请选择币种", false);
                return;
            }
            else if (applyTypeSpinner.getSelectedItemPosition() < 0)
            {
                postAlert("请选择申请类型", false);
                return;
            }
            else if (withdrawMoneyEdit.getText().length() <= 0)
            {
                postAlert("取款金额不能为空", false);
                return;
                
            }
            else if (withdrawMoneyEdit.getText().length() > 0 && isAmountInvalid())
            {
                postAlert("请输入正确的数字且不能超过可用余额", false);
                return;
            }
            
            // 确认信息
            showWithdrawConfirm(currencySpinner.getSelectedItemPosition(), applyTypeSpinner.getSelectedItemPosition(),
                                withdrawMoneyEdit.getText());
        }
        else if(v.getId() == R.id.et_withdraw_money)
        {
            handleViewFocus(v);
        }
        else if(v.getId() == R.id.btnJs)
        {
            // Keyboards are hidden and reset before the request for 2978 is executed.
            hideAllKeyboards();
            FrameRequest request = new FrameRequest(1, 2978);
            RequestManager.executeRequest(request);
        }

    }
    
    @Override
    public void receive(DataMessage dataMessage)
    {
        if (dataMessage instanceof TextDataReply)
        {
            TextDataReply reply = (TextDataReply) dataMessage;
            int functionId = reply.getFunctionId();
            // Function 3064 posts the reply text as a message and then a refresh; 3065 posts it as
            // an alert with refresh set; any other id or a non-text reply is ignored. Every UI
            // change goes through post so it runs on the UI thread.
            if (functionId == 3064)
            {
                postMessage(reply.getContent());
                postRefresh();
            }
            else if (functionId == 3065)
            {
                postAlert(reply.getContent(), true);
            }
        }
    }
    
    /**
     * 发消息-刷新界面
     * */
    private void postRefresh()
    {
        post(new RefreshRunnable(this));
    }

    /**
     * 发消息-提示弹框
     * */
    private void postMessage(String message)
    {
        post(new MessageRunnable(this, message));
    }
    
    /**
     * 取款金额是否有效，不能超过可用余额
     */
    private boolean isAmountInvalid()
    {
        // Returns true (invalid) when the text starts with '.', holds more than one '.', or
        // exceeds availableBalance: '.5' fails at index 0, '1.2.3' fails when the second dot
        // brings dotIndex to 2, and '150' against a balance of '100' fails the comparison. When
        // availableBalance is null or empty only the dot checks apply.
        String wm = withdrawMoneyEdit.getText().toString();
        int dotIndex = 0;
        for (int i = 0; i < wm.length(); i++)
        {
            if ('.' == wm.charAt(i))
            {
                if (i == 0)
                {
                    return true;
                }
                dotIndex++;
            }
            if (dotIndex > 1)
            {
                return true;
            }
        }
        double amount = 0;
        if (availableBalance != null && !"".equals(availableBalance))
        {
            amount = Double.parseDouble(availableBalance);
            if (amount < Double.parseDouble(wm))
            {// 正在取的钱大于可用余额
                return true;
            }
        }
        return false;
    }
    
    private String getDate()
    {
        // Returns tomorrow as yyyyMMdd: the day of month is set one past today, and because
        // GregorianCalendar is lenient by default, a value past the month's last day rolls over
        // into the next month and, in December, the next year.
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        GregorianCalendar gc = new GregorianCalendar();
        int intDay = gc.get(Calendar.DAY_OF_MONTH);
        gc.set(Calendar.DAY_OF_MONTH, intDay + 1);
        return format.format(gc.getTime());
    }
    
    @Override
    public void request()
    {
        // Sends the query with an empty body, tagged with a fresh registry id so the reply can be
        // routed to this instance; onForeground calls it.
        RequestManager.sendRequest(protocolId, requestFuncId, getInstanceId(), "");
    }
    
    private int getInstanceId()
    {
        // Reset to -1 first so a failed registration returns -1 instead of an earlier id; each
        // call registers again.
        instanceId = -1;
        try
        {
            instanceId = InstanceRegistry.register(this);
        }
        catch (InstanceIdException e)
        {
            e.printStackTrace();
        }
        return instanceId;
    }
    
    @Override
    public void lock()
    {

    }
    
    @Override
    public void unlock()
    {

    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam data)
    {

    }
    
    @Override
    public void onActivity()
    {

        
    }
    
    @Override
    public void onBackground()
    {
        // Custom keyboards are hidden and reset whenever the page leaves the foreground.
        hideAllKeyboards();
    }
    
    @Override
    public void onForeground() {
        // the page framework calls no component's request(): the page asks for its data here
        request();
    }

    @Override
    public void onPageFinishInflate() {
        bindViews();
    }

    @Override
    public void onRemove()
    {
        // Hides the system keyboard for whichever view holds focus in the activity, then removes
        // this instance from InstanceRegistry.
        View view = AppContext.getInstance().getUiManager().getActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        InstanceRegistry.unregister(this);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
    
    /**
     * The item view comes from simple_spinner_item, which is a TextView, so the cast holds for
     * these adapters.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        ((TextView) view).setTextColor(Color.BLACK);

    }
    
    /**
     * 输入框获得焦点时显示虚拟键盘
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // bindViews attaches this listener only to the amount field, so that field is the one
            // marked as focused.
            RequestManager.setFocusedEditText(withdrawMoneyEdit);
            
            handleViewFocus(v);
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // BACK is consumed only when an open custom keyboard was just hidden; otherwise it goes to
        // the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && checkForSoftKeyBoards())
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Returns 0 without reading param.
     */
    public int OnNotifyProcess(String param)
    {
        return 0;
    }
    
    private void setSpinnerAdapter(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    
    private void showWithdrawConfirm(int currencySelected, int typeSelected, Editable amount) {
        // The spinner positions were already checked non-negative in onClick. The params are built
        // here, so the date they hold is the day after the dialog was opened, not after it was
        // confirmed.
        String currency = currencyNames[currencySelected];
        String money = amount.toString();
        String params = getRequestParams(getDate(), money);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(R.string.jhlc_xjylsq_content))
            .setMessage(buildConfirmMessage(currency, money))
            .setPositiveButton(getResources().getString(R.string.button_ok), new ConfirmClickListener(this, params))
            .setNegativeButton(getResources().getString(R.string.button_cancel), new CancelClickListener(this))
            .create();
    dialog.show();
    }
    private CharSequence buildConfirmMessage(String currency, String amount) {
        Resources resources = getResources();
        StringBuilder message = new StringBuilder();
        // Amount, currency and apply type each end with CRLF; the apply type is read from the
        // spinner directly rather than from typeSelected.
        message.append(resources.getString(R.string.withdraw_money)).append(amount).append("\r\n")
            .append(resources.getString(R.string.currency)).append(currency).append("\r\n")
            .append("申请类型:").append(applyTypeNames[applyTypeSpinner.getSelectedItemPosition()]).append("\r\n");
        message.append("是否确认以上预留取款委托？");
        return message;
    }
    private String getRequestParams(String date, String money) {
        StringBuffer buffer = new StringBuffer();
        // With date string D and amount 100.5 the result is ctrlcount=2, ctrlid_0=36633,
        // ctrlvalue_0=D, ctrlid_1=36737, ctrlvalue_1=100.5, each on its own CRLF-separated line,
        // with no trailing separator.
        buffer.append(ctrlCountPrefix)
            .append(firstCtrlParam).append(date)
            .append(secondCtrlParam).append(money);
        
        return buffer.toString();
    }
    
    private void postAlert(String message, boolean refresh) {
        // The alert is posted so it is built on the UI thread; refresh is true only for 3065
        // replies, while validation alerts pass false.
        post(new AlertRunnable(this, message, refresh));
    }
    
}
