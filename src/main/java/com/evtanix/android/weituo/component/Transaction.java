/*
 * An abstract order form laid out from XML. onFinishInflate finds the code, name, price and volume
 * views, the submit button, the market-price tick and the holdings list, and wires them together.
 * Typing a six-character code clears the name and price and sends a quote request; the
 * CtrlDataReply then fills the name and, if the price field is empty, the price. Tapping a holding
 * sets the code, which starts the same path. Submit locks the button and hands off to
 * requestBuyOrder or requestSaleOrder; handleOrderResult unlocks it on every text reply. buyMode
 * chooses frame 2682 or 2604 throughout.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.component.base.connection.RequestParam;

/**
 * The buy/sell page base of the batch order page (plxd/BatchOrderTransaction), written from what it calls: the
 * stock code, price and volume above the account's holdings (a tapped holding picks the stock). A six-digit code
 * asks the stock (2682/1804 reqctrl 4491 buying, 2604/1805 reqctrl 4514 selling) for its name and price; the
 * submit button checks the inputs ({@link #buildRequestParams}) and hands the order to the page
 * ({@link #requestBuyOrder}/{@link #requestSaleOrder}); the server's texts come to {@link #handleOrderResult}.
 * The tick {@link #policyCheckBox} (市价委托) orders at the market price: no price is needed then. Buy or sell is the
 * layout's {@code transaction_buy}.
 */
public abstract class Transaction extends RelativeLayout implements View.OnClickListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver, PageInterface {

    protected boolean buyMode;
    /** The order form and the holdings under it, children of this page. */
    protected View contentView;
    protected View bottomView;
    protected EditText stockCodeEdit;
    protected TextView stockNameView;
    protected EditText priceEdit;
    protected EditText countEdit;
    protected Button submitButton;
    protected CheckBox policyCheckBox;
    /** The order policy the tick stands for, as the confirmation names it. */
    protected String policyText;
    /** The holdings list, asked again by the page's refresh. */
    protected WeiTuoChicangStockList requestHelper;
    protected InputController inputHandler;

    public Transaction(Context context) {
        super(context);
    }

    public Transaction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Transaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Transaction);
        // Index 0 of AttrIds.Transaction; without the attribute the form is a buy form, and the
        // value is fixed after construction.
        buyMode = a.getBoolean(0, true);
        // The TypedArray has to be recycled once it has been read.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.content_stock);
        bottomView = findViewById(R.id.stock_list);
        stockCodeEdit = (EditText) findViewById(R.id.auto_stockcode);
        stockNameView = (TextView) findViewById(R.id.stockname);
        priceEdit = (EditText) findViewById(R.id.stockprice);
        countEdit = (EditText) findViewById(R.id.stockvolume);
        submitButton = (Button) findViewById(R.id.btn_buy);
        submitButton.setText(buyMode ? "批量买入" : "批量卖出");
        submitButton.setOnClickListener(this);
        policyCheckBox = (CheckBox) findViewById(R.id.policy_checkbox);
        // The tick's own label is kept as the policy text, so the layout decides the wording used
        // in the confirmation.
        policyText = policyCheckBox.getText().toString();
        // While the tick is set the price input is disabled; its text stays, but
        // buildRequestParams then sends an empty price.
        policyCheckBox.setOnCheckedChangeListener((button, checked) -> priceEdit.setEnabled(!checked));
        requestHelper = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
        requestHelper.setInTransaction(true);
        requestHelper.addItemClickStockSelectListner(this);
        stockCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the name and price, so an old quote never sits next to a new
                // code; only the next reply refills them.
                stockNameView.setText("");
                priceEdit.setText("");
                // Only a code of exactly six characters sends a query; 5 or 7 characters send
                // nothing.
                if (s.length() == 6) {
                    requestStock(s.toString());
                }
            }
        });
        inputHandler = new InputController(getContext());
        // Runs after the InputController is created, so an override of registerWatchers can use it
        // and all the views found above.
        registerWatchers();
    }

    /** The inputs and their keyboards: the code, the price, the volume. */
    protected void registerWatchers() {
        inputHandler.addListener(new InputField(stockCodeEdit, InputField.TYPE_STOCK_CODE));
        inputHandler.addListener(new InputField(priceEdit, 2));
        inputHandler.addListener(new InputField(countEdit, 3));
    }

    private void requestStock(String code) {
        // The answer is handled in receive's CtrlDataReply branch.
        String text = new RequestParam().put(RequestParam.ReqType.CTRL, buyMode ? "4491" : "4514").put(2102, code).build();
        RequestManager.sendRequest(buyMode ? 2682 : 2604, buyMode ? 1804 : 1805, getInstanceId(), text);
    }

    /**
     * The order's inputs checked (a six-digit code, a price above 0 unless at the market price, a volume above 0) and
     * put as request text: reqctrl the check's code, 2102 the code, 2127 the price, reqCode's ctrl the volume. Null,
     * with a notice and the submit button free again, when an input is wrong.
     */
    protected String buildRequestParams(String reqCode, String vertifyCode, boolean sdjbuy) {
        String code = stockCodeEdit.getText().toString().trim();
        String price = priceEdit.getText().toString().trim();
        String count = countEdit.getText().toString().trim();
        String notice = null;
        // Checks length only: any six characters pass, digits or not.
        if (code.length() != 6) {
            notice = "请输入正确的证券代码";
        } else if (!policyCheckBox.isChecked() && !isPositive(price)) {
            notice = "请输入正确的委托价格";
        } else if (!count.matches("[1-9]\\d*")) {
            // sdjbuy only chooses the wording of this notice.
            notice = sdjbuy ? "请输入正确的买入数量" : "请输入正确的卖出数量";
        }
        if (notice != null) {
            showNotice("系统信息", notice);
            // onClick locked the button, and no reply will come for a rejected form, so it is
            // freed here.
            submitButton.setClickable(true);
            return null;
        }
        // reqCode must be a decimal ctrl id, or Integer.parseInt throws. Example: code 600000,
        // price 10.5 and volume 100 with the tick off put 600000 under 2102, 10.5 under 2127 and
        // 100 under reqCode's ctrl; with the tick on, 2127 is empty.
        return new RequestParam().put(RequestParam.ReqType.CTRL, vertifyCode).put(2102, code)
                .put(2127, policyCheckBox.isChecked() ? "" : price).put(Integer.parseInt(reqCode), count).build();
    }

    private static boolean isPositive(String text) {
        try {
            // Empty or non-numeric text throws NumberFormatException and counts as not positive.
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showNotice(String title, String text) {
        Dialog dialog = DialogFactory.createDialog(getContext(), title, text, getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Checks the buy and asks the server for its confirmation. */
    protected abstract void requestBuyOrder();

    /** Checks the sale and asks the server for its confirmation. */
    protected abstract void requestSaleOrder();

    /** A text from the server: shown; a success (3004) clears the form and asks the holdings again. */
    protected void handleOrderResult(TextDataReply result) {
        // The button is freed first, even for a null reply, so it can be pressed again after any
        // text.
        submitButton.setClickable(true);
        if (result == null) {
            return;
        }
        showNotice(result.getCaption(), result.getContent());
        // Only id 3004 counts as success; any other text leaves the form filled so it can be
        // corrected.
        if (result.getId() == 3004) {
            // Emptying the code also fires its watcher, which clears the name.
            clear(true);
            requestHelper.requestByRefreshByFrameid(buyMode ? 2682 : 2604);
        }
    }

    /** Empties the price and volume, and with {@code clearStock} the stock too. */
    public void clear(boolean clearStock) {
        if (clearStock) {
            stockCodeEdit.setText("");
        }
        priceEdit.setText("");
        countEdit.setText("");
    }

    public boolean isBuyMode() {
        return buyMode;
    }

    /**
     * Delegates to the InputController that runs the form's keyboards and passes on its result.
     */
    public boolean hideSoftKeyboard() {
        return inputHandler.hideSoftKeyboard();
    }

    public int getInstanceId() {
        try {
            return InstanceRegistry.obtainInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Locked until handleOrderResult, or a rejected check in buildRequestParams, frees it
            // again, so the same order cannot be submitted twice while a reply is pending.
            submitButton.setClickable(false);
            hideSoftKeyboard();
            if (buyMode) {
                requestBuyOrder();
            } else {
                requestSaleOrder();
            }
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TextDataReply) {
            handleOrderResult((TextDataReply) message);
        } else if (message instanceof CtrlDataReply) {
            CtrlDataReply reply = (CtrlDataReply) message;
            // Ctrl 2103 fills the name. The 2127 price goes in only when the price field is empty
            // and the tick is off, so a typed price is kept.
            stockNameView.setText(valueOf(reply.getCtrlValue(2103)));
            if (priceEdit.getText().length() == 0 && !policyCheckBox.isChecked()) {
                priceEdit.setText(valueOf(reply.getCtrlValue(2127)));
            }
        }
    }

    /** A ctrl's value, sent as "caption\nvalue". */
    private static String valueOf(String ctrl) {
        // Takes the text after the first newline and trims it: "Price\n10.50" gives "10.50". With
        // no newline, indexOf gives -1 and the whole text is kept.
        return ctrl == null ? "" : ctrl.substring(ctrl.indexOf('\n') + 1).trim();
    }

    @Override
    public void notifySelectStock(StockInfo stock) {
        // Setting the code fires the watcher, which sends the quote request when the code has six
        // characters.
        stockCodeEdit.setText(stock.stockCode);
    }

    @Override
    public void request() {
        // Only the holdings are reloaded; the form keeps its inputs.
        requestHelper.requestByRefreshByFrameid(buyMode ? 2682 : 2604);
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {
        hideSoftKeyboard();
    }

    @Override
    public void onRemove() {
        // The registry entries go first, then the holdings list gets its own removal call.
        InstanceRegistry.unregisterAll(this);
        requestHelper.onRemove();
    }

    @Override
    public void onPageFinishInflate() {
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
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
