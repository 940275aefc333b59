/*
 * Runs one of three actions on cash-management products: modify, cancel or redeem. The action is
 * chosen by the page id that parseRuntimeParam receives. After inflation, init binds the views and
 * reads the feature configuration. request then asks the server for the product list, and
 * handleTableData turns that list into spinner entries; onTableDataLoaded preselects an entry.
 * Choosing an entry fills the form through selectItem and setDetailData; in redeem mode it first
 * queries the redeemable share, which arrives in handlerCtrlData. The option button validates the
 * form and goes through submitOrder, a confirm dialog and buildCtrlData before sending. Server
 * text replies in handleStruct can resume the order, reload the list or report an error.
 */
package com.evtanix.android.weituo.jhlc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.SwitchButton;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.lib.utils.KeyboardUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlertDialogUtil;
import unnamed.AppConfig3;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ConfirmDialog;
import unnamed.DialogFactory;
import unnamed.ImageUtils;
import unnamed.InputKeyboard;
import unnamed.MoreAction;
import unnamed.ParamStore;
import unnamed.TitleStruct;

/**
 * Table page that keeps its mode in businessType and its list-query id in request_id, both set by
 * parseRuntimeParam. Spinner position 0 is always a placeholder, so spinner index N maps to model
 * row N-1.
 */
public class JhlcCashProductModification extends WeiTuoColumnDragableTable implements View.OnClickListener, SwitchButton.ChenckChangeListener, View.OnFocusChangeListener, View.OnTouchListener, HexinSpinnerExpandViewWeiTuo.OnHexinSpinnerItemClickListener, PopupWindow.OnDismissListener {
    /**
     * 修改
     */
    private static final int TYPE_XIUGAI = 3024;
    /**
     * 取消
     */
    private static final int TYPE_QUXIAO = 3025;
    /**
     * 赎回
     */
    private static final int TYPE_HUISHOU = 3026;
    private RelativeLayout inputEditLayout;
    private TextView subscriptionMoneyLabel;// 认购金额/赎回数量等标签
    private EditText moneyEdit;// 输入的认购金额/份额等
    private SwitchButton switchButton;// 停牌开关
    private EditText pauseDateEdit;// 停牌时间
    private TextView availShareView;// 可赎回份额 or 可赎回数量
    private Button optionButton;// 赎回等操作按钮
    private RelativeLayout switchButtonLayout;// 停牌操作区间
    private RelativeLayout availShareLayout;// 可认购份额区间
    private EditText dateEdit;// 保留期限
    private RelativeLayout pauseDateLayout;// 停牌时间栏
    private String buttonText;//操作按钮文字
    private String titleName; // 标题


    private RelativeLayout dateLayout;// 保留期限所在的布局

    private String todayDate;// 今天日期
    /**
     * Never written in this class; it is only read through getDefaultFlag.
     */
    private static int defaultFlag = 1;

    private RelativeLayout bankRow;// 下拉选择布局
    private TextView bankNameView;// 选中项名称
    private HexinSpinnerExpandViewWeiTuo bankSpinnerView;// 下拉列表
    private PopupWindow bankPopup;// 弹框window

    private boolean isNewStyle;//新样式

    private boolean moneyInputEnabled;//是否可输入认购金额/赎回份额

    private boolean dateInputEnabled;//购到期日是否保留

    private String[] spinnerItems = null;//下拉产品列表

    private InputMethodManager inputMethodManager;

    /**
     * Copies buttonText, which parseRuntimeParam sets per mode, onto the option button. If no mode
     * matched, buttonText stays null.
     */
    private void updateButtonText() {
        optionButton.setText(buttonText);
    }


    /**
     * Set in init; a value of 1 hides the retention-date row whenever the pause-date row is shown.
     */
    private int gzzqMode; //is_gzzq 配置值
    /**
     * True only for broker id "36". It makes onTableDataLoaded preselect the placeholder instead
     * of the first product.
     */
    private boolean isSpecialMarket;



    public JhlcCashProductModification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JhlcCashProductModification(Context context) {
        super(context);
    }

    /**
     * Must run before parseRuntimeParam, initTheme or any click handler, because all of them
     * dereference the views looked up here. onPageFinishInflate calls it.
     */
    private void init() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        subscriptionMoneyLabel = (TextView) findViewById(R.id.subscription_money);
        moneyEdit = (EditText) findViewById(R.id.subscription_money_value);
        switchButton = (SwitchButton) findViewById(R.id.switchbtn);
        switchButton.setTextOn("\u6b63\u5e38");
        switchButton.setTextOff("\u505c\u6b62");
        switchButton.setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(this);
        availShareView = (TextView) findViewById(R.id.avail_share_value);
        optionButton = (Button) findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
        inputEditLayout = (RelativeLayout) findViewById(R.id.input_edit);
        // Broker "552" hides the amount input in every mode. submitOrder then takes the modify
        // amount from model column 2685 instead of from moneyEdit.
        if ("552".equals(AppConfig3.getInstance().brokerId)) {
            inputEditLayout.setVisibility(View.GONE);
        }
        if ("36".equals(AppConfig3.getInstance().brokerId)) {
            isSpecialMarket = true;
        }
        switchButtonLayout = (RelativeLayout) findViewById(R.id.switch_button);
        availShareLayout = (RelativeLayout) findViewById(R.id.avail_share);

        putOffCheck = findViewById(R.id.cb_putoff);


        dateEdit = (EditText) findViewById(R.id.et_date);
        dateEdit.setOnClickListener(this);
        dateEdit.setOnFocusChangeListener(this);
        dateLayout = (RelativeLayout) findViewById(R.id.et_date_layout);


        pauseDateEdit = (EditText) findViewById(R.id.et_pause_date);
        pauseDateEdit.setOnClickListener(this);
        pauseDateEdit.setOnFocusChangeListener(this);
        pauseDateLayout = (RelativeLayout) findViewById(R.id.pause_date_layout);

        // Feature flags come from integer config values. The new style is on only for the exact
        // value 10000. Amount and date input are on when their keys are 0, which is also the
        // default when a key is absent.
        isNewStyle = MiddlewareProxy.getFunctionManager().getConfigInt("jhlc_cash_sh_style", 0) == 10000;

        moneyInputEnabled = MiddlewareProxy.getFunctionManager().getConfigInt("is_jhlc_cash_produc_money", 0) == 0;

        dateInputEnabled = MiddlewareProxy.getFunctionManager().getConfigInt("is_jhlc_cash_produc_data", 0) == 0;
        gzzqMode = MiddlewareProxy.getFunctionManager().getConfigInt("is_gzzq", 0);

        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        bankRow.setOnClickListener(this);
        bankNameView = (TextView) findViewById(R.id.bank_name);

        // Starts with the one-entry placeholder list so that setSelectedIndex(0) has a label to
        // show before any table data arrives.
        setSpinnerData(selectProductItems);

        setSelectedIndex(0);

        autoTransformLayout = (LinearLayout) findViewById(R.id.layout_auto_transform);
        autoTransformCheck = (CheckBox) findViewById(R.id.cb_auto_transform);
        inputKeyboard = new InputKeyboard(getContext());

    }

    /**
     * Spinner index of the current choice. It starts at -1 before init and is otherwise 0 for the
     * placeholder or row+1 for a product.
     */
    private int selectedIndex = -1;

    /**
     * Shows the label for index and sets hasSelection only when the index is inside the list.
     * Index 0 clears hasSelection, and any positive index in range sets it. An index past the end
     * shows entry 0 and leaves hasSelection unchanged. For example, with only the one-entry "no
     * product" list, selectItem(1) from onTableDataLoaded falls into that branch.
     */
    private void setSelectedIndex(int index) {
        selectedIndex = index;
        if (spinnerItems != null && spinnerItems.length > index) {
            bankNameView.setText(spinnerItems[index]);
            if (index > 0) {
                hasSelection = true;
            } else {
                hasSelection = false;
            }
        } else {
            bankNameView.setText(spinnerItems[0]);
        }
    }

    /**
     * Stores the array reference directly. showBankSpinner and setSelectedIndex read whatever
     * array was stored last.
     */
    private void setSpinnerData(String[] items) {
        spinnerItems = items;
    }

    /**
     * Builds a fresh spinner and popup on each tap of the bank row. The popup matches the row's
     * width and drops down directly under it. Nothing opens when the list is null or empty.
     */
    private void showBankSpinner() {
        if (spinnerItems != null && spinnerItems.length > 0) {
            bankSpinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);

            bankSpinnerView.setAdapter(getContext(), spinnerItems, 1, JhlcCashProductModification.this);
            bankPopup = new PopupWindow(bankRow);
            bankPopup.setWidth(bankRow.getWidth());
            bankPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // PopupWindow needs a background drawable for setOutsideTouchable to dismiss the popup
            // on outside touches. setFocusable lets it take key events such as back.
            bankPopup.setBackgroundDrawable(new BitmapDrawable());
            bankPopup.setOutsideTouchable(true);
            bankPopup.setFocusable(true);

            bankPopup.setContentView(bankSpinnerView);
            bankPopup.showAsDropDown(bankRow, 0, 0);
            // onDismiss releases bankSpinnerView after the popup closes, so the next tap starts
            // from a new view.
            bankPopup.setOnDismissListener(JhlcCashProductModification.this);
        }
    }



    /**
     * Placeholder lists that are used when no table data exists. parseRuntimeParam replaces
     * noProductItems with a mode-specific text for cancel and redeem.
     */
    private String[] selectProductItems = {"\u8bf7\u9009\u62e9\u4ea7\u54c1"};
    private String[] noProductItems = {"\u6ca1\u6709\u53ef\u4fee\u6539\u4ea7\u54c1"};
    /**
     * Raw ctrl-string pieces. onItemClick uses the count prefix, ctrlValue0Prefix and
     * ctrlValue1AltPrefix to build the redeem share query with two controls.
     */
    private static String ctrlCountPrefix = "ctrlcount=";
    private static String ctrlValue0Prefix = "\r\nctrlid_0=36801\r\nctrlvalue_0=";
    private static String ctrlValue2Prefix = "\r\nctrlid_2=36804\r\nctrlvalue_2=";
    private static String ctrlValue3Prefix = "\r\nctrlid_3=36802\r\nctrlvalue_3=";
    private static String ctrlValue1AltPrefix = "\r\nctrlid_1=36802\r\nctrlvalue_1=";
    private static String ctrlValue4Prefix = "\r\nctrlid_4=36819\r\nctrlvalue_4=";
    private static String ctrlValue5Prefix = "\r\nctrlid_5=36820\r\nctrlvalue_5=";
    private boolean hasSelection = false;
    private CheckBox putOffCheck;
    /**
     * Set only by onTableDataLoaded. onClick refuses to submit until it is true.
     */
    private boolean dataLoaded = false;

    /**
     * 组装确认信息并弹出修改/注销/赎回确认框
     */
    private void submitOrder(int index) {

        if (this.model == null || index < -1 || this.model.rowCount <= index) {
            return;
        }
        //获取当前选择条目的产品代码，产品名称
        String selectProductName = model.getValue(index, 2607);
        String selectProductCode = model.getValue(index, 2606);

        if (businessType == TYPE_XIUGAI) {
            // With the input row hidden, for example for broker "552" or when amount input is off,
            // the amount falls back to model column 2685 of the selected row.
            String strWent = inputEditLayout.getVisibility() == View.VISIBLE
                    ? moneyEdit.getText().toString() : this.model.getValue(index, 2685);

            String strDate = dateEdit.getText().toString();
            String backValue, backText;
            // Switch on sends "0" and switch off sends "1". When the switch is off, the pause-date
            // row is also revealed if it is still hidden and date input is enabled, matching what
            // ChenckChanged does.
            if (switchButton.isChecked()) {
                backValue = "0";
                backText = "\u6b63\u5e38";
            } else {
                //在修改时如果停牌布局显示出来则不需要再设置显示
                if (pauseDateLayout.getVisibility() == GONE && dateInputEnabled) {
                    pauseDateLayout.setVisibility(View.VISIBLE);
                    if (gzzqMode == 1) {
                        dateLayout.setVisibility(View.GONE);
                    }
                }
                backValue = "1";
                backText = "\u505c\u6b62";
            }
            String strWturl = this.model.getValue(index, 2623);
            String dialogTitle = getResources().getString(R.string.cash_product_xiugai);


            // rowCount is always positive here, because the guard above rejects any index at or
            // past rowCount and the index is at least 0.
            if (this.model.rowCount > 0) {
                this.confirmBuffer = new StringBuffer(getResources().getString(R.string.product_code)).append(selectProductCode);
                if (!TextUtils.isEmpty(selectProductName) && !"--".equals(selectProductName)) {
                    this.confirmBuffer.append(getResources().getString(R.string.product_name)).append(selectProductName);
                }
                // The summary shows the retention date when date input is enabled and the amount
                // otherwise, never both. The extra confirm sentence is appended only in the date
                // case.
                if (dateInputEnabled) {
                    this.confirmBuffer.append("\n\u4fdd\u7559\u671f\u9650\uff1a").append(strDate);
                } else {
                    this.confirmBuffer.append(getResources().getString(R.string.chufa_jine)).append(strWent);
                }
                this.confirmBuffer.append(getResources().getString(R.string.chufa_zhuangtai)).append(backText);

                if (dateInputEnabled) {
                    this.confirmBuffer.append(getResources().getString(R.string.product_xiugai_confirm));
                }
                // Positional mapping into buildCtrlData: the amount goes to 36803, the switch
                // value to 36804 and column 2623 to 36802.
                showConfirmDialog(dialogTitle, confirmBuffer.toString(), buildCtrlData(businessType, selectProductCode, strWent, backValue, strWturl));
            }

        } else if (businessType == TYPE_QUXIAO) {
            String dialogTitle = getResources().getString(R.string.cash_product_quxiao);
            // Cancel sends column 2623 of the row as the only extra control, 36802, through
            // buildCtrlData's stockName slot.
            String strWent = this.model.getValue(index, 2623); //取消没有状态

            if (this.model.rowCount > 0) {
                this.confirmBuffer = new StringBuffer(getResources().getString(R.string.product_code)).append(selectProductCode);
                if (!TextUtils.isEmpty(selectProductName) && !"--".equals(selectProductName)) {
                    this.confirmBuffer.append(getResources().getString(R.string.product_name)).append(selectProductName);
                }

                this.confirmBuffer.append(getResources().getString(R.string.jhlc_option)).append(dialogTitle)
                        .append(getResources().getString(R.string.product_quxiao_confirm));
                showConfirmDialog(dialogTitle, confirmBuffer.toString(), buildCtrlData(businessType, selectProductCode, strWent, null, null));
            }

        } else if (businessType == TYPE_HUISHOU) {

            String strShare = moneyEdit.getText().toString(); //用户输入份额

            String dialogTitle = getResources().getString(R.string.cash_product_shuhui_confirm_title);
            if (this.model.rowCount > 0) {

                this.confirmBuffer = new StringBuffer(getResources().getString(R.string.product_code)).append(selectProductCode);

                if (!TextUtils.isEmpty(selectProductName) && !"--".equals(selectProductName)) {
                    this.confirmBuffer.append(getResources().getString(R.string.product_name)).append(selectProductName);
                }
                this.confirmBuffer.append(getResources().getString(R.string.shuhui_fene)).append(strShare)
                        .append(getResources().getString(R.string.product_shuhui_confirm));
                // getState yields "0" or "1" for the put-off box in the new style and null
                // otherwise. buildCtrlData writes it to 36735 only in the new style.
                showConfirmDialog(dialogTitle, confirmBuffer.toString(), buildCtrlData(businessType, selectProductCode,
                        selectProductName, strShare, getState()));
            }

        }
    }

    @Override
    public void ChenckChanged(boolean isChecked) {
        if (!isChecked && dateInputEnabled) {
            pauseDateLayout.setVisibility(View.VISIBLE);
            dateEdit.setFocusable(false);
            pauseDateEdit.setFocusable(false);
            pauseDateEdit.setText(todayDate);
            if (gzzqMode == 1) {
                dateLayout.setVisibility(View.GONE);
            }
        } else {
            if (dateInputEnabled) {
                dateLayout.setVisibility(View.VISIBLE);
                pauseDateLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 显示确认提示框
     *
     * @param title     提示标题
     * @param content   提示内容
     * @param requestId 请求携带的控件数据
     */
    private void showConfirmDialog(String title, String content, final String requestId) {

        ConfirmDialog dialog = DialogFactory.createConfirmDialog(getContext(), title, content, getResources()
                .getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
        dialog.setCancelListener(new DialogFactory.OnButtonClickListener() {

            @Override
            public void onButtonClick(View v, Dialog dialog) {
            }
        });
        dialog.setConfirmListener(new DialogFactory.OnButtonClickListener() {

            @Override
            public void onButtonClick(View v, Dialog dialog) {
                MiddlewareProxy.request(businessType, mapRequestId(businessType), getInstanceId(), requestId);
                if (businessType != TYPE_XIUGAI) {
                    moneyEdit.setText("");
                }
            }
        });
        dialog.show();
    }


    /**
     * 新样式下返回延期勾选状态，否则为 null
     */
    private String getState() {
        if (isNewStyle) {
            return putOffCheck.isChecked() ? "1" : "0";
        }
        return null;
    }

    /**
     * Rebuilt by every submitOrder call; it holds only the text of the last confirmation shown.
     */
    private StringBuffer confirmBuffer = null;
    /**
     * Redeemable share text. handleTableData fills it from table extension 34054 and
     * handlerCtrlData from control 36806, both only in redeem mode. setDetailData trims and
     * displays it.
     */
    private String extraText = "";

    /**
     * 构造控件数据
     */
    private String buildCtrlData(int type, String stockCode, String stockName, String share, String state) {
        BaseRequest baseRequest = CtrlRequestFactory.createRequest();

        baseRequest.put(36801, stockCode); //证券代码/产品代码

        switch (type) {
            case TYPE_XIUGAI:
                baseRequest.put(36803, stockName);
                baseRequest.put(36804, share);
                baseRequest.put(36802, state);

                baseRequest.put(36819, dateEdit.getText().toString());//保留期限
                baseRequest.put(36820, pauseDateEdit.getText().toString());
                break;
            case TYPE_QUXIAO:
                baseRequest.put(36802, stockName);
                break;
            case TYPE_HUISHOU:
                baseRequest.put(36803, stockName);
                baseRequest.put(36805, share); //份额
                if (isNewStyle) {
                    baseRequest.put(36735, state);
                }
                if (isAutoTransformChecked()) {
                    baseRequest.put(36736, "1");
                }
                break;
            default:
                break;
        }
        return baseRequest.build();
    }

    /**
     * The config value is read only in the redeem branch of parseRuntimeParam, so in the other
     * modes it stays 0 and this returns false.
     */
    private boolean isAutoTransformChecked() {
        if (autoTransformSupport == 10000) {
            //是否自动双转
            return autoTransformCheck.isChecked();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMore) {
            MiddlewareProxy.executorAction(new MoreAction(1));
        } else if (v.getId() == R.id.button_option) {
            //确定修改/赎回/注销等
            //点击确定按钮之前看是否已获取到产品列表
            if (!dataLoaded) {
                showAlert("\u6ca1\u6709\u83b7\u53d6\u5230\u4ea7\u54c1\u5217\u8868!");
                return;
            }
            //选择了非产品列表
            if ((selectedIndex <= 0) || (!hasSelection)) {
                showAlert("\u8bf7\u9009\u62e9\u4ea7\u54c1!");
                return;
            }
            if (dateLayout.getVisibility() == View.VISIBLE && dateEdit.length() == 0) {
                showAlert("\u8bf7\u8f93\u5165\u4fdd\u7559\u671f\u9650");
                return;
            }
            if (inputEditLayout.getVisibility() == View.VISIBLE) {
                // getText().toString() never returns null, so only the empty check matters. In
                // cancel mode the input row is hidden, so this block is skipped.
                if (moneyEdit.getText().toString() == null || "".equals(moneyEdit.getText().toString())) {
                    if (businessType == TYPE_XIUGAI) {
                        showAlert("\u8bf7\u8f93\u5165\u89e6\u53d1\u91d1\u989d!");
                    } else if (businessType == TYPE_HUISHOU) {
                        showAlert("\u8bf7\u8f93\u5165\u8d4e\u56de\u4efd\u989d!");
                    }
                    return;
                }
            }
            // 双转
            if (isAutoTransformChecked()) {
                showAutoTransformDialog();
                return;
            } else {
                // Subtracting one skips the placeholder. Spinner index 3 submits model row 2.
                submitOrder(selectedIndex - 1); //去掉首行
            }

        } else if (v == dateEdit || v == pauseDateEdit) {
            // 弹出日期选择框
            focusedViewId = v.getId();
            showDatePicker();
        } else if (v.getId() == R.id.bank_row) {
            showBankSpinner();
        }

        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Holds the view id of the last date field that opened the picker. Any id other than
     * dateEdit's is treated as pauseDateEdit.
     */
    private int focusedViewId;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && (view == dateEdit || view == pauseDateEdit)) {
            focusedViewId = view.getId();
            showDatePicker();
        }
    }


    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            setDate(formatDate(year, monthOfYear, dayOfMonth));
        }
    };

    /**
     * Left-pads to two digits: 3 becomes "03" and 12 stays "12". Negative input is not padded.
     */
    private static String padTwoDigits(int number) {
        return number >= 10 ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    //自动转换
    private LinearLayout autoTransformLayout;
    private CheckBox autoTransformCheck;
    private InputKeyboard inputKeyboard;
    private EditText passwordEdit;
    /**
     * 双转配置，10000 表示支持自动双转
     */
    private int autoTransformSupport = 0;

    //双转弹框
    private void showAutoTransformDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jhlc_cash_sh_auto_transform, null);
        view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textHintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        ImageView icon = (ImageView) view.findViewById(R.id.icon_image);
        icon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ths_login_passwd_imgeview));
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        passwordEdit.setTextColor(textColor);
        passwordEdit.setHintTextColor(textHintColor);
        InputKeyboard.EditBinding passwordRequest = new InputKeyboard.EditBinding(passwordEdit, 7);
        inputKeyboard.bindEdit(passwordRequest);

        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setImeActionLabel(getResources().getString(R.string.button_ok), EditorInfo.IME_ACTION_DONE);

        final Dialog dialog = DialogFactory.createCustomDialog(getContext(),
                getResources().getString(R.string.xjb_auto_transform_dialog_title),
                view,
                getResources().getString(R.string.xjb_auto_transform_dialog_btn));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getInputKeyboard(JhlcCashProductModification.this).hideKeyboard();
            }
        });

        if (dialog.findViewById(R.id.cancel_btn) != null) {
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static accessors give this anonymous listener the outer instance's
                    // private state and methods.
                    callSubmitPassword(JhlcCashProductModification.this, JhlcCashProductModification.getPasswordEdit(JhlcCashProductModification.this).getText().toString(), dialog);
                }
            });
        }

        InputKeyboard.OnConfirmListener clickSureListener = new InputKeyboard.OnConfirmListener() {
            @Override
            public void onConfirm(int i, View view) {
                callSubmitPassword(JhlcCashProductModification.this, getPasswordEdit(JhlcCashProductModification.this).getText().toString(), dialog);
            }
        };
        inputKeyboard.setOnConfirmListener(clickSureListener);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(inputKeyboard);
        //数字键盘获取焦点
        HexinUtils.adjustHXKeyBoard(dialog);
        dialog.show();
    }

    /**
     * 提示
     */
    private void showAlert(final String msg) {
        if (msg == null || "".equals(msg)) {
            return;
        }
        AlertDialogUtil.showDialog(getContext(), "\u63d0\u793a\uff01", msg, "\u786e\u5b9a", null);
    }

    /**
     * A password longer than the jhlc_cashproduct_password_len resource value is sent as a param
     * request (5001, control 36699) using the mode's submit id. Any shorter or equal one shows an
     * error and clears the amount. Both paths hide the keyboard and close the dialog.
     */
    private void submitPassword(String psw, Dialog dialog) {
        int passwordMaxLength = getResources().getInteger(R.integer.jhlc_cashproduct_password_len);
        if (psw.length() > passwordMaxLength) {
            BaseRequest baseRequest = CtrlRequestFactory.createParamRequest(
                    ParamEnum.Reqctrl, 5001);
            baseRequest.put(36699, psw);
            MiddlewareProxy.request(businessType, mapRequestId(businessType), getInstanceId(), baseRequest.build());
        } else {
            showAlert(getResources().getString(R.string.xjb_auto_transform_wrong_input));
            moneyEdit.setText("");
        }
        if (inputKeyboard != null) {
            inputKeyboard.hideKeyboard();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Seeds the picker from the focused field's yyyyMMdd text. The Date getters return years since
     * 1900 and zero-based months, which is what DatePickerDialog expects, so only the year needs
     * an offset. Text that fails to parse, such as an empty field, throws ParseException and falls
     * back to the current system date.
     */
    private void showDatePicker() {
        int year = 0;
        int month = 0;
        int day = 0;
        Date numDate = null;
        boolean flag = false;
        try {
            final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            if (focusedViewId == dateEdit.getId()) {
                numDate = format.parse(dateEdit.getText().toString());
            } else {
                numDate = format.parse(pauseDateEdit.getText().toString());
            }
            year = numDate.getYear() + 1900;
            month = numDate.getMonth();
            day = numDate.getDate();
            flag = true;
        } catch (IllegalArgumentException e) {
            flag = false;
        } catch (ParseException e) {
            flag = false;
        }
        //时间非法重新拿当前系统时间
        if (!flag) {
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
        dialog.show();
    }

    /**
     * Inverse of the parse in showDatePicker. A zero-based month index of 2 with day 5 becomes
     * year followed by "03" and "05", giving eight digits for any four-digit year.
     */
    private String formatDate(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append(padTwoDigits(month + 1));
        sb.append(padTwoDigits(day));
        return sb.toString();
    }

    /**
     * Writes the picked date into whichever field opened the picker last, as recorded in
     * focusedViewId.
     */
    private void setDate(String dateString) {
        if (focusedViewId == dateEdit.getId()) {
            dateEdit.setText(dateString);
        } else {
            pauseDateEdit.setText(dateString);
        }
    }

    @Override
    public void onBackground() {
        KeyboardUtils.hideSoftKeyboard();
        if (inputKeyboard != null) {
            inputKeyboard.onPageBackground();
        }
    }

    @Override
    public void onDismiss() {
        if (bankSpinnerView != null) {
            bankSpinnerView.clearData();
            bankSpinnerView = null;
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        Calendar cal = Calendar.getInstance();
        todayDate = formatDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        pauseDateEdit.setText(todayDate);


    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view, int position, long id, int onLongClickListenerItemId) {
        onItemClick(null, null, position - 1, -1);
        bankPopup.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (businessType == TYPE_XIUGAI) {
            if (spinnerItems != null) {
                selectItem(position + 1);
            }

        } else if (businessType == TYPE_HUISHOU) {
            //发送查询可赎回命令
            if (position == -1) {
                if (spinnerItems != null) {
                    selectItem(position + 1);
                }
                return;
            }
            String productName = "";
            String productCode = "";
            // Missing names or codes fall back to empty strings, so the query is still sent with
            // blank values.
            if (productNames != null && productNames.length > position) {
                productName = productNames[position];
            }
            if (productCodes != null && productCodes.length > position) {
                productCode = productCodes[position];
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(ctrlCountPrefix).append(2);
            buffer.append(ctrlValue0Prefix).append(productCode);
            buffer.append(ctrlValue1AltPrefix).append(productName);
            MiddlewareProxy.request(businessType, 20235, getInstanceId(), buffer.toString());

            selectItem(position + 1);
        } else if (businessType == TYPE_QUXIAO) {
            if (spinnerItems != null) {
                selectItem(position + 1);
            }
        }
    }

    /**
     * Takes a spinner index. Index 0 resets the form for modify and redeem. Positive indexes load
     * model row index-1 through setDetailData. Cancel mode only updates the label.
     */
    public void selectItem(int index) {
        setSelectedIndex(index);
        if (index == 0) {
            if (businessType == TYPE_XIUGAI) {
                dateEdit.setText(null);
                moneyEdit.setText(null);
                pauseDateEdit.setText(null);
                if (dateInputEnabled) {
                    pauseDateLayout.setVisibility(View.VISIBLE);
                    if (gzzqMode == 1) {
                        dateLayout.setVisibility(View.GONE);
                    }
                }
                switchButton.off();
            } else if (businessType == TYPE_HUISHOU) {
                moneyEdit.setText(null);
                availShareView.setText(null);
            }
        } else if (index > 0) {
            if (businessType == TYPE_XIUGAI) {
                setDetailData(index - 1);
            } else if (businessType == TYPE_HUISHOU) {
                setDetailData(index - 1);
            }
        }
    }

    /**
     * Fills the form from a model row. In modify mode, column 3887 sets the switch and which date
     * row is shown. When not normal, column 2686 prefills the pause date. Column 3888, or else
     * 2685, fills the amount, and column 3681 fills the retention date. Values that are empty or
     * "--" leave the fields as they are.
     */
    private void setDetailData(int position) {
        if (this.model == null || this.model.rowCount <= position
                || position < -1) {
            return;
        }
        if (businessType == TYPE_XIUGAI) {
            String strTerms = this.model.getValue(position, 3887);
            // The status test is a substring match against the same text that init gives the
            // switch's on state.
            if (strTerms != null && strTerms.contains("\u6b63\u5e38")) {
                if (!switchButton.isChecked()) {
                    switchButton.on();
                }
                if (dateInputEnabled) {
                    pauseDateLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (switchButton.isChecked()) {
                    switchButton.off();
                }
                if (dateInputEnabled) {
                    pauseDateLayout.setVisibility(View.VISIBLE);
                    if (gzzqMode == 1) {
                        dateLayout.setVisibility(View.GONE);
                    }
                }

                String strDate = this.model.getValue(position, 2686);
                if (strDate != null) {
                    pauseDateEdit.setText(strDate);
                }
            }


            if (moneyEdit.getVisibility() == View.VISIBLE) {
                String strWent = this.model.getValue(position, 3888);
                if (!TextUtils.isEmpty(strWent) && !"--".equals(strWent)) {
                    moneyEdit.setText(strWent);
                } else {
                    String available = this.model.getValue(position, 2685);
                    if (!TextUtils.isEmpty(available) && !"--".equals(available)) {
                        moneyEdit.setText(available);
                    }
                }
            }
            if (dateEdit.getVisibility() == View.VISIBLE) {
                String strDate = this.model.getValue(position, 3681);
                if (!TextUtils.isEmpty(strDate) && !"--".equals(strDate)) {
                    dateEdit.setText(strDate);
                }
            }


        } else if (businessType == TYPE_HUISHOU) {
            if (!TextUtils.isEmpty(extraText)) {
                // 最多保留小数点后三位
                int dotIndex = extraText.indexOf(".");
                if (dotIndex != -1) {
                    if (extraText.length() > dotIndex + 4) {
                        extraText = extraText.substring(0, dotIndex + 4);
                    }
                }
                availShareView.setText(extraText);
            } else {
                availShareView.setText("0");
            }
            // The redeem amount is cleared on every refresh, so a share entered earlier never
            // carries over to another product.
            moneyEdit.setText(null);
        }

    }

    public TitleStruct getTitleStruct() {
        // Supplies a custom title only when parseRuntimeParam received a non-empty title;
        // otherwise it returns null.
        if (titleName != null && !"".equals(titleName)) {
            TitleStruct titleStruct = new TitleStruct();
            titleStruct.setTitleView(ImageUtils.createTitleView(getContext(), titleName));
            return titleStruct;
        }
        return null;
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onPageFinishInflate(HXUIController wrapper) {
        init();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (inputKeyboard != null) {
            inputKeyboard.onPageRemove();
        }
    }

    @Override
    public void parseRuntimeParam(ParamStore runtime) {
        if (runtime == null) {
            return;
        }
        if (runtime.getFlags() == 5) {
            MenuListViewWeituo.MenuItemData headerInfo = (MenuListViewWeituo.MenuItemData) runtime.getPayload();
            int type = headerInfo.pageId;
            titleName = headerInfo.title;
            if (type == TYPE_QUXIAO) {
                businessType = TYPE_QUXIAO;
                buttonText = getResources().getString(R.string.xjcp_zx);
                request_id = 20229;

                // Cancel needs no amount, switch or retention date; only the product choice
                // remains.
                inputEditLayout.setVisibility(View.GONE);
                switchButtonLayout.setVisibility(View.GONE); // 停牌
                dateLayout.setVisibility(View.GONE); //保留期限
                this.noProductItems = new String[]{"\u6ca1\u6709\u53ef\u6ce8\u9500\u4ea7\u54c1"};

            } else if (type == TYPE_HUISHOU) {
                businessType = TYPE_HUISHOU;
                buttonText = "\u8d4e\u56de";
                request_id = 20231;
                switchButtonLayout.setVisibility(View.GONE); // 停牌
                subscriptionMoneyLabel.setText("\u8d4e\u56de\u4efd\u989d:"); //赎回份额
                moneyEdit.setHint("\u8bf7\u8f93\u5165\u8d4e\u56de\u4efd\u989d");
                availShareLayout.setVisibility(View.VISIBLE); //可申请份额布局
                dateLayout.setVisibility(View.GONE); //保留期限
                if (isNewStyle) {
                    putOffCheck.setVisibility(View.VISIBLE);
                }
                //双转配置
                autoTransformSupport = MiddlewareProxy.getFunctionManager().getConfigInt("xjb_cash_sh_support_auto_transform", 0);
                if (autoTransformSupport == 10000) {
                    autoTransformLayout.setVisibility(View.VISIBLE);
                }
                this.noProductItems = new String[]{"\u6ca1\u6709\u53ef\u8d4e\u56de\u4ea7\u54c1"};

            } else if (type == TYPE_XIUGAI) {
                businessType = TYPE_XIUGAI;
                buttonText = "\u786e\u5b9a\u4fee\u6539";
                request_id = 20227;

                // In modify mode the amount and retention rows follow the config flags read in
                // init rather than being fixed.
                if (moneyInputEnabled) {
                    inputEditLayout.setVisibility(View.VISIBLE);
                } else {
                    inputEditLayout.setVisibility(View.GONE);
                }
                if (dateInputEnabled) {
                    dateLayout.setVisibility(View.VISIBLE); //保留期限
                } else {
                    dateLayout.setVisibility(View.GONE); //保留期限
                }
            }
            updateButtonText();
        }
    }

    @Override
    public void request() {
        MiddlewareProxy.addRequestToBuffer(businessType, request_id, getInstanceId(), "");
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    private int businessType = -1;
    private int request_id = -1;
    private String[] productCodes = {""};
    private String[] productNames;

    /**
     * Static accessors that give the anonymous listeners and dialogs access to private state by
     * passing the instance explicitly.
     */
    public static InputKeyboard getInputKeyboard(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.inputKeyboard;
    }

    public static EditText getPasswordEdit(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.passwordEdit;
    }

    public static EditText getDateEdit(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.dateEdit;
    }

    public static EditText getPauseDateEdit(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.pauseDateEdit;
    }

    public static void callSubmitPassword(JhlcCashProductModification jhlcCashProductModification, String string, Dialog dialog) {
        jhlcCashProductModification.submitPassword(string, dialog);
    }

    public static int getSelectedIndex(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.selectedIndex;
    }

    public static String formatDate(JhlcCashProductModification jhlcCashProductModification, int year, int month, int day) {
        return jhlcCashProductModification.formatDate(year, month, day);
    }

    public static void applyDate(JhlcCashProductModification jhlcCashProductModification, String string) {
        jhlcCashProductModification.setDate(string);
    }

    public static int getBusinessType(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.businessType;
    }

    public static int getRequestIdFor(JhlcCashProductModification jhlcCashProductModification, int businessType) {
        return jhlcCashProductModification.mapRequestId(businessType);
    }

    public static EditText getMoneyEdit(JhlcCashProductModification jhlcCashProductModification) {
        return jhlcCashProductModification.moneyEdit;
    }

    public static int getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * Maps a mode to its submit request id. Each one is the mode's list-query id from
     * parseRuntimeParam plus one, for example modify lists with 20227 and submits with 20228.
     * Unknown modes yield -1.
     */
    private int mapRequestId(int businessType) {
        switch (businessType) {
            case TYPE_XIUGAI:
                return 20228;
            case TYPE_QUXIAO:
                return 20230;
            case TYPE_HUISHOU:
                return 20232;
            default:
                return -1;
        }
    }

    @Override
    public void onTableDataLoaded() {
        dataLoaded = true;
        if (moneyInputEnabled && !isSpecialMarket) {
            selectItem(1);
        } else {
            selectItem(0);
        }
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_record_return);
    }

    @Override
    public boolean handleTableData(StuffTableStruct table) {
        productNames = table.getData(2607);
        productCodes = table.getData(2606);

        if (businessType == TYPE_HUISHOU) {
            Object hsmj = table.getExtData(34054);
            extraText = hsmj != null ? (String) hsmj : "";
        }
        String[] itemNames = mergeProductNameAndCode(productNames, productCodes);
        if (itemNames == null) {
            setSpinnerData(noProductItems);
        } else {
            setSpinnerData(itemNames);
        }
        return false;
    }

    /**
     * 获取合并产品名称和代码，用“-”分割,并拼接到一起，放在第一条"请选择产品"
     */
    public String[] mergeProductNameAndCode(String[] productNames, String[] codes) {

        String[] itemNames = null;
        if (productNames == null) {
            if (codes == null) {
                return null;
            }
            itemNames = new String[codes.length + 1];
            itemNames[0] = "\u8bf7\u9009\u62e9\u4ea7\u54c1";
            int i = 0;
            for (int j = 1; j < itemNames.length; j++) {
                itemNames[j] = codes[i];
                i++;
            }
        } else {
            itemNames = new String[productNames.length + 1];
            itemNames[0] = "\u8bf7\u9009\u62e9\u4ea7\u54c1";
            for (int i = 0; i < productNames.length; i++) {
                if (codes != null && codes.length > i) {
                    itemNames[i + 1] = codes[i] + "-" + productNames[i];
                } else {
                    itemNames[i + 1] = productNames[i];
                }
            }
        }
        return itemNames;
    }

    @Override
    public void handlerTextData(StuffTextStruct textStruct) {
        handleStruct(textStruct);
    }

    /**
     * Fallback caption for server text replies that arrive without one.
     */
    private final String REQUEST_PROMPT = "\u63d0\u793a:";

    /**
     * Routes a server text reply by its id, and ignores replies with no content. 3116 continues
     * the order for the current selection. This is the only way submitOrder runs while
     * auto-transform is checked, because onClick stops at the password dialog. 3114 alerts and
     * clears the amount. Other ids show a one-button dialog; for 3004 or 3006, pressing its button
     * reloads the modify or redeem list.
     */
    private void handleStruct(StuffBaseStruct struct) {
        if (struct == null) {
            return;
        }
        if (struct instanceof StuffTextStruct) {
            StuffTextStruct stuffStruct = (StuffTextStruct) struct;
            String header = stuffStruct.getCaption();
            String message = stuffStruct.getContent();
            if (message == null) {
                return;
            }
            if (header == null) {
                header = REQUEST_PROMPT;
            }
            final int id = stuffStruct.getId();
            Dialog dialog = null;


            // Server id 3016 asks for a confirmation. For redeem, confirm sends
            // mapRequestId(businessType).
            if (id == 3016) {
                dialog = DialogFactory.createConfirmDialog(getContext(), header, message,
                        getResources().getString(R.string.button_cancel),
                        getResources().getString(R.string.button_ok));
                ((ConfirmDialog) dialog).setCancelListener(new DialogFactory.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(View v, Dialog dialog) {
                    }
                });
                ((ConfirmDialog) dialog).setConfirmListener(new DialogFactory.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(View v, Dialog dialog) {
                        if (getBusinessType(JhlcCashProductModification.this) == TYPE_HUISHOU) {
                            MiddlewareProxy.request(getBusinessType(JhlcCashProductModification.this), getRequestIdFor(JhlcCashProductModification.this, getBusinessType(JhlcCashProductModification.this)), getInstanceId(), "");
                        }
                    }
                });

            } else if (id == 3116) {
                submitOrder(selectedIndex - 1);
                return;
            } else if (id == 3114) {
                showAlert("\u5bc6\u7801\u6821\u9a8c\u5931\u8d25\uff01");
                moneyEdit.setText("");
                return;
            } else {//其他
                dialog = DialogFactory.createOneButtonDialog(getContext(), header,
                        message, getResources().getString(R.string.button_ok), new DialogFactory.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View v, Dialog dialog) {
                                if (id == 3004) {
                                    // Reuses the modify list-query id to reload the products after
                                    // a change. It clears both date fields so no stale date is
                                    // sent with the next modification.
                                    MiddlewareProxy.request(getBusinessType(JhlcCashProductModification.this), 20227,
                                            getInstanceId(), "");

                                    //清除保留期限、停牌日期的数据
                                    getDateEdit(JhlcCashProductModification.this).setText("");
                                    getPauseDateEdit(JhlcCashProductModification.this).setText("");

                                } else if (id == 3006) {
                                    MiddlewareProxy.request(getBusinessType(JhlcCashProductModification.this), 20231, getInstanceId(), "");
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
            // Every branch that reaches here has assigned a dialog; the 3116 and 3114 branches
            // return earlier.
            dialog.show();
        }
    }


    @Override
    public void handlerCtrlData(StuffCtrlStruct ctrlStruct) {
        if (businessType == TYPE_HUISHOU) {
            //可赎回产品份额
            String value = ctrlStruct.getCtrlContent(36806);
            extraText = value == null ? "" : value;
        }
        post(new Runnable() {
            @Override
            public void run() {
                selectItem(getSelectedIndex(JhlcCashProductModification.this));
            }
        });
    }

    @Override
    public void initTheme() {
        super.initTheme();
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int hintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

        int normalDrawable = ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_bg);

        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.global_bg));

        moneyEdit.setHintTextColor(hintColor);
        moneyEdit.setTextColor(color);
        moneyEdit.setBackgroundResource(normalDrawable);

        dateEdit.setHintTextColor(hintColor);
        dateEdit.setTextColor(color);
        dateEdit.setBackgroundResource(normalDrawable);
        pauseDateEdit.setHintTextColor(hintColor);
        pauseDateEdit.setTextColor(color);
        pauseDateEdit.setBackgroundResource(normalDrawable);

        putOffCheck.setTextColor(color);
        autoTransformCheck.setTextColor(color);
        TextView tip = (TextView) findViewById(R.id.auto_transform_tip);
        if (tip != null) {
            tip.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
        }
        bankRow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
        (optionButton).setBackgroundResource(businessType == TYPE_XIUGAI ? ThemeManager.getDrawableRes(
                getContext(), R.drawable.jiaoyi_btn_buy_bg)
                : ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_btn_sale_bg));

        // 设置textview文字颜色
        ((TextView) findViewById(R.id.product_code)).setTextColor(color);
        ((TextView) findViewById(R.id.bank_name)).setTextColor(color);
        ((TextView) findViewById(R.id.subscription_money)).setTextColor(
                color);
        ((TextView) findViewById(R.id.switch_button_text)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_date)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_pause_date)).setTextColor(color);
        ((TextView) findViewById(R.id.avail_share_text)).setTextColor(color);
        ((TextView) findViewById(R.id.avail_share_value)).setTextColor(color);

        ImageView arrowImageView = (ImageView) findViewById(R.id.arrow_image);
        arrowImageView
                .setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.jiaoyi_login_arrow_down));

    }
}
