/*
 * Runs a lending order screen: the user enters an annual yield and a lending amount beside a
 * five-level quote view, sees the projected income, fee and amount in words, and submits an order
 * string through RequestManager. onFinishInflate binds the views and builds the helpers, and
 * parseRuntimeParam sets stockInfo, whose market id ("19", "35" or other) picks step sizes, amount
 * multiples and hints. onForeground builds the keyboard, applies the theme, refreshes the quote
 * and helpers, and may schedule the guide popup. Replies reach receive and are handed to
 * ReplyRunnable on the UI thread. Days, fee rate and calendar dates are public fields that no
 * method here assigns, yet the income, calendar and yield figures read them.
 */
package com.evtanix.android.weituo.component.gznhg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.view.CalenderView;
import com.evtanix.optimize.ChaxunDialogCancelListener;
import com.evtanix.optimize.ChaxunHelper;
import com.evtanix.optimize.ChedanHelper;
import com.evtanix.optimize.StockHelper;
import com.evtanix.optimize.PageHandler;
import com.evtanix.optimize.AnnualYieldTextWatcher;
import com.evtanix.optimize.BorrowMoneyTextWatcher;
import com.evtanix.optimize.CalendarHeadClickListener;
import com.evtanix.optimize.CalendarCloseClickListener;
import com.evtanix.optimize.CalendarDismissListener;
import com.evtanix.optimize.MessageOkClickListener;
import com.evtanix.optimize.MessageDismissListener;
import com.evtanix.optimize.ConfirmOkClickListener;
import com.evtanix.optimize.ConfirmCancelClickListener;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.YindaoClickListener;
import com.evtanix.optimize.KeyboardInputListener;
import com.evtanix.optimize.InputControllerCallback;
import com.evtanix.optimize.ReplyRunnable;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.SharedPrefs;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the click listener for every button and step control, as the DataReceiver for replies
 * sent with instanceId, and as the CtrlDataListener that the five-level view calls through
 * notifySelectPrice when a price is picked.
 */
public class GuoZhaiJiaoYiPage extends RelativeLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver, CtrlDataListener{
    /**
     * Filled from InstanceRegistry in onFinishInflate and passed with every sendRequest; it stays
     * 0 if the registry lookup throws.
     */
    public int instanceId = 0; // 实例号

    // 组件
    private StockWDMMView StockWdmmView = null;

    // 五档下部分
    public EditText annualYieldEdit = null;
    private View annualYieldSub = null;
    private View annualYieldAdd = null;
    /**
     * Set true by the yield step buttons and by notifySelectPrice; while true, refreshStockInfo
     * skips chedanHelper.request, and resetInputEdited clears it.
     */
    public boolean inputEdited = false; // 组件可见后是否进行了输入
    /**
     * Both days fields must be above 0 before setAnnualYieldValue and updateInterestAmount compute
     * anything; otherwise they show "--".
     */
    public int denominator = 0;// 天数 分母
    public int numerator = 0;// 分子
    private EditText borrowMoneyEdit = null;// 借款金额
    private View borrowMoneySub = null; // 借款金额减
    private View borrowMoneyAdd = null; // 借款金额加
    /**
     * Base for the keyboard's all, 1/2, 1/3 and 1/4 shortcuts in fillBorrowAmount; only
     * formatAmount in result mode assigns it, always rounded down to the market's step.
     */
    private BigInteger borrowMoneyAmount = BigInteger.valueOf(0);
    //借款金额文字
    public TextView kejieText = null;
    // 借款金额提示
    private TextView jiechuTipText = null;
    /**
     * Multiplied by the raw amount to get the fee in updateInterestAmount, so a rate of 0 shows
     * "0.00元".
     */
    public float interestRate = 0; // 手续费率
    private TextView yuqiShouyilvValueText = null;
    private ImageView yuqiShouyiMathImg = null;
    private TextView realShouyilvValueText = null;
    private ImageView realShouyiMathImg = null;
    private TextView factorageValueText = null;
    private Button jiechuButton = null;
    private Button chedanButton = null;
    private Button chaxunButton = null;

    private TextView jiekuangText; // 借款金额标题
    private TextView keyongText; // 可用金额标题
    private TextView kequText; // 可取金额标题
    private TextView zijinUseText; // 占用资金标题
    public TextView zijinUseTipText;

    /**
     * Cache for getContainerMoveY; 0 means not yet computed, so a real result of 0 is recomputed
     * on each call.
     */
    private int containerMoveY = 0;
    /**
     * Starts true and no method here changes it; it picks 365-day years and denominator-day income
     * in updateInterestAmount.
     */
    private boolean useActualDays = true; // 显示实际天数

    /**
     * Static, so it holds for every page instance in the process; together with the persisted
     * counter it limits the guide popup.
     */
    private static boolean yindaoShown = false;// 整个页面引导只显示一次
    private PopupWindow yindaoPopup;

    /**
     * Bound to the main looper; scheduleYindaoTip sends message 1 after 500 ms and showYindaoTip
     * sends message 2 after 2000 ms, and PageHandler decides what each does.
     */
    private Handler handler = new PageHandler(this, Looper.getMainLooper());

    private ChedanHelper chedanHelper;
    private ChaxunHelper chaxunHelper;
    private StockHelper stockHelper;

    /**
     * All four date fields are yyyyMMdd strings parsed by showCalendar; specialDate may be null
     * and then no special date is marked.
     */
    public String currentDate;
    public String startDate;
    public String maxDate;
    public String specialDate;
    public PopupWindow calendarPopup;

    /**
     * Static and mutable: once the persisted query prompt count reaches this value,
     * showQueryDialog skips the prompt and opens the page directly.
     */
    public static int CHAXUN_MAX = 1;

    /**
     * Read from runtime config in onFinishInflate; the value 10000 makes request use the alternate
     * function id.
     */
    public int requestType = 0;

    /**
     * Created by initKeyboard in onForeground and set to null in onRemove; submitOrder and
     * showCalendar call hide() on it without a null check, so they rely on onForeground having
     * run.
     */
    public InputController keyboard;
    private InputEventListener keyboardListener = new KeyboardInputListener(this);

    public GuoZhaiJiaoYiPage(Context context) {
        super(context);
    }

    public GuoZhaiJiaoYiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound first so that the helpers below are built against a page whose view
        // fields are already set.
        bindViews();

        // Missing config falls back to 0, which sends orders with the default function id.
        requestType = RequestManager.getRuntimeConfig().getInt("gznhg_request_type", 0);
        instanceId = getInstance();

        chedanHelper = new ChedanHelper(this);
        chaxunHelper = new ChaxunHelper(this);
        stockHelper = new StockHelper(this);

    }

    /**
     * Each casted findViewById needs the matching id in the inflated layout; a missing id leaves a
     * null that the following setOnClickListener call dereferences.
     */
    private void bindViews() {
        StockWdmmView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        // Registers this page so that a price picked in the five-level view arrives in
        // notifySelectPrice and fills the yield field.
        StockWdmmView.addStockWDMMSelectChangeListner(this);
        StockWdmmView.setPresType(2);

        annualYieldEdit = (EditText) findViewById(R.id.annual_yield_edit);
        annualYieldSub = findViewById(R.id.annual_yield_sub);
        annualYieldSub.setOnClickListener(this);
        annualYieldAdd = findViewById(R.id.annual_yield_add);
        annualYieldAdd.setOnClickListener(this);
        borrowMoneyEdit = (EditText) findViewById(R.id.borrow_money_edit);
        borrowMoneySub = findViewById(R.id.borrow_money_sub);
        borrowMoneySub.setOnClickListener(this);
        borrowMoneyAdd = findViewById(R.id.borrow_money_add);
        borrowMoneyAdd.setOnClickListener(this);
        kejieText = (TextView)findViewById(R.id.kejie_text);
        jiechuTipText = (TextView) findViewById(R.id.jiechu_tip_text);
        yuqiShouyilvValueText = (TextView) findViewById(R.id.yuqi_shouyilv_value_tx);
        yuqiShouyiMathImg = (ImageView) findViewById(R.id.yuqi_shouyi_math_img);
        yuqiShouyiMathImg.setOnClickListener(this);
        realShouyilvValueText = (TextView) findViewById(R.id.real_shouyilv_value_tv);
        realShouyiMathImg = (ImageView) findViewById(R.id.real_shouyi_math_img);
        realShouyiMathImg.setOnClickListener(this);
        factorageValueText = (TextView) findViewById(R.id.factorage_value_tv);
        jiechuButton = (Button) findViewById(R.id.btn_jiechu);
        jiechuButton.setOnClickListener(this);
        chaxunButton = (Button)findViewById(R.id.btn_chaxun);
        chaxunButton.setOnClickListener(this);
        chedanButton = (Button) findViewById(R.id.btn_chedan);
        chedanButton.setOnClickListener(this);

        jiekuangText = (TextView)findViewById(R.id.jiekuang_text);
        keyongText = (TextView)findViewById(R.id.keyong_text);
        kequText = (TextView)findViewById(R.id.kequ_text);
        zijinUseText = (TextView)findViewById(R.id.zijin_use_text);
        findViewById(R.id.zijin_use_layout).setOnClickListener(this);

        // Each watcher is given the page itself, so edits to either field can reach its public
        // fields and methods.
        annualYieldEdit.addTextChangedListener(new AnnualYieldTextWatcher(this));//年化收益输入框
        borrowMoneyEdit.addTextChangedListener(new BorrowMoneyTextWatcher(this));//借款金额输入框
    }

    /**
     * 更换皮肤
     */
    private void applyTheme() {
        int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int divideColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);
        int dividerColorRed = ThemeResources.getColor(getContext(), R.color.systemsetting_dividercolor_red);

        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));

        // 年化收益
        annualYieldEdit.setHintTextColor(textLightColor);
        annualYieldEdit.setTextColor(textDarkColor);
        annualYieldEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        annualYieldSub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        annualYieldAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));

        // 借款金额
        borrowMoneyEdit.setHintTextColor(textLightColor);
        borrowMoneyEdit.setTextColor(textDarkColor);
        borrowMoneyEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_input_buy_bg));
        // The hint depends on stockInfo's market, so it is correct only after parseRuntimeParam
        // has set stockInfo.
        borrowMoneyEdit.setHint(getBorrowHintString());
        borrowMoneySub.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_sub_bg));
        borrowMoneyAdd.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.qiquan_add_bg));
        jiekuangText.setTextColor(ThemeResources.getColor(getContext(), R.color.new_blue));// 借款金额标题
        keyongText.setTextColor(textLightColor);//可用金额
        kequText.setTextColor(textLightColor);//可取金额
        zijinUseText.setTextColor(dividerColorRed);

        realShouyilvValueText.setTextColor(dividerColorRed);
        factorageValueText.setTextColor(textDarkColor);
        yuqiShouyilvValueText.setTextColor(textDarkColor);

        //查询
        chaxunButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.guozhai_chedan_bg));
        chaxunButton.setTextColor(ThemeResources.getColor(getContext(),R.color.hangqing_xuangu_peroid_textcolor));
        // 撤单
        chedanButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.guozhai_chedan_bg));
        chedanButton.setTextColor(ThemeResources.getColor(getContext(),R.color.hangqing_xuangu_peroid_textcolor));
        // 借出
        jiechuButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.red_btn_bg));
        jiechuButton.setTextColor(ThemeResources.getColor(getContext(), R.color.gzngh_index_head_buttontext));
        // 借出额度提示
        jiechuTipText.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.buy_price_value));
        // 日历图标
        ((ImageView) findViewById(R.id.zijin_use_img)).setImageResource(R.drawable.rili_img);
        // 分隔线
        ((ImageView) findViewById(R.id.line4)).setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.guozhai_xuxian_bg));
        ((ImageView) findViewById(R.id.line5)).setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.guozhai_xuxian_bg));

        realShouyiMathImg.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.info));

        ((TextView)findViewById(R.id.yuqi_shouyilv_tv)).setTextColor(textDarkColor);
        ((TextView)findViewById(R.id.real_shouyilv_tv)).setTextColor(textDarkColor);
        ((TextView)findViewById(R.id.factorage_tv)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.line0)).setBackgroundColor(divideColor);

        TextView textView = (TextView)findViewById(R.id.jiekuang_text_coner);
        textView.setTextColor(ThemeResources.getColor(getContext(), R.color.new_blue));
        textView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),R.drawable.guozhai_blue_stroke_bg));
        textView = (TextView) findViewById(R.id.keyong_text_coner);
        textView.setTextColor(textLightColor);
        textView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),R.drawable.guozhai_corners_bg));
        textView = (TextView)findViewById(R.id.kequ_text_coner);
        textView.setTextColor(textLightColor);
        textView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),R.drawable.guozhai_corners_bg));

        ((TextView) findViewById(R.id.line1)).setBackgroundColor(textLightColor);
        ((TextView) findViewById(R.id.line2)).setBackgroundColor(textLightColor);
        ((TextView) findViewById(R.id.line3)).setBackgroundColor(divideColor);
        TextView wudanTitle = (TextView) findViewById(R.id.wudan_title);
        wudanTitle.setTextColor(textDarkColor);
        wudanTitle.setBackgroundColor(divideColor);

        // Assigned here and not in bindViews, so zijinUseTipText stays null until the first
        // onForeground.
        zijinUseTipText = (TextView)findViewById(R.id.zijin_use_tip_tv);
        zijinUseTipText.setTextColor(textDarkColor);
        kejieText.setTextColor(textDarkColor);
        findViewById(R.id.tips_layout).setBackgroundResource(ThemeResources.getDrawableRes(getContext(),R.drawable.guozhai_red_stroke_bg));
    }

    /**
     * 获取键盘显示时window需要上移的距离
     */
    private int getContainerMoveY() {
        // Returns the cached value after the first computation; the layout position is measured
        // only once.
        if (containerMoveY != 0) {
            return containerMoveY;
        }
        LinearLayout intputContainer = (LinearLayout) findViewById(R.id.option_layout);
        Rect rect = new Rect();
        intputContainer.getGlobalVisibleRect(rect);//rect获取内容窗口在屏幕上的位置和尺寸
        // Distance from the top of the input container to the bottom of the screen, e.g. screen
        // height 1920 with top 1500 gives 420.
        int distance = getResources().getDisplayMetrics().heightPixels - rect.top;//窗口顶部到屏幕底部的距离
        int keyboardHeight = -1;
        if (keyboard!= null) {
            keyboardHeight = keyboard.getKeyboardHeight();
        }
        // A controller that reports 0 gets a height of four key rows plus 6 px; with no controller
        // the value stays -1 and is not replaced.
        if (keyboardHeight == 0) {
            // 注：keyboard 默认高度为4个key的高度 +6px
            keyboardHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + 6;
        }
        // Positive when the keyboard would cover the container: a keyboard of 600 against a
        // distance of 420 needs a move of 180, and a negative value means it already fits.
        containerMoveY = keyboardHeight - distance;
        return containerMoveY;
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // Rebuilds the controller when there is none or it is no longer available, so a page
        // coming back after onRemove gets a fresh one.
        if (keyboard == null || !keyboard.isAvailable()) {
            keyboard = new InputController(getContext());
            // The yield and amount fields are registered with different input type codes, yield
            // with 2 and amount with 4, before the listener and callback are attached.
            InputField annualYieldInputField = new InputField(annualYieldEdit, 2);
            keyboard.addInputField(annualYieldInputField);
            InputField borrowInputField = new InputField(borrowMoneyEdit, 4);
            keyboard.addInputField(borrowInputField);
            keyboard.setInputEventListener(keyboardListener);
            InputControllerCallback inputControllerCallback = new InputControllerCallback(this);
            keyboard.setInputControllerCallback(inputControllerCallback);
            // Registers the controller globally so that RequestManager can reach the keyboard that
            // belongs to this page.
            RequestManager.setInputController(keyboard);
        }
    }

    private void fillBorrowAmount(int ctrlId, View focusView, int[] to) {
        // Only an EditText focus view is filled; any other view leaves the text unchanged.
        if (focusView instanceof EditText) {
            EditText editView = (EditText) focusView;
            BigInteger defaultAmount = BigInteger.valueOf(0);
            BigInteger allAmount = borrowMoneyAmount;
            int level = getBorrowMoneyLevel();

            // 键盘上的全部、1/2、1/3、1/4 按钮
            switch (ctrlId) {
                // An unknown control id leaves defaultAmount at 0, so the field is set to "0".
                case -60000:
                    defaultAmount = allAmount;
                    break;
                case -60001:
                    defaultAmount = allAmount.divide(BigInteger.valueOf(2));
                    break;
                case -60002:
                    defaultAmount = allAmount.divide(BigInteger.valueOf(3));
                    break;
                case -60003:
                    defaultAmount = allAmount.divide(BigInteger.valueOf(4));
                    break;
            }
            // Rounds down to a multiple of the market step: half of 350000 with step 100000 is
            // 175000, which becomes 100000.
            defaultAmount = defaultAmount.divide(BigInteger.valueOf(level)).multiply(BigInteger.valueOf(level));
            editView.setText(defaultAmount.toString());
        }
    }

    @Override
    public void receive(DataMessage msg) {
        // Replies of any other type are ignored.
        if (msg instanceof TextDataReply) {
            final TextDataReply textDataReply = (TextDataReply) msg;
            // post runs ReplyRunnable on this view's UI thread, so reply handling may touch views
            // even if receive is called from another thread.
            post(new ReplyRunnable(this, textDataReply));
        }
    }

    @Override
    public void request() {
    }

    /**
     * 拼接借出委托请求字符串
     *
     * @param price        年化收益率
     * @param quantity      借出金额
     * @param positionStr  证券代码
     * @param entruseType  委托数量
     */
    public void request(String price, String quantity, String positionStr, String entruseType) {
        String valuemap = "ctrlcount=4\nctrlid_0=2102\nctrlvalue_0=%s\n" +
                "ctrlid_1=2127\nctrlvalue_1=%s\nctrlid_2=36621\nctrlvalue_2=%s\nreqctrl=4530\nctrlid_3=36659\nctrlvalue_3=%s";
        // Format order fixes the fields: ctrlvalue_0 gets positionStr, _1 price, _2 the fourth
        // argument and _3 the third; submitOrder passes the lot count as the fourth and the amount
        // as the third.
        String sendStr = String.format(valuemap, positionStr, price, entruseType, quantity);

        // Both branches send the same string with the same instanceId and differ only in the
        // function id.
        if (requestType == 10000) {
            RequestManager.sendRequest(2626, 22610, instanceId, sendStr);
        } else {
            RequestManager.sendRequest(2626, 1805, instanceId, sendStr);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Controls are matched by reference against the bound fields; the calendar row has no
        // field, so it is matched by its id in the last branch.
        if (v == jiechuButton) {
            // 借出按钮
            submitOrder();
        } else if (v == chedanButton) {
            // The cancel page id comes from resources and is opened with clearTop set, while the
            // direct query path passes false.
            startPageRequest(getResources().getInteger(R.integer.gznhg_jiaoyi_chedan_pageid), true);
        } else if (v == chaxunButton) {
            // Config value 10000 routes the query button through the one-time prompt dialog; any
            // other value opens the query page at once.
            if (RequestManager.getRuntimeConfig().getInt("gznhg_jiaoyi_query_show_tip", 0) == 10000) {//动态配置
                showQueryDialog(4643);
            } else {
                startPageRequest(4643, false);
            }
        } else if (v == annualYieldSub) {
            // Only the yield step buttons mark inputEdited; the amount step buttons leave it
            // unchanged.
            inputEdited = true;
            float delta = getAnnualYieldMoneyLevel();
            adjustAnnualYield(-delta);
        } else if (v == annualYieldAdd) {
            inputEdited = true;
            float delta = getAnnualYieldMoneyLevel();
            adjustAnnualYield(delta);
        } else if (v == borrowMoneySub) {
            // The step is 0 for markets other than "19" and "35", so the amount buttons then only
            // rewrite the current value.
            int delta = getBorrowMoneyLevel();
            adjustBorrowMoney(-delta);
        } else if (v == borrowMoneyAdd) {
            int delta = getBorrowMoneyLevel();
            adjustBorrowMoney(delta);
        } else if (v == realShouyiMathImg) {
            showMessageDialog(null, getResources().getString(R.string.guozhai_shouyilv_math),
                    getResources().getString(R.string.notice), 0);
        } else if (v == yuqiShouyiMathImg) {
            showMessageDialog(null, getContext().getString(R.string.guozhai_yuqishouyilv_math),
                    getResources().getString(R.string.notice), 0);
        } else if (v.getId()==R.id.zijin_use_layout){
            showCalendar();
        }
    }

    private void showQueryDialog(final int targetPageId){
        // Persisted count of how many times the prompt has been shown, default 0, surviving
        // restarts.
        int i = SharedPrefs.getInt(getContext(),
                "sp_key_gznhg_chaxun_count", "sp_key_gznhg_chaxun_count", 0);

        // With CHAXUN_MAX at 1, the prompt is shown once per stored count and every later tap goes
        // straight to the page.
        if(i>=CHAXUN_MAX){
            startPageRequest(targetPageId, true);
        }else {
            View dialogView = inflate(getContext(), R.layout.dialog_gznhg_chaxun, null);
            TextView promptContent = (TextView) dialogView.findViewById(R.id.prompt_content);
            promptContent
                    .setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
            String s = getContext()
                    .getString(R.string.gzngh_chaxun_dialog_content);
            SpannableStringBuilder ssb = new SpannableStringBuilder(s);
            // The highlighted range runs from the first "国债" to the end of the first "帮助" in the
            // string resource.
            int firstIndex = s.indexOf("国债");
            int lastIndex = s.indexOf("帮助");

            ForegroundColorSpan span = new ForegroundColorSpan(ThemeResources
                    .getColor(getContext(), R.color.gznhg_index_bottom_buttontext));
            // Adding 2 moves the exclusive end past the two characters of "帮助", so that word is
            // colored as well.
            ssb.setSpan(span, firstIndex, lastIndex + 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            promptContent.setText(ssb);
            dialogView.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
            final Dialog dialog = DialogFactory.createViewDialog(getContext(), getContext().getString(R.string.gzngh_chaxun_dialog_title), dialogView,
                    getContext().getString(R.string.gzngh_chaxun_dialog_btntext));
            View btCancel = dialog.findViewById(R.id.cancel_btn);
            btCancel
                    .setOnClickListener(new ChaxunDialogCancelListener(this, dialog, targetPageId));
            if (dialog != null) {
                // The count rises only when a dialog is shown, so the direct path never changes
                // it.
                i++;
                SharedPrefs.putInt(getContext(), "sp_key_gznhg_chaxun_count", "sp_key_gznhg_chaxun_count", i);
                dialog.show();
            }

        }
    }

    private void showCalendar(){
        // Nothing happens while the calendar is already showing, which keeps a second popup from
        // stacking on the first.
        if(calendarPopup == null || !calendarPopup.isShowing()){
            // Hides the custom keyboard so it does not stay over the full-screen calendar.
            keyboard.hide();
            // 初始化日历数据
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            // Each date defaults to now, so a parse failure leaves the dates not yet parsed at the
            // current time.
            Date maxD = new Date();
            Date currentD = new Date();
            Date startD = new Date();
            Date specialD = null;
            try {
                // Parsing stops at the first failure, a null string included; startD is parsed
                // first, so if it fails the other three keep their defaults.
                startD = simpleDateFormat.parse(startDate);
                currentD = simpleDateFormat.parse(currentDate);
                maxD = simpleDateFormat.parse(maxDate);
                if(specialDate!=null){
                    specialD = simpleDateFormat.parse(specialDate);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            CalenderView calendarView = createCalendarView(startD,currentD,maxD,specialD);
            // A full-size, focusable, outside-touchable popup anchored to the bottom of the input
            // container.
            calendarPopup = new PopupWindow(calendarView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            calendarPopup.setFocusable(true);
            calendarPopup.setOutsideTouchable(true);
            calendarPopup.setAnimationStyle(R.style.PopupAnimationSlide);
            calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_yindao_bg));
            calendarPopup.showAtLocation((View) findViewById(R.id.inputcontainer), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The dismiss listener is attached after the popup is shown and receives the calendar
            // view for its cleanup.
            calendarPopup.setOnDismissListener(new CalendarDismissListener(this,calendarView));
        }
    }
    private CalenderView createCalendarView(Date startD,Date currentD,Date maxD,Date specialD){
        CalenderView calendarView = (CalenderView) LayoutInflater.from(
                getContext()).inflate(
                R.layout.calendar, null);
        calendarView.findViewById(R.id.close_layout).setOnClickListener(new CalendarCloseClickListener(this));
        calendarView.findViewById(R.id.head_layout).setOnClickListener(new CalendarHeadClickListener(this));

        // Type 1 is set and the current date selected before show, which is given the start and
        // max bounds.
        calendarView.setCalendarType(1);
        calendarView.setCalendarDate(currentD);

        // The special date is marked together with the denominator day count; with no special date
        // this step is skipped.
        if(specialD!=null){
            calendarView.setZhanDate(specialD, denominator);
        }
        calendarView.show(false,startD,currentD,maxD);
        return calendarView;
    }
    /**
     * Clears the reference after dismissing, so the next showCalendar builds a fresh popup.
     */
    public void dismissCalendar(){
        if(calendarPopup!=null&&calendarPopup.isShowing()){
            calendarPopup.dismiss();
            calendarPopup = null;
        }
    }
    /**
     * 借出按钮点击事件
     */
    private void submitOrder() {
        // 借出 判断年化收益 和 借款金额 合法性 后发送委托
        keyboard.hide();
        // Stops without a message when no stock is set; otherwise it checks the yield, then the
        // amount, then the market multiple, and only then sends the order.
        if (stockInfo == null) {
            return;
        }
        String annualYieldStr = annualYieldEdit.getText().toString();
        // The yield must be a nonzero decimal, otherwise the yield tip is shown and focus goes
        // back to that field.
        if (StringUtils2.isDecimal(annualYieldStr) && !StringUtils2.isZero(annualYieldStr)) {
            String borrowStr = borrowMoneyEdit.getText().toString();
            if (StringUtils2.isInteger(borrowStr) && !StringUtils2.isZero(borrowStr)) {
                BigInteger count = BigInteger.valueOf(0);
                BigInteger borrowBig = new BigInteger(borrowStr);
                // Market "19" needs a multiple of 100000 and any other market a multiple of 1000:
                // 300000 passes in "19" while 250000 shows the tip and stops.
                if ("19".equals(stockInfo.marketId)) {// 上海
                    if (borrowBig.remainder(BigInteger.valueOf(100000)).intValue() != 0) {
                        String message = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                        showMessageDialog(borrowMoneyEdit, message, null, 0);
                        return;
                    }
                    // The lot count is the amount divided by the market's trade unit from integer
                    // resources, using integer division.
                    count = borrowBig.divide(BigInteger.valueOf(getContext().getResources().getInteger(R.integer.guozhai_hs_trade_unit)));
                } else {
                    if (borrowBig.remainder(BigInteger.valueOf(1000)).intValue() != 0) {
                        String message = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                        showMessageDialog(borrowMoneyEdit, message, null, 0);
                        return;
                    }
                    count = borrowBig.divide(BigInteger.valueOf(getContext().getResources().getInteger(R.integer.guozhai_ss_trade_unit)));
                }

                // A nonzero runtime value replaces the resource unit as the divisor for the lot
                // count.
                int money = RequestManager.getRuntimeConfig().getInt("zqhg_rzrq_stock_price", 0);
                if (money != 0) {
                    count  = borrowBig.divide(BigInteger.valueOf(money));
                }

                // Sends the typed yield and amount strings unchanged with the stock code and the
                // computed count.
                request(annualYieldStr, borrowStr, stockInfo.stockCode, count.toString());

            } else {
                // A non-integer or zero amount shows the multiple rule for the market, with the
                // "19" wording only for that market.
                String message = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                if ("19".equals(stockInfo.marketId)) {
                    message = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                }
                showMessageDialog(borrowMoneyEdit, message, null, 0);
            }
        } else {
            String message = getResources()
                    .getString(R.string.guozhai_jiaoyi_nianhuashouye_tip);
            showMessageDialog(annualYieldEdit, message, null, 0);
        }

    }

    /**
     * 显示提示对话框
     */
    public void showMessageDialog(final EditText focusView, String message, String title, final int caller) {
        String okStr = getResources().getString(R.string.ok_str);
        // A null or empty title falls back to the notice string.
        if (title == null || "".equals(title)) {
            title = getResources().getString(R.string.notice);
        }
        final Dialog messageDialog = DialogFactory.createMessageDialog(getContext(), title, message, okStr);
        View okButton = messageDialog.findViewById(R.id.ok_btn);
        // The OK listener gets the field to refocus, which may be null, and the dismiss listener
        // gets the caller code to act on after closing.
        okButton.setOnClickListener(new MessageOkClickListener(this, messageDialog, focusView));
        messageDialog.setOnDismissListener(new MessageDismissListener(this, caller));
        messageDialog.show();
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog(final String button, String message, final int caller) {
        // A null or empty message shows nothing.
        if (message == null || "".equals(message)) {
            return;
        }
        String titile = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm);
        String yesStr = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm);
        // Title and confirm button share one string resource, and the cancel label is a literal.
        final Dialog messageDialog = DialogFactory.createConfirmDialog(getContext(), titile, message, "取消", yesStr);
        View okButton = messageDialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new ConfirmOkClickListener(this, messageDialog));
        View cancelButton = messageDialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new ConfirmCancelClickListener(this, messageDialog));
        messageDialog.show();
    }

    /**
     * 调整年化收益率
     *
     * @param delta 调整 粒度
     */
    private void adjustAnnualYield(float delta) {
        // Without a stock the step buttons do nothing.
        if (stockInfo == null) {
            return;
        }
        String key = annualYieldEdit.getText().toString();
        float m = 0;
        // Text that is not a decimal counts as 0, so an empty field plus a step of 0.005 becomes
        // 0.005.
        if (StringUtils2.isDecimal(key)) {
            float km = Float.valueOf(key);
            m = km;
        }

        m += delta;
        // A result below 0 empties the field instead of showing a negative yield, e.g. 0.003 minus
        // 0.005.
        if (m < 0) {
            annualYieldEdit.setText("");
        } else {
            // Formats to three decimals, which also removes float noise such as 2.5049999 showing
            // as 2.505.
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            annualYieldEdit.setText(String.valueOf(decimalFormat.format(m)));
        }
    }

    /**
     * 调整借款金额
     *
     * @param delta 步长
     */
    private void adjustBorrowMoney(int delta) {
        if (stockInfo == null) {
            return;
        }
        String key = borrowMoneyEdit.getText().toString();
        BigInteger m = BigInteger.valueOf(0);
        // Text that fails the decimal check counts as 0 before the step is added.
        if (StringUtils2.isDecimal(key)) {
            BigInteger km = new BigInteger(key);
            m = km;
        }
        m = m.add(BigInteger.valueOf(delta));

        // Zero or below empties the field, so 100000 minus a 100000 step leaves it blank rather
        // than showing "0".
        if (m.compareTo(BigInteger.valueOf(0)) <= 0) {
            borrowMoneyEdit.setText("");
        } else {
            borrowMoneyEdit.setText(m.toString());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View refreshView = ViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        // The refresh button is always added; the name and code title appear only once a stock is
        // set.
        if (stockInfo != null) {
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_guozhai_jiaoyi_title, null);
            ((TextView) titleView.findViewById(R.id.navi_title)).setText(stockInfo.stockName);
            ((TextView) titleView.findViewById(R.id.navi_title))
                    .setTextColor(ThemeResources.getColor(getContext(), R.color.titlebar_title_color));
            ((TextView) titleView.findViewById(R.id.al_viewfilpper_text2)).setText(stockInfo.stockCode);
            ((TextView) titleView.findViewById(R.id.al_viewfilpper_text2))
                    .setTextColor(ThemeResources.getColor(getContext(), R.color.titlebar_title_color));
            titleStruct.setMiddleView(titleView);
        }
        titleStruct.setRightView(refreshView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public int OnNotifyProcess(String andType) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        // 后台时停止接收五档数据
        if (StockWdmmView != null) {
            // Stops the live quote updates while the page is in the background; refreshStockInfo
            // requests them again on return.
            StockWdmmView.requestStopRealTimeData();
        }

        LoginState loginState = RequestManager.getLoginState();
        if (loginState != null) {
            // Clears the stock held in the shared login state when the page leaves the foreground.
            loginState.setStockInfo((StockInfo) null);// 清除结构体中的stockinfo
        }
    }

    @Override
    public void onForeground() {
        // The keyboard is built first because the theme, calendar and submit paths use it;
        // refreshStockInfo then runs with the stock set by parseRuntimeParam.
        initKeyboard();
        applyTheme();// 换肤显示
        refreshStockInfo();
        scheduleYindaoTip();
    }

    private void scheduleYindaoTip() {
        int count = SharedPrefs.getInt(getContext(),
                "_sp_selfcode_tip","guozhai_yindao_tip", 0);
        // The guide is scheduled only while it has been shown fewer than two times in total and
        // not yet in this process; at a stored count of 2 it never appears again.
        if (count < 2 && !yindaoShown) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * 记录引导弹出次数
     */
    private void recordYindaoShown() {
        int count = SharedPrefs.getInt(getContext(),
                "_sp_selfcode_tip","guozhai_yindao_tip", 0);
        count++;
        SharedPrefs.putInt(getContext(),
                "_sp_selfcode_tip", "guozhai_yindao_tip",count);
    }

    public void showYindaoTip() {
        // Skips creating a second popup while one is already showing.
        if ((yindaoPopup == null) || (!yindaoPopup.isShowing())) {
            try {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                        R.layout.view_guozhai_yindao_tip,
                        null);
                yindaoPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                yindaoPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
                yindaoPopup.setOutsideTouchable(true);
                yindaoPopup.update();
                yindaoPopup.getContentView().setOnClickListener(new YindaoClickListener(this));
                // The flag, the delayed message 2 and the counter update are reached only if
                // showing the popup did not throw; an exception is printed and those steps are
                // skipped.
                yindaoShown = true;
                handler.sendEmptyMessageDelayed(2, 2000);
                recordYindaoShown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception during dismissal is ignored, and the reference is cleared only after a
     * successful dismiss.
     */
    public void hideYindaoTip() {
        try {
            if ((yindaoPopup != null) && (yindaoPopup.isShowing())) {
                yindaoPopup.dismiss();
                yindaoPopup = null;
            }
        } catch (Exception e) {
        }
    }

    public void refreshStockInfo() {
        // Does nothing until a stock is set; otherwise it points the quote view at the stock and
        // asks it and the helpers to load.
        if (stockInfo != null) {
            StockWdmmView.setStockInfo(stockInfo);
            StockWdmmView.request();
            chaxunHelper.request();
            stockHelper.request();
            // The chedanHelper request is skipped once the user has stepped the yield or picked a
            // price, until resetInputEdited clears the flag.
            if(!inputEdited) {
                chedanHelper.request();
            }
        }
    }

    @Override
    public void onRemove() {
        // Unregisters the instance before releasing the view and helpers; setting keyboard to null
        // makes the next initKeyboard build a new controller.
        InstanceRegistry.removeInstance(this);
        StockWdmmView.onRemove();
        chedanHelper.release();
        chaxunHelper.release();
        stockHelper.release();
        keyboard = null;
    }

    public void resetInputEdited() {
        inputEdited = false;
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
     * Null until parseRuntimeParam receives a stock, and most actions check it before doing
     * anything.
     */
    public StockInfo stockInfo;

    @Override
    public void parseRuntimeParam(RuntimeParam data) {

        // A null parameter is ignored and keeps any earlier stock.
        if (data == null) {
            return;
        }
        switch (data.getValueType()) {
            case 1:
            // Value types 1 and 21 both carry a StockInfo; other types are ignored.
            case 21: {
                stockInfo = (StockInfo) data.getValue();
                // The market id is always recomputed from the stock code, replacing whatever the
                // parameter carried.
                stockInfo.marketId = RequestManager.getMarketId(stockInfo.stockCode);
                break;
            }
        }
    }

    @Override
    public void notifySelectPrice(String price) {
        // A price picked in the quote view goes into the yield field and counts as user input.
        inputEdited = true;
        annualYieldEdit.setText(price);
    }

    /**
     * 获取对应step
     *
     * @return 对应step
     */
    private int getBorrowMoneyLevel() {
        // The amount step and rounding base: 100000 for market "19", 1000 for "35", and 0 without
        // a stock or for any other market.
        int level = 0;
        if (stockInfo != null) {
            if ("19".equals(stockInfo.marketId)) {
                level = 100000;
            } else if ("35".equals(stockInfo.marketId)) {
                level = 1000;
            }
        }
        return level;
    }

    /**
     * 根据不同的需求，来获取一年的实际天数
     */
    private int getRealYearDate() {
        // Gives 360 only for market "19" with useActualDays false; in every other case, including
        // no stock, it gives 365.
        return stockInfo != null && "19".equals(stockInfo.marketId)
                && !useActualDays ? 360 : 365;
    }

    /**
     * 根据市场获取年化收益率的调整步长
     */
    private float getAnnualYieldMoneyLevel() {
        // The yield step is 0.005 for "19", 0.001 for "35", and 0 otherwise, so the step buttons
        // then leave the value unchanged.
        float annualYieldMoneyLevel = 0;
        if (stockInfo != null) {
            if ("19".equals(stockInfo.marketId)) {
                annualYieldMoneyLevel = 0.005f;
            } else if ("35".equals(stockInfo.marketId)) {
                annualYieldMoneyLevel = 0.001f;
            }
        }
        return annualYieldMoneyLevel;
    }

    /**
     * 借款金额提示语
     */
    private String getBorrowHintString() {
        // Market "19" gets its own amount hint; every other market and the no-stock case use the
        // default hint.
        String borrowMoneyHintStr = getResources().getString(R.string.guozhai_jiaoyi_yiqian_hint);
        if (stockInfo != null && "19".equals(stockInfo.marketId)) {
            borrowMoneyHintStr = getResources()
                    .getString(R.string.guozhai_jiaoyi_shiwan_hint);
        }
        return borrowMoneyHintStr;
    }

    public void startPageRequest(int pageId, boolean clearTop) {// clearTop 是否需要删掉现有的查询页面
        // With clearTop the request carries a type 5 parameter holding 4643, the same page id the
        // query button opens.
        FrameRequest request = new FrameRequest(1, pageId);
        if (clearTop) {
            request.addParam(new RequestParam(5, Integer.valueOf(4643)));
        }
        RequestManager.executeRequest(request);
    }

    private int getInstance() {
        // Returns 0 when the registry throws, and the exception is only printed.
        int getInstance = 0;
        try {
            getInstance = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return getInstance;
    }

    public void setAnnualYieldValue(String annualYieldStr) {
        // Needs both day counts above 0 and a decimal yield; otherwise both figures show "--".
        if (numerator > 0 && denominator > 0 && StringUtils2.isDecimal(annualYieldStr)) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            float annualYield = Float.valueOf(annualYieldStr);
            // Scales the annual yield by numerator over denominator: 2.5 with 3 and 4 gives 1.875,
            // shown as "1.875%".
            double distance = annualYield * numerator / denominator;
            realShouyilvValueText.setText(decimalFormat.format(distance) + "%");
            // Recomputes income and fee from the current amount text so that they track the new
            // yield.
            updateInterestAmount(borrowMoneyEdit.getText().toString());
        } else {
            yuqiShouyilvValueText.setText("--");
            realShouyilvValueText.setText("--");
        }
    }

    public void updateInterestAmount(String borrowStr) {
        String annualYieldStr = annualYieldEdit.getText().toString();

        // Only whole-number amount text is used; anything else falls through to the reset at the
        // end.
        if (StringUtils2.isInteger(borrowStr)) {
            double amount = new BigInteger(borrowStr).doubleValue();
            // The tip shows the amount in words in display mode, which does not change
            // borrowMoneyAmount.
            String tipTextStr = formatAmount(amount, false);
            jiechuTipText.setVisibility(View.VISIBLE);
            jiechuTipText.setText(tipTextStr);

            // Fee and income need a decimal yield and both day counts above 0; otherwise the tip
            // stays but the figures are reset.
            if (StringUtils2.isDecimal(annualYieldStr) && denominator > 0 && numerator > 0) {

                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // 手续费
                String value = decimalFormat.format(amount * interestRate)
                        + "元";
                setColoredSpan(factorageValueText,value, R.color.systemsetting_dividercolor_red, 0,value.length()-1);

                // 按分子天数计算的收益
                double realYieldDou = Double.valueOf(annualYieldStr) / 100 * amount * numerator / getRealYearDate();

                // 按分母天数计算的收益
                double yieldDou = Double.valueOf(annualYieldStr) / 100 * amount * denominator / getRealYearDate();
                String yield = "";

                // With useActualDays the denominator-day figure is shown; the numerator-day figure
                // is used only for 360-day years.
                if(useActualDays) {
                    yield = decimalFormat.format(yieldDou)+ "元";
                }else{
                    yield = decimalFormat.format(realYieldDou)+ "元";
                }

                // 预期收益
                setColoredSpan(yuqiShouyilvValueText,yield, R.color.systemsetting_dividercolor_red, 0,yield.length()-1);
                return;
            }
        }

        // Reached for invalid amount text or missing yield or days: it shows "--" and hides and
        // clears the tip.
        yuqiShouyilvValueText.setText("--");
        jiechuTipText.setText("");
        jiechuTipText.setVisibility(View.INVISIBLE);
        factorageValueText.setText("--");
    }

    /**
     * With result false it only builds display text; with result true it also rounds
     * borrowMoneyAmount down to the market step and writes it into the amount field, and that mode
     * reads stockInfo, which must be set.
     */
    public String formatAmount(double amount, boolean result) {
        String text;
        String amountStr;
        // Amount in whole thousands, truncated; below 10 thousands the value is under 10000.
        int wan_b = (int) (amount / 1000);
        if (wan_b < 10) { // 小于 10000
            if (result) {
                amountStr = "0元";
                // In result mode only market "35" keeps whole thousands under 10000, e.g. 5600
                // becomes "5000元"; other markets get 0.
                if ("35".equals(stockInfo.marketId)&&wan_b>=1) {
                    amountStr = wan_b+"000元";
                }
                // Drops the trailing "元" so that only the digits are parsed.
                borrowMoneyAmount = new BigInteger(amountStr.substring(0, amountStr.length()-1));
            } else {
                amountStr = (int)amount + "元";
            }
        } else {
            // yi_b counts whole ten-thousands, yi counts whole hundred-millions, and yiWan counts
            // the ten-thousands left below one hundred million.
            int yi_b = wan_b / 10;
            int globalWan_b = yi_b;
            int yi = yi_b / 10000;
            int yiWan = 0;
            if (yi > 0) {
                yiWan = ((int) (amount % 100000000) / 10000);
            }
            // yuan_b is the remainder below 10000 and qian_b its thousands digit: 123456789 gives
            // 6789 and 6.
            int yuan_b = (int) (amount % 10000);
            int qian_b = yuan_b / 1000;

            if (result) {
                if ("19".equals(stockInfo.marketId)) {// 上海
                    // Market "19" rounds to multiples of 100000: 10000 to 99999 give 0, 350000
                    // gives "30万元" and 300000, and 123456789 gives "1亿2340万元" and 123400000.
                    if (yi_b < 10) {// 10000 ~ 100000
                        amountStr = "0元";
                        borrowMoneyAmount = BigInteger.valueOf(0);
                    } else if (yi > 0) {// 1亿以上
                        amountStr = yi + "亿";
                        if (yiWan == 0) {
                            amountStr += "元";
                        } else {
                            amountStr += yiWan / 10 + "0万元";
                        }
                        borrowMoneyAmount = new BigInteger(yi_b / 10 + "00000");
                    } else {// 10W ~ 1亿
                        amountStr = yi_b / 10 + "0万元";
                        borrowMoneyAmount = new BigInteger(yi_b / 10 + "00000");
                    }

                } else {// 深圳
                    // Other markets keep whole thousands: 123000 gives yi_b 12 and qian_b 3, so
                    // "12万3000元" and 123000.
                    if (qian_b > 0) {
                        borrowMoneyAmount = new BigInteger("" + yi_b + qian_b + "000");
                    } else {
                        borrowMoneyAmount = new BigInteger(yi_b + "0000");
                    }

                    String wanStr = yi_b + "万";// x万
                    if (yi > 0) {// 1亿以上
                        wanStr = yi + "亿";
                        if (yiWan != 0) {
                            wanStr += yiWan + "万";
                        }
                    }

                    if (qian_b > 0) {
                        amountStr = wanStr + qian_b + "000元";
                        borrowMoneyAmount = new BigInteger("" + yi_b + qian_b + "000");
                    } else {
                        amountStr = wanStr + "元";
                        borrowMoneyAmount = new BigInteger(yi_b + "0000");
                    }
                }
            } else {
                // Display mode keeps every unit: 150000 gives "15万元" and 123456789 gives
                // "1亿2345万6789元".
                String wanStr = globalWan_b + "万";// x万
                if (yi > 0) {// 1亿以上
                    wanStr = yi + "亿";
                    if (yiWan != 0) {
                        wanStr += yiWan + "万";
                    }
                }
                if (yuan_b != 0) {
                    amountStr = wanStr + yuan_b + "元";
                } else {
                    amountStr = wanStr + "元";
                }
            }
        }

        // Only result mode writes the rounded amount back into the field, so a display-only call
        // leaves the input as typed.
        if (result) {
            borrowMoneyEdit.setText(borrowMoneyAmount.toString());
            text = amountStr;
        } else {
            text = amountStr;
        }
        return text;
    }

    /**
     * Turns yyyyMMdd into yyyy/MM/dd and returns the input unchanged if it cannot be parsed.
     */
    public String formatDateText(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        SimpleDateFormat byPoint = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String result = date;
        Date dateRes = null;
        try {
            dateRes = simpleDateFormat.parse(date);
            result = byPoint.format(dateRes);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setColoredSpan(TextView textView, String content, int colorId,int start, int end){
        SpannableStringBuilder view = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeResources.getColor(getContext(),colorId));
        // The end index is exclusive, so callers pass length - 1 to color everything except the
        // last character.
        view.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(view);
    }

}
