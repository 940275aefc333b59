/*
 * Runs a batch buy or sale screen on top of the shared Transaction screen. The user picks one of
 * three split policies from a popup and enters per-order limits; buildRequestParams then checks
 * those limits against the policy and packs code, price, quantity, policy, limits and a side flag
 * into one request sent to the confirm page. A reply with code 3016 or 3020 is turned into a
 * confirmation dialog built from buildDialogRows and BatchOrderWeituoDialogView. The fields
 * policy, upLimit, downLimit and stockCount carry state from input through validation to the
 * request and the dialog.
 */
package com.evtanix.android.weituo.component.plxd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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

import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InputEventListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.UpLimitTextWatcher;
import com.evtanix.optimize.DownLimitTextWatcher;
import com.evtanix.optimize.BatchOrderInputListener;
import com.evtanix.optimize.PolicyPopupDismissListener;
import com.evtanix.optimize.DialogOkClickListener;
import com.evtanix.optimize.ConfirmOkClickListener;
import com.evtanix.optimize.ConfirmCancelClickListener;
import com.evtanix.optimize.ConfirmDismissListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 批量下单的委托交易
 * 按所选的拆单策略提交批量买入或卖出委托
 */

public class BatchOrderTransaction extends Transaction implements SpinnerItemClickListener {
    // 拆单策略
    public static int POLICY_GDSL = 0;// 固定数量
    /**
     * Policy values double as indexes into policyNames and as spinner positions, so their order
     * must match that array: 0 fixed quantity, 1 range random, 2 decreasing.
     */
    public static int POLICY_QJSJ = 1;// 区间随机
    public static int POLICY_SLDJ = 2;// 数量递减

    // 单笔数量的取值范围
    // 单笔上限的取值范围
    public static int UP_LIMIT_MAXVALUE = 1000000;
    /**
     * validateLimits checks against these bounds, and resetLimitTexts writes UP_LIMIT_MAXVALUE and
     * DOWN_LIMIT_MINVALUE back into the two edits.
     */
    public static int UP_LIMIT_MINVALUE = 100;

    // 单笔下限的最小值
    public static int DOWN_LIMIT_MINVALUE = 100;

    public static int BATCH_ORDER_BUY_PAGEID = 22301;
    public static int BATCH_ORDER_SALE_PAGEID = 22302;
    /**
     * requestBuyOrder and requestSaleOrder both send to this page id and differ only in request
     * code and parameters.
     */
    public static int BATCH_ORDER_CONFIRM_PAGEID = 22305;

    /**
     * Request keys are paired by position with the seven values built in buildRequestParams, so
     * adding or reordering a key must be mirrored in that array.
     */
    public static int[] PARAM_KEY = {2102, 2127,
            36648, 36649, 36650, 36651, 36652};

    /** 拆单策略的选择列表 */
    public HexinSpinnerExpandViewWeiTuo policySpinner = null;
    /** 策略的spinner的popup */
    PopupWindow policyPopup = null;

    /**
     * The order must match the POLICY_ constants; the chosen name is also shown in the label and
     * in the confirmation rows.
     */
    private String[] policyNames = {"固定数量", "区间随机", "数量递减"};

    /**
     * Starts at fixed quantity to match the updatePolicyViews(POLICY_GDSL) call in initViews.
     */
    private int policy = POLICY_GDSL;// 策略选择
    /**
     * The initial values equal UP_LIMIT_MAXVALUE and DOWN_LIMIT_MINVALUE, the same numbers
     * resetLimitTexts puts into the edits; this class only reads them after that.
     */
    public int upLimit = 1000000;// 单笔上限
    public int downLimit = 100;// 单笔下限
    /**
     * Captured from countEdit when the request is built and reused by buildDialogRows, so the
     * dialog shows the quantity that was sent.
     */
    private String stockCount = ""; // 委托数量

    /** 输入框中输入单笔上限的的控件 */
    private EditText upLimitEdit;
    /** 输入框中输入单笔下限的的控件 */
    private EditText downLimitEdit;

    private UpLimitTextWatcher upLimitWatcher;
    private DownLimitTextWatcher downLimitWatcher;

    /** 拆单策略的显示文本 */
    private TextView policyTv;
    private ImageView policyArrowImage;

    private TextView downLimitTv;

    // 拆单策略与单笔下限的布局
    private RelativeLayout policyLayout;
    private RelativeLayout downLimitLayout;

    private Button refreshButton;

    private String[] cachedParams;

    /**
     * Added to inputHandler in registerWatchers after the two limit-field filters.
     */
    private InputEventListener eventListener = new BatchOrderInputListener(this);

    public BatchOrderTransaction(Context context) {
        super(context);
    }

    public BatchOrderTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchOrderTransaction(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before super.onFinishInflate runs, so work the base class does there
        // already sees these fields.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        upLimitEdit = (EditText) findViewById(R.id.up_limit_edit);
        // Each limit edit gets its own watcher built with this instance.
        upLimitWatcher = new UpLimitTextWatcher(this, null);
        upLimitEdit.addTextChangedListener(upLimitWatcher);
        downLimitEdit = (EditText) findViewById(R.id.down_limit_edit);
        downLimitWatcher = new DownLimitTextWatcher(this, null);
        downLimitEdit.addTextChangedListener(downLimitWatcher);

        policyTv = (TextView) findViewById(R.id.policy_tv);
        policyTv.setOnClickListener(this);
        policyArrowImage = (ImageView) findViewById(R.id.policy_arrow_image);
        policyArrowImage.setOnClickListener(this);
        downLimitTv = (TextView) findViewById(R.id.down_limit_tv);

        policyLayout = (RelativeLayout) findViewById(R.id.policy_layout);
        downLimitLayout = (RelativeLayout) findViewById(R.id.down_limit);
        // 界面初始化选择"固定数量"
        updatePolicyViews(POLICY_GDSL);
        // The refresh button goes through onClick to requestHelper.requestByRefresh.
        refreshButton=(Button)findViewById(R.id.refresh_buttom);
        refreshButton.setOnClickListener(this);

        refreshButton.setBackgroundResource(ThemeResources.getThemeDrawable(getContext(), R.drawable.refresh_button_img));
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Layout heights are applied again each time the screen comes to the foreground.
        adjustLayoutHeights();
    }

	/**
	 * Lets the content area wrap its children and gives the bottom area a fixed height from the
	 * page_weituo_logincontent dimension.
	 */
	private void adjustLayoutHeights() {
        // 布局高度
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) contentView
                .getLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // 底部布局的高度
        param.height = getResources().getDimensionPixelSize(
                R.dimen.page_weituo_logincontent);
        bottomView.setLayoutParams(param);
    }

    /**
     * Builds a new spinner and popup on every call. The width is the target width plus twice the
     * left margin, and the popup is shifted left by that margin and up by the top margin so it
     * straddles the target; for example a 600 px target with a 10 px margin gives 620 px, offset
     * by -10. Null or empty content shows nothing and leaves policyPopup unchanged.
     */
    private void showPolicyPopup(View targetView, String[] content, int checkIndex) {
        PopupWindow popupWindow = null;
        if (content != null && content.length > 0) {
            policySpinner = (HexinSpinnerExpandViewWeiTuo) LayoutInflater
                    .from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            policySpinner.setAdapter(getContext(), content, checkIndex, this);
            popupWindow = new PopupWindow(targetView);
            float xoff = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float yoff = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            popupWindow.setWidth(targetView.getWidth() + (int) (2.0F * xoff));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(policySpinner);
            popupWindow.showAsDropDown(targetView, -(int) xoff, -(int) yoff);

            popupWindow.setOnDismissListener(new PolicyPopupDismissListener(this));
            policyPopup = popupWindow;
        }
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout layout, int position, long id, int flag) {
        // The popup closes on every item click, including clicks that change nothing.
        policyPopup.dismiss();
        // Only flag 1 with a different position changes the policy, so picking the current policy
        // again keeps whatever limits the user typed.
        if (policyTv != null && flag == 1 && position != policy) {
            policyTv.setText(policyNames[position]);
            policy = position;
            updatePolicyViews(policy);
            // A policy change resets the edits to 1000000 and 100.
            resetLimitTexts();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.refresh_buttom:
                requestHelper.requestByRefresh();
                break;
            case R.id.policy_arrow_image:
            case R.id.policy_tv:
                // The popup is anchored to the whole policy row, with index 1 passed as the
                // checked item.
                showPolicyPopup(policyLayout, policyNames, 1);
				// The soft keyboard is hidden so it does not cover the popup.
				hideSoftKeyboard();
				break;
			default:
				break;
        }
    }

    // 单笔下限根据选择标识不同
    // 固定数量，隐藏“单笔下限”这一行
    // 区间随机，显示“单笔下限”这一行并修改标识为"单笔下限"
    // 数量递减，显示“单笔下限”这一行并修改标识为"递减数量"
	private void updatePolicyViews(int policy) {
        // Null views skip the update. Any policy other than 0 or 1 is treated as decreasing.
        if (downLimitLayout != null && downLimitTv != null) {
            if (policy == POLICY_GDSL) {
                downLimitLayout.setVisibility(View.GONE);
            } else if (policy == POLICY_QJSJ) {
                downLimitLayout.setVisibility(View.VISIBLE);
                downLimitTv.setText("单笔下限");
            } else {
                downLimitLayout.setVisibility(View.VISIBLE);
                downLimitTv.setText("递减数量");
            }
        }
    }

    // 重置单笔上限和单笔下限的显示
    private void resetLimitTexts() {
        if (upLimitEdit != null && downLimitEdit != null) {
            upLimitEdit.setText(String.valueOf(UP_LIMIT_MAXVALUE));
            downLimitEdit.setText(String.valueOf(DOWN_LIMIT_MINVALUE));
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public void clear(boolean title) {
        super.clear(title);
        // Cached parameters are dropped whenever the screen is cleared.
        cachedParams = null;
    }

    @Override
    protected void requestBuyOrder() {
        // The buy side passes true, which makes the seventh parameter 3016.
        String params = buildRequestParams("36615", "4507", true);
        if (params != null) {
            // A null result means the base class or validateLimits rejected the input, so nothing
            // is sent.
            RequestManager.sendRequest(2682, BATCH_ORDER_CONFIRM_PAGEID,
                    getInstanceId(), params);
        }
    }

    @Override
    protected void requestSaleOrder() {
        String params = buildRequestParams("36621", "4530", false);
        if (params != null) {
            RequestManager.sendRequest(2604, BATCH_ORDER_CONFIRM_PAGEID,
                    getInstanceId(), params);
        }
    }


    @Override
    protected String buildRequestParams(String reqCode, String vertifyCode,
            boolean sdjbuy) {
        // Starts from the base class parameters; a null there skips validation and is returned as
        // is.
        String params = super.buildRequestParams(reqCode, vertifyCode, sdjbuy);
        if (params != null) {
            if (!validateLimits()) {
                params = null;
            } else {
                // The quantity is copied here so the confirmation rows match this request.
                stockCount = countEdit.getText().toString();
                // Order matches PARAM_KEY: code, price, quantity, policy index, upper limit, lower
                // limit, then 3016 for buy or 3020 for sale.
                String[] paramVal = new String[]{
                        stockCodeEdit.getText().toString(),
                        priceEdit.getText().toString(), stockCount,
                        String.valueOf(policy), String.valueOf(upLimit),
                        String.valueOf(downLimit),
                        String.valueOf(sdjbuy ? 3016 : 3020),

                };
                RequestBuilder2 builder = RequestBuilder.create(PARAM_KEY,
                        paramVal);
                params = builder.build();
            }
        }
        return params;
    }

    /**
     * Collects every message for the current policy into one string and shows them together in a
     * single dialog. Fixed quantity checks only the upper bound, and decreasing also needs
     * downLimit of at least 100. Range random checks the pair against each other: with upLimit 500
     * and downLimit 800, both messages are added, joined by a newline.
     */
    private boolean validateLimits() {
        String maxStr = "";
        if (this.policy == POLICY_GDSL) {
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < UP_LIMIT_MINVALUE) {
                maxStr += String.format("单笔上限不能小于%s，且不能大于%s",
                        UP_LIMIT_MINVALUE, UP_LIMIT_MAXVALUE);
            }
        } else if (this.policy == POLICY_SLDJ) {
            // 数量递减需要有下限值
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < UP_LIMIT_MINVALUE) {
                maxStr += String.format("单笔上限不能小于%s，且不能大于%s",
                        UP_LIMIT_MINVALUE, UP_LIMIT_MAXVALUE);
                maxStr += "\n";
            }

            if (downLimit < DOWN_LIMIT_MINVALUE) {
                maxStr += String.format("递减数量不能小于%s", DOWN_LIMIT_MINVALUE);
            }
        } else {
            // 区间随机
            if (upLimit > UP_LIMIT_MAXVALUE || upLimit < downLimit
                    || upLimit < UP_LIMIT_MINVALUE) {
                maxStr += String.format("单笔上限不能小于单笔下限，且不能大于%s",
                        UP_LIMIT_MAXVALUE);
                maxStr += "\n";
            }

            if (downLimit < DOWN_LIMIT_MINVALUE || downLimit > upLimit) {
                maxStr += String
                        .format("单笔下限不能小于%s，且不能大于单笔上限", DOWN_LIMIT_MINVALUE);
            }
        }

        // 显示提示框提示上下限数值不正确
        boolean validate = true;
        boolean shouldShow = !TextUtils.isEmpty(maxStr);

        if (shouldShow) {
            showConfirmDialog(null, maxStr);
            validate = false;
            // After a rejected check the submit button is made clickable again so the user can
            // correct the limits and resubmit.
            submitButton.setClickable(true);
        }
        return validate;
    }

    private void showConfirmDialog(String title, String content) {

        String btn_ok = getResources().getString(R.string.button_ok);
        // A null title or content is shown as an empty string.
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title == null ? "" : title.toString(), content == null ? ""
                        : content.toString(), btn_ok);
        ((Button) dialog.findViewById(R.id.ok_btn))
                .setOnClickListener(new DialogOkClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns seven rows matching the dialog titles; only rows five and six depend on the policy.
     * Fixed quantity shows upLimit, range random shows "[downLimit,upLimit]", and decreasing
     * appends downLimit to the policy name and shows "[100,upLimit]". For example, decreasing with
     * downLimit 200 and upLimit 5000 gives "数量递减200" and "[100,5000]". An exception leaves the
     * result null.
     */
    private String[] buildDialogRows(String confirmContent) {
        String[] rows = null;
        try {
            if (policy == POLICY_GDSL) {
                rows = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        stockCount + "股",
                        policyNames[policy],
                        String.valueOf(upLimit),
                        confirmContent
                };
            } else if (policy == POLICY_QJSJ) {
                rows = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        stockCount + "股",
                        policyNames[policy],
                        "[" + downLimit + "," + upLimit + "]",
                        confirmContent
                };
            } else {
                rows = new String[]{
                        stockCodeEdit.getText().toString(),
                        stockNameView.getText().toString(),
                        priceEdit.getText() + "元",
                        stockCount + "股",
                        policyNames[policy] + downLimit,
                        "[" + UP_LIMIT_MINVALUE + "," + upLimit + "]",
                        confirmContent
                };
            }
        } catch (Exception ignored) {
        }

        return rows;
    }

	@Override
    protected void handleOrderResult(TextDataReply result) {
        // A null reply, or one without message or content, returns without reaching the base
        // handler.
        if (result == null) {
            return;
        }

        int row_no = result.getCode();
        String row_info = result.getMessage();
        String content = result.getContent();
        if (row_info == null || content == null) {
            return;
        }
        content = content.trim();

        // These codes match the side flags sent in buildRequestParams, so both buy and sale
        // confirmations open the batch dialog.
        if (row_no == 3016
                || row_no == 3020) {
            String confirmTitle = "";
            if (buyMode) {
                confirmTitle = "确认买入";
            } else {
                confirmTitle = "确认卖出";
            }
            // 对话框的提示标题
            String btn_cancel = getResources().getString(R.string.button_cancel);
            String title = getResources().getString(R.string.wt_buy_title);
            if (buyMode) {
                title = getResources().getString(R.string.wt_buy_title);
            } else {
                title = getResources().getString(R.string.wt_sale_title);
            }

            BatchOrderWeituoDialogView dialogView;

            // 勾选时在确认内容中加入委托策略
            if (policyCheckBox.isChecked()) {
                // String.replace affects every "\n您", so the strategy line is inserted before each
                // occurrence.
                content = content.replace("\n您", "\n6.委托策略：" + policyText + "\n\n您");
            }

            // build内容
            LayoutInflater inflater = LayoutInflater.from(getContext());
            dialogView = (BatchOrderWeituoDialogView) inflater.inflate(
                    R.layout.batch_order_weituo_dialog_layout, null);
            // Setup needs the view already inflated, because setupDialog uses the list and tip
            // views bound in onFinishInflate.
            dialogView.setupDialog(getContext(), buildDialogRows(content), policy, buyMode);
            Dialog dialog = DialogFactory.createDialog(getContext(), title, dialogView, btn_cancel, confirmTitle);
            ((Button) dialog.findViewById(R.id.ok_btn))
                    .setOnClickListener(new ConfirmOkClickListener(this, dialog));
            ((Button) dialog.findViewById(R.id.cancel_btn))
                    .setOnClickListener(new ConfirmCancelClickListener(this,
                            dialog));
            dialog.setOnDismissListener(new ConfirmDismissListener(this));
            dialog.show();
            // The reply is set to null before the base handler runs, so the base handler gets null
            // instead of the confirmation reply.
            result = null;
        }

        super.handleOrderResult(result);
    }

    @Override
    protected void registerWatchers() {
        super.registerWatchers();

        // Both limit edits are registered with an InputField of mode 3, and then the batch
        // listener is added last.
        InputField filter = new InputField(upLimitEdit, 3);
        inputHandler.addListener(filter);
        filter = new InputField(downLimitEdit, 3);
        inputHandler.addListener(filter);
        inputHandler.addListener(eventListener);
    }

    private int getMoveDistance() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.stock_list);
        Rect rect = new Rect();
        layout.getGlobalVisibleRect(rect);
        int keyBoardTop = getResources().getDisplayMetrics().heightPixels
                - rect.top;
        int keyBoardHeight = getResources().getDimensionPixelSize(
                R.dimen.key_height);
        int targetHeigh = getResources().getDisplayMetrics().densityDpi * keyBoardHeight;
        return targetHeigh - keyBoardTop;
    }

}
