/*
 * Builds a form that collects an order type, stock code, price, amount and copy count, validates
 * them, and appends that many PrepayOrder objects to a list that is serialized to a per-account
 * file. onFinishInflate wires the views, the input controller and the price keyboard, then
 * loadOrders reads earlier orders back, so each save rewrites old and new orders together. Picking
 * a code switches between a search-history list and the detail form. requestStockInfo sends the
 * code as a control request, and handleCtrlDataReply fills in the name, price, limit prices and
 * price step. Tapping a level in the quote view supplies a price through notifySelectPrice.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.android.weituo.component.PriceKeyboard;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PrepayOrder;
import com.evtanix.optimize.StockCodeTextWatcher3;
import com.evtanix.optimize.InputChangeListener;
import com.evtanix.optimize.InputFocusListener;
import com.evtanix.optimize.KeyboardListener;
import com.evtanix.optimize.TypeSelectListener;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.SuccessDialogDismissListener;
import com.evtanix.optimize.QuoteHandler;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.SearchAdapter;
import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.AccountManager2;
import com.evtanix.optimize.CtrlDataListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Registers itself as the click and key listener for its own views and as the item-click listener
 * for both the history list and the code autocomplete. It is also the control-data listener whose
 * handleCtrlDataReply reads the reply values.
 */
public class RzrqPrepayAdd extends MRelativeLayout implements View.OnClickListener,
        View.OnKeyListener, AdapterView.OnItemClickListener, CtrlDataListener {

    private AutoCompleteTextView stockCodeInput;
    private SearchAdapter suggestAdapter;
    private LinearLayout searchLayout;
    private ListView searchListView;
    private SearchLogAdapter searchLogAdapter;
	/**
	 * Parallel arrays read from resources: typeNames[i] is the text shown for a choice and
	 * typeIds[i] holds its numeric id as text.
	 */
	private String[] typeNames;
	private String[] typeIds;
    private TextView typeNameView;
    private HexinSpinnerExpandView typeListView;
    private TextView stockNameView;
    private EditText priceInput;
    private TextView dietingPriceView;
    private TextView zhangtingPriceView;
    private EditText amountInput;
    private Button addButton;
    private EditText countInput;
    private TextView priceTypeView;
    private TextView priceAddView;
    private TextView priceSubView;
    /**
     * Amount added or subtracted by the +/- buttons; it stays 0.01 until a reply price sets it
     * from that price's decimal places.
     */
    private double priceStep;
    private PriceKeyboard priceKeyboard;
    /**
     * Copied into every saved order; the shown code only ever sets it to false.
     */
    private boolean priceLocked;
    private StockWDMMView fiveBuySale;
    private RelativeLayout moreContent;
    private RelativeLayout zhangdieLayout;
    private QuoteHandler quoteHandler;
    private StockInfo quoteData;
    private RelativeLayout typeLayout;
    public PopupWindow popupWindow;
    /**
     * Right margins of the stock-info block for when the quote view is hidden or shown, applied by
     * hideStockDetail and showStockDetail.
     */
    private int hiddenRightMargin;
    private int visibleRightMargin;
	private InputController inputManager;
	private int pageId;
    private DecimalFormat priceFormat;
    /**
     * Starts at 0, and after selectType it holds the parsed id from typeIds rather than the list
     * position.
     */
    private int selectedTypeId;
    /**
     * Orders loaded from dataFilePath plus those added in this session; saveOrders writes the
     * whole list back.
     */
    private ArrayList<PrepayOrder> orders;
    private String dataFilePath;

    public RzrqPrepayAdd(Context context) {
        super(context, null);
    }

    public RzrqPrepayAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        AccountInfo2 account = AccountManager2.getInstance(getContext()).getCurrentAccount();
        // Joins the app files directory, File.pathSeparator and the current account id, so each
        // account gets its own order file.
        dataFilePath = getContext().getFilesDir().getAbsolutePath() + File.pathSeparator + account.accountId + "prepay.dat";
    }

    @Override
    public void initRequest() {
        // pageId is sent with every requestStockInfo call, so this must run before any request
        // goes out.
        pageId = 20525;
    }
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        setFocusable(true);
        requestFocus();
		// Margin in pixels; for example, scaledDensity 2.0 gives (int)(8 + 1) = 9.
		hiddenRightMargin = (int) (4 * getResources().getDisplayMetrics().scaledDensity + 1);
		visibleRightMargin = getResources().getDimensionPixelSize(R.dimen.weituo_transaction_input_margin_right);

        // init transaction type
        typeNames = getResources().getStringArray(R.array.prepay_types_name);
        typeIds = getResources().getStringArray(R.array.prepay_types_id);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_wt_type);
        typeLayout.setOnClickListener(this);
        typeNameView = (TextView) findViewById(R.id.tv_wt_types);
        // The form starts on the first type; selectType later changes the name and the id
        // together.
        typeNameView.setText(typeNames[0]);
        selectedTypeId = 0;

        // init stock info controls
        fiveBuySale = (StockWDMMView) findViewById(R.id.five_buy_sale);
        fiveBuySale.addStockWDMMSelectChangeListner(this);
        stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
        stockCodeInput.setOnItemClickListener(this);
        stockCodeInput.addTextChangedListener(new StockCodeTextWatcher3(this));
    	stockNameView = (TextView) findViewById(R.id.stockname);
        priceInput = (EditText) findViewById(R.id.stockprice);
        priceInput.setOnKeyListener(this);
        priceTypeView = (TextView) findViewById(R.id.tv_show_sj_type);
        priceTypeView.setOnClickListener(this);
        priceAddView = (TextView) findViewById(R.id.tv_price_add);
        priceAddView.setOnClickListener(this);
        priceSubView = (TextView) findViewById(R.id.tv_price_sub);
        priceSubView.setOnClickListener(this);
        dietingPriceView = (TextView) findViewById(R.id.dietingprice);
        zhangtingPriceView = (TextView) findViewById(R.id.zhangtingprice);
        zhangdieLayout = (RelativeLayout) findViewById(R.id.zhangdie_layout);
        amountInput = (EditText) findViewById(R.id.stockamount);
        countInput = (EditText) findViewById(R.id.et_wt_counts);;
        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);

        // Input and search setup need the views found above, and loadOrders needs the orders list
        // created just before it.
        initInput();
        initSearch();
        priceFormat = new DecimalFormat("#0.###");
        priceStep = 0.01;
        quoteData = new StockInfo();
        quoteHandler = new QuoteHandler(this);

        orders = new ArrayList<PrepayOrder>();
        loadOrders();
    }
	
	private void initInput() {
		inputManager = new InputController(getContext());
		// The price field is not registered here because it is bound to priceKeyboard instead.
		inputManager.addInputField(new InputField(stockCodeInput, 0));
        inputManager.addInputField(new InputField(amountInput, 3));
        inputManager.addInputField(new InputField(countInput, 3));
		inputManager.setInputChangeListener(new InputChangeListener(this));
		inputManager.setInputFocusListener(new InputFocusListener(this));


        priceKeyboard = (PriceKeyboard) findViewById(R.id.kbPrice);
        priceKeyboard.setBindView(priceInput);
        priceKeyboard.hideSoftKeyboard();
        priceKeyboard.setSupportCurrentPrice();
        priceKeyboard.setkeyboardListener(new KeyboardListener(this));
        priceLocked = false;
    }

    private void initSearch() {
        searchLayout = (LinearLayout) findViewById(R.id.stock_search);
        moreContent = (RelativeLayout) findViewById(R.id.rl_more_content);

        searchListView = (ListView) findViewById(R.id.listView);
        searchListView.setOnItemClickListener(this);
        // The history list shows the last 10 search-log entries and stays hidden until
        // showSearchLayout runs.
        Cursor cursor = getSearchLogCursor();
        searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        searchListView.setAdapter(searchLogAdapter);
        searchLayout.setVisibility(GONE);

        suggestAdapter = new SearchAdapter(getContext(), null, true);
        suggestAdapter.setExtraEnabled(false);
        stockCodeInput.setAdapter(suggestAdapter);
    }

    private Cursor getSearchLogCursor() {
        return RequestManager.querySearchLog(10);
    }

    /**
     * Switches from the detail form to the history list. The visibility check makes repeated calls
     * do nothing, and showMoreContent is its exact inverse.
     */
    public void showSearchLayout() {
        if (moreContent.getVisibility() == VISIBLE) {
            moreContent.setVisibility(GONE);
            hideStockDetail();
            typeLayout.setVisibility(GONE);
            addButton.setVisibility(GONE);
            searchLayout.setVisibility(VISIBLE);
        }
    }

    public void showMoreContent() {
        if (moreContent.getVisibility() == GONE) {
            moreContent.setVisibility(VISIBLE);
            showStockDetail();
            typeLayout.setVisibility(VISIBLE);
            addButton.setVisibility(VISIBLE);
            searchLayout.setVisibility(GONE);
        }
    }

    /**
     * Collapses the quote view and the name, and narrows the right margin so the input block takes
     * the freed width.
     */
    private void hideStockDetail() {
        fiveBuySale.setVisibility(GONE);
        stockNameView.setVisibility(GONE);
        RelativeLayout stockInfoLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stockInfoLayout.getLayoutParams();
        params.rightMargin = hiddenRightMargin;
        stockInfoLayout.setLayoutParams(params);
    }

    private void showStockDetail() {
        fiveBuySale.setVisibility(VISIBLE);
        stockNameView.setVisibility(VISIBLE);
        RelativeLayout stockInfoLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stockInfoLayout.getLayoutParams();
        params.rightMargin = visibleRightMargin;
        stockInfoLayout.setLayoutParams(params);
    }

    /**
     * Reads PrepayOrder objects until readObject throws. At end of file that is an EOFException,
     * caught by the IOException branch, and orders read before it stay in the list. A missing file
     * leaves the list empty.
     */
    private void loadOrders() {
        try {
            FileInputStream fis = new FileInputStream(dataFilePath);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object readObject;
            PrepayOrder order;
            while ((readObject = ois.readObject()) != null) {
                order = (PrepayOrder)readObject;
                orders.add(order);
            }
            ois.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForeground() {
        // Each time the page comes forward it returns to the detail form, even if the history list
        // was showing.
        showMoreContent();
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.rl_wt_type) {
            inputManager.hideSoftKeyboard();
            priceKeyboard.hideSoftKeyboard();
            showTypePopupWindow();
        } else if (id == R.id.btn_add) {
            // The button is disabled while validation and saving run, then re-enabled whether or
            // not the input passed.
            addButton.setClickable(false);
            inputManager.hideSoftKeyboard();
            priceKeyboard.hideSoftKeyboard();

            checkInput();

            addButton.setClickable(true);
        } else if (id == R.id.tv_price_add) {
            // Steps the typed price up by priceStep and reformats it to at most three decimals;
            // for example, "10.5" with step 0.01 becomes "10.51". Empty or unparsable text is left
            // unchanged.
            String price = priceInput.getText().toString();
            if (price.length() > 0) {
                try {
                    double newPrice = Double.parseDouble(price);
                    newPrice += priceStep;

                    priceInput.setText(priceFormat.format(newPrice));
                } catch (NumberFormatException ignored) {}
            }
        } else if (id == R.id.tv_price_sub) {
            String price = priceInput.getText().toString();
            if (price.length() > 0) {
                try {
                    double newPrice = Double.parseDouble(price);
                    newPrice -= priceStep;
                    // Clamped at zero; for example, "0.005" minus 0.01 becomes "0".
                    newPrice = newPrice < 0 ? 0 : newPrice;
                    priceInput.setText(priceFormat.format(newPrice));
                } catch (NumberFormatException ignored) {}
            }
        } else if (id == R.id.tv_show_sj_type) {
            // Tapping the price-type label sends a click and focus to the price field.
            priceInput.performClick();
            priceInput.requestFocus();
        }
    }

    /**
     * Builds a new list view and popup on each tap. The width is the type row plus twice
     * marginLeft, and the negative offsets shift the popup left and up by the same margins so it
     * sits over the row.
     */
    private void showTypePopupWindow() {
        typeListView = (HexinSpinnerExpandView) LayoutInflater.from(
                getContext()).inflate(R.layout.component_weituo_login_yyb_list,
                null);

        typeListView.setAdapter(getContext(), typeNames, 0, new TypeSelectListener(this));
        popupWindow = new PopupWindow(typeLayout);
        float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
        float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);

        popupWindow.setWidth(typeLayout.getWidth() + (int) (2 * marginLeft));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(typeListView);
        popupWindow.showAsDropDown(typeLayout, -(int) marginLeft, -(int) marginTop);

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * index is a position in typeNames; typeIds[index] must parse as an integer, or this throws
     * NumberFormatException.
     */
    public void selectType(int index) {
        typeNameView.setText(typeNames[index]);
        selectedTypeId = Integer.parseInt(typeIds[index]);
    }

    /**
     * Checks the fields in order and shows only the first error as a toast; saving happens only
     * when none is found. The code needs at least 5 characters and the price at least 1. The
     * amount must parse as an int, be non-zero and be at most 1000000; for example, "abc" gives
     * tip2, "0" gives tip3 and "1000001" gives tip4.
     */
    private void checkInput() {
        String errorTip = null;
        if (stockCodeInput.getText().length() < 5) {
            errorTip = getResources().getString(R.string.dbp_pl_stock_code_error_tip);
        } else if (priceInput.getText().length() < 1) {
            errorTip = getResources().getString(R.string.dbp_pl_stock_price_error_tip);
        } else {
            int amount = 0;
            String input = amountInput.getText().toString();
            if (input.length() < 1) {
                errorTip = getResources().getString(R.string.prepay_amount_error_tip1);
            } else {
                try {
                    amount = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    errorTip = getResources().getString(R.string.prepay_amount_error_tip2);
                }
                if (errorTip == null && amount == 0) {
                    errorTip = getResources().getString(R.string.prepay_amount_error_tip3);
                }
                if (errorTip == null && amount > 1000000) {
                    errorTip = getResources().getString(R.string.prepay_amount_error_tip4);
                }
            }
        }

        if (errorTip != null) {
            ToastUtil.showToast(getContext(), errorTip);
        } else {
            saveOrders();
        }
    }

    /**
     * An empty copy count means one copy, and a count that does not parse returns without adding
     * or saving anything. Each copy is a separate PrepayOrder built from the current form. A count
     * of 0 or less adds nothing, but the file is still rewritten and the success dialog still
     * shows.
     */
    private void saveOrders() {
        int count;
        String input = countInput.getText().toString();
        if (input.length() < 1) {
            input = "1";
        }
        try {
            count = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return;
        }
        for (int i = 0; i < count; ++i) {
            PrepayOrder order = new PrepayOrder();
            order.typeId = order.entrustType = selectedTypeId;
            order.typeName = typeNames[selectedTypeId];
            order.stockCode = stockCodeInput.getText().toString();
            order.stockName = stockNameView.getText().toString();
            order.price = priceInput.getText().toString();
            order.priceLocked = priceLocked;
            order.decisionCode = priceKeyboard.getDecisionCode();
            order.currentPriceCode = priceKeyboard.getCurrentPriceCode();
            // This parse cannot fail because checkInput already accepted the same text.
            order.amount = Integer.parseInt(amountInput.getText().toString());
            order.status = 1;
            orders.add(order);
        }

        // Overwrites the file with every order in the list, old and new, as a stream of objects
        // that loadOrders reads back in the same order. The success dialog appears only if writing
        // finishes without an exception.
        try {
            File file = new File(dataFilePath);
            if (file.exists() == false) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(dataFilePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            for (PrepayOrder order : orders) {
                oos.writeObject(order);
            }
            oos.flush();
            oos.close();
            fos.close();

            showSuccessDialog();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog() {
        Dialog resultDialog = DialogFactory.createDialog(getContext(), "提示", "添加预埋单成功", "确定");
        resultDialog.findViewById(R.id.ok_btn).setOnClickListener(
                new DialogOkListener(this, resultDialog));
        resultDialog.setOnDismissListener(new SuccessDialogDismissListener(this));
        resultDialog.show();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Both keyboards are hidden when the page leaves the foreground.
        inputManager.hideSoftKeyboard();
        priceKeyboard.hideSoftKeyboard();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // After this, inputManager and fiveBuySale are null, so no method that uses them may run
        // afterwards.
        inputManager.release();
        inputManager = null;
        fiveBuySale.onRemove();
        fiveBuySale = null;
    }

    public void requestStockInfo() {
        // Sends the current code text as ctrlvalue_0 and a fixed second pair as key=value lines;
        // handleCtrlDataReply reads the values of the reply.
        StringBuilder request = new StringBuilder();
        request.append("ctrlcount=2\n")
                .append("ctrlid_0=").append(2102).append("\n")
                .append("ctrlvalue_0=").append(stockCodeInput.getText().toString()).append("\n")
                .append("ctrlid_1=").append(2016).append("\n")
                .append("ctrlvalue_1=").append("1");
        RequestManager.request(2604, pageId, getInstanceId(), request.toString(), true, false);
    }

    @Override
    public void handleCtrlDataReply(CtrlDataReply reply) {
        // Each control value is optional, and a missing one leaves its view unchanged. The
        // exception is the stock name, which is set even when null.
        String value = reply.getCtrlValue(2167);
        if (value != null) {
            // 设置一下价格类型
            setShijiaSelection(value);
        }

        String stockName = reply.getCtrlValue(2103);
        stockNameView.setText(stockName);

        // A price that parses also resets priceStep from its decimals; one that does not parse
        // clears the price field.
        value = reply.getCtrlValue(2127);
        if (value != null) {
            try {
                Double.parseDouble(value);
                // 解析成功，无异常
                updatePriceStep(value);
            } catch (NumberFormatException nfexp) {
                value = "";
            }
            priceInput.setText(value);
        }

        // Limit prices that do not parse are shown as empty text. The limit row becomes visible
        // only when 36617 is present, and clearStockInfo hides it again.
        value = reply.getCtrlValue(36617);
        if (value != null) {
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException nfexp) {
                value = "";
            }
            zhangdieLayout.setVisibility(VISIBLE);
            dietingPriceView.setText(value);
        }

        value = reply.getCtrlValue(36616);
        if (value != null) {
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException nfexp) {
                value = "";
            }
            zhangtingPriceView.setText(value);
        }

    }

    // Derives the price step from the number of decimal places in the price
    private void updatePriceStep(String value) {
        // The step is 10^-scale; for example, "12.345" gives 0.001 and "12.50" gives 0.01. A price
        // with no decimal point, or nothing after it, falls back to 0.01.
        int scale = 0;
        int pos = value.indexOf(".");
        if (pos > -1) {
            scale = value.substring(pos + 1).length();
        }

        if (scale < 1) {
            priceStep = 0.01;
        } else {
            priceStep = 1.0;
            while (scale > 0) {
                priceStep /= 10;
                --scale;
            }
        }

        updatePriceStepViews();
    }

    private void updatePriceStepViews() {
        // Both buttons show the numeric step as small text at the bottom, over their minus and
        // plus backgrounds.
        priceSubView.setBackgroundResource(R.drawable.jiaoyi_minus_bg_adapter);
        priceSubView.setText(priceStep + "");
        priceSubView.setTextSize(10);
        priceSubView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        priceAddView.setBackgroundResource(R.drawable.jiaoyi_plus_bg_adapter);
        priceAddView.setText(priceStep + "");
        priceAddView.setTextSize(10);
        priceAddView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

    }


    private void setShijiaSelection(String label) {
        // The label from the reply goes straight to the keyboard as its price type;
        // notifySelectPrice resets it to empty.
        priceKeyboard.setPriceType(label);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only to close a visible price keyboard; otherwise it is passed on.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (priceKeyboard.getVisibility() == VISIBLE) {
                priceKeyboard.hideSoftKeyboard();
                result = true;
            }
        }
        return result;
    }

    public void clearStockInfo() {
        // Resets the name to its placeholder, clears the price and hides the limit row, leaving
        // priceStep as it was.
        stockNameView.setText("股票名称");
        priceInput.setText("");
        zhangdieLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void notifySelectPrice(String price) {
        // Ignores empty or "--" levels. A valid price is written with the cursor at its end, and
        // the keyboard's price type is cleared.
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            priceInput.setText(price);
            priceInput.setSelection(price.length());
            priceKeyboard.setPriceType("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String stockCode = null;
        // The history list and the autocomplete dropdown share this handler, and parent tells
        // which adapter holds the code at position. Either way the form switches back to the
        // detail view.
        if (parent == searchListView) {
            if (searchLogAdapter == null) {
                return;
            }
            stockCode = searchLogAdapter.getStockCode(position);
            stockCodeInput.setText(stockCode);
        } else {
            stockCode = suggestAdapter.getStockCode(position);;
            stockCodeInput.setText(stockCode);
        }
        showMoreContent();
    }

}
