/*
 * A loan form built on LinearLayout. The user picks a product in a spinner, picks a held security
 * from a popup list or the ccQuery list, enters a pledge quantity and a loan amount, chooses a
 * fund-use code, and then confirms before a ctrl string is sent through RequestManager.
 * onFinishInflate binds the views, creates the state and requests products. receive passes table
 * and text replies to MicroLoanHandler, while loadProducts fills the spinner and then asks ccQuery
 * for holdings, which come back through updateChicangList into loadCollaterals. The selection
 * state lives in collateral, selectedProduct and fundUseCode, and resetCollateral, showCollateral
 * and clearFundUse keep the form fields in step with those three fields.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.microloan.MicroLoanCcQuery;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageComponent;
import com.evtanix.optimize.AmountTextWatcher;
import com.evtanix.optimize.ShowMessageRunnable;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.OkDialogListener;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.CollateralItem;
import com.evtanix.optimize.DiyTextWatcher;
import com.evtanix.optimize.FundProduct;
import com.evtanix.optimize.MicroLoanHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

/**
 * The component is its own click, focus, item-click and item-selection listener, so each handler
 * tells its sources apart by comparing the view or parent it receives with the stored fields.
 */
public class MicroLoanNew extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
        ComponentLifecycle, ComponentContainerListener, DataReceiver, PageComponent {
    private Spinner fundUseSpinner;
    private MicroLoanCcQuery ccQuery;
    private RelativeLayout zyzqLayout;// 质押证券
    private RelativeLayout zjytLayout;// 资金用途
    private LinearLayout availableLayout;// 可质押数量
    private LinearLayout diyLayout; // 资金描述
    private ListView collateralList;// 质押证券下拉列表
    private ListView fundUseList;// 资金用途下拉列表
    private TextView collateralView;// 质押证券名称
    private TextView priceView;// 质押证券现价
    private TextView availableView;// 可质押数量的值
    private TextView loanLimitView;// 可借款余额
    private TextView fundUseView;// 资金用途选择的名称
    private EditText quantityEdit;// 质押数量
    private EditText amountEdit;// 借款金额
    private EditText diyEdit;// 自定义资金描述输入框
    private TextView emptyNote;// 质押证券为空时显示的提示
    private Button okButton;// 确认
    private BaseAdapter collateralAdapter;
    private BaseAdapter fundUseAdapter;
    /**
     * Read once in initViews, this flag shows the description box in updateDiyVisibility only when
     * it equals 10000 and the fund-use code is 09 or 99.
     */
    private int isDisplayDiy = 0;// 是否显示自定义描述输入框
    /**
     * When this equals 10000, loadProducts leaves the day count out of each spinner label.
     */
    private int productNameHasDays = 0;// 产品名称中，是否包含“天”
    private ArrayList<CollateralItem> collaterals;// 质押证券列表
    private ArrayList<FundProduct> products; // 产品
    private FundProduct selectedProduct; // 已选中的产品
    /**
     * Holds the spinner labels built in loadProducts. It starts as an empty array so that the
     * first toArray call allocates an array of the right size.
     */
    private String[] fundUseItems;
    /**
     * fundUseCodes and fundUseNames are parallel arrays filled together in handleTextDataReply.
     * onItemClick reads both at the same popup position.
     */
    private String[] fundUseCodes;
    private String[] fundUseNames;
    /**
     * Null means no holding is chosen. resetCollateral clears it and listItemClick sets it, and
     * both isValidQuantity and submitLoan check it before using it.
     */
    private CollateralItem collateral; // 已选中的证券
    private String fundUseCode; // 资金用途代码
    /**
     * These two dimensions both widen the popup and offset it from its anchor in showPopup and
     * createPopup.
     */
    private float popupMarginLeft;
    private float popupMarginTop;
    private MicroLoanHandler handler;
    /**
     * Only the most recently shown popup is kept, and dismissPopup closes only that one.
     */
    private PopupWindow popupWindow;

    private TextWatcher amountWatcher = new AmountTextWatcher(this);

    // 供外部监听器访问的入口
    public static TextView accessLoanLimitView(MicroLoanNew microLoan) {
        return microLoan.loanLimitView;
    }

    public static EditText accessAmountEdit(MicroLoanNew microLoan) {
        return microLoan.amountEdit;
    }

    public static void accessDismissPopup(MicroLoanNew microLoan) {
        microLoan.dismissPopup();
    }

    public static void accessResetCollateral(MicroLoanNew microLoan) {
        microLoan.resetCollateral();
    }

    public static void accessSubmitLoan(MicroLoanNew microLoan) {
        microLoan.submitLoan();
    }

    public MicroLoanNew(Context context) {
        super(context);
    }

    public MicroLoanNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // initData must run before sendRequest, because receive forwards replies to handler and
        // handler is only created in initData.
        super.onFinishInflate();
        initViews();
        initData();
        sendRequest();
    }

    private void initViews() {
        fundUseSpinner = (Spinner) findViewById(R.id.spinner_fund_use);
        ccQuery = (MicroLoanCcQuery) findViewById(R.id.codelist);

        zyzqLayout = (RelativeLayout) findViewById(R.id.zyzqLayout);
        zjytLayout = (RelativeLayout) findViewById(R.id.zjytLayout);
        availableLayout = (LinearLayout) findViewById(R.id.kzysl_layout);
        diyLayout = (LinearLayout) findViewById(R.id.diy_funduse);

        collateralView = (TextView) findViewById(R.id.edit_zyzq_view);
        priceView = (TextView) findViewById(R.id.zxj_text);
        availableView = (TextView) findViewById(R.id.kzysl_text);
        loanLimitView = (TextView) findViewById(R.id.krje_text);
        fundUseView = (TextView) findViewById(R.id.zjyt_text);

        quantityEdit = (EditText) findViewById(R.id.zysl_text);
        amountEdit = (EditText) findViewById(R.id.jkje_text);
        diyEdit = (EditText) findViewById(R.id.diy_text);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        okButton = (Button) findViewById(R.id.btn_ok);

        // All the listeners point back to this component, and each handler then dispatches on its
        // source.
        fundUseSpinner.setOnItemSelectedListener(this);
        zyzqLayout.setOnClickListener(this);
        zjytLayout.setOnClickListener(this);
        availableLayout.setOnClickListener(this);
        quantityEdit.setOnFocusChangeListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        okButton.setOnClickListener(this);

        diyEdit.addTextChangedListener(new DiyTextWatcher(this, diyEdit));
        // Both configuration flags are read at inflation only, so later changes to these settings
        // have no effect on a form that is already built.
        isDisplayDiy = RequestManager.getInstance().getInt("microloan_is_display_diy_funduse", 0);
        productNameHasDays = RequestManager.getInstance().getInt("microloan_productname_is_has_days", 0);
    }

    private void initData() {
        products = new ArrayList<FundProduct>();
        collaterals = new ArrayList<CollateralItem>();
        handler = new MicroLoanHandler(this);
        fundUseItems = new String[0];
        popupMarginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
        popupMarginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
    }


    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always returns 0, whatever the argument.
     */
    public int OnNotifyProcess(String process) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The ccQuery selection callback is removed while the page is in the background and added
        // back in onForeground, so notifySelectStockBehav only fires while the form is visible.
        ccQuery.removeItemClickStockSelectListnerBehav();
    }

    @Override
    public void onForeground() {
        if (ccQuery != null) {
            ccQuery.addItemClickStockSelectListnerBehav(this);
        }
    }

    @Override
    public void onRemove() {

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

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns null when the flag is nonzero, and builds a title view from the string resource
        // only when the flag is 0.
        TitleStruct title = null;
        int useNewMicroLoanTitle = RequestManager.getInstance().getInt("microloan_title_transform_by_pagenavi", 0);
        if(useNewMicroLoanTitle == 0){
            title = new TitleStruct();
            String titleTxt = getContext().getResources().getString(R.string.micro_loan_title);
            View titleView = ViewFactory.createTitle(getContext(),titleTxt);
            title.setTitleView(titleView);
        }
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void request() {

    }

    /**
     * The reply arrives through receive as table data and ends up in loadProducts.
     */
    public void sendRequest() {
        // 查询产品
        RequestManager.send(3298, 21510, getInstanceId(), "");
    }

    @Override
    public void receive(DataMessage data) {
        // Table replies go to handler as what 1 and text replies as what 2, so the view work runs
        // on the handler's thread. Ctrl replies are handled here, but they touch the UI only
        // through post.
        Message msg;
        if (data instanceof TableDataMessage) {
            TableDataMessage tableData = (TableDataMessage) data;
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = tableData;
            handler.sendMessage(msg);
        } else if (data instanceof TextDataReply) {
            TextDataReply textData = (TextDataReply) data;
            msg = Message.obtain();
            msg.what = 2;
            msg.obj = textData;
            handler.sendMessage(msg);
        } else if (data instanceof CtrlDataReply) {
            CtrlDataReply ctrlData = (CtrlDataReply) data;
            // Only ctrl replies whose value under 2219 is "querycsje" are acted on, and every
            // other ctrl reply is dropped.
            if (ctrlData.getValue(2219) != null && "querycsje".equals(ctrlData.getValue(2219))) {
                handleCsjeReply(ctrlData);
            }
        }
    }

    private void handleCsjeReply(CtrlDataReply ctrlData) {
        // A value of "0" shows nothing. Any other value, including null, is posted as a message.
        String errorMsg = ctrlData.getValue(3015);
        if (!"0".equals(errorMsg)) {
            post(new ShowMessageRunnable(this, errorMsg));
        }
    }

    private int getInstanceId() {
        // When lookup throws, the stack trace is printed and -1 is returned, and callers still
        // send with that id.
        int id = -1;
        try {
            id = InstanceRegistry.lookup(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void handleTableDataReply(final TableDataMessage tableData) {
        loadProducts(tableData);
    }

    public void handleTextDataReply(final TextDataReply textData) {
        // Function id 3124 carries the fund-use list, and every other text reply is shown in a
        // dialog.
        if (textData.getFunctionId() == 3124) {
            String info = textData.getText();
            if (info != null) {
                // The fund-use row only becomes clickable once this list arrives, because
                // resetCollateral turns it off.
                zjytLayout.setClickable(true);
                // The text is split into code and name pairs. For "01|A|02|B|03" there are 5 items
                // and 5/2 = 2 pairs, so the codes are [01, 02], the names are [A, B], and the
                // trailing "03" is skipped because the loop stops at 2*2 = 4.
                String[] items = info.split("\\|");
                fundUseCodes = new String[items.length / 2];
                fundUseNames = new String[items.length / 2];
                int codeIndex = 0;
                int nameIndex = 0;
                for (int i = 0; i < items.length / 2 * 2; i++) {
                    if (i % 2 == 0) {
                        fundUseCodes[codeIndex] = items[i];
                        codeIndex++;
                    } else {
                        fundUseNames[nameIndex] = items[i];
                        nameIndex++;
                    }
                }
                // A new adapter is made here, but a fundUseList that already exists keeps its old
                // adapter until showCollateral sets fundUseList to null.
                fundUseAdapter = new ArrayAdapter<String>(
                        getContext(),
                        R.layout.view_microloan_new_item,
                        fundUseNames);
            }
        } else {
            showMessage(textData.getText());
        }
    }

    private void loadCollaterals(final TableDataMessage tableData) {
        final int count = tableData.getRowCount();
        // Null data returns and leaves the form untouched. Zero rows hide ccQuery, show the empty
        // note and make the confirm button unclickable.
        if (tableData.getData() == null) {
            return;
        } else if (count <= 0) {// 持仓为空
            ccQuery.setVisibility(View.GONE);
            emptyNote.setVisibility(View.VISIBLE);
            okButton.setClickable(false);
        } else {
            // The previous selection is cleared first, because positions from the earlier list no
            // longer match the rows being loaded.
            resetCollateral();
            ccQuery.setVisibility(View.VISIBLE);
            emptyNote.setVisibility(View.GONE);
            // 获取返回数据中的table数据
            String[] columnCodes = tableData.getColumn(2103);
            String[] columnNames = tableData.getColumn(2102);
            tableData.getColumn(2125);
            String[] available = tableData.getColumn(2121);
            tableData.getColumn(2718);
            String[] price = tableData.getColumn(2124);
            String[] loanLimit = tableData.getColumn(2306);
            String[] stockId = tableData.getColumn(2021);

            // Each column array is read at the same row index. Popup positions and ccQuery indexes
            // passed to listItemClick are indexes into this list.
            collaterals = new ArrayList<CollateralItem>();
            String[] items = new String[count];
            for (int i = 0; i < count; i++) {
                CollateralItem item = new CollateralItem(this, null); // 将得到的值转换到item的域中

                item.code(columnCodes[i]);
                item.name(columnNames[i]);
                item.available(available[i]);
                item.price(price[i]);
                item.loanLimit(loanLimit[i]);
                item.stockId(stockId[i]);
                collaterals.add(item);
                // The label is "code\tname", the same format that showCollateral writes into the
                // collateral view.
                items[i] = columnCodes[i] + "\t" + columnNames[i]; // 代码、名称
            }

            collateralAdapter = new ArrayAdapter<String>(
                    getContext(),
                    R.layout.view_microloan_new_item,
                    items);
            // Setting the list to null makes the next click on zyzqLayout build a new ListView
            // bound to the new adapter.
            collateralList = null;
        }
    }

    // 加载产品列表
    private void loadProducts(final TableDataMessage tableData) {
        // The columns are parallel arrays, and the loop walks them by the length of ids.
        String[] ids = tableData.getColumn(2321); //产品代码
        String[] rates = tableData.getColumn(3909); //利率
        String[] terms = tableData.getColumn(2200);
        String[] nums = tableData.getColumn(2724);  //极融e天
        tableData.getColumn(2594);

        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            FundProduct product = new FundProduct(this, null);
            product.id(ids[i]); //产品代码
            product.term(nums[i]); //极融e天
            product.rate(rates[i]); //利率
            product.period(nums[i]);

            products.add(product);
            // For id P1, nums 7 and rate 5.5, the labels are "P1  利率5.5%" when the flag is 10000,
            // and "P1  极融e7天  利率5.5%" otherwise. Here %% produces a literal percent sign.
            if(productNameHasDays == 10000){
                items.add(String.format("%s  利率%s%%",
                        ids[i],rates[i]));
            }else{
                items.add(String.format("%s  极融e%s天  利率%s%%",
                        ids[i],nums[i],rates[i]));
            }
        }
        // With at least one product, the first one becomes selectedProduct, the spinner is filled
        // and holdings are requested. An empty reply leaves the spinner as it was and requests no
        // holdings.
        if (ids.length >= 1) {
            // List.toArray fills the given array if it is large enough and otherwise allocates a
            // new one, so the first call, with an empty array, always gets a new array.
            fundUseItems = items.toArray(fundUseItems);
            selectedProduct = products.get(0);

            fillSpinner(fundUseItems, fundUseSpinner);
            // 查询持仓
            ccQuery.request();
        }
    }

    // 绑定数据到Spinner
    private void fillSpinner(String[] source, Spinner target) {
        // A null source leaves the spinner's current adapter in place.
        if (source != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getContext(), R.layout.simple_spinner_item_new, source);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_new);
            target.setAdapter(adapter);
        }
    }

    /**
     * Each list popup is built on first click; a holdings reload clears collateralList so it is
     * rebuilt. After a holding is chosen, showCollateral
     * clears fundUseList so it is rebuilt from the latest adapter.
     */
    public void onClick(View v) {
        if (v == zyzqLayout) {
            if (collateralList == null) {
                collateralList = createList(collateralAdapter);
            }
            showPopup(collateralAdapter, collateralList, zyzqLayout);
        } else if (v == zjytLayout) {
            if (fundUseList == null) {
                fundUseList = createList(fundUseAdapter);
            }
            showPopup(fundUseAdapter, fundUseList, zjytLayout);
        } else if (v == availableLayout) {
            // Tapping the available row copies the full available quantity into the quantity field
            // and sends the same check that losing focus sends.
            if (collateral != null) {
                String available = collateral.available();
                quantityEdit.setText(available);
                requestCollateralCheck(available);
            }
        } else if (v == okButton) {
            // The checks run in order, and the first one that fails sets errorMsg, which is shown
            // as a toast at the end.
            String errorMsg = null;
            String collateralText = collateralView.getText().toString();
            String quantityText = quantityEdit.getText().toString(); //质押数量
            String amountText = amountEdit.getText().toString(); //借款金额
            String fundUseText = fundUseView.getText().toString();//资金用途
            String diyText = diyEdit.getText().toString(); //自定义资金用途

            // The hint string counts as empty, because resetCollateral puts the hint into
            // collateralView.
            if (collateralText.equals(getResources().getString(R.string.micro_loan_zyzq_hint_text))
                    || collateralText == null || collateralText.equals("")) {
                errorMsg = "请先选择质押证券";
            } else if (quantityText == null || quantityText.equals("")) {
                errorMsg = "请输入质押证券数量";
            } else if (amountText == null || amountText.equals("")) {
                errorMsg = "请输入借款金额";
            } else if (fundUseText.equals(getResources().getString(R.string.micro_loan_zjyt_hint_text))
                    || fundUseText == null || fundUseText.equals("") || fundUseCode == null) {
                errorMsg = "请选择资金用途";
            } else if (diyLayout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(diyText) || getResources().getString(R.string.micro_loan_diy_zjyt_hint_text).equals(diyText))) {
                errorMsg = "请输入资金描述";
            } else if (!isValidQuantity(quantityText)) {
                // isValidQuantity shows its own toast for a quantity that is zero, negative or too
                // large, so this branch returns without a second toast.
                return;
            } else {
                double borrowAmount = Double.parseDouble(amountText);
                if (borrowAmount <= 0) {
                    errorMsg = "借款金额必须大于0";
                } else {
                    // The message summarises the period and rate of selectedProduct and the code
                    // and name of collateral. The loan is not sent here, and what happens next is
                    // left to the confirm dialog's buttons.
                    String message = "借款金额：" + amountText + "元"
                            + "\n借款周期/利率：" + selectedProduct.period() + "天 / " + selectedProduct.rate() + "%"
                            + "\n质押证券：" + collateral.code() + " " + collateral.name()
                            + "\n质押数量：" + quantityText + "股"
                            + "\n资金用途：" + fundUseText;
                    // A non-empty description is appended to the fund-use name after a dash.
                    if(!TextUtils.isEmpty(diyText)) {
                    	message += "-" + diyText;
                    }
                    showConfirm("借款确认",
                            message);
                    return;
                }
            }
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Spinner positions match products indexes because loadProducts adds labels and products
        // in the same order. Holdings are then requested again with the chosen product id.
        selectedProduct = products.get(position);
        ccQuery.request0("ctrlcount=1\nctrlid_0=2200" +
                "\nctrlvalue_0=" + selectedProduct.id());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both popups share this listener. Any parent other than fundUseList is treated as the
        // holdings list, and its position is used as an index into collaterals.
        if (parent == fundUseList) {
            dismissPopup();
            fundUseView.setText(fundUseNames[position]);
            fundUseView.setTextColor(getResources().getColor(R.color.text_dark_color));
            fundUseCode = fundUseCodes[position];
            updateDiyVisibility();
        } else {// 中间持仓列表
            listItemClick(position);
        }
    }
    
    private void updateDiyVisibility(){
    	// Codes 09 and 99 show the description box only when isDisplayDiy is 10000. In every other
    	// case a visible box is hidden and its text cleared.
    	if(("09".equals(fundUseCode) || "99".equals(fundUseCode)) && isDisplayDiy == 10000){
    		diyLayout.setVisibility(View.VISIBLE);
    	}else if(diyLayout.getVisibility() == View.VISIBLE){
    		diyLayout.setVisibility(View.GONE);
    		diyEdit.setText("");
    	}
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the quantity field sends a check request for whatever was typed, provided it
        // passes isValidQuantity.
        if (!hasFocus) {
            String quantity = quantityEdit.getText().toString();
            requestCollateralCheck(quantity);
        }
    }

    @Override
    public void notifySelectStockBehav(int idx) {
        listItemClick(idx);
    }

    @Override
    public void updateChicangList(final TableDataMessage tableData) {
        loadCollaterals(tableData);
    }

    /**
     * showCollateral resets the fund-use inputs for the newly chosen holding, and the stockId of
     * that holding is then sent as the single ctrl pair.
     */
    public void listItemClick(int position) {
        dismissPopup();
        collateral = collaterals.get(position);
        showCollateral(collateral);
        String ctrl = "ctrlcount=1\nctrlid_0=2167\nctrlvalue_0=" + collateral.stockId();
        RequestManager.send(3298, 21547, getInstanceId(), ctrl);
    }

    // 查证数量是否有效：1.是否是数字;2.是否>0;3.是否>可用质押数量
    private boolean isValidQuantity(String quantity) {
        boolean isValid = true;
        // Null, empty or non-numeric input, or no chosen holding, returns false without a toast.
        // Only zero, negative or too-large values produce a toast.
        if (quantity == null || quantity.equals("") || collateral == null) {
            isValid = false;
        } else if (!StringUtils2.isValidNumber(quantity)) {
            isValid = false;
        } else {
            double qty = Double.parseDouble(quantity);
            if (qty <= 0) {
                isValid = false;
                Toast.makeText(getContext(),
                        "输入的质押数量必须大于0",
                        Toast.LENGTH_SHORT).show();
            } else if (qty > Double.parseDouble(collateral.available())) {
                isValid = false;
                Toast.makeText(getContext(),
                        "质押数量超过了可质押数量",
                        Toast.LENGTH_SHORT).show();
            }
        }
        return isValid;
    }

    private void requestCollateralCheck(String quantity) {
        if (isValidQuantity(quantity)) {
            // The ctrl text is a count line followed by ctrlid_i and ctrlvalue_i pairs, one per
            // line. The count must equal the number of pairs appended, which is four here.
            StringBuilder ctrl = new StringBuilder();
            ctrl.append("ctrlcount=4\n");
            ctrl.append("ctrlid_0=36676\n");
            ctrl.append("ctrlvalue_0=").append(collateral.name()).append("\n");
            ctrl.append("ctrlid_1=36748\n");
            ctrl.append("ctrlvalue_1=").append(selectedProduct.id()).append("\n");
            ctrl.append("ctrlid_2=36719\n");
            ctrl.append("ctrlvalue_2=").append(quantity).append("\n");
            ctrl.append("ctrlid_3=36753\n");
            ctrl.append("ctrlvalue_3=").append(selectedProduct.period());

            RequestManager.send(3298, 21512, getInstanceId(),
                    ctrl.toString());
        }
    }

    private void clearFundUse() {
        // Clearing fund use also empties the quantity and amount fields, so a new holding or a
        // reload starts with blank inputs.
        fundUseCode = null;
        quantityEdit.setText("");
        amountEdit.setText("");
        fundUseView.setText(R.string.micro_loan_zjyt_hint_text);
        fundUseView.setTextColor(getResources().getColor(R.color.text_light_color));
        if(diyLayout.getVisibility() == View.VISIBLE){
        	diyLayout.setVisibility(View.GONE);
        	diyEdit.setText("");
        }
    }

    private void resetCollateral() {
        // After a reset only zyzqLayout and the confirm button are clickable. The fund-use row
        // stays off until the fund-use list reply arrives.
        collateralView.setText(R.string.micro_loan_zyzq_hint_text);
        okButton.setClickable(true);
        zyzqLayout.setClickable(true);
        zjytLayout.setClickable(false);
        availableLayout.setClickable(false);
        priceView.setText("——");
        availableView.setText("——");
        loanLimitView.setText("——");
        collateralView.setTextColor(getResources().getColor(R.color.text_dark_color));
        loanLimitView.setTextColor(getResources().getColor(R.color.text_light_color));
        okButton.setBackgroundColor(getResources().getColor(R.color.xgsg_tv_oragan));

        // The quantity and amount fields stay disabled until showCollateral enables them for a
        // chosen holding.
        quantityEdit.setEnabled(false);
        amountEdit.setEnabled(false);

        collateral = null;
        clearFundUse();
    }

    private void showCollateral(CollateralItem item) {
        collateralView.setText(item.code() + "\t" + item.name());
        priceView.setText(item.price());
        availableView.setText(item.available());
        loanLimitView.setText(item.loanLimit());
        // The loan limit turns red once a holding is shown, and resetCollateral returns it to the
        // light text color.
        loanLimitView.setTextColor(Color.RED);
        availableLayout.setClickable(true);

        quantityEdit.setEnabled(true);
        amountEdit.setEnabled(true);

        // 清除资金用途输入项
        fundUseList = null;
        clearFundUse();
    }

    private ListView createList(BaseAdapter adapter) {
        // Every list built here reports its item clicks to onItemClick, which decides the list by
        // its parent.
        ListView list = new ListView(getContext());
        list.setBackgroundResource(ThemeResources.getThemeResId(getContext(),
                R.drawable.jiaoyi_login_pulldown_listview_bg));
        list.setDivider(new ColorDrawable(ThemeResources.getThemeColor(getContext(),
                R.color.list_divide_color)));
        list.setDividerHeight(1);
        list.setSelector(ThemeResources.getThemeResId(getContext(),
                R.drawable.list_item_pressed_bg));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    private void showPopup(BaseAdapter adapter, ListView list, View anchor) {
        // A popup opens only when the adapter exists and has at least one row. Each opening
        // dismisses the previous popup and builds a new PopupWindow.
        if (adapter != null && adapter.getCount() > 0) {
            dismissPopup();
            popupWindow = createPopup(anchor, list);
            // The x and y offsets are the negative margins, while the width adds two margins. With
            // an anchor 600 px wide and a margin of 20, the popup is 640 px wide and starts 20 px
            // to the left, so it overhangs each side equally.
            popupWindow.showAsDropDown(anchor, -(int) popupMarginLeft, -(int) popupMarginTop);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow createPopup(View view, ListView list) {
        final PopupWindow popup = new PopupWindow(getContext());
        popup.setWidth(view.getWidth() + (int) (popupMarginLeft * 2));
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the focusable popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setContentView(list);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        return popup;
    }


    private void showMessage(String message) {
        String title = "提示";
        String okLabel = getContext().getResources().getString(
                R.string.button_ok);
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, message, okLabel);
        // The dialog layout from DialogFactory must contain ok_btn, whose listener receives this
        // component and the dialog.
        Button btn = (Button) dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new OkDialogListener(this, dialog));
        dialog.show();
    }

    /*
     * 显示确认对话框
     */
    private void showConfirm(String title, String message) {
        String cancelStr = getContext().getResources().getString(R.string.button_cancel);
        String commitStr = getContext().getResources().getString(R.string.button_ok);
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, message, cancelStr, commitStr);
        // In the confirm dialog, ok_btn goes to ConfirmOkListener and cancel_btn goes to
        // ConfirmCancelListener, each given this component and the dialog.
        Button btn1 = (Button) dialog.findViewById(R.id.ok_btn);
        Button btn2 = (Button) dialog.findViewById(R.id.cancel_btn);
        btn1.setOnClickListener(new ConfirmOkListener(this, dialog));
        btn2.setOnClickListener(new ConfirmCancelListener(this, dialog));
        dialog.show();
    }

    // 向服务器提交借款
    private void submitLoan() {
        // collateral can be null here after a holdings reload resets the form while the confirm
        // dialog is open, so the user is told to enter the data again.
        if (collateral == null) {
            showMessage("输入信息已过期，请重新输入");
        } else {
            // 构造ctrl
            StringBuilder ctrl = new StringBuilder();
            // Codes 09 and 99 add a ninth pair holding the description, so the count line must say
            // 9 for them and 8 otherwise.
            ctrl.append("09".equals(fundUseCode) || "99".equals(fundUseCode) ? "ctrlcount=9\n" : "ctrlcount=8\n");
            ctrl.append("ctrlid_0=36676\n");
            ctrl.append("ctrlvalue_0=").append(collateral.name()).append("\n");
            ctrl.append("ctrlid_1=36748\n");
            ctrl.append("ctrlvalue_1=").append(selectedProduct.id()).append("\n");
            ctrl.append("ctrlid_2=36719\n");
            // Quantity and amount are read from the fields at submit time, not from the text shown
            // in the confirmation.
            ctrl.append("ctrlvalue_2=").append(quantityEdit.getText().toString()).append("\n");
            ctrl.append("ctrlid_3=36725\n");
            ctrl.append("ctrlvalue_3=").append(amountEdit.getText().toString()).append("\n");
            ctrl.append("ctrlid_4=36749\n");
            ctrl.append("ctrlvalue_4=").append(fundUseCode).append("\n");
            ctrl.append("ctrlid_5=36752\n");
            ctrl.append("ctrlvalue_5=").append(selectedProduct.rate()).append("\n");
            ctrl.append("ctrlid_6=36753\n");
            ctrl.append("ctrlvalue_6=").append(selectedProduct.period()).append("\n");
            ctrl.append("ctrlid_7=36754\n");
            ctrl.append("ctrlvalue_7=").append(selectedProduct.id());
            
            // 自定义资金用途时附带资金描述
            if("09".equals(fundUseCode) || "99".equals(fundUseCode)){
            	ctrl.append("\n");
            	ctrl.append("ctrlid_8=36755\n");
            	ctrl.append("ctrlvalue_8=").append(diyEdit.getText().toString());
            }

            // This send uses 3107 as its first argument, while every other send in the form uses
            // 3298.
            RequestManager.send(3107, 21512, getInstanceId(),
                    ctrl.toString());
        }
    }
}
