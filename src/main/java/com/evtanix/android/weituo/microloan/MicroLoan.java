/*
 * Drives the page through a chain of requests answered in receive. onForeground asks for the
 * products; a table carrying rates (3909) fills the spinner and triggers the holdings request, and
 * any other table is taken as the holdings and rebuilds every per-row map. Ticking a row without a
 * price asks for one; the price reply fills in the row's pledged shares, adds its limit to
 * maxLoanMoney and gets its fee, from the server or from setFeeNative depending on loanMode. Every
 * reply's handling is posted to the view's queue before it touches views or state. A submit sends
 * one loan at a time and chains the next from each text answer.
 */
package com.evtanix.android.weituo.microloan;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ComponentContainer;
import unnamed.DataReceiver2;
import unnamed.ItemAdapter;
import unnamed.ItemHolder;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.TitleStruct;

/**
 * The stock-pledge loan page that MicroLoanForQs, MicroLoanForSingle and MicroLoanForUse vary: the
 * loan products (2601/21510) in a spinner, the pledgeable holdings (21511) as rows to tick, each
 * with the amount to borrow against it (a tap asks for it); a ticked row asks for its agreement
 * price and pledge rate (21520), from which its pledged shares and its loan limit follow; the
 * fees (21515), the total, the interest and the repayment show below; 借款 asks for one loan a row
 * (21512). Every per-row map is keyed by the row's index in {@link #dataList}.
 */
public class MicroLoan extends LinearLayout implements LifecycleComponent, DataReceiver2, ComponentContainer,
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    /** The agreement price request's ctrl ids: code, product, product type, business type, term. */
    private static final int[] PRICE_REQ_CTRL_IDS = {2102, 36788, 36789, 36790, 36791};

    /** One pledgeable holding as the holdings reply gives it, by field id. */
    public static class Row {
        /**
         * A missing field id reads as null. showHoldings stores only the columns the reply has.
         */
        private final HashMap<Integer, String> values = new HashMap<>();

        public String getValue(int id) {
            return values.get(id);
        }

        public void setValue(int id, String value) {
            values.put(id, value);
        }
    }

    /** The list of the holdings with the loan details typed into its rows. */
    public class LoanDetailSection extends ItemAdapter<Row> {
        /**
         * Gives code that holds only the adapter a reference back to the page.
         */
        public final MicroLoan loan = MicroLoan.this;

        public LoanDetailSection() {
            // Passes dataList itself, so once notified the adapter shows whatever showHoldings
            // puts into the list.
            super(MicroLoan.this.getContext(), dataList, getLayoutId());
        }

        @Override
        public void onBindItem(ItemHolder holder, Row item, int position) {
            // Delegates to the page's bindItem, so a subclass of the page can change a row by
            // overriding that method.
            bindItem(holder, item, position);
        }
    }

    /** The views of one row that the amount dialog writes. */
    public static class LoanRowHolder {
        public final TextView amountView;
        public final CheckBox checkBox;
        public final TextView stockCountView;

        public LoanRowHolder(ItemHolder holder) {
            // These ids must exist in the layout returned by getLayoutId.
            amountView = (TextView) holder.getView(R.id.loan_title_jkje);
            checkBox = (CheckBox) holder.getView(R.id.check);
            stockCountView = (TextView) holder.getView(R.id.loan_title_zygs);
        }
    }

    /** Asks the server for the fee of pledging a row's shares (21515). */
    public class FeeCalculator {
        public void calculateFee(int position) {
            Double shares = pledgeShares.get(position);
            // No shares means no request. An unticked row, or one whose price is not yet known,
            // has 0 pledged shares.
            if (shares == null || shares == 0.0) {
                return;
            }
            // Sends the stock code and the share count as an int. The reply returns through
            // receive as a control struct carrying 36834, and takeFee matches it to rows by code.
            MiddlewareProxy.request(2601, 21515, getInstanceId(), "ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0="
                    + stockCodes.get(position) + "\r\nctrlid_1=36719\r\nctrlvalue_1=" + shares.intValue());
        }
    }

    /**
     * rates, terms and productCodes are parallel columns of the products reply, indexed by
     * selectedIndex.
     */
    public String[] rates;
    public String[] terms;
    private String[] productCodes;
    /**
     * The index into those arrays of the spinner's product. It is set to 0 when products arrive.
     */
    public int selectedIndex;
    /** Rates are % a year: interest = amount x rate x days / 36500. */
    public int interestBase = 36500;
    public Spinner productSpinner;
    /**
     * The selected product's code, sent in price requests. It stays empty until products arrive.
     */
    public String productType = "";
    /**
     * Sent as is in every price request and every loan request.
     */
    public String businessType = "erb_rzcsjy";
    /** The broker's id (qsid); broker 55 greys out the rows whose loan limit is under 5000. */
    public String marketCode;
    /** 10000: each row's price and pledge rate come with the holdings and fees are reckoned here. */
    public int loanMode;
    public FeeCalculator feeCalculator = new FeeCalculator();
    public final List<Row> dataList = new ArrayList<>();
    /**
     * These per-row maps are keyed by row index and rebuilt by showHoldings. prices and
     * conversionRates have no entry for a row until its price reply comes, and that absence is how
     * a row tells that its price is unknown.
     */
    public final HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    public final HashMap<Integer, Double> loanAmounts = new HashMap<>();
    public final HashMap<Integer, Double> prices = new HashMap<>();
    public final HashMap<Integer, Double> conversionRates = new HashMap<>();
    public final HashMap<Integer, Double> pledgeShares = new HashMap<>();
    public final HashMap<Integer, String> stockCodes = new HashMap<>();
    public final HashMap<Integer, Double> fees = new HashMap<>();
    /**
     * A positional copy of each row's amount, which sendNextLoan sends. It is a list, so
     * showHoldings must add an entry for each row before set can be used on it.
     */
    public final List<Double> amountList = new ArrayList<>();
    public TextView totalAmountView;
    public TextView repayAmountView;
    public TextView interestView;
    private TextView maxLoanView;
    private TextView feeView;
    private ItemAdapter adapter;
    /**
     * The sum of the ticked rows' loan limits as shown. Ticks and price replies raise it, and
     * unticks lower it but never below 0.
     */
    private double maxLoanMoney;
    /** The rows still to be sent by a submit, and the server's answers so far. */
    private final List<Integer> submitRows = new ArrayList<>();
    private final StringBuilder submitMessages = new StringBuilder();

    public MicroLoan(Context context) {
        super(context);
    }

    public MicroLoan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Read once at inflation, so a later account change is not seen until the page is inflated
        // again.
        marketCode = new AccountInfo(AppContext.getInstance().getUserInfo().getAccountData()).getValue("qsid");
        productSpinner = (Spinner) findViewById(R.id.loan_cycle);
        productSpinner.setOnItemSelectedListener(this);
        totalAmountView = (TextView) findViewById(R.id.loan_edit_money);
        repayAmountView = (TextView) findViewById(R.id.loan_title_hkje);
        interestView = (TextView) findViewById(R.id.loan_title_yjlx);
        maxLoanView = (TextView) findViewById(R.id.loan_title_kjkje);
        feeView = (TextView) findViewById(R.id.loan_title_jsf);
        // Clicks on this view run onClick, which is the loan submit.
        findViewById(R.id.refresh).setOnClickListener(this);
        // The adapter must exist before any reply is handled, because showHoldings and resetPage
        // notify it.
        adapter = createAdapter();
        ((ListView) findViewById(R.id.loan_product_list)).setAdapter(adapter);
    }

    /** The layout of a holding's row. */
    public int getLayoutId() {
        return R.layout.microloan_product_list_item_qs;
    }

    public ItemAdapter createAdapter() {
        return new LoanDetailSection();
    }

    /** A row: the stock, what may be pledged and borrowed, the box to tick and the amount to borrow. */
    public void bindItem(ItemHolder holder, Row item, int position) {
        holder.setText(R.id.loan_title_zyzq, item.getValue(2103) + "\t" + item.getValue(2102));
        holder.setTextAndVisibility(R.id.loan_title_kzygs,
                getResources().getString(R.string.micro_loan_kzygs) + item.getValue(2121), View.VISIBLE);
        // The limit shows only once both this row's price and rate are known. Until then the field
        // is hidden and holds "0", which adjustMaxLoanMoney reads as a limit of 0.
        boolean known = prices.get(position) != null && conversionRates.get(position) != null;
        holder.setViewsVisibility(known ? View.VISIBLE : View.GONE, R.id.loan_title_kzyje_unit, R.id.loan_title_kzyje);
        holder.setText(R.id.loan_title_kzyje, known ? formatLongValue(rowLimit(position)) : "0");
        Double amount = loanAmounts.get(position);
        // No amount, or 0, shows the prompt text instead of a number.
        holder.setText(R.id.loan_title_jkje, amount == null || amount == 0.0
                ? getResources().getString(R.string.micro_loan_input_jkje) : formatLongValue(amount));
        LoanRowHolder row = new LoanRowHolder(holder);
        // A fresh listener is set on each bind so it carries this row's position and views.
        holder.setOnClickListener(R.id.loan_title_jkje,
                new AmountInputClickListener((LoanDetailSection) adapter, row, position));
        Double shares = pledgeShares.get(position);
        holder.setTextAndVisibility(R.id.loan_title_zygs, getResources().getString(R.string.micro_loan_zygs)
                + formatLongValue(shares) + "股", shares != null && shares != 0.0 ? View.VISIBLE : View.GONE);
        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // fire the previous row's listener and change its maps.
        holder.setOnCheckedChangeListener(R.id.check, null);
        holder.setChecked(R.id.check, Boolean.TRUE.equals(checkedStates.get(position)));
        holder.setTag(R.id.check, position);
        holder.setOnCheckedChangeListener(R.id.check, (button, isChecked) -> {
            checkedStates.put(position, isChecked);
            // Unticking zeroes the row's amount and shares and recounts the fees. The price and
            // rate are kept, so ticking again needs no new request.
            if (!isChecked) {
                loanAmounts.put(position, 0.0);
                pledgeShares.put(position, 0.0);
                amountList.set(position, 0.0);
                setMiddleView();
            } else if (prices.get(position) == null) {
                MiddlewareProxy.request(2601, 21520, getInstanceId(), createPriceReqText(stockCodes.get(position),
                        productSpinner.getSelectedItem(), productType, businessType));
            } else {
                // With the price known, only the shares are recomputed, from the current amount.
                setLoanAmount(position);
            }
            // Reads the limit from the row's shown text. A row ticked before its price arrives
            // therefore adds 0 here, and takePrice adds its limit later.
            adjustMaxLoanMoney(button, isChecked);
            post(this::refreshTotals);
        });
    }

    /** Shares that may be pledged x pledge rate x price, or the limit the server gives (2306). */
    private double rowLimit(int position) {
        Row item = dataList.get(position);
        // A server limit in 2306 takes precedence. Otherwise the price and rate must both be
        // known; for example, 1000 shares x rate 0.5 x price 8.00 = 4000.
        if (item.getValue(2306) != null) {
            return Double.parseDouble(item.getValue(2306));
        }
        return Double.parseDouble(item.getValue(2121)) * conversionRates.get(position) * prices.get(position);
    }

    /** The total of the ticked rows, its interest for the product's term and the repayment. */
    public void refreshTotals() {
        double amount = 0.0;
        for (int i = 0; i < dataList.size(); i++) {
            if (Boolean.TRUE.equals(checkedStates.get(i))) {
                amount += loanAmounts.get(i);
            }
        }
        double interest = 0.0;
        // Before products arrive, rates is null and the interest stays 0.
        if (rates != null && selectedIndex < rates.length) {
            // A % sign in the rate text is stripped. For example, 10000 at "6%" for term 30 gives
            // 10000 x 6 x 30 / 36500 = 49.32.
            interest = amount * Double.parseDouble(rates[selectedIndex].replace("%", "")) * Integer.parseInt(terms[selectedIndex])
                    / interestBase;
        }
        // Values are rounded half up to two decimals only for display; the sums keep full
        // precision.
        totalAmountView.setText("" + BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
        repayAmountView.setText(getContext().getString(R.string.micro_loan_hkje_colon)
                + BigDecimal.valueOf(amount + interest).setScale(2, BigDecimal.ROUND_HALF_UP));
        interestView.setText(getResources().getString(R.string.micro_loan_yjlx)
                + BigDecimal.valueOf(interest).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * The row's shares to pledge for its amount at its agreement price and pledge rate, rounded up
     * to whole shares; 0 while the price or the rate is unknown.
     */
    public void setLoanAmount(int position) {
        Double price = prices.get(position);
        Double rate = conversionRates.get(position);
        Double amount = loanAmounts.get(position);
        // amountList takes the amount even when the shares cannot be worked out yet, so a submit
        // sends what was typed.
        amountList.set(position, amount == null ? 0.0 : amount);
        if (price == null || rate == null || price == 0.0 || rate == 0.0 || amount == null) {
            pledgeShares.put(position, 0.0);
            return;
        }
        // The 1e-9 stops a quotient that lands a hair above a whole number through floating error
        // from rounding up a full share. For example, 4000 / (8.00 x 0.5) = 1000 shares, and 4001
        // gives 1001.
        pledgeShares.put(position, Math.ceil(amount / (price * rate) - 1e-9));
    }

    /** The fee reckoned here: 100, or shares / 1000 above 100000 shares. */
    public void setFeeNative(int position) {
        double shares = pledgeShares.get(position) == null ? 0.0 : pledgeShares.get(position);
        // For example, 50000 shares pay 100 and 200000 shares pay 200. Exactly 100000 shares still
        // pay 100.
        fees.put(position, shares > 100000.0 ? shares / 1000.0 : 100.0);
        setMiddleView();
    }

    /** The fees of the ticked rows that have an amount. */
    public void setMiddleView() {
        double sum = 0.0;
        for (int i = 0; i < dataList.size(); i++) {
            // A row counts only if it is ticked, has a non-zero amount and already has a known
            // fee. loanAmounts must hold an entry for every row, which showHoldings ensures.
            if (Boolean.TRUE.equals(checkedStates.get(i)) && loanAmounts.get(i) != 0.0 && fees.get(i) != null) {
                sum += fees.get(i);
            }
        }
        String text = "费用:" + BigDecimal.valueOf(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The text is fixed now and set on a later turn of the view's queue.
        post(() -> feeView.setText(text));
    }

    /** A box ticked adds its row's loan limit (as shown) to what may be borrowed; cleared, takes it off. */
    public void adjustMaxLoanMoney(View button, boolean isChecked) {
        double limit;
        try {
            // The limit comes from the ticked box's parent row, from the text bindItem wrote. Text
            // that is not a number counts as 0.
            limit = Double.parseDouble(((TextView) ((View) button.getParent()).findViewById(R.id.loan_title_kzyje))
                    .getText().toString());
        } catch (NumberFormatException e) {
            limit = 0.0;
        }
        maxLoanMoney = isChecked ? maxLoanMoney + limit : Math.max(0.0, maxLoanMoney - limit);
        showMaxLoanMoney();
    }

    private void showMaxLoanMoney() {
        maxLoanView.setText(getContext().getString(R.string.micro_loan_kjje)
                + BigDecimal.valueOf(maxLoanMoney).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
    }

    /** The agreement price request of a stock under the product picked. */
    public String createPriceReqText(String code, Object product, String type, String business) {
        // The values line up with PRICE_REQ_CTRL_IDS by index. The product is the spinner's shown
        // item as text, and the term is empty before products arrive.
        String[] values = {code, product == null ? "" : product.toString(), type, business,
                terms != null && selectedIndex < terms.length ? terms[selectedIndex] : ""};
        StringBuilder text = new StringBuilder("ctrlcount=").append(values.length);
        for (int i = 0; i < values.length; i++) {
            // Each pair goes on CR-LF lines after the count, as in "ctrlcount=5", then
            // "ctrlid_0=2102", then "ctrlvalue_0=" followed by the code.
            text.append("\r\nctrlid_").append(i).append('=').append(PRICE_REQ_CTRL_IDS[i])
                    .append("\r\nctrlvalue_").append(i).append('=').append(values[i]);
        }
        return text.toString();
    }

    /** Clears what was ticked and typed, and the prices, as the product or the fund use changes. */
    public void resetPage() {
        // Keeps the holdings and their codes and clears only the choices and the price-based
        // values, so every row needs its price asked again when next ticked.
        for (int i = 0; i < dataList.size(); i++) {
            checkedStates.put(i, false);
            loanAmounts.put(i, 0.0);
            pledgeShares.put(i, 0.0);
            amountList.set(i, 0.0);
        }
        prices.clear();
        conversionRates.clear();
        fees.clear();
        maxLoanMoney = 0.0;
        post(() -> {
            showMaxLoanMoney();
            refreshTotals();
            setMiddleView();
            adapter.notifyDataSetChanged();
        });
    }

    /** Digits with an optional fraction; empty counts as valid. */
    public boolean isInputOk(String input) {
        if ("".equals(input)) {
            return true;
        }
        try {
            Double.parseDouble(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** At most two decimals, no trailing zeros; what can't be read shows as 0. */
    public String formatLongValue(String value) {
        try {
            // For example, "1234.567" gives "1234.57", "100.0" gives "100", and null or unreadable
            // text gives "0".
            return formatLongValue(Double.valueOf(value));
        } catch (NumberFormatException | NullPointerException e) {
            return "0";
        }
    }

    public String formatLongValue(Double value) {
        return value == null ? "0" : new DecimalFormat("0.##").format(value);
    }

    public void showRetMsgDialog(String message) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.kfsjj_text_data_title).setMessage(message)
                .setPositiveButton("确定", null).create().show();
    }

    public int getInstanceId() {
        // Returns -1 when RequestManager throws QueueFullException.
        int instanceId = -1;
        try {
            instanceId = RequestManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /** The products. */
    @Override
    public void request() {
        // Sent with empty request text. The reply is recognised as the products table by its rate
        // column.
        MiddlewareProxy.request(2601, 21510, getInstanceId(), "");
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) struct;
            // The rate column (3909) marks the products reply, and any other table is taken as the
            // holdings. The holdings are therefore asked for only after the products arrive, and
            // showProducts is posted ahead of the holdings' handling.
            if (table.getData(3909) != null && table.getData(3909).length > 0) {
                post(() -> showProducts(table));
                MiddlewareProxy.request(2601, 21511, getInstanceId(), "");
            } else {
                post(() -> showHoldings(table));
            }
        } else if (struct instanceof StuffCtrlStruct) {
            StuffCtrlStruct ctrl = (StuffCtrlStruct) struct;
            // Price replies carry 36784 and fee replies carry 36834. A control reply with neither
            // is dropped.
            post(() -> {
                if (ctrl.getCtrlContent(36784) != null) {
                    takePrice(ctrl);
                } else if (ctrl.getCtrlContent(36834) != null) {
                    takeFee(ctrl);
                }
            });
        } else if (struct instanceof StuffTextStruct) {
            // Every text reply is taken as a loan answer and advances the submit chain.
            post(() -> takeAnswer((StuffTextStruct) struct));
        }
    }

    private void showProducts(StuffTableStruct table) {
        rates = table.getData(3909);
        terms = table.getData(2724);
        productCodes = table.getData(2200);
        String[] names = table.getData(2321);
        // Each entry shows the name, a tab and the rate with a single % sign, so "6%" and "6" both
        // show as 6%. names must have no more entries than rates.
        String[] shown = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            shown[i] = names[i] + "\t利率" + rates[i].replace("%", "") + "%";
        }
        ArrayAdapter<String> products = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown);
        products.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(products);
        // The selection starts on the first product, whose code becomes productType.
        selectedIndex = 0;
        productType = productCodes[0];
    }

    private void showHoldings(StuffTableStruct table) {
        // A new holdings reply drops everything per row, including prices and the running limit,
        // because rows are keyed by index and an index may now name another stock.
        dataList.clear();
        checkedStates.clear();
        loanAmounts.clear();
        pledgeShares.clear();
        stockCodes.clear();
        amountList.clear();
        prices.clear();
        conversionRates.clear();
        fees.clear();
        maxLoanMoney = 0.0;
        // The columns kept per row. A missing column leaves that field null, and each present
        // column must have at least getRow entries.
        int[] ids = {2102, 2103, 2121, 2124, 2718, 2306};
        for (int r = 0; r < table.getRow(); r++) {
            Row row = new Row();
            for (int id : ids) {
                String[] column = table.getData(id);
                if (column != null) {
                    row.setValue(id, column[r]);
                }
            }
            dataList.add(row);
            checkedStates.put(r, false);
            loanAmounts.put(r, 0.0);
            pledgeShares.put(r, 0.0);
            stockCodes.put(r, row.getValue(2102));
            amountList.add(0.0);
        }
        // This already runs on the view's queue, posted by receive, so the views are set directly.
        showMaxLoanMoney();
        refreshTotals();
        setMiddleView();
        adapter.notifyDataSetChanged();
    }

    /** A stock's agreement price and pledge rate: its rows' shares and loan limits follow. */
    private void takePrice(StuffCtrlStruct ctrl) {
        String code = ctrl.getCtrlContent(36676);
        // A reply is matched by stock code, so every row of that stock takes it.
        for (int i = 0; i < dataList.size(); i++) {
            if (code != null && code.equals(stockCodes.get(i))) {
                prices.put(i, Double.parseDouble(ctrl.getCtrlContent(36784)));
                conversionRates.put(i, Double.parseDouble(ctrl.getCtrlContent(36785)));
                setLoanAmount(i);
                if (Boolean.TRUE.equals(checkedStates.get(i))) {
                    // The limit is added as shown, rounded by formatLongValue, so it matches the
                    // text adjustMaxLoanMoney subtracts on untick. For example, a limit of
                    // 4000.456 adds 4000.46.
                    maxLoanMoney += Double.parseDouble(formatLongValue(rowLimit(i)));
                    // loanMode 0 asks the server for the fee; any other mode works it out with
                    // setFeeNative.
                    if (loanMode == 0) {
                        feeCalculator.calculateFee(i);
                    } else {
                        setFeeNative(i);
                    }
                }
            }
        }
        showMaxLoanMoney();
        refreshTotals();
        adapter.notifyDataSetChanged();
    }

    private void takeFee(StuffCtrlStruct ctrl) {
        String code = ctrl.getCtrlContent(36676);
        for (int i = 0; i < dataList.size(); i++) {
            if (code != null && code.equals(stockCodes.get(i))) {
                // Every row of the replied stock takes the fee, ticked or not. setMiddleView
                // counts only ticked rows that have an amount.
                fees.put(i, Double.parseDouble(ctrl.getCtrlContent(36834)));
            }
        }
        setMiddleView();
    }

    /**
     * 借款: every ticked row needs an amount, and together they may not pass what may be borrowed;
     * the rows are then sent one after the other, each once the server has answered the last.
     */
    @Override
    public void onClick(View v) {
        // Starting over clears anything left of a previous submit's chain.
        submitRows.clear();
        submitMessages.setLength(0);
        double total = 0.0;
        for (int i = 0; i < dataList.size(); i++) {
            if (Boolean.TRUE.equals(checkedStates.get(i))) {
                // One ticked row without an amount stops the whole submit before anything is sent.
                if (loanAmounts.get(i) == 0.0) {
                    showRetMsgDialog("借款金额不能为空");
                    return;
                }
                total += loanAmounts.get(i);
                submitRows.add(i);
            }
        }
        if (submitRows.isEmpty()) {
            showRetMsgDialog("借款金额不能为空");
        } else if (total > maxLoanMoney) {
            showRetMsgDialog("借款金额超限");
        } else {
            // Only the first row goes now. takeAnswer sends each next row, so the server sees one
            // loan at a time.
            sendNextLoan();
        }
    }

    private void sendNextLoan() {
        // remove(0) on a List<Integer> removes by index, taking the head of the queue and unboxing
        // the row index.
        int i = submitRows.remove(0);
        int[] ids = {36676, 36719, 36725, 36748, 36751, 36753};
        // The shares go as a whole number and the amount as its double text, so 3000 is sent as
        // "3000.0"; the selected product's code and term go with them.
        String[] values = {stockCodes.get(i), "" + pledgeShares.get(i).intValue(), "" + amountList.get(i),
                productCodes[selectedIndex], businessType, terms[selectedIndex]};
        StringBuilder text = new StringBuilder("ctrlcount=").append(ids.length);
        for (int c = 0; c < ids.length; c++) {
            text.append("\r\nctrlid_").append(c).append('=').append(ids[c])
                    .append("\r\nctrlvalue_").append(c).append('=').append(values[c]);
        }
        MiddlewareProxy.request(2601, 21512, getInstanceId(), text.toString());
    }

    /** The server's answer to a loan: the next row goes, or every answer shows and the holdings come again. */
    private void takeAnswer(StuffTextStruct text) {
        // The answers are joined one per line, in the order the rows were sent.
        submitMessages.append(submitMessages.length() == 0 ? "" : "\n").append(text.getContent());
        if (!submitRows.isEmpty()) {
            sendNextLoan();
            return;
        }
        showRetMsgDialog(submitMessages.toString());
        // After the last answer the holdings are asked for again, and their arrival resets every
        // row.
        MiddlewareProxy.request(2601, 21511, getInstanceId(), "");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored until products have arrived, and so is any position outside them.
        if (position >= 0 && rates != null && position < rates.length) {
            selectedIndex = position;
            productType = productCodes[position];
            // A product change clears ticks, amounts and prices, because each price is asked for
            // under a product.
            resetPage();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        // Every return to the foreground restarts the chain with the products, which in turn
        // reloads the holdings and clears the rows.
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Drops this view's registration with RequestManager; nothing else is cleared.
        RequestManager.unregister(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
    }
}
