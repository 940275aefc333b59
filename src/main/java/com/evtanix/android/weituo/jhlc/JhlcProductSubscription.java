/*
 * Runs a product subscription form with a product picker, an amount field, five status rows and a
 * submit button. The form is filled from a table reply, and server text replies decide what
 * happens after each submit. parseRuntimeParam sets the page mode (3011 or 3012), which fixes the
 * labels, the list request id and every later request id; init must run first because it finds the
 * views and loads the status labels. request fetches the table, parseTableData stores the balance
 * and product columns, refreshStatusView shows them, and choosing a product fills the details. A
 * submit sends a first request built from the selected row and the amount, and the reply's text id
 * then picks the dialog and any follow-up request, reset or reload.
 */
package com.evtanix.android.weituo.jhlc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.lib.utils.KeyboardUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;
import unnamed.TitleStruct;
import unnamed.AlertDialogUtil;
import unnamed.ParamStore;
import unnamed.RuntimeDataManager;
import unnamed.RiskLevelRequest;
import unnamed.ImageUtils;
import unnamed.SessionManager;
import unnamed.DataModel;

/**
 * Handles its own button and product row clicks, spinner picks from the popup list and popup
 * dismissal; selectedIndex and productSelected together decide whether a submit may go out.
 */
public class JhlcProductSubscription extends WeiTuoColumnDragableTable implements
                                                                     View.OnClickListener,
                                                                     AdapterView.OnItemSelectedListener,
                                                                     HexinSpinnerExpandViewWeiTuo.SpinnerItemClickListener,
                                                                     PopupWindow.OnDismissListener {
    /**
     * The typed amount goes unchanged into the first submit's parameters; it is cleared after a
     * 3016 confirmation and by clearData.
     */
    private EditText moneyEdit;

    private Button optionButton;

    /**
     * Tapping this row opens the product popup, which is anchored below the row and sized to the
     * row's width.
     */
    private RelativeLayout bankRow;

    /**
     * Shows the chosen product name or the single entry of a hint array.
     */
    private TextView bankNameView;

    private HexinSpinnerExpandViewWeiTuo productSpinner;

    /**
     * A new popup is built on each showProductPopup; onHexinSpinnerItemClick dismisses it, so it
     * must have been shown before a spinner click arrives.
     */
    private PopupWindow productPopup;

    private LinearLayout smallestLayout;

    private TextView moneyLabel;

    //可用余额
    private String availableBalance;

    //产品名列表
    private String[] productNames;

    //产品代码列表
    private String[] productCodes;

    // -- 资金账号列表
    private String[] productAccounts;

    /**
     * One-entry placeholder shown before data arrives and after clearData; setProductList stores
     * it in productNames, so while it is shown, index 0 does not match a real product row.
     */
    private String[] defaultProductHint = {"请选择产品"};

    /**
     * Placeholder list used when the table reply has no rows.
     */
    private String[] noProductHint = {"没有可用产品"};

    //当前选择的产品
    private int selectedIndex;

    /**
     * Five key views paired by index with statusValueIds; refreshStatusView rewrites slot 1 as the
     * balance row, and setDetailData fills the other value slots.
     */
    private int[] statusKeyIds = {R.id.status_key_1, R.id.status_key_2, R.id.status_key_3,
            R.id.status_key_4, R.id.status_key_5};

    private int[] statusValueIds = {R.id.status_value_1, R.id.status_value_2, R.id.status_value_3,
            R.id.status_value_4, R.id.status_value_5};

    //产品认购 或申购 提交的参数头
    //ctrlid_0=36676 产品代码
    //ctrlid_1=36677 认购金额
    //ctrlid_2=36686 产品名称
    //ctrlid_3=36802 资金账户
    private static String subscribeParamHead = "ctrlcount=4\r\nctrlid_0=36676\r\nctrlvalue_0=";

    private static String subscribeParamMoney = "\r\nctrlid_1=36677\r\nctrlvalue_1=";

    private static String subscribeParamProduct = "\r\nctrlid_2=36686\r\nctrlvalue_2=";

    /**
     * Header of the one-control follow-up request; buildRequestParams appends 1 or 0 as its value.
     */
    private static String confirmParamHead = "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=";

    /**
     * Appended last in the first request, after the product name section.
     */
    private static String subscribeParamAccount = "\r\nctrlid_3=36802\r\nctrlvalue_3=";

    //首次提交的操作code
    private static int buyOperationCode;

    //产品认购 或申购 第二次提交的操作code
    private static int subscribeOperationCode = 2;

    //产品认购 或申购 第 一次提交点击“是”的操作code
    private static int confirmOperationCode = 1;

    /**
     * Loaded in init and held statically, so the most recent load is shared by every instance; if
     * parseRuntimeParam runs before init, showStatusLabels receives null and leaves the keys
     * unchanged.
     */
    private static String[] productStatusLabels;

    private static String[] subscribeStatusLabels;

    //记录文字提示的值
    private String moneyLabelText = null;

    //记录按钮显示的值
    private String actionText = null;

    //记录产品认购/申购
    private int subscriptionType = -1;

    //记录请求ID
    private int requestFunctionId = -1;

    //风险测评
    private RiskLevelRequest riskAssessment;

    //进入时待选中的产品序号
    private int pendingProductIndex = -1;

    /**
     * Set true by selectProductAt, refreshStatusView and onItemClick and never set back to false
     * here, so after init the submit guard mainly rests on selectedIndex being non-negative.
     */
    private boolean productSelected = false;



    public JhlcProductSubscription(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JhlcProductSubscription(Context context) {
        super(context);
    }

    /**
     * The views exist only after inflation, so all view lookups and listener wiring wait until
     * init runs here.
     */
    @Override
    public void onPageFinishInflate(HXUIController controller) {
        init();
    }

    private void init() {
        productStatusLabels = getResources().getStringArray(
                R.array.weituo_jhlc_product_subscription_status);
        subscribeStatusLabels = getResources().getStringArray(
                R.array.weituo_jhlc_product_subscribe_status);
        moneyLabel = (TextView) findViewById(R.id.subscription_money);
        moneyEdit = (EditText) findViewById(R.id.subscription_money_value);
        optionButton = (Button) findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        bankRow.setOnClickListener(this);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        // setProductList sets selectedIndex to 0 while showing the hint, so it is reset to -1
        // below; otherwise a submit would use the hint position as a product row.
        setProductList(defaultProductHint);
        selectProductAt(0);
        selectedIndex = -1;
        this.smallestLayout = (LinearLayout) findViewById(R.id.rg_sg_smallest_layout);
        // The function value defaults to 0; only the value 10000 hides this layout.
        int ret = MiddlewareProxy.getFunctionManager().getFunctionValue("jhlc_sgrg_small_layout", 0);
        if (ret == 10000) {
            this.smallestLayout.setVisibility(GONE);
        }
    }

    /**
     * Key 1 uses the dark text color and keys 2 to 5 the light label color; all value views and
     * the amount field use the dark color.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int labelColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int editBg = ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_bg);
        int buttonBg = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        bankRow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_normal));
        moneyEdit.setTextColor(textColor);
        moneyEdit.setHintTextColor(labelColor);
        moneyEdit.setBackgroundResource(editBg);
        optionButton.setBackgroundResource(buttonBg);
        bankNameView.setTextColor(textColor);
        ImageView arrow = (ImageView) findViewById(R.id.arrow_image);
        arrow.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_arrow_down));
        TextView productCode = (TextView) findViewById(R.id.product_code);
        productCode.setTextColor(textColor);
        TextView subscriptionMoney = (TextView) findViewById(R.id.subscription_money);
        subscriptionMoney.setTextColor(textColor);
        TextView statusKey1 = (TextView) findViewById(R.id.status_key_1);
        statusKey1.setTextColor(textColor);
        TextView statusKey3 = (TextView) findViewById(R.id.status_key_3);
        statusKey3.setTextColor(labelColor);
        TextView statusKey5 = (TextView) findViewById(R.id.status_key_5);
        statusKey5.setTextColor(labelColor);
        TextView statusKey2 = (TextView) findViewById(R.id.status_key_2);
        statusKey2.setTextColor(labelColor);
        TextView statusKey4 = (TextView) findViewById(R.id.status_key_4);
        statusKey4.setTextColor(labelColor);
        TextView statusValue1 = (TextView) findViewById(R.id.status_value_1);
        statusValue1.setTextColor(textColor);
        TextView statusValue3 = (TextView) findViewById(R.id.status_value_3);
        statusValue3.setTextColor(textColor);
        TextView statusValue5 = (TextView) findViewById(R.id.status_value_5);
        statusValue5.setTextColor(textColor);
        TextView statusValue2 = (TextView) findViewById(R.id.status_value_2);
        statusValue2.setTextColor(textColor);
        TextView statusValue4 = (TextView) findViewById(R.id.status_value_4);
        statusValue4.setTextColor(textColor);
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // 3011 认购界面 进入 3012 申购界面进入
        if (param != null && param.getValueType() == 5) {
            // Value type 5 carries a menu item whose pageId picks the mode; the 3012 branch writes
            // the amount hint, so moneyEdit must already be bound by init.
            MenuListViewWeituo.MenuItemParam runtimeparam = (MenuListViewWeituo.MenuItemParam) param.getValue();
            int subscriptionTypeArg = runtimeparam.pageId;
            if (subscriptionTypeArg == 3011) {
                subscriptionType = 3011;
                moneyLabelText = "认购金额:";
                actionText = "认购";
                showStatusLabels(productStatusLabels);
                // List request id later used by request(); subscriptionType is also passed as the
                // first argument of every request.
                requestFunctionId = 20200;
            }
            else if (subscriptionTypeArg == 3012) {
                subscriptionType = 3012;
                moneyLabelText = "申购金额:";
                actionText = "申购";
                moneyEdit.setHint("请输入申购金额");
                showStatusLabels(subscribeStatusLabels);
                requestFunctionId = 20204;
            }
            // Label and button text are applied only now that moneyLabelText and actionText have
            // been set.
            init(subscriptionTypeArg);
        }
        else if (param != null && param.getValueType() == 8) {
            //默认选中条目的index
            pendingProductIndex = (Integer) param.getValue();
            // Value type 8 carries only a product index; the page is forced into 3012 mode and the
            // index waits in pendingProductIndex until refreshStatusView has rows to pick from.
            subscriptionType = 3012;
            moneyLabelText = "申购金额:";
            actionText = "申购";
            showStatusLabels(subscribeStatusLabels);
            requestFunctionId = 20204;
        }
    }

    /**
     * An argument of -1 leaves the current label and button text as they are.
     */
    private void init(int subscriptionTypeArg) {
        if (subscriptionTypeArg != -1) {
            moneyLabel.setText(moneyLabelText);
            optionButton.setText(actionText);
        }
    }

    /**
     * Returns null while no mode is set, for example when subscriptionType is still -1, so no
     * custom title view is supplied.
     */
    public TitleStruct getTitleStruct() {
        //认购类型
        String title = null;
        if (subscriptionType == 3011) {//认购
            title = getResources().getString(R.string.jhlc_rengou);
        }
        else if (subscriptionType == 3012) {//申购
            title = getResources().getString(R.string.jhlc_shengou);
        }
        if (title != null && !"".equals(title)) {
            TitleStruct temp = new TitleStruct();
            temp.setMiddleView(ImageUtils.createTitleBarView(getContext(), title));
            return temp;
        }
        return null;
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_record_return);
    }

    @Override
    public boolean parseTableData(StuffTableStruct data) {
        // A missing balance becomes an empty string, so refreshStatusView still rewrites the
        // balance row.
        Object object = data.getExtData(34060); //可用余额
        availableBalance = object != null ? (String) object : "";
        // The three column arrays share row indexes: buildRequestParams takes code, name and
        // account from the same selectedIndex.
        productNames = data.getData(2607);
        productCodes = data.getData(2606);
        productAccounts = data.getData(2631);
        return false;
    }

    @Override
    public void refreshStatusView() {
        if (availableBalance != null) {
            TextView balanceKeyView = (TextView) findViewById(statusKeyIds[1]);
            TextView balanceValueView = (TextView) findViewById(statusValueIds[1]);
            balanceKeyView.setText("可用余额：");
            balanceValueView.setText(availableBalance);
        }
        //如果带产品进入 就需要设置产品列表
        if (model.rowCount > 0 && model.rowCount > pendingProductIndex && pendingProductIndex != -1) {
            // setProductList sets selectedIndex to 0, and the assignment below overwrites it with
            // the pending row.
            setProductList(productNames);
            productSelected = true;
            selectedIndex = pendingProductIndex;
            setDetailData(pendingProductIndex);
            pendingProductIndex = -1;
        }
        else {
            // With no rows, the picker shows the no-product hint and setProductList sets
            // selectedIndex to 0.
            if (model.rowCount <= 0) {
                setProductList(noProductHint);
                return;
            }
        }
    }

    /**
     * Maps mode and step to a request id: in mode 3011, buyOperationCode (the int default 0) gives
     * 20202 and any other code gives 20203; mode 3012 gives 20206 and 20207 the same way; any
     * other mode returns -1.
     */
    private int computeRequestId(int type, int operationCode) {
        int ret = -1;
        switch (type) {
            case 3011:
                if (operationCode == buyOperationCode) {
                    ret = 20202;
                }
                else {
                    ret = 20203;
                }
                break;
            case 3012:
                if (operationCode == buyOperationCode) {
                    ret = 20206;
                }
                else {
                    ret = 20207;
                }
                break;
            default:
                break;
        }
        return ret;

    }

    /**
     * For the first step, the four controls are joined in order; for example, selectedIndex 1 with
     * amount "5000" yields the header, productCodes[1], the money section, "5000", the name
     * section, productNames[1], then the account section with productAccounts[1]. Code 1 gives the
     * one-control header with value 1, and any other code, including 2, gives value 0.
     */
    private String buildRequestParams(int operationCode) {
        StringBuffer buffer = new StringBuffer();
        if (operationCode == buyOperationCode) {
            buffer.append(subscribeParamHead);
            // productCodes and productNames are indexed directly, so selectedIndex must be a valid
            // row; only productAccounts may be null, which leaves the account value empty.
            buffer.append(productCodes[selectedIndex]);
            buffer.append(subscribeParamMoney);
            buffer.append(moneyEdit.getText().toString());
            buffer.append(subscribeParamProduct);
            buffer.append(productNames[selectedIndex]);
            buffer.append(subscribeParamAccount);
            buffer.append(productAccounts == null ? "" : productAccounts[selectedIndex]);
        }
        else if (operationCode == confirmOperationCode) {
            buffer.append(confirmParamHead);
            buffer.append(1);
        }
        else {
            buffer.append(confirmParamHead);
            buffer.append(0);
        }
        return buffer.toString();
    }

    /**
     * Each label index also indexes statusKeyIds, so arrays must hold at most five entries; null
     * or empty arrays change nothing, and the value views are left untouched.
     */
    private void showStatusLabels(String[] labels) {
        if (labels != null && labels.length > 0) {
            int length = labels.length;
            int i = 0;
            while (i < length) {
                ((TextView) findViewById(statusKeyIds[i])).setText(labels[i]);
                ((TextView) findViewById(statusKeyIds[i])).setVisibility(VISIBLE);
                i++;
            }
        }
    }

    /**
     * Uses the current subscriptionType both as the request's first argument and for
     * computeRequestId, so a send before any mode is set carries -1.
     */
    private void sendRequest(int operationCode) {
        MiddlewareProxy.request(subscriptionType, computeRequestId(subscriptionType, operationCode), getInstanceId(),
                buildRequestParams(operationCode));
    }

    /**
     * Every text reply, whatever its id, goes to the dialog dispatcher.
     */
    @Override
    public void handlerTextData(StuffTextStruct data) {
        showTextDialog(data);
    }

    /**
     * A null or empty message shows no dialog.
     */
    private void showMessageDialog(String message) {
        if (message != null && !"".equals(message)) {
            AlertDialogUtil.showAlert(getContext(), "提示！", message, "确定", null);
        }
    }

    /**
     * Does nothing while productNames is null or empty; hint arrays count as content, so the popup
     * may list only a placeholder. A new spinner and popup are built on each tap, and spinner
     * positions index productNames.
     */
    private void showProductPopup() {
        if (this.productNames != null && this.productNames.length > 0) {
            this.productSpinner = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(
                    getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            this.productSpinner.setAdapter(getContext(), this.productNames, 1, this);
            this.productPopup = new PopupWindow(this.bankRow);
            this.productPopup.setWidth(this.bankRow.getWidth());
            this.productPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            this.productPopup
                    .setBackgroundDrawable(new BitmapDrawable());
            // Outside-touchable and focusable together let a tap outside the popup or the back key
            // close it.
            this.productPopup.setOutsideTouchable(true);
            this.productPopup.setFocusable(true);
            this.productPopup.setContentView(this.productSpinner);
            this.productPopup.showAsDropDown(this.bankRow, 0, 0);
            this.productPopup.setOnDismissListener(this);
        }
    }

    /**
     * Empties every status value and the amount, then puts the picker back on the hint with
     * selectedIndex -1, the same state init leaves; productNames holds the hint until the next
     * parseTableData.
     */
    private void clearData() {
        for (int i : statusValueIds) {
            ((TextView) findViewById(i)).setText("");
        }
        moneyEdit.setText("");
        setProductList(defaultProductHint);
        selectProductAt(0);
        selectedIndex = -1;
    }

    /**
     * Reads the row from the shared table model: slot 0 takes column 2611 in mode 3011 and 2610
     * otherwise, slots 2 to 4 take fixed columns, and slot 1 is left to the balance. The index
     * must be below rowCount; a row that passes becomes selectedIndex and its name is shown in the
     * picker.
     */
    private void setDetailData(int index) {
        DataModel tableModel = this.model;
        if (tableModel != null && tableModel.rowCount > index && index >= -1) {
            ((TextView) findViewById(statusValueIds[0])).setText(subscriptionType == 3011 ? model.getValueById(index, 2611) : model.getValueById(
                    index, 2610));
            ((TextView) findViewById(statusValueIds[2])).setText(model.getValueById(index, 2615));
            ((TextView) findViewById(statusValueIds[3])).setText(model.getValueById(index, 2630));
            ((TextView) findViewById(statusValueIds[4])).setText(model.getValueById(index, 2634));
            String productName = model.getValueById(index, 2607);
            bankNameView.setText(productName);
            selectedIndex = index;
        }
    }

    /**
     * Null data or null content shows nothing, and a null caption falls back to a default. The
     * reply id picks one of four dialogs; only the 3016 and 3017 OK buttons send a follow-up
     * request.
     */
    private void showTextDialog(StuffBaseStruct data) {
        if (data == null) {
            return;
        }
        if (data instanceof StuffTextStruct) {
            StuffTextStruct temp = (StuffTextStruct) data;
            String caption = temp.getCaption();
            String content = temp.getContent();
            if (content == null) {
                return;
            }
            if (caption == null) {
                caption = "提示:";
            }
            int textId = temp.getId();
            Dialog dialog;

            // For id 3016, OK sends the follow-up with the confirm step's request id and control
            // value 1, then clears the amount; cancel only closes the dialog and keeps the amount.
            if (textId == 3016) {
                dialog = DialogFactory.createConfirmDialog(getContext(),
                        caption, content,
                        getResources().getString(R.string.button_cancel),
                        getResources().getString(R.string.button_ok));
                Dialog u = dialog;
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            // In mode 3012, for example, this request id is 20207.
                            MiddlewareProxy.request(subscriptionType, computeRequestId(subscriptionType, confirmOperationCode), getInstanceId(),
                                    buildRequestParams(confirmOperationCode));
                            //清空文本框
                            moneyEdit.setText("");
                            u.dismiss();
                        }
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            u.dismiss();
                        }
                    }
                });
            }
            else if (textId == 3017) {//是否继续申购，
                // For id 3017, OK sends the request id of the confirm step (20203 in mode 3011),
                // but its parameters come from subscribeOperationCode, which yields control value
                // 0; the amount is not cleared here.
                dialog = DialogFactory.createConfirmDialog(getContext(), caption, content, getResources().getString(R.string.button_cancel),
                        getResources().getString(R.string.button_ok));
                Dialog u = dialog;
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            MiddlewareProxy.request(subscriptionType, computeRequestId(subscriptionType, confirmOperationCode), getInstanceId(),
                                    buildRequestParams(subscribeOperationCode));
                            u.dismiss();
                        }
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            u.dismiss();
                        }
                    }
                });
            }
            else if (textId == 3004) {//申购结果提示 关闭后清空数据
                // For id 3004, the reset runs in the dismiss listener, so closing the dialog by OK
                // or any other way clears the form and reloads the table.
                dialog = DialogFactory.createOneButtonDialog(getContext(),
                        caption, content,
                        getResources().getString(R.string.button_ok));
                Dialog u = dialog;
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            u.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clearData();
                        request();
                    }
                });
            }
            else {
                // For any other id, only the OK button reloads the table; closing the dialog
                // another way does not.
                dialog = DialogFactory.createOneButtonDialog(getContext(),
                        caption, content,
                        getResources().getString(R.string.button_ok));
                Dialog u = dialog;
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (u != null) {
                            request();
                            u.dismiss();
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * The position must lie inside productNames; any non-null list marks a product as chosen,
     * including a hint list.
     */
    private void selectProductAt(int position) {
        if (productNames != null && !"".equals(productNames)) {
            bankNameView.setText(productNames[position]);
            productSelected = true;
        }
    }

    /**
     * Null or empty input keeps the current list; otherwise the first entry is shown and
     * selectedIndex becomes 0, which callers overwrite when 0 is not a real choice.
     */
    private void setProductList(String[] result) {
        if (result != null && result.length > 0) {
            selectedIndex = 0;
            bankNameView.setText(result[0]);
            this.productNames = result;
        }
    }

    /**
     * Queries the list with requestFunctionId and no parameters; before parseRuntimeParam sets
     * that id, it is -1.
     */
    @Override
    public void request() {
        MiddlewareProxy.request(subscriptionType,
                requestFunctionId, getInstanceId(), "");
    }

    @Override
    public void onBackground() {
        // The soft keyboard is hidden when the page goes to the background.
        KeyboardUtils.hideSoftKeyboard();
    }

    @Override
    public void onClick(View v) {
        // Submit checks run in order: risk level, empty amount, product choice, loaded arrays;
        // each failure returns without sending anything.
        if (v.getId() == R.id.button_option) {
            int passRiskValue = MiddlewareProxy.getFunctionManager().getFunctionValue("pass_judge_risk_level", 0);
            RuntimeDataManager manager = SessionManager.getInstance().getRuntimeDataManager();
            // With the flag at 10000 and the risk level not yet passed, a risk assessment request
            // starts and the submit stops; the user has to press again afterwards.
            if (passRiskValue == 10000 && !manager.isRiskLevelPassed()) {
                riskAssessment = new RiskLevelRequest();
                riskAssessment.request();
                return;
            }
            if (moneyEdit.getText().toString() == null || "".equals(moneyEdit.getText().toString())) {
                // Mode 3011 gets its own wording; any other mode gets the generic prompt.
                if (subscriptionType == 3011) {
                    showMessageDialog("请输入认购金额!");
                }
                else {
                    showMessageDialog("请输入买入金额!");
                }
                return;
            }
            if (selectedIndex < 0 || !productSelected) {//未选择有效产品不能提交订单
                showMessageDialog("请选择产品!");
                return;
            }
            // Both arrays must be loaded because buildRequestParams indexes them by selectedIndex.
            if (productCodes != null && productNames != null) {
                sendRequest(buyOperationCode);
            }
            else {
                Toast.makeText(getContext(), "无产品可认购", Toast.LENGTH_LONG).show();
            }
        }
        else if (v.getId() == R.id.bank_row) {
            showProductPopup();
        }
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view, int position, long id,
            int which) {
        // The position indexes the productNames list shown in the popup; details are filled from
        // the same row before the popup closes.
        selectedIndex = position;
        selectProductAt(position);
        setDetailData(position);
        this.productPopup.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the popup path, the picker text is not set directly; setDetailData writes the
        // row's name when the index is valid.
        setDetailData(position);
        selectedIndex = position;
        productSelected = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Fills the details only; selectedIndex changes through setDetailData, and productSelected
        // is not touched.
        setDetailData(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Nothing to release here, since showProductPopup builds a new popup on every tap.
     */
    @Override
    public void onDismiss() {
    }
}
