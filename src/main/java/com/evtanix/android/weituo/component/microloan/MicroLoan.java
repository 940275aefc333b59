/*
 * A loan-application view that lists loan products and the user's pledgeable holdings, works out
 * pledged shares, borrowable totals, fees and repayment amounts, and submits one request per
 * selected holding. request sends the first query. A table reply carrying field 3909 is the
 * product list, which receive parses into parallel arrays and, when enabled, fund-use groups;
 * handleTableDataReply then fills a spinner and sends the holdings query. The holdings reply
 * builds loanItems, feeItems and the row-keyed maps, which price and fee replies then update per
 * row. Results reach the screen as numbered messages to uiHandler, and releaseMap empties the maps
 * when the view is removed.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ProductListAdapter;
import com.evtanix.optimize.ColumnCell;
import com.evtanix.optimize.PageComponent;
import com.evtanix.optimize.AmountTextWatcher;
import com.evtanix.optimize.CycleItemSelectedListener;
import com.evtanix.optimize.DialogPostTask;
import com.evtanix.optimize.ResetPageTask;
import com.evtanix.optimize.CtrlHandler;
import com.evtanix.optimize.LoanRow;
import com.evtanix.optimize.LoanItem;
import com.evtanix.optimize.DefaultProductAdapter;
import com.evtanix.optimize.LoanRequester;
import com.evtanix.optimize.FeeItem;
import com.evtanix.optimize.UiHandler2;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroLoan extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ComponentLifecycle,
        ComponentContainerListener, DataReceiver, PageComponent {
    /**
     * Control ids for createPriceReqText, in the same order as its values: the hy, mc, wtjg and
     * wtsl arguments, then the selected product's period.
     */
    private static final int[] PRICE_REQ_CTRL_IDS = {2102, 36788, 36789, 36790, 36791};
    /**
     * Exposed only through the static getLoanCtrlIds accessor.
     */
    private static final int[] LOAN_CTRL_IDS = {36676, 36677, 36678, 36790, 36791, 36686, 36680, 36748};
    private Spinner cycleSpinner;
    private ListView productListView;
    private ProductListAdapter productAdapter;
    private LoanRequester loanRequester;
    /**
     * These product arrays run in parallel: index i in each refers to the same product from the
     * product table reply. selectedProductIndex and the values returned by transferIndex index
     * into them.
     */
    private String[] productDisplayNames;
    private String[] productNames;
    private String[] productCodes;
    private String[] fundUses;
    private String[] fundUseNames;
    private String[] productFlags;
    /**
     * Built by the refresh click, one row per checked holding in holding order; a text reply
     * submits the row at selectedCount - 1.
     */
    private List<LoanRow> loanRows;
    private Button refreshButton;
    private TextView maxLoanTextView;
    private TextView commissionTextView;
    private TextView feeTitleTextView;
    private TextView pledgeFeeTextView;
    /**
     * One entry per holding row, in the same order as loanItems, so position i here matches key i
     * in the maps below.
     */
    private List<FeeItem> feeItems;
    /**
     * True only when the microloan_yj_from_query config value is exactly 10000. In that case
     * commissions come from fee replies instead of being computed from a rate.
     */
    private boolean commissionFromQuery;
    private DecimalFormat moneyFormat;
    public Spinner fundUseSpinner;
    public String[] rates;
    public String[] periods;
    public List<LoanItem> loanItems;
    public EditText loanAmountEdit;
    /**
     * Per-row state keyed by holding position 0 to n-1. Loops walk the keys as 0 to size()-1, so
     * the keys must stay contiguous; handleTableDataReply sets them up that way.
     */
    public HashMap<Integer, Boolean> selectedMap;
    public HashMap<Integer, Double> loanAmounts;
    public HashMap<Integer, Double> pledgeShares;
    HashMap<Integer, String> stockNames;
    public HashMap<Integer, String> stockCodes;
    public HashMap<Integer, Double> pledgeRates;
    HashMap<Integer, Double> extraValues;
    HashMap<Integer, Double> extraRates;
    public HashMap<Integer, Double> stockPrices;
    /**
     * Per-row commission values, indexed like the maps. Each must hold an entry per row before
     * resetPage or handleFeeResponse calls set on it.
     */
    public ArrayList<Double> commissions;
    /**
     * Maps a fund-use name to the display names of its products (fundUseProducts) and to those
     * products' positions in the product arrays (fundUseIndexes); both are built by parseData2Map.
     */
    Map<String, String[]> fundUseProducts;
    Map<String, int[]> fundUseIndexes;
    public TextView interestTextView;
    public TextView repayAmountTextView;
    public CtrlHandler ctrlHandler;
    public String extraText;
    public String qsid;
    /**
     * Ids handled by bindLoanItem, in order. 2103 must come before 2102, because the 2102 case
     * writes into the view and code captured by the 2103 case.
     */
    public int[] itemColumnIds = {2103, 2102, 2125, 2117, 2718, 2124, 2125};
    /**
     * Keys for LoanRow values: 0 stock name, 1 pledged shares, 2 repay amount, 3 loan amount.
     */
    private int[] rowColumnIds = {0, 1, 2, 3};
    private UiHandler2 uiHandler = new UiHandler2(this);
    /**
     * Running total of the kzyje values of checked rows, kept at zero or more. onClick compares
     * the typed loan amount against it.
     */
    private Double maxLoanMoney = 0.0;
    public int selectedProductIndex = 0;
    /**
     * -1 means idle or failed validation. The refresh click resets it to 0 and counts checked
     * rows, and receive only submits when it is above 0.
     */
    private int selectedCount = -1;
    private int submitIndex = 0;
    private int submitCount = 0;
    private String submitMessage = "";
    /**
     * True when the microloan_has_fund_use config value is 0. It decides whether the cycle spinner
     * shows products grouped by fund use or the full product list.
     */
    private boolean fundUseEnabled = true;
    /**
     * Label for the fee title; updateFeeLabel replaces it when fees are configured as separate.
     */
    private String feeLabel = "经手费:";
    /**
     * Sent as the value for control 36751 in each submit request.
     */
    public String businessType = "erb_rzcsjy";
    public int kcbpFlag = 0;

    /**
     * Static getters and setters that expose private state to code outside the class; each setter
     * returns the value it stores.
     */
    public static int setSelectedCount(MicroLoan loan, int count) {
        loan.selectedCount = count;
        return count;
    }

    public static String setSubmitMessage(MicroLoan loan, String message) {
        loan.submitMessage = message;
        return message;
    }

    public static void bindRow(MicroLoan loan, View view, LoanRow row) {
        loan.bindLoanRow(view, row);
    }

    public static String[] getProductFlags(MicroLoan loan) {
        return loan.productFlags;
    }

    public static int setSubmitIndex(MicroLoan loan, int index) {
        loan.submitIndex = index;
        return index;
    }

    public static List getLoanRows(MicroLoan loan) {
        return loan.loanRows;
    }

    public static int setSubmitCount(MicroLoan loan, int count) {
        loan.submitCount = count;
        return count;
    }

    public static int[] getRowColumnIds(MicroLoan loan) {
        return loan.rowColumnIds;
    }

    public static int[] getLoanCtrlIds() {
        return LOAN_CTRL_IDS;
    }

    public static String[] getProductCodes(MicroLoan loan) {
        return loan.productCodes;
    }

    public static LoanRequester getLoanRequester(MicroLoan loan) {
        return loan.loanRequester;
    }

    public static int getSelectedCount(MicroLoan loan) {
        return loan.selectedCount;
    }

    public static int getSubmitIndex(MicroLoan loan) {
        return loan.submitIndex;
    }

    public static int getSubmitCount(MicroLoan loan) {
        return loan.submitCount;
    }

    public static String getSubmitMessage(MicroLoan loan) {
        return loan.submitMessage;
    }

    public static ProductListAdapter getProductAdapter(MicroLoan loan) {
        return loan.productAdapter;
    }

    public static String getFeeLabel(MicroLoan loan) {
        return loan.feeLabel;
    }

    public static TextView getFeeTitleTextView(MicroLoan loan) {
        return loan.feeTitleTextView;
    }

    public static TextView getPledgeFeeTextView(MicroLoan loan) {
        return loan.pledgeFeeTextView;
    }

    public static TextView getCommissionTextView(MicroLoan loan) {
        return loan.commissionTextView;
    }

    public static Double getMaxLoanMoney(MicroLoan loan) {
        return loan.maxLoanMoney;
    }

    public static TextView getMaxLoanTextView(MicroLoan loan) {
        return loan.maxLoanTextView;
    }

    public static boolean isCommissionFromQuery(MicroLoan loan) {
        return loan.commissionFromQuery;
    }

    public static DecimalFormat getMoneyFormat(MicroLoan loan) {
        return loan.moneyFormat;
    }

    public static List getFeeItems(MicroLoan loan) {
        return loan.feeItems;
    }

    public static Spinner getCycleSpinner(MicroLoan loan) {
        return loan.cycleSpinner;
    }

    public MicroLoan(Context context) {
        super(context);
    }

    public MicroLoan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title is built here only while the microloan_title_transform_by_pagenavi value is 0;
        // any other value returns null.
        ConfigStore instance = RequestManager.getConfigStore();
        if (instance.getFunctionValue("microloan_title_transform_by_pagenavi", 0) == 0) {
            TitleStruct _title = new TitleStruct();
            String titleStr = getContext().getResources().getString(R.string.micro_loan_title);
            _title.setMiddleView(ViewFactory.createTitleView(getContext(), titleStr));
            return _title;
        }
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
        // Clears every check mark and the borrowable total whenever the page goes to the
        // background.
        resetSelectId();
    }

    @Override
    public void onRemove() {
        // Teardown order: pending handler messages are dropped before releaseMap nulls the maps,
        // so no queued message is delivered afterwards. The component is not meant to be used
        // after this.
        InstanceRegistry.unregister(this);
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler = null;
        }
        releaseMap();
        if (this.ctrlHandler != null) {
            this.ctrlHandler.release();
            this.ctrlHandler = null;
        }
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
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    private void updateFeeLabel() {
        ConfigStore instance = RequestManager.getConfigStore();
        // With separate fees enabled, the pledge fee column is hidden and one combined label is
        // shown instead.
        if (instance.getFunctionValue("microloan_fee_seperate", 0) != 0) {
            this.pledgeFeeTextView.setVisibility(View.INVISIBLE);
            this.feeLabel = "费用:";
            this.feeTitleTextView.setText(this.feeLabel);
        }
    }

    /**
     * Hook for subclasses; returning null makes onFinishInflate fall back to
     * DefaultProductAdapter.
     */
    protected ProductListAdapter createProductAdapter() {
        return null;
    }

    protected int getColumnCount() {
        return 0;
    }

    protected void fillCell(ColumnCell cell, LoanItem item, int position) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reads config and wires the views once the layout is inflated. The maps and ctrlHandler
        // are created here, so nothing that uses them may run before this.
        this.qsid = new AccountInfo(AppContext.getSession().getUserInfo().getAccountData()).getValue("qsid");
        if (RequestManager.getConfigStore().getFunctionValue("microloan_has_fund_use", 0) == 0) {
            this.fundUseEnabled = true;
        } else {
            this.fundUseEnabled = false;
        }
        // Only the exact value 10000 turns query-sourced commissions on.
        if (RequestManager.getConfigStore().getFunctionValue("microloan_yj_from_query", 0) == 10000) {
            this.commissionFromQuery = true;
        } else {
            this.commissionFromQuery = false;
        }
        this.kcbpFlag = RequestManager.getConfigStore().getFunctionValue("microloan_for_kcbp", 0);
        // Starts idle so a text reply that arrives before any refresh click submits nothing.
        this.selectedCount = -1;
        this.refreshButton = (Button) findViewById(R.id.refresh);
        this.refreshButton.setOnClickListener(this);
        this.feeTitleTextView = (TextView) findViewById(R.id.loan_title_jsf);
        this.pledgeFeeTextView = (TextView) findViewById(R.id.loan_title_zydjf);
        updateFeeLabel();
        this.maxLoanTextView = (TextView) findViewById(R.id.loan_title_kjkje);
        this.interestTextView = (TextView) findViewById(R.id.loan_title_yjlx);
        this.repayAmountTextView = (TextView) findViewById(R.id.loan_title_hkje);
        this.commissionTextView = (TextView) findViewById(R.id.loan_title_yj);
        this.loanAmountEdit = (EditText) findViewById(R.id.loan_edit_money);
        // The amount field cannot take focus; its value changes through AmountTextWatcher and the
        // code that sets its text.
        this.loanAmountEdit.setFocusable(false);
        this.loanAmountEdit.setText("");
        this.loanAmountEdit.addTextChangedListener(new AmountTextWatcher(this));
        this.cycleSpinner = (Spinner) findViewById(R.id.loan_cycle);
        this.cycleSpinner.setOnItemSelectedListener(new CycleItemSelectedListener(this));
        this.productListView = (ListView) findViewById(R.id.loan_product_list);
        if (this.loanItems == null) {
            this.loanItems = new ArrayList<>();
        }
        // A subclass adapter from createProductAdapter takes priority, and the default adapter is
        // used only when the hook returns null.
        if (this.productAdapter == null) {
            this.productAdapter = createProductAdapter();
        }
        if (this.productAdapter == null) {
            this.productAdapter = new DefaultProductAdapter(this);
        }
        if (this.productListView != null) {
            this.productListView.setAdapter(this.productAdapter);
            this.productListView.setOnItemClickListener(this);
        }
        this.selectedMap = new HashMap<>();
        this.loanAmounts = new HashMap<>();
        this.pledgeShares = new HashMap<>();
        this.stockNames = new HashMap<>();
        this.pledgeRates = new HashMap<>();
        this.extraValues = new HashMap<>();
        this.extraRates = new HashMap<>();
        this.stockCodes = new HashMap<>();
        this.stockPrices = new HashMap<>();
        this.commissions = new ArrayList<>();
        this.feeItems = new ArrayList<>();
        this.ctrlHandler = new CtrlHandler(this);
        this.fundUseSpinner = (Spinner) findViewById(R.id.fund_use_spinner);
        this.fundUseSpinner.setOnItemSelectedListener(this);
        // Two fixed decimals, for example 12.5 gives "12.50"; a value below 1 prints with no
        // leading zero.
        this.moneyFormat = new DecimalFormat("#.00");
    }

    /**
     * Converts a position in the cycle spinner, which lists only the products of the selected fund
     * use, into the product's position in the full arrays. For example, if fund use A holds
     * products [0, 2], position 1 gives 2. It returns 0 when no grouping was built.
     */
    public int transferIndex(int position) {
        if (this.fundUseIndexes == null) {
            return 0;
        }
        return this.fundUseIndexes.get((String) this.fundUseSpinner.getSelectedItem())[position];
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
    }

    @Override
    public void notifySelectStock(int caller) {
    }

    @Override
    public void notifyDialogClick(boolean isClearAll, int command) {
    }

    @Override
    public void requestHelp(DataMessage msg) {
    }

    // Groups the product entries by fund use: each distinct fund use gets its product names and indexes.
    public void parseData2Map() {
        // Each pass of the while loop takes the first non-blank entry as a group key, collects
        // every entry equal to it, and blanks those entries in place so later passes skip them.
        // fundUses is therefore consumed by this method.
        if (this.productDisplayNames != null && this.fundUses != null) {
            this.fundUseProducts = new HashMap<>();
            this.fundUseIndexes = new HashMap<>();
            List<Object> list = new ArrayList<>();
            // An empty fundUses array skips the loop and leaves fundUseNames empty.
            boolean flag = this.fundUses.length > 0;
            // With the value 10000, every matching entry adds the full product list to its group
            // instead of only the product at its own position.
            int linkMode = RequestManager.getConfigStore().getFunctionValue("microloan_funuse_productname_islink", 0);
            while (flag) {
                List<Object> indexList = null;
                List<Object> productList = null;
                String fundUse = null;
                for (int i = 0; i < this.fundUses.length; i++) {
                    if (fundUse == null && productList == null) {
                        // The loop ends after a pass that reaches the last index without having
                        // picked a key, that is, once every earlier entry is blank. Example:
                        // ["A","B","A"] yields A->[0,2] on pass one, B->[1] on pass two, and stops
                        // on pass three.
                        if (i == this.fundUses.length - 1) {
                            flag = false;
                        }
                        // Entries blanked by earlier passes are skipped until a new key is chosen.
                        if ("".equals(this.fundUses[i])) {
                            continue;
                        }
                        fundUse = this.fundUses[i];
                        list.add(fundUse);
                        productList = new ArrayList<>();
                        indexList = new ArrayList<>();
                    }
                    if (this.fundUses[i].equals(fundUse)) {
                        this.fundUses[i] = "";
                        if (linkMode == 10000) {
                            for (int j = 0; j < this.productDisplayNames.length; j++) {
                                productList.add(this.productDisplayNames[j]);
                                indexList.add(Integer.valueOf(j));
                            }
                        } else {
                            productList.add(this.productDisplayNames[i]);
                            indexList.add(Integer.valueOf(i));
                        }
                    }
                }
                // The final pass picks no key, so nothing is stored for it.
                if (fundUse != null && productList != null) {
                    this.fundUseProducts.put(fundUse, cast2String(productList.toArray()));
                    this.fundUseIndexes.put(fundUse, cast2Int(indexList.toArray()));
                }
            }
            // Group names are kept in first-seen order, which is the order the fund-use spinner
            // shows.
            this.fundUseNames = cast2String(list.toArray());
        }
    }

    /**
     * Each element must already be a String, or the cast throws ClassCastException.
     */
    public String[] cast2String(Object[] values) {
        String[] ss = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            ss[i] = (String) values[i];
        }
        return ss;
    }

    /**
     * Parses each element's string form, so Integer values pass through unchanged.
     */
    public int[] cast2Int(Object[] values) {
        int[] ints = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            ints[i] = Integer.parseInt(values[i].toString());
        }
        return ints;
    }

    @Override
    public void receive(DataMessage msg) {
        if (msg instanceof TableDataMessage) {
            TableDataMessage tdMsg = (TableDataMessage) msg;
            // Only a table that has field 3909 is treated as the product list. Any other table is
            // left for handleTableDataReply, but every table is still forwarded to uiHandler as
            // message 2.
            if (tdMsg.getData(3909) != null && tdMsg.getData(3909).length > 0) {
                this.productNames = tdMsg.getData(2321);
                this.rates = tdMsg.getData(3909);
                this.productCodes = tdMsg.getData(2200);
                this.periods = tdMsg.getData(2724);
                this.fundUses = tdMsg.getData(2594);
                // fall back to the fund uses packed into field 2950
                if ((this.fundUses == null || this.fundUses.length == 0) && tdMsg.getExtData(2950) != null) {
                    // The split removes each single digit followed by a bar and drops the first
                    // part. For example "1|A2|B" splits into ["", "A", "B"] and gives ["A", "B"].
                    String[] parts = tdMsg.getExtData(2950).toString().split("[0-9]\\|");
                    this.fundUses = new String[parts.length - 1];
                    for (int m = 1; m < parts.length; m++) {
                        this.fundUses[m - 1] = parts[m];
                    }
                }
                this.productFlags = tdMsg.getData(2746);
                // Display text is the name, a tab, "利率" and the rate. rates must have at least as
                // many entries as productNames.
                this.productDisplayNames = new String[this.productNames.length];
                for (int i = 0; i < this.productNames.length; i++) {
                    this.productDisplayNames[i] = this.productNames[i] + "\t利率" + this.rates[i];
                }
                if (this.fundUseEnabled) {
                    parseData2Map();
                }
            }
            // Table messages are handed to uiHandler as message 2.
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.obj = tdMsg;
            this.uiHandler.sendMessage(obtain);
        } else if (msg instanceof TextDataReply) {
            TextDataReply tdReply = (TextDataReply) msg;
            // Text replies go to uiHandler as message 1 before the next submit is built.
            Message obtain2 = Message.obtain();
            obtain2.what = 1;
            obtain2.obj = tdReply;
            this.uiHandler.sendMessage(obtain2);
            // When selectedCount is above 0, each text reply submits the checked row at
            // selectedCount - 1.
            if (this.selectedCount > 0) {
                LoanRow loanrow = new LoanRow(this);
                LoanRow loaninfo = this.loanRows.get(this.selectedCount - 1);
                StringBuilder sb = new StringBuilder();
                sb.append("ctrlcount=").append(8).append("\n");
                sb.append("ctrlid_0=").append(36676).append("\n");
                // The stock name stored in the row is turned back into its code through the
                // row-keyed maps.
                sb.append("ctrlvalue_0=").append(getcodeBystockName(loaninfo.getValue(0))).append("\n");
                sb.append("ctrlid_1=").append(36748).append("\n");
                sb.append("ctrlvalue_1=").append(this.productCodes[this.selectedProductIndex]).append("\n");
                sb.append("ctrlid_2=").append(36719).append("\n");
                sb.append("ctrlvalue_2=").append(loaninfo.getValue(1)).append("\n");
                sb.append("ctrlid_3=").append(36725).append("\n");
                sb.append("ctrlvalue_3=").append(loaninfo.getValue(3)).append("\n");
                sb.append("ctrlid_4=").append(36749).append("\n");
                sb.append("ctrlvalue_4=").append(this.fundUseSpinner.getSelectedItem()).append("\n");
                // The flag entry is included only when a flag exists for the selected product.
                if (this.productFlags != null && this.selectedProductIndex < this.productFlags.length) {
                    sb.append("ctrlid_5=").append(36750).append("\n");
                    sb.append("ctrlvalue_5=").append(this.productFlags[this.selectedProductIndex]);
                }
                // The flag value has no trailing newline, so the separator is written here; the
                // lines keep the same layout whether or not entry 5 was added.
                sb.append("\n").append("ctrlid_6=").append(36751).append("\n");
                sb.append("ctrlvalue_6=").append(this.businessType).append("\n");
                sb.append("ctrlid_7=").append(36752).append("\n");
                sb.append("ctrlvalue_7=").append(this.periods[this.selectedProductIndex]);
                // Sends the request built from ctrlvalue_0 to ctrlvalue_7 for the current row.
                RequestManager.sendRequest(3107, 21512, getInstanceId(), sb.toString());
            }
        } else if (msg instanceof CtrlDataReply) {
            handleCtrlStruct((CtrlDataReply) msg);
        }
    }

    /**
     * Applies a price reply to every holding row whose code matches. It stores the price and rate,
     * recomputes pledged shares, adjusts the borrowable total, requests that row's fees, and
     * finally posts message 3.
     */
    public void handleCtrlStruct(CtrlDataReply tdReply) {
        if (tdReply != null) {
            String stockCode = tdReply.getCtrlContent(36676);
            String priceStr = tdReply.getCtrlContent(36784);
            String rateStr = tdReply.getCtrlContent(36785);
            Double price;
            // A missing or unparsable price is stored as 0, which makes the row's pledged share
            // count 0 below.
            try {
                price = Double.parseDouble(priceStr);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                price = 0.0;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                price = 0.0;
            }
            Double rate;
            // A rate that fails plain parsing is retried as a percentage, for example "50%" gives
            // 0.5. A missing rate gives 0.
            try {
                rate = Double.parseDouble(rateStr);
            } catch (NumberFormatException ex2) {
                ex2.printStackTrace();
                rate = transformPersent(rateStr);
            } catch (NullPointerException e3) {
                e3.printStackTrace();
                rate = 0.0;
            }
            for (int i2 = 0; i2 < this.stockCodes.size(); i2++) {
                if (stockCode.equals(this.stockCodes.get(i2))) {
                    this.stockPrices.put(i2, price);
                    // Shares are computed only when both price and rate are non-zero; otherwise
                    // they are stored as 0 so the division below never runs with a zero divisor.
                    if (this.stockPrices.get(i2) != null && this.stockPrices.get(i2).doubleValue() != 0.0
                            && rate.doubleValue() != 0.0) {
                        this.pledgeRates.put(i2, rate);
                        setZygsByQsid(i2);
                    } else {
                        this.pledgeRates.put(i2, rate);
                        this.pledgeShares.put(i2, 0.0);
                    }
                    // Runs for every matching row, checked or not; adjustMaxLoanMoney adds or
                    // subtracts depending on the row's check state.
                    adjustMaxLoanMoney(i2);
                    this.ctrlHandler.requestFees(i2);
                }
            }
            this.uiHandler.sendEmptyMessage(3);
        }
    }

    // For qsid 55 the pledged share count is rounded up, otherwise it is truncated.
    private void setZygsByQsid(int index) {
        // Shares equal the loan amount divided by rate times price. Example with rate 0.5 and
        // price 8, so 4 per share: a loan of 10000 gives 2500 either way, but 10001 gives 2500.25,
        // which becomes 2501 here and 2500 in the other branch.
        if ("55".equals(this.qsid)) {
            double loanAmount = this.loanAmounts.get(index).doubleValue();
            double price = this.stockPrices.get(index).doubleValue();
            double shares;
            // An exact multiple keeps the quotient unchanged; otherwise the truncated quotient
            // plus one is used.
            if (loanAmount % (this.pledgeRates.get(index).doubleValue() * price) == 0.0) {
                shares = this.loanAmounts.get(index).doubleValue()
                        / (this.pledgeRates.get(index).doubleValue() * this.stockPrices.get(index).doubleValue());
            } else {
                shares = (int) (this.loanAmounts.get(index).doubleValue()
                        / (this.pledgeRates.get(index).doubleValue() * this.stockPrices.get(index).doubleValue())) + 1;
            }
            this.pledgeShares.put(index, shares);
        } else {
            double loanAmount = this.loanAmounts.get(index).doubleValue();
            double price = this.stockPrices.get(index).doubleValue();
            // intValue truncates toward zero, so any fractional share is dropped.
            Double shares = loanAmount / (this.pledgeRates.get(index).doubleValue() * price);
            this.pledgeShares.put(index, Double.valueOf((double) shares.intValue()));
        }
    }

    @Override
    public void request() {
        // Starts the query chain; the product table reply leads to the holdings query in
        // handleTableDataReply.
        RequestManager.sendRequest(3105, 21510, getInstanceId(), "");
    }

    /**
     * Returns -1 when the registry throws, and that -1 is then sent as the id in requests.
     */
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e2) {
            e2.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Only keys 0 to size()-1 are reset, which matches the contiguous keys set up in
     * handleTableDataReply.
     */
    public void resetSelectId() {
        if (this.selectedMap != null) {
            for (int i = 0; i < this.selectedMap.size(); i++) {
                this.selectedMap.put(Integer.valueOf(i), false);
            }
        }
        this.maxLoanMoney = Double.valueOf(0.0d);
    }

    /**
     * Drops trailing zeros and keeps at most two decimals, for example "2500.0" gives "2500" and
     * "1234.5" stays "1234.5". A null value gives "0", and a non-numeric string is formatted as 0,
     * which also gives "0".
     */
    public String formatLongValue(String value) {
        if (value == null) {
            return "0";
        }
        Double gs = Double.valueOf(0.0d);
        try {
            gs = Double.valueOf(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return new DecimalFormat("0.##").format(gs.doubleValue());
    }

    public String formatLongValue(Double value) {
        if (value == null) {
            return "0";
        }
        return new DecimalFormat("0.##").format(value.doubleValue());
    }

    /**
     * Removes the last character and divides by 100, for example "4.5%" gives 0.045. Null or
     * unparsable input gives 0.
     */
    public Double transformPersent(String persent) {
        if (persent == null) {
            return Double.valueOf(0.0d);
        }
        Double persentD = Double.valueOf(0.0d);
        try {
            return Double.valueOf(Double.parseDouble(persent.substring(0, persent.length() - 1)) / 100.0d);
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            return persentD;
        }
    }

    /**
     * Clears and nulls the per-row maps and feeItems. Any later call that reads them would hit
     * null, so this belongs only in teardown.
     */
    public void releaseMap() {
        if (this.selectedMap != null) {
            this.selectedMap.clear();
            this.selectedMap = null;
        }
        if (this.loanAmounts != null) {
            this.loanAmounts.clear();
            this.loanAmounts = null;
        }
        if (this.pledgeShares != null) {
            this.pledgeShares.clear();
            this.pledgeShares = null;
        }
        if (this.stockNames != null) {
            this.stockNames.clear();
            this.stockNames = null;
        }
        if (this.stockCodes != null) {
            this.stockCodes.clear();
            this.stockCodes = null;
        }
        if (this.pledgeRates != null) {
            this.pledgeRates.clear();
            this.pledgeRates = null;
        }
        if (this.extraValues != null) {
            this.extraValues.clear();
            this.extraValues = null;
        }
        if (this.extraRates != null) {
            this.extraRates.clear();
            this.extraRates = null;
        }
        if (this.stockPrices != null) {
            this.stockPrices.clear();
            this.stockPrices = null;
        }
        if (this.feeItems != null) {
            this.feeItems.clear();
            this.feeItems = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refresh) {
            // Each refresh click starts from a clean submit state; selectedCount is then recounted
            // from the checked rows.
            this.selectedCount = 0;
            this.submitIndex = 0;
            this.submitCount = 0;
            this.submitMessage = "";
            if (this.loanRequester == null) {
                this.loanRequester = new LoanRequester(this);
            }
            // Rows are rebuilt from scratch on every click, so earlier results never carry over.
            this.loanRows = new ArrayList<>();
            for (int i2 = 0; i2 < this.selectedMap.size(); i2++) {
                LoanRow loanrow = new LoanRow(this);
                // Only checked rows produce a LoanRow; their order follows the holding positions.
                if (this.selectedMap.get(Integer.valueOf(i2)).booleanValue()) {
                    this.selectedCount++;
                    for (int j2 = 0; j2 < this.rowColumnIds.length; j2++) {
                        if (j2 == 0) {
                            loanrow.setValue(this.rowColumnIds[j2], this.stockNames.get(Integer.valueOf(i2)));
                        } else if (j2 == 1) {
                            loanrow.setValue(this.rowColumnIds[j2], "" + String.valueOf(this.pledgeShares.get(Integer.valueOf(i2))));
                        } else if (j2 == 2) {
                            // Repay amount equals loan plus loan times rate times period divided
                            // by 36000, rounded half up (mode 4) to two decimals. The rate string
                            // loses its last character first. Example: loan 10000, rate "7.2%",
                            // period 30 gives 10000 + 60 = 10060.00.
                            String rate = this.rates[this.selectedProductIndex];
                            loanrow.setValue(this.rowColumnIds[j2], "" + BigDecimal.valueOf(this.loanAmounts.get(Integer.valueOf(i2)).doubleValue()
                                    + this.loanAmounts.get(Integer.valueOf(i2)).doubleValue()
                                    * Double.parseDouble(rate.substring(0, rate.length() - 1))
                                    * Integer.parseInt(this.periods[this.selectedProductIndex]) / 36000.0d).setScale(2, 4));
                        } else if (j2 == 3) {
                            // A checked row with no amount cancels the whole click: selectedCount
                            // goes back to -1 and no dialog request follows.
                            if (this.loanAmounts.get(Integer.valueOf(i2)).doubleValue() == 0.0d) {
                                this.selectedCount = -1;
                                showRetMsgDialog("借款金额不能为空", null);
                                return;
                            }
                            loanrow.setValue(this.rowColumnIds[j2], "" + String.valueOf(this.loanAmounts.get(Integer.valueOf(i2))));
                        }
                    }
                    this.loanRows.add(loanrow);
                }
            }
            // The typed total is checked separately from the rows.
            String loanAmount = this.loanAmountEdit.getText().toString();
            if (loanAmount == null || "".equals(loanAmount)) {
                showRetMsgDialog("借款金额不能为空", null);
            } else {
                try {
                    // The comparison is strict, so a typed amount equal to the borrowable total is
                    // rejected as over the limit.
                    if (Double.valueOf(this.loanAmountEdit.getText().toString()).doubleValue() < this.maxLoanMoney.doubleValue()) {
                        showDialog(getContext());
                    } else {
                        showRetMsgDialog("借款金额超限", null);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    showRetMsgDialog("借款金额格式有误", null);
                }
            }
        }
    }

    /**
     * Rounds up to the next multiple of 100, for example 1234 gives 1300; exact multiples such as
     * 1200 stay the same.
     */
    public Double formatLoanAmount(double tmpLoanSum) {
        return Double.valueOf(Math.ceil(tmpLoanSum / 100.0d) * 100.0d);
    }

    public void setMiddleView() {
        Double feeSum = Double.valueOf(0.0d);
        Double adtionalFeeSum = Double.valueOf(0.0d);
        // Fees are totalled only over rows that are checked and have a non-zero loan amount, and
        // feeItems is indexed by the same position as the maps.
        for (int i2 = 0; i2 < this.selectedMap.size(); i2++) {
            if (this.selectedMap.get(Integer.valueOf(i2)).booleanValue() && this.loanAmounts.get(Integer.valueOf(i2)).doubleValue() != 0.0d) {
                feeSum = Double.valueOf(feeSum.doubleValue() + this.feeItems.get(i2).getFee());
                adtionalFeeSum = Double.valueOf(adtionalFeeSum.doubleValue() + this.feeItems.get(i2).getAdditionalFee());
            }
        }
        // The fee total and the additional-fee total go to uiHandler together as message 4, in
        // that order.
        Double[] fees = {feeSum, adtionalFeeSum};
        Message message = Message.obtain();
        message.what = 4;
        message.obj = fees;
        this.uiHandler.sendMessage(message);
        // In query mode the commission display is refreshed from the sum of every row's stored
        // commission, checked or not.
        if (this.commissionFromQuery) {
            Double yjsum = Double.valueOf(0.0d);
            for (int i = 0; i < this.commissions.size(); i++) {
                yjsum = Double.valueOf(this.commissions.get(i).doubleValue() + yjsum.doubleValue());
            }
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = yjsum;
            this.uiHandler.sendMessage(msg);
        }
    }

    /**
     * A null array leaves the spinner's current adapter in place.
     */
    private void fillSpinner(String[] sp, Spinner spinner) {
        if (sp != null) {
            ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, sp);
            timeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(timeAdapter);
        }
    }

    /**
     * An empty string counts as valid input, so callers must treat "" as no amount themselves.
     */
    public boolean isInputOk(String input) {
        if ("".equals(input)) {
            return true;
        }
        try {
            Double.valueOf(Double.parseDouble(input));
            return true;
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Changing the fund use clears all row selections and amounts, then shows only that
        // group's products in the cycle spinner.
        if (parent == this.fundUseSpinner) {
            resetPage();
            fillSpinner(this.fundUseProducts.get(this.fundUseSpinner.getSelectedItem()), this.cycleSpinner);
        }
    }

    public void resetPage() {
        // Does nothing before onFinishInflate has created the maps, or after releaseMap.
        if (this.stockPrices != null) {
            if (this.selectedMap != null && this.pledgeShares != null && this.loanAmounts != null) {
                for (int i = 0; i < this.selectedMap.size(); i++) {
                    this.selectedMap.put(Integer.valueOf(i), false);
                    this.pledgeShares.put(Integer.valueOf(i), Double.valueOf(0.0d));
                    this.loanAmounts.put(Integer.valueOf(i), Double.valueOf(0.0d));
                    this.commissions.set(i, Double.valueOf(0.0d));
                }
            }
            // Prices are cleared, so rows show no value until new price replies arrive; message 5
            // then refreshes the list.
            this.stockPrices.clear();
            this.maxLoanMoney = Double.valueOf(0.0d);
            this.uiHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Despite the name, this recomputes the pledged share count for one row from its stored loan
     * amount. The count is 0 when that row's price or rate is missing or zero.
     */
    public void setLoanAmount(int itemPosition) {
        if (this.stockPrices.get(Integer.valueOf(itemPosition)) == null || this.pledgeRates.get(Integer.valueOf(itemPosition)) == null || this.stockPrices.get(Integer.valueOf(itemPosition)).doubleValue() == 0.0d || this.pledgeRates.get(Integer.valueOf(itemPosition)).doubleValue() == 0.0d) {
            this.pledgeShares.put(Integer.valueOf(itemPosition), Double.valueOf(0.0d));
            return;
        }
        setZygsByQsid(itemPosition);
    }

    /**
     * Adds or removes one row's kzyje, read from the row view's text, when its check box changes.
     * The parent must contain the loan_title_kzyje view, and text that cannot be parsed counts as
     * 0.
     */
    public void adjustMaxLoanMoney(View layout, boolean isChecked) {
        if (layout.getParent() != null) {
            Double kzyje = null;
            String kzyjString = ((TextView) ((View) layout.getParent()).findViewById(R.id.loan_title_kzyje)).getText().toString();
            try {
                kzyje = Double.parseDouble(kzyjString);
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                kzyje = Double.valueOf(0.0d);
            }
            if (isChecked) {
                this.maxLoanMoney = Double.valueOf(kzyje.doubleValue() + this.maxLoanMoney.doubleValue());
            } else {
                // Removal never goes below zero. For example, a total of 3000 minus 5000 gives 0,
                // and an exact match also gives 0.
                this.maxLoanMoney = this.maxLoanMoney.doubleValue() - kzyje.doubleValue() > 0.0d ? Double.valueOf(this.maxLoanMoney.doubleValue() - kzyje.doubleValue()) : Double.valueOf(0.0d);
            }
            // The total is shown rounded half up to two decimals, followed by "元".
            this.maxLoanTextView.setText(getContext().getString(R.string.micro_loan_kjje) + BigDecimal.valueOf(this.maxLoanMoney.doubleValue()).setScale(2, 4) + "元");
        }
    }

    /**
     * Same adjustment as the view-based overload, but kzyje is computed from the row data: shares
     * times rate times price. It only runs once the row's price and rate are known.
     */
    public void adjustMaxLoanMoney(int position) {
        Double kzyje = null;
        if (this.stockPrices.get(Integer.valueOf(position)) != null && this.pledgeRates.get(Integer.valueOf(position)) != null && this.loanItems != null) {
            // Field 2121 must parse as a number; the row data is not checked here.
            double kzyje2 = Double.parseDouble(this.loanItems.get(position).getValue(2121)) * this.pledgeRates.get(Integer.valueOf(position)).doubleValue();
            // Passing the value through formatLongValue keeps at most two decimals. For example,
            // 1000 shares at rate 0.5 and price 8.123 gives 4061.5.
            String kzyjString = formatLongValue(Double.valueOf(this.stockPrices.get(Integer.valueOf(position)).doubleValue() * kzyje2));
            try {
                kzyje = Double.parseDouble(kzyjString);
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                kzyje = Double.valueOf(0.0d);
            }
            // The row's current check state decides whether its kzyje is added or removed.
            if (this.selectedMap.get(Integer.valueOf(position)).booleanValue()) {
                this.maxLoanMoney = Double.valueOf(kzyje.doubleValue() + this.maxLoanMoney.doubleValue());
            } else {
                this.maxLoanMoney = this.maxLoanMoney.doubleValue() - kzyje.doubleValue() > 0.0d ? Double.valueOf(this.maxLoanMoney.doubleValue() - kzyje.doubleValue()) : Double.valueOf(0.0d);
            }
            this.uiHandler.sendEmptyMessage(6);
        }
    }

    public void handleFeeResponse(CtrlDataReply reply) {
        if (reply != null) {
            String stockCode = reply.getCtrlContent(36676);
            String jsfStr = reply.getCtrlContent(36833);
            String dzfStr = reply.getCtrlContent(36834);
            String zydjfStr = reply.getCtrlContent(36835);
            String hkfStr = reply.getCtrlContent(36836);
            String yjMaxStr = reply.getCtrlContent(36837);
            String yjMinStr = reply.getCtrlContent(36838);
            // The commission is worked out only when the reply has field 36836 and the amount
            // field is not empty.
            if (hkfStr != null && this.loanAmountEdit.getText() != null && !this.loanAmountEdit.getText().toString().equals("")) {
                String loanSumStr = this.loanAmountEdit.getText().toString();
                try {
                    double yj;
                    // Query mode: the reply's commission replaces the stored value for the
                    // matching row, and the stored values of the other rows are added to it,
                    // giving the total over all rows.
                    if (this.commissionFromQuery && reply.getCtrlContent(36839) != null) {
                        yj = Double.parseDouble(reply.getCtrlContent(36839));
                        for (int j3 = 0; j3 < this.feeItems.size(); j3++) {
                            if (this.feeItems.get(j3).getCode().equals(stockCode)) {
                                this.commissions.set(j3, Double.parseDouble(reply.getCtrlContent(36839)));
                            } else {
                                yj = this.commissions.get(j3).doubleValue() + yj;
                            }
                        }
                    } else {
                        // Rate mode: amount times rate, capped at the maximum only when that
                        // maximum is positive, and raised to the minimum. Example: 100000 at
                        // 0.0003 gives 30, which stays within max 50 and min 5; at 0.00001 it
                        // gives 1, which is raised to 5.
                        yj = Double.parseDouble(loanSumStr) * Double.parseDouble(hkfStr);
                        if (yj > Double.parseDouble(yjMaxStr) && Double.parseDouble(yjMaxStr) > 0.0d) {
                            yj = Double.parseDouble(yjMaxStr);
                        } else if (yj < Double.parseDouble(yjMinStr)) {
                            yj = Double.parseDouble(yjMinStr);
                        }
                    }
                    if (this.commissionTextView != null) {
                        Message msg = Message.obtain();
                        msg.what = 7;
                        msg.obj = yj;
                        this.uiHandler.sendMessage(msg);
                    }
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
            }
            // The zydjf value is used only when it is present, is not a bare newline, and separate
            // fees are configured; otherwise jsf is stored.
            int feeSeperate = RequestManager.getConfigStore().getFunctionValue("microloan_fee_seperate", 0);
            String jjfStr = zydjfStr != null && !"\n".equals(zydjfStr) && feeSeperate != 0 ? zydjfStr : jsfStr;
            // Every fee item with a matching code is updated, so duplicate codes all receive the
            // same fees.
            for (int j4 = 0; j4 < this.feeItems.size(); j4++) {
                if (stockCode != null && stockCode.equals(this.feeItems.get(j4).getCode())) {
                    this.feeItems.get(j4).setFee(jjfStr);
                    this.feeItems.get(j4).setAdditionalFee(dzfStr);
                }
            }
            // Recomputes the totals after each fee reply; in query mode this posts message 7 a
            // second time.
            setMiddleView();
        }
    }

    /**
     * Builds the price request text; mc may be null, in which case null is sent for it.
     */
    public String createPriceReqText(String hy, Object mc, String wtjg, String wtsl) {
        String mcs = mc == null ? null : mc.toString();
        int selectedItemPosition = this.cycleSpinner.getSelectedItemPosition();
        // When grouped by fund use, the spinner position is mapped back to the full product arrays
        // before the period is looked up.
        if (this.fundUseEnabled && selectedItemPosition != -1) {
            selectedItemPosition = transferIndex(selectedItemPosition);
        }
        // The period is null when nothing is selected or the index falls outside the periods
        // array.
        String[] values = {hy, mcs, wtjg, wtsl,
                selectedItemPosition != -1 && this.periods != null && selectedItemPosition < this.periods.length
                        ? this.periods[selectedItemPosition] : null};
        return RequestBuilder.createRequest(PRICE_REQ_CTRL_IDS, values).build();
    }

    /**
     * Sets fixed local fees for one row and recomputes the totals. The additional fee is the share
     * count divided by 1000 above 100000 shares, for example 250000 gives "250.0"; otherwise it is
     * "100".
     */
    public void setFeeNative(int indexInInstance) {
        if (this.feeItems != null && indexInInstance < this.feeItems.size()) {
            this.feeItems.get(indexInInstance).setFee("100");
        }
        if (this.pledgeShares != null && indexInInstance < this.pledgeShares.size()) {
            // The size check uses pledgeShares, while feeItems is read at the same index, so both
            // must have entries for this row.
            if (this.pledgeShares.get(Integer.valueOf(indexInInstance)).doubleValue() > 100000.0d) {
                this.feeItems.get(indexInInstance).setAdditionalFee(String.valueOf(this.pledgeShares.get(Integer.valueOf(indexInInstance)).doubleValue() / 1000.0d));
            } else {
                this.feeItems.get(indexInInstance).setAdditionalFee("100");
            }
        }
        setMiddleView();
    }

    /**
     * Fills one holdings list row from its LoanItem. position is used as the key into the row
     * maps, so it must match the item's index in loanItems.
     */
    public void bindLoanItem(View item, LoanItem info, int position) {
        if (this.itemColumnIds != null && this.itemColumnIds.length > 0 && info != null) {
            int count = this.itemColumnIds.length;
            TextView dmTView = null;
            String dm = null;
            for (int i2 = 0; i2 < count; i2++) {
                switch (this.itemColumnIds[i2]) {
                    // Writes code 2103, a tab, then 2102 into the view found by the earlier 2103
                    // case; if 2103 has not come first, nothing is written.
                    case 2102: {
                        String str = info.getValue(2102);
                        if (str == null) {
                            str = "";
                        }
                        if (dmTView != null) {
                            dmTView.setText(dm + "\t" + str);
                        }
                        break;
                    }
                    // Only stores the view and value; the text is set when the 2102 case runs.
                    case 2103:
                        dmTView = (TextView) item.findViewById(R.id.loan_title_zyzq);
                        dm = info.getValue(2103);
                        if (dm == null) {
                            dm = "";
                        }
                        break;
                    // Reached only if 2121 is listed in itemColumnIds.
                    case 2121: {
                        TextView hggsTV = (TextView) item.findViewById(R.id.loan_title_kzygs);
                        String hggsStr = info.getValue(2121);
                        if (hggsStr == null) {
                            hggsStr = "";
                        }
                        if (hggsTV != null) {
                            hggsTV.setText("可质押股数:" + hggsStr);
                        }
                        break;
                    }
                    case 2125: {
                        TextView kzyjeTextView = (TextView) item.findViewById(R.id.loan_title_kzyje);
                        TextView circleSignTextView = (TextView) item.findViewById(R.id.loan_title_kzyje_unit);
                        int hasValue;
                        String str;
                        // Without a known price and rate the row shows "0", and for qsid 55 the
                        // kzyje views are hidden.
                        if (this.stockPrices.get(Integer.valueOf(position)) != null && this.pledgeRates.get(Integer.valueOf(position)) != null) {
                            kzyjeTextView.setVisibility(View.VISIBLE);
                            circleSignTextView.setVisibility(View.VISIBLE);
                            // A value in field 2306 is shown directly; otherwise kzyje is shares
                            // times rate times price. For example, 1000 times 0.5 times 8 gives
                            // 4000.
                            if (info.getValue(2306) == null) {
                                str = formatLongValue(Double.valueOf(Double.parseDouble(info.getValue(2121))
                                        * this.pledgeRates.get(Integer.valueOf(position)).doubleValue()
                                        * this.stockPrices.get(Integer.valueOf(position)).doubleValue()));
                                hasValue = 1;
                            } else {
                                str = formatLongValue(Double.valueOf(Double.parseDouble(info.getValue(2306))));
                                hasValue = 1;
                            }
                        } else {
                            if ("55".equals(this.qsid)) {
                                circleSignTextView.setVisibility(View.GONE);
                                kzyjeTextView.setVisibility(View.GONE);
                            }
                            hasValue = 0;
                            str = "0";
                        }
                        CheckBox c2 = (CheckBox) item.findViewById(R.id.check);
                        TextView jkje = (TextView) item.findViewById(R.id.loan_title_jkje);
                        TextView prompt = (TextView) item.findViewById(R.id.loan_title_kzyje_prompt);
                        // For qsid 55, a computed kzyje from 0 up to but not including 5000
                        // disables the row: grey background, check box cleared and locked, prompt
                        // shown. With the 4000 example above, the row is disabled.
                        if (Double.parseDouble(str) < 5000.0d && Double.parseDouble(str) >= 0.0d && hasValue != 0
                                && "55".equals(this.qsid)) {
                            item.setBackgroundColor(getResources().getColor(R.color.weituo_hkustrade_churujin_bg));
                            jkje.setClickable(false);
                            jkje.setTextColor(getResources().getColor(R.color.gray));
                            c2.setChecked(false);
                            kzyjeTextView.setText(str);
                            c2.setClickable(false);
                            prompt.setVisibility(View.VISIBLE);
                            break;
                        }
                        // Every other case restores the normal row, because list views can be
                        // reused for other rows.
                        item.setBackgroundColor(getResources().getColor(R.color.white));
                        prompt.setVisibility(View.GONE);
                        c2.setClickable(true);
                        kzyjeTextView.setText(str);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills a confirmation row from a LoanRow, switching on the position in rowColumnIds rather
     * than its value. Index 3, the loan amount, is not displayed here.
     */
    private void bindLoanRow(View item, LoanRow info) {
        if (this.rowColumnIds != null && this.rowColumnIds.length > 0 && info != null) {
            int count = this.rowColumnIds.length;
            for (int i2 = 0; i2 < count; i2++) {
                switch (i2) {
                    case 0:
                        TextView dmTV = (TextView) item.findViewById(R.id.loan_title_zyzq);
                        String dmStr = info.getValue(this.rowColumnIds[i2]);
                        if (dmStr == null) {
                            dmStr = "";
                        }
                        if (dmTV != null) {
                            dmTV.setText("质押证券:" + dmStr);
                            break;
                        } else {
                            break;
                        }
                    case 1:
                        TextView hggsTV = (TextView) item.findViewById(R.id.loan_title_zygs);
                        String hggsStr = info.getValue(this.rowColumnIds[i2]);
                        if (hggsStr == null) {
                            hggsStr = "";
                        }
                        if (hggsTV != null) {
                            // The share count is passed through formatLongValue so a whole number
                            // such as "2500.0" shows as "2500".
                            hggsTV.setText("质押股数:" + formatLongValue(hggsStr));
                            break;
                        } else {
                            break;
                        }
                    case 2:
                        TextView hkjeTV = (TextView) item.findViewById(R.id.loan_title_yhje);
                        String hkjeStr = info.getValue(this.rowColumnIds[i2]);
                        if (hkjeStr == null) {
                            hkjeStr = "";
                        }
                        if (hkjeTV != null) {
                            hkjeTV.setText(getResources().getString(R.string.micro_loan_yhje) + hkjeStr);
                            break;
                        } else {
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the code of the first row whose name matches, or null when none matches. name must
     * not be null.
     */
    public String getcodeBystockName(String name) {
        for (int i = 0; i < this.stockNames.size(); i++) {
            if (name.equals(this.stockNames.get(Integer.valueOf(i)))) {
                return this.stockCodes.get(Integer.valueOf(i));
            }
        }
        return null;
    }

    public void showDialog(Context context) {
        // Posts the confirmation dialog task to the view's message queue so it runs on the UI
        // thread after the current work.
        super.post(new DialogPostTask(this));
    }

    /**
     * A null listener still dismisses the dialog when the positive button is pressed.
     */
    public void showRetMsgDialog(String retMsg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.revise_notice)).setMessage(retMsg).setPositiveButton("确定", listener).create().show();
    }

    public void handleTableDataReply(TableDataMessage tableData) {
        // Tables without field 3909 are holdings lists; tables with it are the product list
        // already parsed in receive.
        if (tableData.getData(3909) == null || tableData.getData(3909).length <= 0) {
            int rownum = tableData.getRow();
            int[] ctrlNum = tableData.getTableHeadId();
            if (ctrlNum != null) {
                int[] ctrlIds = new int[ctrlNum.length];
                for (int c3 = 0; c3 < ctrlNum.length; c3++) {
                    ctrlIds[c3] = -1;
                }
                // The holdings state is rebuilt from scratch, and the borrowable total is reset,
                // on every holdings reply.
                if (rownum >= 0) {
                    if (this.loanItems != null) {
                        this.loanItems.clear();
                    }
                    this.feeItems.clear();
                    this.commissions.clear();
                    this.maxLoanMoney = Double.valueOf(0.0d);
                    // Fields 2103, 2102, 2125, 2121 and 2718 must each have at least rownum
                    // entries; 2124 and 2306 are optional.
                    for (int rowpos = 0; rowpos < rownum; rowpos++) {
                        LoanItem item = new LoanItem(this);
                        item.setValue(2103, tableData.getData(2103)[rowpos]);
                        item.setValue(2102, tableData.getData(2102)[rowpos]);
                        item.setValue(2125, tableData.getData(2125)[rowpos]);
                        item.setValue(2121, tableData.getData(2121)[rowpos]);
                        item.setValue(2718, tableData.getData(2718)[rowpos]);
                        if (tableData.getData(2124) != null && tableData.getData(2124).length > 0) {
                            item.setValue(2124, tableData.getData(2124)[rowpos]);
                        }
                        String[] maxAmounts = tableData.getData(2306);
                        if (maxAmounts != null) {
                            item.setValue(2306, maxAmounts[rowpos]);
                        }
                        this.loanItems.add(item);
                        // Each fee item is tied to its row by stock code, which is how
                        // handleFeeResponse finds it later.
                        FeeItem feeItem = new FeeItem(this, null);
                        feeItem.setCode(tableData.getData(2102)[rowpos]);
                        this.feeItems.add(feeItem);
                    }
                    // Sets up keys 0 to n-1 in every per-row map and one commission per row. Loops
                    // elsewhere rely on exactly this key range.
                    for (int i2 = 0; i2 < this.loanItems.size(); i2++) {
                        this.selectedMap.put(Integer.valueOf(i2), false);
                        this.loanAmounts.put(Integer.valueOf(i2), Double.valueOf(0.0d));
                        this.pledgeShares.put(Integer.valueOf(i2), Double.valueOf(0.0d));
                        this.stockNames.put(Integer.valueOf(i2), tableData.getData(2103)[i2]);
                        this.stockCodes.put(Integer.valueOf(i2), tableData.getData(2102)[i2]);
                        this.commissions.add(Double.valueOf(0.0d));
                    }
                    // Posts ResetPageTask to the view's message queue so it runs after the rebuilt
                    // state is in place.
                    super.post(new ResetPageTask(this));
                }
            }
        } else {
            // With fund-use grouping, the fund-use spinner is filled and its selection fills the
            // cycle spinner; otherwise the cycle spinner gets every product directly.
            if (this.fundUseEnabled) {
                fillSpinner(this.fundUseNames, this.fundUseSpinner);
            } else {
                fillSpinner(this.productDisplayNames, this.cycleSpinner);
            }
            // Requests the holdings table once the product list is in place.
            RequestManager.sendRequest(3106, 21511, getInstanceId(), "");
        }
    }
}
