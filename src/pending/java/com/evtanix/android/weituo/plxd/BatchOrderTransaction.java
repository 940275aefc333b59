/*
 * Adds a batch-order mode to the base order form: a policy picked from three options, plus an
 * upper per-order amount and, for two of the policies, a lower one. Text watchers copy the two
 * limit fields into upLimit and downLimit, and buildRequest validates them and packs stock code,
 * price, quantity, policy and limits into a keyed request. When a stuff-text reply with id 3016 or
 * 3020 comes back, a custom confirmation dialog shows those parameters. Its OK button sends the
 * final buy or sale request and resets the form. A popup spinner switches the policy, which
 * relabels or hides the lower-limit row and resets both limits.
 */
package com.evtanix.android.weituo.plxd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import java.net.URLDecoder;

import unnamed.CtrlRequestFactory;
import unnamed.DialogFactory;
import unnamed.InputKeyboard;
import unnamed.MarketTypeUtil;
import unnamed.NoticeTextUtil;
import unnamed.ScrollHelper;
import unnamed.TitleStruct;

public class BatchOrderTransaction extends TransactionOld implements HexinSpinnerExpandViewWeiTuo.OnHexinSpinnerItemClickListener {

    /**
     * Policy codes 0 to 2 are used both as indexes into policyNames and as the position reported
     * by the spinner, so their values must stay in step with that array's order.
     */
    public static int POLICY_GDSL = 0;
    public static int POLICY_QJSJ = 1;
    public static int POLICY_SLDJ = 2; //数量递减
    /**
     * Bounds checked in validateLimits; resetLimits writes UP_LIMIT_MAXVALUE and
     * DOWN_LIMIT_MINVALUE back into the edit fields.
     */
    public static int UP_LIMIT_MAXVALUE = 300000;
    public static int UP_LIMIT_MINVALUE = 100;
    public static int DOWN_LIMIT_MINVALUE = 100;
    private EditText upLimitEdit, downLimitEdit;
    private Button refreshButton;
    private UpLimitWatcher upLimitWatcher;
    private DownLimitWatcher downLimitWatcher;
    private String[] pendingParams;
    private TextView policyText;
    /**
     * Display labels for the three policies, indexed by policyType.
     */
    private String[] policyNames = new String[] { "\u56fa\u5b9a\u6570\u91cf", "\u533a\u95f4\u968f\u673a", "\u6570\u91cf\u9012\u51cf" };
    private ImageView policyArrow;
    private TextView downLimitText;

    /**
     * Page ids passed with the final buy or sale request from the confirmation dialog and with the
     * confirm request from onConfirmBuy and onConfirmSale.
     */
    public static int BATCH_ORDER_BUY_PAGEID = 22301;
    public static int BATCH_ORDER_SALE_PAGEID = 22302;
    public static int BATCH_ORDER_CONFIRM_PAGEID = 22305;

    private RelativeLayout policyLayout;
    private RelativeLayout downLimitLayout;

    public HexinSpinnerExpandViewWeiTuo spinnerView = null;

    public PopupWindow popupWindow = null;
    // 默认选择固定数量
    private int policyType = POLICY_GDSL;
    /**
     * Start at the same values resetLimits restores: the maximum upper limit and the minimum lower
     * limit.
     */
    private int upLimit = 300000;
    private int downLimit = 100;

    /**
     * Filled from quantityEdit in buildRequest and later shown with a share suffix in
     * buildOrderParams, so it holds the quantity text, not the price.
     */
    private String price = "";

    /**
     * Seven request keys, paired by position with the seven values built in buildRequest.
     */
    public static int[] PARAM_KEY = new int[] {
            2102, 2127, 36648, 36649, 36650, 36651, 36652
    };

    public BatchOrderTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BatchOrderTransaction(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // bindListeners and applyTheme both dereference the limit fields and policy views, so
        // those must be looked up here before they run.
        initViews();
        super.onFinishInflate();
    }

    private void refreshOnForeground() {
    }

    @Override
    public void onForeground() {
        super.onForeground();
        refreshOnForeground();
    }

    /**
     * 显示提示框
     */
    private void showMessageDialog(String title, String msg) {

        // A null title or message is shown as an empty string; the OK button only dismisses the
        // dialog.
        final String okStr = getResources().getString(R.string.button_ok);
        String titleStr = title == null ? "" : title.toString();
        String msgStr = msg == null ? "" : msg.toString();

        final Dialog dialog = DialogFactory.createMessageDialog(getContext(),
                titleStr, msgStr, okStr);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 实例化显示确认对话框组件
     */
    @Override
    public void onStuffTextReceived(StuffTextStruct struct) {
        if (struct == null)
            return;

        String confirmStr;
        int dataId = struct.getId();
        String strCaption = struct.getCaption();
        String strContent = struct.getContent();

        if (struct == null || strCaption == null || strContent == null)
            return;
        String msg = strContent.trim();
        // 3016 and 3020 are the ids buildRequest appends as its last parameter for buy and sale,
        // so only replies to this page's confirm request take this branch.
        if ((dataId == 3016) || (dataId == 3020)) {

            confirmStr = isBuy ? "\u786e\u8ba4\u4e70\u5165" : "\u786e\u8ba4\u5356\u51fa";

            String cancelStr = getResources().getString(R.string.button_cancel);

            String title = getResources().getString(R.string.wt_buy_title);

            title = isBuy ? getResources().getString(R.string.wt_buy_title) : getResources()
                    .getString(R.string.wt_sale_title);
            // When the checkbox is ticked, an extra line naming policyName is spliced into the
            // message ahead of the matched segment of the server text.
            if (policyCheckBox.isChecked()) {
                msg = msg.replace("\n\u60A8", "\n6.\u59D4\u6258\u7B56\u7565\uff1A" + policyName + "\n\n\u60A8");
            }

            BatchOrderWeituoDialogView dialogView = (BatchOrderWeituoDialogView) LayoutInflater.from(getContext()).inflate(
                    R.layout.batch_order_weituo_dialog_layout, null);
            QsConfigManager.HqOptConfig hqOptConfig = QsConfigManager.getInstance().getHqOptConfig();
            String tempTipText = "";
            String marketType = null;
            // The extra tip is added only with the checkbox unticked, a market MarketTypeUtil does
            // not support, and tradeSwitch on; marketType stays null when no stock is selected.
            if (!policyCheckBox.isChecked() && !MarketTypeUtil.isSupported(selectedStock) && hqOptConfig.tradeSwitch) {
                if (selectedStock != null) {
                    marketType = selectedStock.mMarket;
                }
                if (isBuy) {
                    if (hqOptConfig.isTypeGroup3(marketType) || hqOptConfig.isTypeGroup4(marketType)) {
                        tempTipText = hqOptConfig.buyTipText;
                    }
                } else {
                    if (hqOptConfig.isTypeGroup3(marketType) || hqOptConfig.isTypeGroup4(marketType)) {
                        tempTipText = hqOptConfig.saleTipText;
                    }
                }
            }
            // The seven strings from buildOrderParams fill the dialog, with the trimmed server
            // message as the last one.
            dialogView.setData(getContext(), buildOrderParams(msg), policyType, isBuy, tempTipText);
            // For buys with a non-empty order id on orderRequest, the id is URL-decoded and
            // formatted into a notice tip.
            if (isBuy && orderRequest != null && !TextUtils.isEmpty(orderRequest.getOrderId())) {
                dialogView.showNoticeTip(NoticeTextUtil.format(URLDecoder.decode(orderRequest.getOrderId())));
            }
            final Dialog dialog = DialogFactory.createCustomDialog(getContext(), title, dialogView, cancelStr, confirmStr, true);

            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The final submit carries no payload; the page id alone tells buy from sale.
                    if (isBuy) {
                        MiddlewareProxy.request(2617, BATCH_ORDER_BUY_PAGEID, getInstanceId(), null);
                    } else {
                        MiddlewareProxy.request(2618, BATCH_ORDER_SALE_PAGEID, getInstanceId(), null);
                    }
                    // After submitting, the form is wiped, both limits go back to their defaults
                    // through the watchers, and the selected stock is dropped, so the next order
                    // starts from scratch.
                    clearSubmitState();

                    clear(true);
                    resetLimits();
                    selectedStock = null;

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A stock code shorter than five characters posts a ResultInfo with code 0 and
                    // the not-found message; msg.what is left at its default of 0.
                    Message msg = Message.obtain();
                    ResultInfo resultInfo = new ResultInfo();
                    if (dialog != null)
                        dialog.dismiss();
                    if (stockCodeEdit.getText().toString().length() < 5) {
                        resultInfo.setCode(0);
                        String userName = getResources().getString(
                                R.string.stock_not_exist);
                        resultInfo.setMessage(userName);
                        msg.obj = resultInfo;
                        handler.sendMessage(msg);
                    }
                    else {
                        // Otherwise what 3 carries the typed stock code to the handler.
                        msg.what = 3;
                        msg.obj = stockCodeEdit.getText().toString();
                        handler.sendMessage(msg);
                    }
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.show();

        }
        // 确认类消息已在此处弹框，父类不再处理
        super.onStuffTextReceived((dataId == 3016) || (dataId == 3020) ? null : struct);
    }

    /**
     * Returns early if the views are not bound yet, which is why initViews calls this only after
     * looking them up.
     */
    private void updatePolicyView(int type) {
        if (downLimitLayout == null || downLimitText == null)
            return;
        // The fixed policy uses only the upper limit, so the lower-limit row is hidden; the other
        // two show it under a policy-specific label.
        if (type == POLICY_GDSL) {
            downLimitLayout.setVisibility(View.GONE);
        } else if (type == POLICY_QJSJ) {
            downLimitLayout.setVisibility(View.VISIBLE);
            downLimitText.setText("\u5355\u7b14\u4e0b\u9650");
        } else {
            downLimitLayout.setVisibility(View.VISIBLE);
            downLimitText.setText("\u9012\u51cf\u6570\u91cf");
        }
    }

    /**
     * 构造确认对话框中显示的委托参数
     */
    private String[] buildOrderParams(String src) {
        // Produces the seven values the confirmation dialog displays; only the fifth and sixth
        // differ by policy.
        try
        {
            // Example with upLimit 1000 and downLimit 200: fixed policy shows the name and 1000.
            if (policyType == POLICY_GDSL) {
                return new String[] {
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "\u5143",
                        price + "\u80a1",
                        policyNames[policyType],
                        String.valueOf(upLimit), src
                };
            } else {
                // Random-range policy shows the range as [downLimit,upLimit], e.g. [200,1000].
                if (policyType == POLICY_QJSJ) {
                    return new String[] {
                            stockCodeEdit.getText().toString(),
                            stockNameView.getText().toString(),
                            priceEdit.getText() + "\u5143",
                            price + "\u80a1",
                            policyNames[policyType],
                            "[" + downLimit + "," + upLimit + "]", src
                    };
                } else {

                    // Decreasing policy appends downLimit to the name as the step, e.g. name plus
                    // 200, and the range starts at UP_LIMIT_MINVALUE, e.g. [100,1000].
                    return new String[] {
                            stockCodeEdit.getText().toString(),
                            stockNameView.getText().toString(),
                            priceEdit.getText() + "\u5143",
                            price + "\u80a1",
                            policyNames[policyType] + downLimit,
                            "[" + UP_LIMIT_MINVALUE + "," + upLimit + "]", src
                    };
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception while reading the views yields null instead of a partial array.
            return null;
        }
    }

    @Override
    public String buildRequest(int requestCode, String functionId, boolean bool) {
        // The base result is used only as a pass or fail signal; a null means the base form
        // rejected the input and is returned as is.
        String rtValue = super.buildRequest(requestCode, functionId, bool);

        if (rtValue != null) {
            // A failed limit check has already shown its dialog here; returning null stops
            // onConfirmBuy and onConfirmSale from sending anything.
            if (!validateLimits()) {
                return null;
            }
            // Stored so buildOrderParams can show the same quantity later in the confirmation
            // dialog.
            price = quantityEdit.getText().toString();
            // Order matches PARAM_KEY; the last value is 3016 for a buy and 3020 for a sale, which
            // onStuffTextReceived later matches.
            String[] params = new String[] {
                    stockCodeEdit.getText().toString(),
                    priceEdit.getText().toString(),
                    price,
                    String.valueOf(policyType),
                    String.valueOf(upLimit),
                    String.valueOf(downLimit),
                    String.valueOf(bool ? 3016 : 3020)
            };
            // The base request string is replaced entirely by this keyed request.
            rtValue = CtrlRequestFactory.create(PARAM_KEY, params).build();
        }
        return rtValue;
    }

    /**
     * 校验输入的上下限
     */
    private boolean validateLimits() {
        // Messages are collected into one string so every broken rule shows in a single dialog.
        String errmsg = "";
        // Fixed policy checks only that upLimit lies within 100 to 300000; downLimit is ignored.
        if (policyType == POLICY_GDSL) {
            if (upLimit > UP_LIMIT_MAXVALUE
                    || upLimit < UP_LIMIT_MINVALUE) {
                errmsg += String.format("单笔上限不能小于%s，且不能大于%s", UP_LIMIT_MINVALUE,
                        UP_LIMIT_MAXVALUE);
            }
        }
        else if (policyType == POLICY_SLDJ) {
            // Decreasing policy checks upLimit against the same bounds and downLimit, the step,
            // only against its minimum; e.g. upLimit 500 with step 50 fails on the step alone.
            if (upLimit > UP_LIMIT_MAXVALUE
                    || upLimit < UP_LIMIT_MINVALUE) {
                errmsg += String.format("单笔上限不能小于%s，且不能大于%s", UP_LIMIT_MINVALUE,
                        UP_LIMIT_MAXVALUE);
                errmsg += "\n";
            }
            if (downLimit < DOWN_LIMIT_MINVALUE) {
                errmsg += String.format("递减数量不能小于%s", DOWN_LIMIT_MINVALUE);
            }
        }
        else {
            // Random-range policy also requires upLimit not below downLimit; e.g. upLimit 500 with
            // downLimit 800 trips both this check and the next.
            if (upLimit > UP_LIMIT_MAXVALUE
                    || upLimit < downLimit
                    || upLimit < UP_LIMIT_MINVALUE) {
                errmsg += String.format("单笔上限不能小于单笔下限，且不能大于%s", UP_LIMIT_MAXVALUE);
                errmsg += "\n";
            }
            // A cleared field reads as 0 through its watcher, so an empty lower limit always fails
            // here.
            if (downLimit < DOWN_LIMIT_MINVALUE || downLimit > upLimit) {
                errmsg += String.format("单笔下限不能小于%s，且不能大于单笔上限", DOWN_LIMIT_MINVALUE);
            }
        }
        // Any collected message blocks the request.
        if (!TextUtils.isEmpty(errmsg)) {
            showMessageDialog(null, errmsg);
            return false;
        }
        return true;
    }

    private void resetLimits() {
        if (upLimitEdit != null && downLimitEdit != null) {
            // setText fires the watchers, which is how upLimit and downLimit get back to their
            // defaults; the int fields are not assigned directly.
            upLimitEdit.setText(String.valueOf(UP_LIMIT_MAXVALUE));//修改为最大值
            downLimitEdit.setText(String.valueOf(DOWN_LIMIT_MINVALUE));//修改为最小值
        }
    }

    /**
     * Scrolls contentView by one component height when getMoveDistance reports overlap, up on
     * scroll-up events and back on scroll-down; states outside 1 to 4 do nothing.
     */
    private ScrollHelper.OnScrollListener scrollListener = new ScrollHelper.OnScrollListener() {

        @Override
        public void onScrollUp(int scrollState, View view) {
            if (contentView == null) {
                return;
            }

            // A positive distance means the stock list top is closer to the screen bottom than
            // four key heights.
            if (getMoveDistance() > 0) {
                if (scrollState == 1
                        || scrollState == 2
                        || scrollState == 3
                        || scrollState == 4) {
                    contentView.scrollBy(getLeft(),
                            getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height));
                }
            }
        }

        @Override
        public void onScrollDown(int scrollState, View view) {
            if (contentView == null) {
                return;
            }
            if (getMoveDistance() > 0) {
                if (scrollState == 1
                        || scrollState == 2
                        || scrollState == 3
                        || scrollState == 4) {
                    contentView.scrollBy(getLeft(),
                            -getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height));
                }
            }
        }
    };

    /**
     * Keeps upLimit in step with the upper-limit field after each edit.
     */
    public class UpLimitWatcher implements TextWatcher {
        private int maxLimit = UP_LIMIT_MAXVALUE;
        private int minLimit = UP_LIMIT_MINVALUE;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field sets the limit to 0, which validateLimits then rejects.
            if (TextUtils.isEmpty(s)) {
                upLimit = 0;
            }
            else {
                // Text that does not parse as an int, such as an overflowing number, falls back to
                // 300000 instead of throwing.
                int temp = maxLimit;
                try {
                    temp = Integer.parseInt(s.toString());
                } catch (Exception ex) {
                    temp = maxLimit;// 异常情况下 恢复默认值
                }
                upLimit = temp;
            }
        }
    }

    /**
     * Same parsing rules as UpLimitWatcher, but writes downLimit; unparsable text also becomes
     * 300000, not the lower minimum.
     */
    public class DownLimitWatcher implements TextWatcher {
        private int maxLimit = UP_LIMIT_MAXVALUE;
        private int minLimit = UP_LIMIT_MINVALUE;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                downLimit = 0;
            }
            else {
                int temp = maxLimit;
                try {
                    temp = Integer.parseInt(s.toString());
                } catch (Exception ex) {
                    temp = maxLimit;// 异常情况下 恢复默认值
                }
                downLimit = temp;
            }
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both limit fields use the custom input keyboard with type 3, in addition to the inputs
        // the base class binds.
        InputKeyboard.EditBinder upBinder =
                new InputKeyboard.EditBinder(upLimitEdit, 3);
        inputManager.bindInput(upBinder);
        InputKeyboard.EditBinder downBinder =
                new InputKeyboard.EditBinder(downLimitEdit, 3);
        inputManager.bindInput(downBinder);
        // Lets the keyboard scroll the form so the fields stay visible.
        inputManager.setScrollListener(scrollListener);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        int labelColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        ((TextView) findViewById(R.id.policy_name_tv)).setTextColor(labelColor);
        policyText.setTextColor(textColor);
        ((TextView) findViewById(R.id.up_limit_tv)).setTextColor(labelColor);
        upLimitEdit.setTextColor(textColor);

        downLimitText.setTextColor(labelColor);
        downLimitEdit.setTextColor(textColor);
        policyArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        // Input backgrounds for the policy label and both limit rows follow the buy or sale
        // variant.
        if (isBuy) {
            ((TextView) findViewById(R.id.policy_name_tv)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
            findViewById(R.id.up_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
            findViewById(R.id.down_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
        } else {
            ((TextView) findViewById(R.id.policy_name_tv)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
            findViewById(R.id.up_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
            findViewById(R.id.down_limit).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
        }
        priceView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy_price_value));
    }

    private void initViews() {
        upLimitEdit = (EditText) findViewById(R.id.up_limit_edit);//上限
        // The watchers are attached before any text is set, so later setText calls in resetLimits
        // also update the int fields.
        upLimitWatcher = new UpLimitWatcher();
        upLimitEdit.addTextChangedListener(upLimitWatcher);

        downLimitEdit = (EditText) findViewById(R.id.down_limit_edit);//下限
        downLimitWatcher = new DownLimitWatcher();
        downLimitEdit.addTextChangedListener(downLimitWatcher);

        policyText = (TextView) findViewById(R.id.policy_tv);
        policyText.setOnClickListener(this);

        policyArrow = (ImageView) findViewById(R.id.policy_arrow_image);
        policyArrow.setOnClickListener(this);
        downLimitText = (TextView) findViewById(R.id.down_limit_tv);

        policyLayout = (RelativeLayout) findViewById(R.id.policy_layout);
        downLimitLayout = (RelativeLayout) findViewById(R.id.down_limit);

        // Applies the starting policy, hiding the lower-limit row for the fixed policy.
        updatePolicyView(policyType);

        refreshButton = (Button) findViewById(R.id.refresh_buttom);
        refreshButton.setOnClickListener(this);
        refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_button_img));
    }

    @Override
    public void clear(boolean bool) {
        super.clear(bool);
        // Also drops pendingParams, which the base clear does not know about.
        pendingParams = null;
    }

    @Override
    public boolean isShiJiaEnabled() {
        boolean rtValue = super.isShiJiaEnabled();
        // Market-price entry needs both the base class to allow it and the resource flag to be
        // set.
        return rtValue && getResources().getBoolean(R.bool.is_batch_order_shi_jia_enabled);
    }

    @Override
    public void onConfirmBuy() {
        // A null request means the base form or validateLimits rejected the input, and the dialog
        // has already been shown.
        String reqStr = buildRequest(36615, "4507", true);
        if (reqStr == null)
            return;

        // The reply to this request is the 3016 stuff text that opens the confirmation dialog.
        MiddlewareProxy.request(2682,
                BATCH_ORDER_CONFIRM_PAGEID, getInstanceId(), reqStr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both the policy label and its arrow open the same popup with view type 1.
        if (id == R.id.policy_arrow_image) {
            showPolicyPopup(policyLayout, policyNames, 1);
            hideSoftKeyboard();
        }
        else if (id == R.id.policy_tv) {
            showPolicyPopup(policyLayout, policyNames, 1);
            hideSoftKeyboard();
        } else if (id == R.id.refresh_buttom) {
            // The refresh button only re-requests data through refreshRequest.
            refreshRequest.requestByRefresh();
        }
    }

    /**
     * 显示委托策略选择弹窗
     */
    private void showPolicyPopup(View anchor, String[] items, int viewType) {
        if (items != null && items.length > 0) {
            // A fresh spinner and popup are built on every open; an empty or null item list opens
            // nothing.
            spinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            spinnerView.setAdapter(getContext(), items, viewType, this);

            popupWindow = new PopupWindow(anchor);
            float x = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float y = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            // The popup is 2x wider than the anchor and shifted left by x, so it overhangs by x on
            // each side.
            popupWindow.setWidth(anchor.getWidth() + (int) (2 * x));//添加扩展区域
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(spinnerView);

            // Shown before the dismiss listener is attached; the listener releases the spinner
            // once the popup closes.
            popupWindow.showAsDropDown(anchor, -(int) x, -(int) y);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (spinnerView != null) {
                        spinnerView.clearData();
                        spinnerView = null;
                    }
                }
            });
        }
    }

    /**
     * 选择委托策略后更新界面
     */
    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout anchor,
                                 int anchorLocation, long position, int viewType) {
        // Assumes showPolicyPopup has created popupWindow before any item click arrives.
        popupWindow.dismiss();
        if (policyText == null)
            return;
        if (viewType == 1) {
            // Picking the current policy returns without resetting the limits.
            if (anchorLocation == policyType) {
                return;
            }
            // anchorLocation is used both as the policyNames index and as the new policyType.
            policyText.setText(policyNames[anchorLocation]);
            policyType = anchorLocation;
            updatePolicyView(policyType);
            // Switching policy restores the default limits, since the old values may not suit the
            // new rules.
            resetLimits();
        }
    }

    @Override
    public void onConfirmSale() {
        // Same flow as onConfirmBuy with the sale request codes, and a 3020 reply is expected.
        String reqStr = buildRequest(36621, "4530", false);
        if (reqStr == null)
            return;
        MiddlewareProxy.request(2604,
                BATCH_ORDER_CONFIRM_PAGEID, getInstanceId(), reqStr);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Carries a code and message to the handler when the confirmation is cancelled.
     */
    public class ResultInfo {
        private int code;
        private String message;

        /**
         * Each setter returns the value it stored.
         */
        public int setCode(int code) {
            this.code = code;
            return code;
        }

        public String setMessage(String message) {
            this.message = message;
            return message;
        }
    }

    /**
     * Returns four key heights minus the space from the stock list top to the screen bottom; e.g.
     * on a 1920-pixel screen with the list at 1500 and a key height of 150, 600 - 420 gives 180,
     * so the scroll listener scrolls.
     */
    private int getMoveDistance() {
        LinearLayout stockLayout = (LinearLayout) findViewById(R.id.stock_list);
        Rect rect = new Rect();
        stockLayout.getGlobalVisibleRect(rect);
        // 列表顶部到屏幕底部的距离
        int temp = getResources().getDisplayMetrics().heightPixels - rect.top;

        int dis = getResources().getDimensionPixelSize(R.dimen.key_height) * 4 - temp;
        return dis;
    }
}
