/*
 * Shows the confirmation step for a condition order and submits it. parseRuntimeParam receives an
 * OrderRequest, and showOrderData fills the account, stock, condition, entrust and validity rows
 * from it. Before submitting, the user can change the validity period and the trigger mode, and
 * both choices are persisted so later orders start from them. Submitting checks notification
 * permission, shows a wait dialog and sends the order as JSON through ConditionConfirmRequest,
 * while handler message 0 acts as a timeout. The reply is read as GBK JSON: success schedules run
 * to navigate away, and anything else makes the button clickable again through updateSubmitState.
 * onFinishInflate must run before every other callback, because it looks up all views and creates
 * the handler.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.component.BaseRelativeComponent;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.AppConfig3;
import unnamed.ClockService;
import unnamed.ConditionOrderUtil;
import unnamed.ConfirmDialog;
import unnamed.DataReceiver2;
import unnamed.DateUtil;
import unnamed.DialogFactory;
import unnamed.FloatingPopup;
import unnamed.Logger;
import unnamed.MoreAction;
import unnamed.OrderRequest;
import unnamed.ParamStore;
import unnamed.PageComponent;
import unnamed.PreferenceUtil;
import unnamed.RequestUtil;
import unnamed.StringUtils2;
import unnamed.ThreadUtil;
import unnamed.TitledComponent;
import unnamed.ArrayUtils;
import unnamed.ToastUtil;
import unnamed.TradeSettingUtil;

/**
 * 创建条件单-确认页面
 */
public class NewOrderConfirmPage extends BaseRelativeComponent implements View.OnClickListener, TitledComponent, Runnable,
        PageComponent {
    /**
     * Key whose mere presence in the reply JSON marks the order as accepted; parseConditionResult
     * checks it with has(), never its value.
     */
    public static final String RESULT_SUCCESS = "result";
    private static final String JSON_KEY_ERROR = "error";
    private static final String JSON_KEY_CODE = "code";
    private static final String JSON_KEY_MESSAGE = "message";

    /**
     * Timeout for one submission: request() posts handler message 0 with this delay, and only a
     * reply of type 4 or 5 removes it before it fires.
     */
    private static final int REQUEST_DELAY_MS = 10000;
    /**
     * Used both as the toast length and as the delay before run navigates away after success, so
     * the success toast is shown for that whole second first.
     */
    private static final int TOAST_DURATION_MS = 1000;
    private static final int DELAY_NONE = 0;
    /**
     * Arguments for updateSubmitState. STATE_DEFAULT gives the button its in-progress look and
     * detaches its click listener. STATE_REQUEST restores the clickable resubmit look.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_REQUEST = 1;

    public static final int SUCCESS_TYPE_DEFAULT = 0;
    public static final int FAIL_TYPE_DEFAULT = 0;
    public static final int SUCCESS_TYPE_REQUEST = 1;
    public static final int FAIL_TYPE_REQUEST = 1;
    //券商logo
    private ImageView qsLogoImage;
    //券商名
    private TextView qsNameText;
    //账号
    private TextView qsIdText;
    //线
    private View splitLine1;

    //股票
    private TextView stockLabel;
    //股票名
    private TextView stockNameText;
    //股票代码
    private DigitalTextView stockCodeText;

    //条件
    private TextView conditionLabel;
    //条件内容
    private TextView conditionInfoText;
    private View splitLine2;

    //委托
    private TextView entrustLabel;
    //委托状态
    private TextView entrustStatusText;
    //委托股票名
    private TextView entrustStockName;
    //委托股票代码
    private DigitalTextView entrustStockCode;
    //委托价格
    private TextView entrustPriceText;
    //委托数量
    private TextView entrustNumberText;
    private View splitLine3;

    //有效期
    private TextView validityTimeLabel;
    //有效期内容
    private TextView validityTimeInfo;
    //有效期-结束日期
    private TextView validityTimeEnd;
    //有效期修改
    private TextView validityTimeChange;
    private View splitLine4;
    //提示
    private TextView promptText;

    /**
     * adjustLayoutPosition moves this directly below the prompt or the authority layout when it
     * would otherwise crowd the submit button.
     */
    private TextView pushPromptText;
    //提交按钮
    private TextView submitButton;
    //触发方式
    private TextView triggerModeLabel;
    /**
     * Check changes on this group call selectAutoMode or selectHalfMode, which set triggerMode and
     * save it to preferences.
     */
    private RadioGroup triggerModeGroup;
    private RadioButton halfModeButton;
    private RadioButton autoModeButton;
    private ImageView infoIcon;

    private RelativeLayout triggerModeLayout;

    //自动下单权限
    private LinearLayout autoOrderAuthorityLayout;
    //未获得权限 内容
    private TextView setContentText;
    //未获得权限 设置
    private TextView setButton;

    //页面参数传入的条件单数据
    private OrderRequest conditionOrderData;

    //提交条件单请求
    private ConditionConfirmRequest conditionConfirmRequest;
    //有效期选择
    private Dialog qualityDialog;
    /**
     * Kept so onBackground can dismiss it; each showPushPermissionDialog call replaces it with a
     * new dialog.
     */
    private ConfirmDialog pushPermissionDialog;

    /**
     * Created in initData. It carries only message 0, the submission timeout posted by
     * ConditionConfirmRequest.request.
     */
    private Handler handler;

    /**
     * Created lazily by showProgressDialog and then reused. It stays null when no activity is live
     * or the factory returns none, so each use null-checks it.
     */
    private Dialog progressDialog;

    /**
     * Set from the trade direction in showOrderData; initTheme reads it to color the entrust
     * status row.
     */
    private boolean isBuy;
    // 是否正在提交
    private boolean isSubmitting;
    //选择有效期
    private String selectedTimeText;

    /**
     * The validity row currently drawn in red; the click handler resets its color before it marks
     * the newly tapped row.
     */
    private TextView selectedQualityView;
    /**
     * Read from the runtime parameter's extras and only stored here.
     */
    private String conditionType;
    /**
     * "1" is written by selectHalfMode and "2" by selectAutoMode. The empty default makes
     * onForeground fall back to the saved preference.
     */
    private String triggerMode = "";

    public NewOrderConfirmPage(Context context) {
        super(context);
    }

    public NewOrderConfirmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化View层
     */
    private void initView() {
        // Every lookup here must be done before initData and bindListeners run, since both write
        // to these views or attach listeners to them.
        qsLogoImage = findViewById(R.id.iv_confirm_qs_logo);
        qsNameText = findViewById(R.id.tv_confirm_qs_name);
        qsIdText = findViewById(R.id.tv_confirm_qs_id);
        splitLine1 = findViewById(R.id.confirm_splite1);

        stockLabel = findViewById(R.id.tv_confirm_stock);
        stockNameText = findViewById(R.id.tv_confirm_stock_name);
        stockCodeText = findViewById(R.id.tv_confirm_stock_code);

        conditionLabel = findViewById(R.id.tv_confirm_condition);
        conditionInfoText = findViewById(R.id.tv_confirm_condition_info);
        splitLine2 = findViewById(R.id.confirm_splite2);

        entrustLabel = findViewById(R.id.tv_confirm_wt);
        entrustStatusText = findViewById(R.id.tv_confirm_wt_status);
        entrustStockName = findViewById(R.id.tv_confirm_wt_stock_name);
        entrustStockCode = findViewById(R.id.tv_confirm_wt_stock_code);
        entrustPriceText = findViewById(R.id.tv_confirm_wt_price);
        entrustNumberText = findViewById(R.id.tv_confirm_wt_number);
        splitLine3 = findViewById(R.id.confirm_splite3);

        validityTimeLabel = findViewById(R.id.tv_confirm_validity_time);
        validityTimeInfo = findViewById(R.id.tv_confirm_validity_time_info);
        validityTimeEnd = findViewById(R.id.tv_confirm_validity_time_end);
        validityTimeChange = findViewById(R.id.tv_confirm_validity_time_change);
        splitLine4 = findViewById(R.id.confirm_splite4);

        promptText = findViewById(R.id.tv_confirm_prompt);
        pushPromptText = findViewById(R.id.tv_confirm_push_prompt);
        submitButton = findViewById(R.id.tv_confirm_submit);

        triggerModeLabel = findViewById(R.id.tv_confirm_trigger_mode);
        triggerModeGroup = findViewById(R.id.tv_confirm_rg);
        halfModeButton = findViewById(R.id.tv_confirm_rg_btn_half);
        autoModeButton = findViewById(R.id.tv_confirm_rg_btn_auto);
        infoIcon = findViewById(R.id.iv_confirm_i);
        triggerModeLayout = findViewById(R.id.layout_trigger_mode);
        autoOrderAuthorityLayout = findViewById(R.id.auto_order_authority_layout);
        setContentText = findViewById(R.id.set_content_tv);
        setButton = findViewById(R.id.set_btn);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Defaults until showOrderData reads the trade direction. isSubmitting starts false, so
        // initTheme draws the clickable button.
        isBuy = true;
        isSubmitting = false;

        //加载券商信息
        loadQsInfo();
        // Bound to the looper of the thread running onFinishInflate. Message 0 is the submission
        // timeout: if no reply cancelled it, the wait dialog closes, the button becomes clickable
        // again and a network error toast appears. Returning false also lets the Handler's default
        // handleMessage run.
        handler = new Handler(message -> {
            if (message.what == 0) {
                // showProgressDialog may not have created the dialog. It returns early without one
                // when there is no current activity or createDialog returns null.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                //更改提交状态
                updateSubmitState(STATE_REQUEST);
                String toastContent =
                        NewOrderConfirmPage.this.getResources().getString(R.string.conditionorder_new_network_error);
                showToast(toastContent);
            }
            return false;
        });
    }

    /**
     * 绑定监听事件等
     */
    private void bindListeners() {
        //需要监听皮肤的变化

        ThemeManager.addThemeChangeListener(this);

        // These three views share onClick, which dispatches by view id; updateSubmitState also
        // detaches and reattaches submitButton's listener.
        validityTimeChange.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);

        // Fires only when the checked button actually changes, so the setChecked calls in
        // onForeground rebuild the prompt only when the selection changes.
        triggerModeGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.tv_confirm_rg_btn_auto:
                    selectAutoMode();
                    break;
                case R.id.tv_confirm_rg_btn_half:
                    selectHalfMode();
                    break;
                default:
                    break;
            }
        });

        setButton.setOnClickListener(view -> {
            //跳转设置
            sendValidityAction();
        });
    }

    /**
     * Runs a navigation request through MiddlewareProxy with the fixed arguments 1 and 3795; only
     * setButton in the authority layout calls it.
     */
    private void sendValidityAction() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3795));
    }

    /**
     * 选择自动
     */
    private void selectAutoMode() {
        // The chosen button gets white text and the other gets the themed gray, so the pair always
        // shows which mode is active.
        autoModeButton.setTextColor(getResources().getColor(R.color.white));
        halfModeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        //提示
        String promptContent = String.format(getContext().getString(R.string.new_order_confirm_prompt_auto),
                getContext().getString(R.string.new_order_confirm_prompt_format_auto));
        SpannableString spannableString = new SpannableString(promptContent);
        // Colors the fixed character range 7 to 13 of the formatted prompt orange. The range must
        // lie inside the resource text, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.orange_FF801A)),
                7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        promptText.setText(spannableString);
        // Stored both in the field and under sp_name_condition_trigger_mode. request() sends the
        // field, and onForeground preselects the saved value for an order that carries no mode.
        triggerMode = "2";
        PreferenceUtil.putStringToApp("sp_name_condition_config", "sp_name_condition_trigger_mode", "2");
        onReserved();
        // Switching modes can change whether the authority layout applies, so the prompt's
        // position is recomputed.
        adjustLayoutPosition();
    }

    /**
     * 选择半自动
     */
    private void selectHalfMode() {

        halfModeButton.setTextColor(getResources().getColor(R.color.white));
        autoModeButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        //提示
        String promptContent = String.format(getContext().getString(R.string.new_order_confirm_prompt),
                getContext().getString(R.string.new_order_confirm_prompt_format_half));
        SpannableString spannableString = new SpannableString(promptContent);

        // Same scheme as selectAutoMode, but the semi-automatic prompt is highlighted over
        // characters 13 to 19.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.orange_FF801A)),
                13, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        promptText.setText(spannableString);
        triggerMode = "1";
        PreferenceUtil.putStringToApp("sp_name_condition_config", "sp_name_condition_trigger_mode", "1");
        onReserved();
        adjustLayoutPosition();
    }

    /**
     * 提交条件单
     */
    private void submit() {
        // The permission check runs first and shows its own dialog on failure, so with
        // notifications off neither the wait dialog nor the request starts.
        if (checkPushPermissionOrPrompt() && isSubmitAllowed()) {
            // The dialog's show listener switches the button to the in-progress state. If no
            // dialog could be created, the request is still sent, and only the timeout or the
            // reply then changes the button.
            showProgressDialog();
            requestConditionConfirm();
        }
    }

    /**
     * 发起提交条件单请求
     */
    private void requestConditionConfirm() {
        // The earlier receiver is removed from RequestUtil and the field cleared before a new one
        // replaces it, so this page registers at most one ConditionConfirmRequest at a time.
        if (conditionConfirmRequest != null) {
            cancelNetRequest();
        }
        conditionConfirmRequest = new ConditionConfirmRequest();
        Logger.debug("TJD", "initNetClient: request confirm conditionorder");
        conditionConfirmRequest.request();
    }

    /**
     * 触发方式参数变化，有可能影响提示语位置
     */
    private void adjustLayoutPosition() {
        // The mode is sampled once, when the listener is created; the listener then measures
        // against whichever view that rule chose as the anchor.
        boolean pShowAutoLayout = shouldShowAutoLayout();
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Both positions are 0 until layout has placed the views, so the listener waits
                // for a later layout pass before acting or removing itself.
                int promptBottom = pShowAutoLayout ? autoOrderAuthorityLayout.getBottom() : promptText.getBottom();
                int submitTop = submitButton.getTop();
                if (promptBottom != 0 && submitTop != 0) {
                    int h44 = getResources().getDimensionPixelOffset(R.dimen.dp_44);
                    // Example: a prompt bottom of 900 px, 44 dp as 132 px and a submit top of 1000
                    // px give 1032 >= 1000, so pushPromptText is moved under the anchor at 44 dp
                    // height. With a submit top of 1100 it stays where it is.
                    if (promptBottom + h44 >= submitTop) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, h44);
                        params.addRule(RelativeLayout.BELOW, pShowAutoLayout ? autoOrderAuthorityLayout.getId() : promptText.getId());
                        pushPromptText.setLayoutParams(params);
                    }
                    // Removed after the first pass that has measured positions, so each call
                    // adjusts the layout once.
                    submitButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };

        // The listener is registered on the observer of the same view it uses as its anchor.
        if (pShowAutoLayout) {
            autoOrderAuthorityLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } else {
            promptText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * 是否 显示自动下单权限提示
     */
    private boolean shouldShowAutoLayout() {
        // All four must hold: the account lacks auto-order permission, auto triggering is
        // supported, the order is not type 100101, and triggerMode is "2".
        return !TradeSettingUtil.hasAutoOrderPermission()
                && TradeSettingUtil.isAutoTriggerSupported()
                && !isSpecialType()
                && TextUtils.equals(triggerMode, "2");
    }

    /**
     * 是否是【开盘跌】
     */
    private boolean isSpecialType() {
        // Handles missing order data, but the condition type itself must be non-null because
        // intValue is called on it.
        return conditionOrderData != null
                && conditionOrderData.getConditionType().intValue() == 100101;
    }

    /**
     * 检查推送权限，如关闭推送则提示弹框
     */
    private boolean checkPushPermissionOrPrompt() {
        // Returning false after showing the dialog stops submit before the wait dialog appears.
        if (!checkPushPermission(getContext())) {
            showPushPermissionDialog();
            return false;
        }
        return true;
    }

    /**
     * 获取push权限状态
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkPushPermission(Context context) {
        // On Android O and later, a notification importance of IMPORTANCE_NONE already counts as
        // blocked, so the AppOps check below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        // From API 19, the hidden AppOpsManager method checkOpNoThrow and the constant
        // OP_POST_NOTIFICATION are reached by reflection. Permission counts as granted only when
        // the op result equals MODE_ALLOWED.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or field or an access
                // restriction, is logged and treated as no permission, so submit then shows the
                // settings dialog.
                Logger.error(e);
                return false;
            }
        } else {
            // Below API 19 there is no AppOps check, so permission is assumed.
            return true;
        }
    }

    /**
     * 弹出提示权限
     */
    private void showPushPermissionDialog() {

        // With no live activity nothing is shown, and submit ends quietly because the permission
        // check has already returned false.
        final Activity hexinActivity = MiddlewareProxy.getCurrentActivity();
        if (hexinActivity == null || hexinActivity.isFinishing()) {
            return;
        }
        pushPermissionDialog = DialogFactory.createConfirmDialog(getContext(), getResources().getString(R.string.new_order_confirm_push_title),
                String.format(getContext().getString(R.string.new_order_confirm_push_content),
                        getContext().getString(com.evtanix.R.string.app_name)),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.new_order_confirm_push_right));
        Button okBtn = pushPermissionDialog.findViewById(R.id.ok_btn);
        okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //前往设置
                Intent intent = new Intent();
                // Opens the system app-details screen for the current activity's package, then
                // closes this dialog.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", hexinActivity.getPackageName(), null));
                hexinActivity.startActivity(intent);
                pushPermissionDialog.dismiss();
            }
        });
        Button cancelBtn = pushPermissionDialog.findViewById(R.id.cancel_btn);
        cancelBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushPermissionDialog.dismiss();
            }
        });
        pushPermissionDialog.show();
    }

    /**
     * 加载券商信息
     */
    private void loadQsInfo() {
        // Reads account slot 0; without an account, the logo, name and id rows keep their layout
        // defaults.
        AccountInfo accountInfo = AccountManager.getAccount(0);
        if (accountInfo == null) {
            return;
        }
        int qsLogoId = HexinUtils.getQSLogoResourceId(getContext(), accountInfo.getQsId());
        Bitmap logoSrc = ThemeManager.getTransformedBitmap(getContext(), qsLogoId);
        qsLogoImage.setImageBitmap(logoSrc);
        // The displayed name is the app's own name string, not a value from the account.
        String qsname = getResources().getString(com.evtanix.R.string.app_name);
        String accountId = accountInfo.getAccountId();
        // Both texts are set together or not at all, so a missing account id also leaves the name
        // row unset.
        if (qsname != null && accountId != null) {
            qsNameText.setText(qsname);
            qsIdText.setText(accountId);
        }
    }

    /**
     * 将条件单数据设置显示
     */
    private void showOrderData() {
        // Runs each time parseRuntimeParam delivers an order; without one, every row keeps its
        // previous content.
        if (conditionOrderData == null) {
            return;
        }
        String stockName = "";
        String code = "";
        //判断到底是哪个时间规则
        if (TextUtils.isEmpty(selectedTimeText)) {
            boolean isYuer = conditionOrderData.getConditionType().intValue() == 100901;
            String[] stringArray = getResources().getStringArray(isYuer ? R.array.condition_confirm_zhangting_buy_time
                    : R.array.condition_confirm_time);
            selectedTimeText = stringArray[ConditionOrderUtil.getSavedIndex(9, stringArray.length)];
        }
        // Must come before the validity switch below, because getEndTime parses the day count from
        // this view's text.
        validityTimeInfo.setText(selectedTimeText);

        // The order's own mode replaces any earlier value, and onForeground then prefers it over
        // the stored preference.
        triggerMode = conditionOrderData.getTriggerMode();
        try {
            // If the stock JSON fails to parse, the stock rows and the entrust name and code all
            // stay empty.
            JSONObject jsonObject = new JSONObject(conditionOrderData.getStockInfoJson());
            stockName = jsonObject.optString("stockname", "");
            code = conditionOrderData.getStockCode();
            stockNameText.setText(stockName);
            stockCodeText.setText(code);
        } catch (Exception e) {
            Logger.error(e);
        }
        // 开盘跌
        if (conditionOrderData.getConditionType().intValue() == 100101) {
            conditionInfoText.setText(conditionOrderData.getConditionDesc());
        } else {
            String resultDesc = conditionOrderData.getConditionDesc();
            conditionInfoText.setText(resultDesc);
        }
        //判断买卖
        switch (conditionOrderData.getTradeDirection()) {
            case 1:
                isBuy = true;
                String buyString = getResources().getString(R.string.wt_menu_mairu);
                entrustStatusText.setText(buyString);
                entrustStatusText.setTextColor(getThemeColor(R.color.orange_FF801A));
                break;
            case 2:
                isBuy = false;
                String sellString = getResources().getString(R.string.wt_menu_maichu);
                entrustStatusText.setText(sellString);
                entrustStatusText.setTextColor(getThemeColor(R.color.blue_4691EE));
                break;
            case 8:
                isBuy = true;
                String repoString = getResources().getString(R.string.wt_menu_guozhai);
                entrustStatusText.setText(repoString);
                entrustStatusText.setTextColor(getThemeColor(R.color.blue_4691EE));

                break;
            default:
                break;
        }

        //委托
        entrustStockName.setText(stockName);
        entrustStockCode.setText(code);

        // Direction 8 formats the price with formatRepoPrice; every other direction uses
        // ConditionOrderUtil.formatPrice.
        int wtState = (8 == conditionOrderData.getTradeDirection()) ? 1 : 0;
        String type = conditionOrderData.getQuantityType();
        entrustPriceText.setText((wtState == 1) ? TradeSettingUtil.formatRepoPrice(conditionOrderData.getPrice())
                : ConditionOrderUtil.formatPrice(conditionOrderData.getPrice()));

        // Quantity type "3" shows the amount cut to an integer, so 1500.8 displays as 1500元. Type
        // "2" shows the count with a unit chosen below. Any other type leaves the row unset.
        if ("3".equals(type)) {//按金额
            String orderAmount = String.valueOf(conditionOrderData.getAmount().intValue());
            String sumString = orderAmount + "元";
            entrustNumberText.setText(sumString);
        } else if ("2".equals(type)) {//按数量
            int sum = conditionOrderData.getQuantity();
            String unitString = "股";
            // Unit type 1 gives 张 and 2 gives 手; any other value keeps 股.
            if (1 == conditionOrderData.getUnitType().intValue()) {
                unitString = "张";
            } else if (2 == conditionOrderData.getUnitType().intValue()) {
                unitString = "手";
            }
            String sumString = String.valueOf(sum) + unitString;
            entrustNumberText.setText(sumString);
        }

        //有效期
        switch (conditionOrderData.getConditionType()) {
            // Type 100101 shows its condition text in place of the validity and hides both the end
            // date and the change link.
            case 100101:
                validityTimeInfo.setText(conditionOrderData.getConditionDesc());
                validityTimeEnd.setVisibility(View.GONE);
                validityTimeChange.setVisibility(View.GONE);
                break;
            case 100401:
            case 100402:
            case 100404:
                String stopString = getResources().getString(R.string.new_order_confirm_zhiyingzhisun);
                // Types 100401, 100402 and 100404 send an end date of 0 and offer no validity
                // choice.
                conditionOrderData.setEndDate(0);
                validityTimeInfo.setText(stopString);
                validityTimeEnd.setVisibility(View.GONE);
                validityTimeChange.setVisibility(View.GONE);
                break;
            // Type 100901 keeps a computed end date but hides the change link, so its validity
            // comes only from the default chosen above.
            case 100901:
                validityTimeChange.setVisibility(View.GONE);
                String endString = formatOtherText(getEndTime());
                validityTimeEnd.setText(endString);
                break;
            default:
                // getEndTime also writes the end date into the order, so the request carries the
                // same date that is shown here.
                String endString2 = formatOtherText(getEndTime());
                validityTimeEnd.setText(endString2);
                break;
        }
        //设置默认提交颜色
        submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));

    }

    /**
     * Adds the parsed day count to the date string from ConditionOrderUtil.getDateString. The
     * result is written into the order as an integer yyyyMMdd and returned as yyyy-MM-dd for
     * display. When clockService.isAfterTime reports true for these arguments, one day fewer is
     * added: a 5-day validity then adds 4 instead of 5. As a side effect, the displayed text is
     * copied into selectedTimeText.
     */
    private String getEndTime() {
        String pyStrDate = ConditionOrderUtil.getDateString(true, "yyyyMMdd");
        ClockService clockService = ClockService.getInstance();
        int pxCiYinTime = 0;
        int addDay = clockService.isAfterTime(true, pxCiYinTime, pxCiYinTime, pxCiYinTime, 15, pxCiYinTime, pxCiYinTime) ? parseValidityDays(
                validityTimeInfo.getText().toString()) - 1 : parseValidityDays(validityTimeInfo.getText().toString());
        selectedTimeText = validityTimeInfo.getText().toString();
        // The returned value is used as epoch milliseconds by new Date below.
        Long l = DateUtil.addDays(pyStrDate, addDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(l);
        String formatSring = sdf.format(date);
        // The end date is stored only when the formatted text is all digits; otherwise the order
        // keeps its previous end date.
        if (StringUtils2.isNumeric(formatSring)) {
            conditionOrderData.setEndDate(Integer.valueOf(formatSring));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Takes the leading digits of the validity text by length. A three-character text such as
     * "30天" keeps "30" and yields 30, and a two-character "5天" keeps "5" and yields 5. Texts of
     * other lengths are parsed whole, and anything non-numeric gives 0.
     */
    private int parseValidityDays(String s) {
        int result = 0;
        if (s.length() == 3) {
            s = s.substring(0, 2);
        } else if (s.length() == 2) {
            s = s.substring(0, 1);
        }
        if (StringUtils2.isNumeric(s)) {
            result = Integer.valueOf(s).intValue();
        }
        return result;
    }

    /**
     * 拼接有效期结束日期文案
     */
    private String formatOtherText(String text) {
        // Fills the end date into the new_order_confirm_other format string for the end-date row.
        return String.format(getResources().getString(R.string.new_order_confirm_other), text);
    }

    /**
     * 选择有效期
     */
    private void showQualityDialog() {
        // The dialog and its list are built once and cached; later calls only show it again, so
        // the adapter's highlight state carries over.
        if (qualityDialog == null) {
            // Without a live activity nothing is built and qualityDialog stays null, so the next
            // tap tries again.
            Activity hexinActivity = MiddlewareProxy.getCurrentActivity();
            if (hexinActivity == null || hexinActivity.isFinishing()) {
                return;
            }
            LayoutInflater factory = LayoutInflater.from(getContext());
            LinearLayout parentLayout = (LinearLayout) factory.inflate(R.layout.layout_conditionorder_new_setting_quality,
                    this, false);
            parentLayout.setBackgroundColor(getThemeColor(R.color.white_FFFFFF));
            qualityDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            qualityDialog.setContentView(parentLayout);
            Window qualityWindow = qualityDialog.getWindow();
            if (qualityWindow == null) {
                return;
            }
            qualityWindow.setGravity(Gravity.BOTTOM);
            //设置动画
            qualityWindow.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);

            WindowManager.LayoutParams lp = qualityWindow.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            qualityWindow.setAttributes(lp);

            RecyclerView qualityRecycleView = parentLayout.findViewById(R.id.condition_quality);
            qualityRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            qualityRecycleView.setHasFixedSize(true);
            CommonDivider divider = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px),
                    getThemeColor(R.color.qjbj_page_listitem_selected_bg));
            divider.setShowLastDivider(false);
            qualityRecycleView.addItemDecoration(divider);
            // Needs conditionOrderData, so the list can only be built after parseRuntimeParam has
            // delivered an order. It uses the same array choice as the default in showOrderData,
            // so saved indexes match.
            boolean isZhangtingOrder = conditionOrderData.getConditionType().intValue() == 100901;
            List<String> list = Arrays.asList(
                    getResources().getStringArray(isZhangtingOrder ? R.array.condition_confirm_zhangting_buy_time :
                            R.array.condition_confirm_time));
            qualityRecycleView.setAdapter(new CommonAdapter<String>(getContext(), list, R.layout.item_new_order_setting_quality) {
                @Override
                public void convert(final CommonViewHolder holder, final String item) {
                    if (item != null) {
                        TextView childTextView = (TextView) holder.getView(R.id.tv_condition_quality);
                        childTextView.setText(item);
                        // The row equal to selectedTimeText is drawn red and remembered, so a
                        // later click can reset its color.
                        if (item.equals(selectedTimeText)) {
                            childTextView.setTextColor(getThemeColor(R.color.red_E93030));
                            selectedQualityView = childTextView;
                        } else {
                            childTextView.setTextColor(ThemeManager.getColorStateList(NewOrderConfirmPage.this.getContext(),
                                    R.color.condition_new_setting_quality_text));
                        }
                        holder.setOnClickListener(R.id.tv_condition_quality, view -> {
                            // The adapter position is saved under the same key 9 that
                            // showOrderData reads, so the next order defaults to this entry.
                            setSelectToSP(holder.getAdapterPosition());
                            selectedQualityView.setTextColor(
                                    ThemeManager.getColorStateList(NewOrderConfirmPage.this.getContext(),
                                            R.color.condition_new_setting_quality_text));
                            selectedTimeText = item;
                            selectedQualityView = (TextView) holder.getView(R.id.tv_condition_quality);
                            selectedQualityView.setTextColor(getThemeColor(R.color.red_E93030));
                            qualityDialog.dismiss();
                            // The info text is set before getEndTime, which parses the day count
                            // from it and updates the order's end date.
                            validityTimeInfo.setText(item);
                            String endTimeStr = formatOtherText(getEndTime());
                            validityTimeEnd.setText(endTimeStr);
                        });
                    }
                }
            });
            parentLayout.findViewById(R.id.splite).setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
            TextView cancelTextView = parentLayout.findViewById(R.id.condition_cancel);
            cancelTextView.setTextColor(getThemeColor(R.color.gray_323232));
            cancelTextView.setOnClickListener(view -> {
                qualityDialog.dismiss();
            });
            qualityDialog.show();
        } else {
            qualityDialog.show();
        }
    }

    private void setSelectToSP(int index) {
        ConditionOrderUtil.saveIndex(9, index);
    }

    /**
     * Called with STATE_DEFAULT when the wait dialog shows and after a successful reply, and with
     * STATE_REQUEST on timeout or failure. isSubmitting and the attached click listener always
     * change together with the button's text and colors.
     */
    private void updateSubmitState(int state) {
        switch (state) {
            case STATE_DEFAULT:
                // Detaching the listener blocks a second submit while one is in flight or the page
                // is about to navigate away.
                submitButton.setOnClickListener(null);
                isSubmitting = true;
                submitButton.setText(getResources().getString(R.string.new_order_confirm_submit_in));
                submitButton.setTextColor(
                        getResources().getColor(R.color.condition_new_order_confirm_submit_textcolor_submit));
                submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
                break;
            case STATE_REQUEST:
                // Reattaching this page as listener makes the button submit again, now labelled
                // with the resubmit string.
                submitButton.setOnClickListener(this);
                isSubmitting = false;
                submitButton.setText(getResources().getString(R.string.new_order_confirm_submit_repeat));
                submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
                submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));
                break;
            default:
        }
    }

    private boolean isSubmitAllowed() {
        return true;
    }

    /**
     * Builds the wait dialog on first use and reuses it afterwards. It returns early, leaving
     * progressDialog null, when no activity is live or createDialog yields null.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            Activity hexinActivity = MiddlewareProxy.getCurrentActivity();
            if (hexinActivity == null || hexinActivity.isFinishing()) {
                return;
            }
            LayoutInflater factory = LayoutInflater.from(hexinActivity);
            final HXProgressDialogWithoutCloseBtn waitDialogView = (HXProgressDialogWithoutCloseBtn) factory.inflate(
                    R.layout.dialog_view_without_close, this, false);

            waitDialogView.setDialogContent(
                    getResources().getString(R.string.new_order_confirm_submit_wait));

            progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(waitDialogView);
            if (progressDialog == null) {
                return;
            }
            // Showing the dialog is what puts the button into its in-progress state, so the button
            // stays clickable if the dialog never appears.
            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    updateSubmitState(STATE_DEFAULT);
                    waitDialogView.showWaitingView();
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    waitDialogView.hideDialogView();
                }
            });
            // While a submission is running, Back is consumed and cancelCommit runs; otherwise
            // Back falls through to the dialog's default handling.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK || !isSubmitting) {
                        return false;
                    }
                    cancelCommit();
                    return true;
                }
            });
            progressDialog.show();
            // Touches outside the wait dialog do not close it, both on first creation and on
            // reuse.
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void cancelCommit() {
        // Runs MoreAction(1) through MiddlewareProxy when Back is pressed during a submission.
        MiddlewareProxy.executorAction(new MoreAction(1));
    }

    private void showToast(String content) {
        // A centered floating toast shown for TOAST_DURATION_MS.
        FloatingPopup toast =
                ToastUtil.makeText(getContext(), content, TOAST_DURATION_MS, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        if (param == null) {
            return;
        }
        // Flag 78 with an OrderRequest payload fills the page. Other flags leave the display
        // untouched, but conditionType is still read from the extras.
        if (param.getFlags() == 78 && param.getPayload() instanceof OrderRequest) {
            conditionOrderData = (OrderRequest) param.getPayload();
            showOrderData();
        }
        //condition type
        conditionType = (String) param.getExtraObject("condition_type");
    }

    @Override
    public void initTheme() {
        // Reapplies every themed color. It reads isBuy and isSubmitting to pick the entrust status
        // color and the in-progress or clickable button colors.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        qsNameText.setTextColor(getThemeColor(R.color.gray_323232));
        qsIdText.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));

        splitLine1.setBackgroundColor(getThemeColor(R.color.divide_bg));

        stockLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        stockNameText.setTextColor(getThemeColor(R.color.gray_323232));
        stockCodeText.setTextColor(getThemeColor(R.color.gray_323232));

        conditionLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        conditionInfoText.setTextColor(getThemeColor(R.color.gray_323232));

        splitLine2.setBackgroundColor(getThemeColor(R.color.divide_bg));

        entrustLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        //委托
        if (isBuy) {
            entrustStatusText.setTextColor(getThemeColor(R.color.red_E93030));
        } else {
            entrustStatusText.setTextColor(getThemeColor(R.color.blue_4691EE));
        }
        entrustStockName.setTextColor(getThemeColor(R.color.gray_323232));
        entrustStockCode.setTextColor(getThemeColor(R.color.gray_323232));
        entrustPriceText.setTextColor(getThemeColor(R.color.gray_323232));
        entrustNumberText.setTextColor(getThemeColor(R.color.gray_323232));

        splitLine3.setBackgroundColor(getThemeColor(R.color.divide_bg));

        validityTimeLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityTimeInfo.setTextColor(getThemeColor(R.color.gray_323232));
        validityTimeEnd.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityTimeChange.setTextColor(getThemeColor(R.color.first_page_new_entry_text_color));

        splitLine4.setBackgroundColor(getThemeColor(R.color.divide_bg));

        //提示
        promptText.setTextColor(getThemeColor(R.color.gray_323232));
        pushPromptText.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        pushPromptText.setBackgroundColor(getThemeColor(R.color.wt_firstpage_bg_color));
        //提交按钮
        if (isSubmitting) {
            submitButton.setTextColor(
                    getResources().getColor(R.color.condition_new_order_confirm_submit_textcolor_submit));
            submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
        } else {
            submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
            submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));
        }
        triggerModeLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        infoIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_info));

        halfModeButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_condition_trigger_mode));
        autoModeButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_condition_trigger_mode));
        autoOrderAuthorityLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        setContentText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        setButton.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
    }

    private boolean isLegacyFlow() {
        return false;
    }

    private void onReserved() {
    }


    @Override
    public void onFinishInflate() {
        // initView must run first, because initData writes account info into the views and
        // bindListeners attaches listeners to them.
        super.onFinishInflate();
        initView();
        initData();
        bindListeners();
    }

    @Override
    public void onRemove() {
        // Unbinding also clears the pending timeout message, and cancelNetRequest unregisters the
        // receiver, so the timeout no longer reaches the page after removal.
        unbindListeners();
        cancelNetRequest();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // If the user is not an old user and auto triggering is unsupported, mode "1" is forced,
        // the selector is hidden and the plain prompt is shown.
        boolean autoTriggerSupported = TradeSettingUtil.isAutoTriggerSupported();
        if (!TradeSettingUtil.isOldUser() && !autoTriggerSupported) {
            triggerMode = "1";
            triggerModeLayout.setVisibility(View.GONE);
            promptText.setText(R.string.new_order_confirm_prompt_old);
        } else {
            triggerModeLayout.setVisibility(View.VISIBLE);
            // The order's mode wins; only when it is empty does the saved preference decide. "1"
            // checks semi-automatic, and any other value, including a missing preference, checks
            // automatic.
            String tradeModeHalf = TextUtils.isEmpty(triggerMode) ?
                    PreferenceUtil.getString(getContext(), "sp_name_condition_config", "sp_name_condition_trigger_mode")
                    : triggerMode;
            if ("1".equals(tradeModeHalf)) {
                halfModeButton.setChecked(true);
                autoModeButton.setChecked(false);
            } else {
                autoModeButton.setChecked(true);
                halfModeButton.setChecked(false);
            }
        }
        onReserved();
        // 动态调整下单按钮和提示语的位置
        adjustLayoutPosition();
    }

    @Override
    public void onBackground() {
        // Closes the three dialogs this page keeps references to, so none stays open while the
        // page is in the background.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (pushPermissionDialog != null && pushPermissionDialog.isShowing()) {
            pushPermissionDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks on the validity change link, the submit button and the info icon by
        // view id.
        switch (v.getId()) {
            case R.id.tv_confirm_validity_time_change:
                showQualityDialog();
                break;
            case R.id.tv_confirm_submit:
                submit();
                break;
            case R.id.iv_confirm_i:
                showInfoDialog();
                break;
            default:
        }
    }

    /**
     * 显示信息dialog
     */
    private void showInfoDialog() {
        // Builds a new info dialog on each tap; its single button closes it.
        final ConfirmDialog dialog = DialogFactory.createInfoDialog(getContext(),
                getContext().getString(R.string.condition_trigger_mode),
                String.format(getContext().getString(R.string.new_order_confirm_prompt_info),
                        getContext().getString(com.evtanix.R.string.app_name)),
                getContext().getString(R.string.i_know));
        Button showBtn = dialog.findViewById(R.id.ok_btn);
        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getCurFrameid() {
        // The same id that ConditionConfirmRequest passes as the first argument of
        // MiddlewareProxy.request.
        return 3786;
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    private int getThemeColor(int rid) {
        return ThemeManager.getColor(getContext(), rid);
    }

    /**
     * Mirrors bindListeners and also drops the handler's pending timeout. ThreadUtil.cancel
     * receives this page, which is the Runnable that parseConditionResult posts for the delayed
     * navigation.
     */
    private void unbindListeners() {
        ThemeManager.removeThemeChangeListener(this);
        validityTimeChange.setOnClickListener(null);
        submitButton.setOnClickListener(null);
        handler.removeCallbacksAndMessages(null);
        ThreadUtil.cancel(this);
    }

    /**
     * Decodes the reply as GBK text and reads it as JSON. A "result" key keeps the button in its
     * in-progress state, shows the success toast and schedules run after TOAST_DURATION_MS.
     * Otherwise the button becomes clickable again and the message from an "error" object is
     * shown. Undecodable text or invalid JSON gives the generic failure toast.
     */
    private void parseConditionResult(StuffResourceStruct struct) {

        try {
            String conditionResult = new String(struct.getBuffer(), "GBK").trim();
            // An empty or whitespace-only body returns with no toast and no change to the button.
            if (TextUtils.isEmpty(conditionResult)) {
                return;
            }
            Logger.debug("TJD", "parseConditionResult: conditionResult " + conditionResult);
            JSONObject dataJson = new JSONObject(conditionResult);
            if (dataJson.has(RESULT_SUCCESS)) {
                updateSubmitState(STATE_DEFAULT);
                String toastContent =
                        NewOrderConfirmPage.this.getResources().getString(R.string.new_order_confirm_submit_success);
                showToast(toastContent);
                //准备跳转，添加延时
                ThreadUtil.postDelayed(this, TOAST_DURATION_MS);
            } else {
                updateSubmitState(STATE_REQUEST);
                if (dataJson.has(JSON_KEY_ERROR)) {
                    JSONObject errorJson = dataJson.optJSONObject(JSON_KEY_ERROR);
                    // An "error" key whose value is not an object returns with only the button
                    // reset.
                    if (errorJson == null) {
                        return;
                    }
                    String errorCode = errorJson.getString("code");
                    String errorMessage = errorJson.optString(JSON_KEY_MESSAGE, "");
                    showToast(errorMessage);
                }
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.error(e);
            updateSubmitState(STATE_REQUEST);
            String toastContent = NewOrderConfirmPage.this.getResources().getString(R.string.new_order_confirm_submit_failed);
            showToast(toastContent);
        }
    }

    private void handleResult(final StuffResourceStruct struct) {
        // Dismissal and parsing run as a task posted through ThreadUtil rather than directly
        // inside receive.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // progressDialog may be null when showProgressDialog could not create it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                parseConditionResult(struct);

            }
        });
    }

    private void doSubmit() {
        ActionRequest action = null;
        ActionParam param = null;

        if (isLegacyFlow()) {
            action = new ActionRequest(1, 3791);
            NewOrderCommitSuccessPage.CommitInfo successPayload = new NewOrderCommitSuccessPage.CommitInfo();
            successPayload.conditionDesc = conditionOrderData.getConditionDesc();
            successPayload.stockCode = conditionOrderData.getStockCode();

            param = new ActionParam(78, successPayload);
        } else {
            // Targets 3781 when AppConfig3's enabled flag is set and 3780 otherwise, passing 3782
            // under parameter 78.
            int jumpAction = AppConfig3.getInstance().enabled
                    ? 3781
                    : 3780;
            action = new ActionRequest(1, jumpAction);
            param = new ActionParam(78, 3782);
        }

        action.setParam(param);

        MiddlewareProxy.executorAction(action);

    }

    // Runnable
    @Override
    public void run() {
        // Entered through ThreadUtil.postDelayed after a success reply, TOAST_DURATION_MS after
        // the toast appeared.
        doSubmit();
    }

    private void sendDelayedMessage(int what, Object o, long delayTime) {
        // Reuses a pooled Message; the callback in initData acts only on what 0.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = o;
        handler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * Sends one submission and receives its reply; requestConditionConfirm creates a fresh
     * instance for each submit.
     */
    public class ConditionConfirmRequest implements DataReceiver2 {

        private ConditionConfirmRequest() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Unregisters itself and clears the page's reference on the first delivery of any
            // type.
            cancelNetRequest();
            if (!(stuffBaseStruct instanceof StuffResourceStruct)) {
                return;
            }
            StuffResourceStruct textStruct = (StuffResourceStruct) stuffBaseStruct;
            if (textStruct.getBuffer() == null) {
                return;
            }
            String conditionResult = "";
            try {
                conditionResult = new String(textStruct.getBuffer(), "GBK").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only reply types 4 and 5 cancel the timeout and get parsed. Any other type still
            // unregisters the receiver, but leaves the timeout running, which then reports a
            // network error.
            if (textStruct.getType() == 4
                    || textStruct.getType() == 5
            ) {
                if (handler != null) {
                    handler.removeMessages(0);
                }
                handleResult(textStruct);

            }
        }

        @Override
        public void request() {
            // The timeout is posted before any check, so an invalid account or an empty request
            // body still ends in the network error toast after REQUEST_DELAY_MS.
            int requestType = 0;
            sendDelayedMessage(requestType, null, REQUEST_DELAY_MS);
            int functionId = 0;
            AccountInfo account = AccountManager.getAccount(functionId);
            // Account slot 0 must be valid for anything to be sent.
            if (ArrayUtils.isValidAccount(account)) {
                int dataFunctionId = 3786;
                // The currently selected mode is copied into the order, so the request carries it
                // rather than the mode the order arrived with.
                conditionOrderData.setTriggerMode(triggerMode);
                String dataJsonString = buildRequestJson(false, false);
                if (!TextUtils.isEmpty(dataJsonString)) {
                    int requestFunctionId = 23500;
                    // RequestUtil.getInstanceId(this) identifies this receiver in the request sent
                    // under page id 3786 and function 23500.
                    MiddlewareProxy.request(dataFunctionId, requestFunctionId, RequestUtil.getInstanceId(this), dataJsonString);
                }
            }
        }
    }

    /**
     * Serializes the order with Gson, parses it back into a JSONObject and lets
     * ConditionOrderUtil.buildRequestParam build the final body from the two flags and the market
     * id. The only caller passes false for both flags. A JSONException yields an empty string, and
     * request() then sends nothing.
     */
    private String buildRequestJson(boolean isYushengzhiying, boolean isZhiyingDecline) {
        String marketId = parseMarketId(conditionOrderData.getStockInfoJson());

        String dataJsonString = "";
        try {
            Gson gson = new Gson();
            dataJsonString = gson.toJson(conditionOrderData, OrderRequest.class);
            JSONObject json = new JSONObject(dataJsonString);
            dataJsonString = ConditionOrderUtil.buildRequestParam(json, isYushengzhiying, isZhiyingDecline,
                    marketId);
        } catch (JSONException e) {
            Logger.error(e);
            dataJsonString = "";
        }
        return dataJsonString;
    }

    /**
     * 解析消息中的marketid
     */
    private String parseMarketId(String marketIdStr) {
        // Returns an empty string for empty input, invalid JSON or a missing marketid key, since
        // optString defaults to an empty string.
        String marketId = "";
        if (TextUtils.isEmpty(marketIdStr)) {
            return marketId;
        }
        try {
            JSONObject marketidObject = new JSONObject(marketIdStr);
            marketId = marketidObject.optString("marketid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return marketId;
    }

    private void cancelNetRequest() {
        // Null-checked, so repeated calls, such as from receive and later onRemove, do nothing
        // after the first.
        if (conditionConfirmRequest != null) {
            RequestUtil.remove(conditionConfirmRequest);
            conditionConfirmRequest = null;
        }
    }
}
