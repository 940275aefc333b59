/*
 * Shows a page for adding pledged securities to a loan contract: it loads contracts and holdings,
 * lets the user pick securities and amounts, and sends the pledge request. Server replies come in
 * through receive, which parses them into contractList, allItemList and displayList and posts
 * numbered messages to uiHandler to refresh the views. Picking a contract in the spinner filters
 * the holdings by market, and checking rows or entering amounts updates checkedAmount. The add
 * button checks the input, then asks for a fee one checked item at a time through pledgeHandler,
 * and a confirm dialog leads to submitPledge. initViews, run from onPageFinishInflate, must come
 * first, because every later step uses the views and handlers it creates.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AmountOkListener;
import com.evtanix.optimize.ConfirmRunnable;
import com.evtanix.optimize.AmountCancelListener;
import com.evtanix.optimize.AmountErrorRunnable;
import com.evtanix.optimize.RetMsgOkListener;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.ConfirmTouchListener;
import com.evtanix.optimize.ItemFailRunnable;
import com.evtanix.optimize.PledgeContract;
import com.evtanix.optimize.AlertOkListener;
import com.evtanix.optimize.PledgeItem;
import com.evtanix.optimize.ProductListAdapter;
import com.evtanix.optimize.PledgeListAdapter;
import com.evtanix.optimize.PledgeDataRequest;
import com.evtanix.optimize.PledgeHandler;
import com.evtanix.optimize.UiHandler;
import com.evtanix.optimize.AgreementInfo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 补充质押页面
 */
public class MicroLoanAddPledgeNew extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, DataReceiver {
    private Spinner pledgeSpinner;
    private ArrayAdapter<String> spinnerAdapter;
    private TextView repayDateView;
    private TextView addMoneyAlreadyView;
    private Button addPledgeButton;
    // 这个数组用于记录请求返回的合约对象
    private List<PledgeContract> contractList;
    // 这个数组用于记录需要显示的持仓证券
    public List<PledgeItem> displayList;
    // 这个数组用于记录所有的持仓证券
    private List<PledgeItem> allItemList;
    protected PledgeHandler pledgeHandler;
    private String[] spinnerItems;
    private PledgeDataRequest dataRequest;
    private UiHandler uiHandler;
    public PledgeListAdapter pledgeListAdapter;
    private ListView pledgeListView;
    private Double checkedAmount = Double.valueOf(0);
    public int selectedIndex = -1;
    private List<PledgeItem> checkedList;
    public AgreementInfo agreementInfo;
    private boolean retMsgShown;
    private TextView guaranteeView;
    private TextView guaranteeWarningView;
    /**
     * Field ids kept as a static table; nothing in this class reads them.
     */
    private static final int[] pledgeFieldIds = new int[] { 36676, 36677, 36678, 36790, 36791, 36686, 36680, 36748 };
    /**
     * Set to true in initViews only when the config value equals 10000; it starts false and
     * nothing here resets it.
     */
    private boolean jsfLimitEnabled = false;
    private Double feeTotal = Double.valueOf(0);
    /**
     * Cursor of the fee-request chain: how many checked items have had their fee reply handled;
     * onClick resets it to 0 with feeTotal.
     */
    private int processedCount = 0;
    /**
     * Contract name from a type-12 runtime parameter; populateSpinner preselects the spinner row
     * whose name equals it.
     */
    private String contractName;

    /**
     * Request body of CRLF-separated ctrl lines with two pairs: the stock code, then the
     * contract's product code (empty when no contract is selected).
     */
    public static final String FETCH_PRICE_REQUEST_STR = "ctrlcount=2\r\nctrlid_0=2102\r\nctrlvalue_0=%s\r\nctrlid_1=36788\r\nctrlvalue_1=%s";

    /**
     * One ctrl pair carrying the contract id; sent when a contract is picked in the spinner.
     */
    public static final String HT_INFO_REQUEST_STR = "ctrlcount=1\r\nctrlid_0=36770\r\nctrlvalue_0=%s";

    /**
     * Four ctrl pairs: contract id, account code, then the "|"-joined stock codes and the
     * "|"-joined amounts built in submitPledge.
     */
    public static final String WT_REQUEST_STR = "ctrlcount=4\r\nctrlid_0=36760\r\nctrlvalue_0=%s\r\n"
            + "ctrlid_1=36752\r\nctrlvalue_1=%s\r\nctrlid_2=36676\r\n" + "ctrlvalue_2=%s\r\n" + "ctrlid_3=36728\r\n"
            + "ctrlvalue_3=%s";

    public MicroLoanAddPledgeNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroLoanAddPledgeNew(Context context) {
        super(context);
    }

    /**
     * Wires the views, adapter, request object and both handlers; every other method assumes these
     * exist, so it must run before any data or click arrives.
     */
    private void initViews() {
        this.addPledgeButton = (Button) findViewById(R.id.add_pledge_btn);
        this.addPledgeButton.setOnClickListener(this);
        this.repayDateView = (TextView) findViewById(R.id.repay_date_tv);
        this.addMoneyAlreadyView = (TextView) findViewById(R.id.add_money_already_tv);
        this.pledgeSpinner = (Spinner) findViewById(R.id.add_pledge_spinner);
        this.pledgeSpinner.setOnItemSelectedListener(this);

        this.pledgeListView = (ListView) findViewById(R.id.add_pledge_listview);
        this.pledgeListAdapter = new PledgeListAdapter(this, null);
        this.pledgeListView.setAdapter(pledgeListAdapter);

        this.dataRequest = new PledgeDataRequest(this, null);
        this.uiHandler = new UiHandler(this, null);
        this.guaranteeView = (TextView) findViewById(R.id.guarantee_tv);
        this.guaranteeWarningView = (TextView) findViewById(R.id.warning_guarantee_tv);
        this.retMsgShown = false;
        // The flag is turned on only by an exact config value of 10000; any other value, including
        // the default 0, leaves it false.
        if (RequestManager.getInstance().getIntConfig("microloan_add_can_jsf_less_then_100", 0) == 10000) {
            this.jsfLimitEnabled = true;
        }
        // Created last, and onRemove calls destroy on it without a null check, so removal relies
        // on this line having run.
        pledgeHandler = new PledgeHandler(this);
    }

    /**
     * 处理合约列表
     *
     * @param tableReply
     */
    private void handleItemList(TableDataMessage tableReply) {
        // A null reply does nothing; a non-null one first empties or creates contractList, so old
        // contracts never stay visible next to new ones.
        if (tableReply != null) {
            if (this.contractList != null) {
                contractList.clear();
            } else {
                contractList = new ArrayList<PledgeContract>();
            }
            int rows = tableReply.getRowCount();

            // With no rows the list is left empty and message 8 is sent instead of 3, so
            // populateSpinner is not reached through this path.
            if (rows == 0) {
                this.uiHandler.sendEmptyMessage(8);
                return;
            }
            // Each column is fetched by field id and indexed by row, so row i's value for field
            // 2135 is getColumn(2135)[i]; ids with no case are ignored.
            int[] fieldIds = tableReply.getFieldIds();
            if (fieldIds != null) {
                int fieldSize = fieldIds.length;
                for (int i = 0; i < rows; i++) {
                    PledgeContract contract = new PledgeContract(this, null);

                    for (int j = 0; j < fieldSize; j++) {
                        int fieldId = fieldIds[j];
                        String[] data = tableReply.getColumn(fieldId);
                        switch (fieldId) {
                            case 2018:
                                contract.setProductCode(data[i]);
                                break;
                            case 2021:
                                contract.setMarket(data[i]);
                                break;
                            case 2200:
                                contract.setAccountCode(data[i]);
                                break;
                            case 2135:
                                contract.setContractName(data[i]);
                                break;
                            case 2596:
                                contract.setContractId(data[i]);
                                break;
                            case 2577:
                                contract.setInterestRate(data[i]);
                                break;
                            case 2586:
                                contract.setGuaranteeRatio(data[i]);
                                break;
                            case 2600:
                                contract.setWarningRatio(data[i]);
                                break;
                            case 2703:
                                contract.setRepayDate(data[i]);
                                break;
                            case 2724:
                                contract.setLoanDays(data[i]);
                                break;
                            case 3906:
                                contract.setLoanAmount(data[i]);
                                break;
                            default:
                                break;
                        }

                    }
                    contractList.add(contract);
                }
            } else {
                // When there are no field ids, the method returns without sending any message, and
                // contractList stays empty.
                return;
            }
            // Message 3 is sent only after every row has been parsed, so the handler sees the
            // whole list.
            this.uiHandler.sendEmptyMessage(3);
        }
    }

    /**
     * @param ctrlReply
     */
    private void handleAgreementResponse(CtrlDataReply ctrlReply) {
        if (ctrlReply != null) {
            // 这是股票的请求
            if (ctrlReply.getCtrlValue(36676) != null) {
                String code = ctrlReply.getCtrlValue(36676);
                String price = ctrlReply.getCtrlValue(36784);
                String fee = ctrlReply.getCtrlValue(36785);
                // Every display row with a matching code is updated, not just the first, so a code
                // listed twice gets the same price, rate and status.
                for (int i = 0; i < displayList.size(); i++) {
                    if (code.equals(displayList.get(i).getStockCode())) {
                        displayList.get(i).setAgreementPrice(price);
                        displayList.get(i).setDiscountRate(fee);
                        displayList.get(i).setAgreementStatus(ctrlReply.getCtrlValue(36786));
                    }
                }
                uiHandler.sendEmptyMessage(2);

            } else {
                // The agreement values are trimmed and packed into a new AgreementInfo sent as
                // message 4's obj; this is a separate object from the agreementInfo field filled
                // by setValueFromSelected.
                Message message = Message.obtain();
                message.what = 4;
                AgreementInfo agreement = new AgreementInfo(this);
                message.obj = agreement;
                agreement.guaranteeRatio = ctrlReply.getCtrlValue(36730).trim();

                agreement.loanDays = ctrlReply.getCtrlValue(36738).trim();
                agreement.interestRate = ctrlReply.getCtrlValue(36769).trim();
                agreement.loanAmount = ctrlReply.getCtrlValue(36725).trim();
                agreement.warningRatio = ctrlReply.getCtrlValue(36726).trim();
                uiHandler.sendMessage(message);
            }
        }
    }

    /**
     * @param textReply
     */
    private void handleQueryResult(TextDataReply textReply) {
        // Only the text content is passed on, as message 5's obj, for the UI thread to handle.
        if (textReply != null) {
            Message message = Message.obtain();
            message.obj = textReply.getContent();
            message.what = 5;
            uiHandler.sendMessage(message);

        }
    }

    @Override
    public void receive(DataMessage message) {
        // Routes each reply by its runtime type: tables go to the contract parser, ctrl replies go
        // to the price/agreement parser, and text replies go to the message forwarder; other types
        // are dropped.
        if (message instanceof TableDataMessage) {
            this.handleItemList((TableDataMessage) message);
        } else if (message instanceof CtrlDataReply) {
            handleAgreementResponse((CtrlDataReply) message);
        } else if (message instanceof TextDataReply) {
            handleQueryResult((TextDataReply) message);
        }
    }

    @Override
    public void request() {
        // Skipped after onRemove has nulled dataRequest, so a late foreground call does not reload
        // a removed page.
        if (dataRequest != null) {
            this.dataRequest.request();
        }
    }

    @Override
    public void onPageFinishInflate() {
        this.initViews();
    }

    @Override
    public void onActivity() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onForeground() {
        // Each return to the foreground reloads the page data.
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Unregisters first, so getInstanceId cannot find this page afterward, then releases the
        // request and drops queued handler messages so none run against a removed page.
        InstanceRegistry.unregister(this);
        if (dataRequest != null) {
            dataRequest.release();
            dataRequest = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        pledgeHandler.destroy();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only a type-12 parameter is used; its value is cast to String as the contract name to
        // preselect.
        if (param != null && param.getType() == 12) {
            this.contractName = (String) param.getValue();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == pledgeSpinner) {
            // The contract-detail request is sent unless this config value is exactly 10000, and
            // only when contracts are loaded; the local views update either way.
            int kcbpLimit = RequestManager.getInstance().getIntConfig("microloan_for_kcbp", 0);
            if (this.contractList != null && this.contractList.size() != 0 && kcbpLimit != 10000) {
                RequestManager.sendRequest(
                        2601,
                        21518,
                        this.getInstanceId(),
                        String.format(HT_INFO_REQUEST_STR, this.contractList.get(position).getContractId()));
            }
            // Must be set before the views refresh, because submitPledge, showConfirmDialog and
            // onItemChecked read the chosen contract through selectedIndex.
            selectedIndex = position;

            setValueFromSelected(position);

            getShowList(position);
            uiHandler.sendEmptyMessage(6);
        }
    }

    /**
     * Rebuilds displayList from the full holdings and then drops rows whose market differs from
     * contract pos; does nothing until both lists are loaded.
     */
    public void getShowList(int pos) {
        if (allItemList != null && contractList != null) {
            displayList.clear();
            displayList.addAll(allItemList);
            removeMismatchedItems(pos);
        }
    }

    /**
     * Removes one mismatched row, then starts the scan again by recursion until a full pass finds
     * no mismatch. A row is kept when either market is empty. Example: contract market "1" with
     * rows "1", "2", "" keeps "1" and "".
     */
    private void removeMismatchedItems(int pos) {
        for (int i = 0; i < displayList.size(); i++) {
            if (!TextUtils.isEmpty(contractList.get(pos).getMarket()) && !TextUtils.isEmpty(displayList.get(i).getMarket())
                    && !contractList.get(pos).getMarket().equals(displayList.get(i).getMarket())) {
                displayList.remove(i);
                removeMismatchedItems(pos);
                break;
            }
        }
    }

    /**
     * Clears every cached agreement price, so onItemChecked fetches it again when a row is next
     * checked, then sends message 2 to redraw.
     */
    public void resetAgreementPrice() {
        if (displayList != null) {
            for (int i = 0; i < displayList.size(); i++) {
                displayList.get(i).setAgreementPrice(null);
            }
            this.uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Reformats the repay date from yyyyMMdd to yyyy-MM-dd; if parsing fails the text becomes
     * empty. The ratio views keep their old text when the contract's value is empty.
     */
    private void setValueFromSelected(int pos) {
        String time = contractList.get(pos).getRepayDate();
        String delay = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        try {
            delay = sdf.format(sdf2.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        repayDateView.setText(delay);
        if (!TextUtils.isEmpty(this.contractList.get(pos).getGuaranteeRatio())) {
            this.guaranteeView.setText(contractList.get(pos).getGuaranteeRatio());
        }
        if (!TextUtils.isEmpty(this.contractList.get(pos).getWarningRatio())) {
            this.guaranteeWarningView.setText(contractList.get(pos).getWarningRatio());
        }
        // Replaced on each selection; calculateRate later reads loan amount, interest rate, loan
        // days and guarantee ratio from it.
        agreementInfo = new AgreementInfo(this);
        agreementInfo.loanAmount = contractList.get(pos).getLoanAmount();
        agreementInfo.interestRate = contractList.get(pos).getInterestRate();
        agreementInfo.loanDays = contractList.get(pos).getLoanDays();
        agreementInfo.guaranteeRatio = contractList.get(pos).getGuaranteeRatio();
    }

    /**
     * 处理持仓证券列表
     * 
     * @param tableReply
     */
    public void handleContractList(TableDataMessage tableReply) {
        if (tableReply != null) {
            if (this.displayList != null) {
                displayList.clear();
            } else {
                displayList = new ArrayList<PledgeItem>();
            }
            if (allItemList != null) {
                allItemList.clear();
            } else {
                allItemList = new ArrayList<PledgeItem>();
            }
            int rows = tableReply.getRowCount();

            // An empty table sends message 1 and leaves both lists empty instead of sending 7.
            if (rows == 0) {
                this.uiHandler.sendEmptyMessage(1);
                return;
            }
            int[] fieldIds = tableReply.getFieldIds();
            if (fieldIds != null) {
                int fieldSize = fieldIds.length;
                for (int i = 0; i < rows; i++) {
                    PledgeItem itemData = new PledgeItem(this, null);

                    for (int j = 0; j < fieldSize; j++) {
                        int fieldId = fieldIds[j];
                        // Same column layout as the contract table: the array for field id j is
                        // indexed by row i, and fields with no case are skipped.
                        String[] data = tableReply.getColumn(fieldId);
                        switch (fieldId) {
                            case 2102:
                                itemData.setStockCode(data[i]);
                                break;
                            case 2103:
                                itemData.setStockName(data[i]);
                                break;
                            case 2021:
                                itemData.setMarket(data[i]);
                                break;
                            case 2718:
                                itemData.setDiscountRate(data[i]);
                                break;
                            case 2121:
                                itemData.setAvailableCount(data[i]);
                                break;
                            case 2124:
                                itemData.setAgreementStatus(data[i]);
                                break;
                            default:
                                break;
                        }
                    }
                    allItemList.add(itemData);

                }
                // displayList starts as an unfiltered copy; getShowList applies the market filter
                // later, when a contract is selected.
                displayList.addAll(allItemList);
            } else {
                return;
            }
            this.uiHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Builds the spinner from contract names and selects the row matching contractName; when none
     * matches, selectedIndex keeps its earlier value.
     */
    public void populateSpinner() {
        if (this.contractList == null || this.contractList.size() == 0) {
            return;
        }
        spinnerItems = new String[contractList.size()];
        for (int i = 0; i < contractList.size(); i++) {
            spinnerItems[i] = contractList.get(i).getContractName();
            // Compared against the runtime contract name; if several names match, the last one
            // wins.
            if (spinnerItems[i].equals(contractName)) {
                selectedIndex = i;
            }

        }
        this.spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, spinnerItems);
        this.spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.pledgeSpinner.setAdapter(spinnerAdapter);
        // Setting the selection can call onItemSelected, which fills the detail views and filters
        // the holdings for that contract.
        this.pledgeSpinner.setSelection(selectedIndex);
    }

    /**
     * Returns -1 when the registry cannot find this page, for example after onRemove has
     * unregistered it; the request is then sent with -1.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.findInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Opens a numeric input dialog for one row's amount; the OK listener gets the tapped amount
     * view and the EditText so the value can be applied to that row.
     */
    private void showAmountInputDialog(View v) {
        EditText editText = new EditText(this.getContext());
        editText.setTextColor(getContext().getResources().getColor(R.color.black));
        editText.setBackgroundResource(R.drawable.set_param_edit_nomal);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Dialog dialog = DialogFactory.createViewDialog(getContext(), "补充数量", editText, "取消", "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new AmountOkListener(this, v, editText, dialog));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new AmountCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * v is the amount TextView; its third ancestor is the list row, and the row's checkbox tag
     * holds the position in displayList. The text before the edit is saved first so it can be
     * taken out of the running total.
     */
    public void applyAmountInput(View v, EditText editText) {
        String origin = ((TextView) v).getText().toString();
        View listItem = (View) v.getParent().getParent().getParent();
        if (listItem != null) {
            CheckBox checkbox = (CheckBox) listItem.findViewById(R.id.check);
            int position = (Integer) checkbox.getTag();
            if (v == null || editText == null) {
                return;
            }
            if (v instanceof TextView) {
                // Empty or non-numeric input puts the prompt text back and clears the row's
                // amount, so checkPledgeNumbers will reject the row while it stays checked.
                if ("".equals(editText.getText().toString()) || !this.isInputAmountOk(listItem, editText)) {
                    ((TextView) v).setText("请输入补充数量");
                    displayList.get(position).setPledgeAmount(null);
                } else {
                    ((TextView) v).setText(editText.getText());
                    displayList.get(position).setPledgeAmount(editText.getText().toString());
                }
            }
            if (listItem != null) {
                // For a row that is already checked, the old amount is swapped for the new one:
                // total 100 with the row at 100, entering 300 gives 100 - 100 + 300 = 300. Old
                // prompt text fails to parse and is skipped.
                if (checkbox.isChecked()) {
                    try {
                        checkedAmount = checkedAmount - Double.parseDouble(origin);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        checkedAmount = checkedAmount + Double.parseDouble(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    addMoneyAlreadyView.setText(String.valueOf(checkedAmount));
                } else {
                    // Checking the box here calls onCheckedChanged, then onItemChecked, which adds
                    // the newly shown amount to the total, so this branch does not add it itself.
                    checkbox.setChecked(true);
                }
            }
        }
    }

    /**
     * Accepts any text that Double.parseDouble can read; on failure it posts AmountErrorRunnable
     * to the view's queue and returns false. A null row or EditText returns false without posting.
     */
    public boolean isInputAmountOk(View listItem, EditText editText) {
        boolean pass = false;
        if (listItem == null || editText == null) {
            return pass;
        }
        String casePrice = editText.getText().toString();
        try {
            Double.parseDouble(casePrice);
            pass = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.post(new AmountErrorRunnable(this));
        }
        return pass;

    }

    /**
     * With no listener given, RetMsgOkListener is used; passing a listener also reloads the page
     * data at once through dataRequest.
     */
    public void showRetMsgDialog(String message, DialogInterface.OnClickListener l) {
        new AlertDialog.Builder(this.getContext()).setTitle(this.getResources().getString(R.string.revise_notice))
                .setMessage(message).setPositiveButton("确定", l != null ? l : new RetMsgOkListener(this)).create().show();
        if (l != null) {
            this.dataRequest.request();
        }
        retMsgShown = true;
    }

    /**
     * Builds parallel "|"-joined lists of codes and amounts: stocks A and B with 100 and 200 give
     * "A|B|" and "100|200|", each with a trailing separator. The contract at selectedIndex
     * supplies the id and account.
     */
    public void submitPledge(Dialog dialog) {
        if (checkedList == null || checkedList.size() == 0 || contractList == null || contractList.size() == 0) {
            return;
        }
        StringBuffer codeBuffer = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            codeBuffer.append(checkedList.get(i).getStockCode()).append("|");
        }
        StringBuffer numBuffer = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            numBuffer.append(checkedList.get(i).getPledgeAmount()).append("|");
        }
        // The confirm dialog is dismissed before the request is sent.
        if (dialog != null) {
            dialog.dismiss();
        }
        RequestManager.sendRequest(
                2601,
                21519,
                this.getInstanceId(),
                String.format(WT_REQUEST_STR, contractList.get(selectedIndex).getContractId(), contractList.get(selectedIndex)
                        .getAccountCode(), codeBuffer.toString(), numBuffer.toString()));
    }

    /**
     * Returns false on the first checked row whose amount is empty or parses to the integer 0. An
     * amount that is not an int, such as "1.5", throws, is caught, and does not fail the check.
     */
    private boolean checkPledgeNumbers() {
        boolean result = false;
        for (int i = 0; i < checkedList.size(); i++) {
            if (TextUtils.isEmpty(checkedList.get(i).getPledgeAmount())) {
                return result;
            }
            try {
                if (Integer.parseInt(checkedList.get(i).getPledgeAmount()) == 0) {
                    return result;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        result = true;
        return result;
    }

    @Override
    public void onClick(View v) {
        // The amount text in a row opens the input dialog; the add button runs the checks in
        // order: something checked, contracts present, amounts valid.
        int id = v.getId();
        if (id == R.id.loan_title_jksl) {
            showAmountInputDialog(v);
        } else if (id == R.id.add_pledge_btn) {
            checkedList = getCheckedList();
            if (checkedList == null || checkedList.size() == 0) {
                showRetMsgDialog("您尚未选择任何持仓证券", null);
                return;
            }
            if (contractList == null || contractList.size() == 0) {
                showRetMsgDialog("无可补充质押合同", null);
                return;
            }
            if (this.checkPledgeNumbers()) {
                // Resets the fee chain before starting it at item 0; accumulateFee moves it
                // forward one item at a time.
                processedCount = 0;
                feeTotal = 0d;
                this.requestItemAt(checkedList, this.processedCount);
            } else {
                this.showRetMsgDialog(this.getContext().getString(R.string.micro_loan_addpledge_num_wrong), null);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the row checkboxes (id check) are handled; other compound buttons are ignored.
        int id = buttonView.getId();
        if (id == R.id.check) {
            onItemChecked(buttonView, isChecked);
        }
    }

    /**
     * Fills the confirm dialog with the contract number, an optional new guarantee ratio and the
     * feeTotal gathered by the fee chain.
     */
    public void showConfirmDialog() {
        LayoutInflater mInflater = LayoutInflater.from(this.getContext());
        View okView = mInflater.inflate(R.layout.component_microloan_okey_new, null);
        Dialog dialog = DialogFactory.createViewDialog(getContext(), "补充质押确认", okView, "取消", "确定");
        ((TextView) okView.findViewById(R.id.dialog_title)).setText("补充质押确认");

        TextView loanContract = ((TextView) okView.findViewById(R.id.loan_htbh));
        loanContract.setVisibility(View.VISIBLE);
        String contractText = PledgeContract.getContractNo(this.contractList.get(this.selectedIndex));
        String asset = "合同编号:" + contractText;
        loanContract.setText(asset);
        AccountInfo accountInfo = new AccountInfo(AppContext.getInstance().getUserInfo().getAccountData());
        String qsid = accountInfo.getValue("qsid");
        int pgrDisplay = RequestManager.getInstance().getIntConfig("microloan_pledge_confirm_display_new_pgr", 0);
        // The new ratio line is shown only when the account's qsid is not "199" and the display
        // config is left at 0.
        if (!"199".equals(qsid) && pgrDisplay == 0) {
            String rate = "新履约保障比:" + this.calculateRate(this.checkedList);
            ((TextView) okView.findViewById(R.id.loan_jkje)).setText(rate);
        }
        String fee = "费用:" + feeTotal + "元";
        ((TextView) okView.findViewById(R.id.loan_jkzq)).setText(fee);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmOkListener(this, dialog));
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new ConfirmCancelListener(this, dialog));
        dialog.show();
        ListView list = (ListView) okView.findViewById(R.id.loan_product_list);

        // The list adapter is attached after the dialog is shown, and only when checkedList is not
        // null.
        if (checkedList != null) {
            ProductListAdapter adapter = new ProductListAdapter(this, null);
            adapter.setData(checkedList);

            list.setAdapter(adapter);

        }
        list.setOnTouchListener(new ConfirmTouchListener(this, dialog));
    }

    /**
     * New ratio = guarantee ratio + sum(price × amount) / (loan + loan × days × rate / 360), shown
     * ×100 with two decimals. Example: "150%", loan 10000, 180 days, "6%" gives 10000 + 300 =
     * 10300; one item 10 × 1030 = 10300; 1.5 + 1 = 2.5, so "250.00%".
     */
    private String calculateRate(List<PledgeItem> list) {
        String result = "";
        if (list != null && agreementInfo != null) {
            Double netAllBail = Double.valueOf(0);
            for (int i = 0; i < list.size(); i++) {
                try {
                    // A missing price or amount counts as "0", so that item adds nothing; a
                    // non-numeric value is caught and also skipped.
                    Double closePrice = Double.parseDouble(list.get(i).getPrice() != null ? list.get(i).getPrice() : "0");
                    Double amount = Double.parseDouble(list.get(i).getPledgeAmount() != null ? list.get(i).getPledgeAmount() : "0");
                    netAllBail = netAllBail + closePrice * amount;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            try {

                Double denominator = netAllBail
                        / (Double.parseDouble(agreementInfo.loanAmount)
                        + Double.parseDouble(agreementInfo.loanAmount) * Double.parseDouble(agreementInfo.loanDays)
                                * transformPersent(agreementInfo.interestRate).doubleValue() / 360);
                Double finalResult = transformPersent(agreementInfo.guaranteeRatio).doubleValue() + denominator;

                result = BigDecimal.valueOf(finalResult * 100).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = agreementInfo.guaranteeRatio;
            } catch (NullPointerException e) {
                e.printStackTrace();
                result = agreementInfo.guaranteeRatio;
            }
        }
        return result;
    }

    /**
     * Asks pledgeHandler for the fee of item pos; a null list or a pos past the end posts
     * ItemFailRunnable instead. The result is always an empty string.
     */
    private String requestItemAt(List<PledgeItem> list, int pos) {
        if (list != null && pos < list.size()) {
            pledgeHandler.requestFee(list.get(pos));
        } else {
            this.post(new ItemFailRunnable(this));
        }
        return "";
    }

    /**
     * Returns null only when holdings have not loaded; otherwise a new list of checked rows in
     * display order, possibly empty.
     */
    private List<PledgeItem> getCheckedList() {
        List<PledgeItem> list = null;
        if (this.displayList == null) {
            return list;
        }
        list = new ArrayList<PledgeItem>();
        for (int i = 0; i < this.displayList.size(); i++) {
            if (this.displayList.get(i).isChecked()) {
                list.add(displayList.get(i));
            }
        }
        return list;
    }

    /**
     * The checkbox's parent is the row, and its tag is the index into displayList, so the check
     * state is stored on the data item as well as on the view.
     */
    private void onItemChecked(View v, boolean isChecked) {
        View listItem = (View) v.getParent();
        if (listItem != null) {
            CheckBox box = (CheckBox) listItem.findViewById(R.id.check);
            int position = (Integer) box.getTag();
            displayList.get(position).setChecked(isChecked);
            String origin = ((TextView) listItem.findViewById(R.id.loan_title_jksl)).getText().toString();

            if (isChecked) {
                try {
                    // The shown amount is added to the total; while the row still shows the prompt
                    // text the parse fails and the total is unchanged.
                    checkedAmount = checkedAmount + Double.parseDouble(origin);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Unchecking resets the text and amount, then subtracts the old value; if that
                // value was not a number the exception skips hiding the zygs view.
                try {
                    ((TextView) listItem.findViewById(R.id.loan_title_jksl)).setText("请输入补充数量");
                    displayList.get(position).setPledgeAmount(null);
                    checkedAmount = checkedAmount - Double.parseDouble(origin);
                    ((TextView) listItem.findViewById(R.id.loan_title_zygs)).setVisibility(View.GONE);
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
            // Fetches a price only when this row has none cached, and only when the kcbp config is
            // 0, using the selected contract's product code.
            if (this.displayList.get(position).getAgreementPrice() == null) {
                String contractNum = "";
                if (this.contractList != null && this.contractList.size() != 0 && selectedIndex != -1) {
                    contractNum = this.contractList.get(selectedIndex).getProductCode();
                }
                int kcbpLimit = RequestManager.getInstance().getIntConfig("microloan_for_kcbp", 0);
                if (kcbpLimit == 0) {
                    RequestManager.sendRequest(
                            2601,
                            21520,
                            this.getInstanceId(),
                            String.format(FETCH_PRICE_REQUEST_STR, this.displayList.get(position).getStockCode(), contractNum));
                }
            }
        }
        // Runs even when the row cannot be found, so the shown total always matches checkedAmount.
        addMoneyAlreadyView.setText(String.valueOf(checkedAmount));
    }

    /**
     * Clears the total and each row's check, value, amount, price and rate; the rows stay in
     * displayList.
     */
    public void resetPageData() {
        this.checkedAmount = Double.valueOf(0);
        addMoneyAlreadyView.setText(String.valueOf(checkedAmount));
        if (this.checkedList != null) {
            this.checkedList.clear();
        }
        if (displayList != null) {
            for (int i = 0; i < displayList.size(); i++) {
                displayList.get(i).setChecked(false);
                displayList.get(i).setPledgeValue(null);
                displayList.get(i).setPledgeAmount(null);
                displayList.get(i).setAgreementPrice(null);
                displayList.get(i).setDiscountRate(null);
            }
        }

    }

    /**
     * Turns "6%" into 0.06 by dropping the last character and dividing by 100; text without % is
     * parsed as it is. Empty or unparseable text gives 0.
     */
    public Double transformPersent(String persentStr) {
        Double result = Double.valueOf(0);
        if (TextUtils.isEmpty(persentStr)) {
            return result;
        }
        try {
            if (persentStr.contains("%")) {
                result = Double.parseDouble(persentStr.substring(0, persentStr.length() - 1)) / 100d;
            } else {
                result = Double.parseDouble(persentStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将小数转换为保留两位小数的百分比字符串
     * 
     * @param percentString
     * @return
     */
    private String formatPercent(String percentString) {
        if (TextUtils.isEmpty(percentString)) {
            return "";
        }
        String result = "";
        try {
            Double percentResult = Double.parseDouble(percentString);
            Double finalResult = percentResult * 100;
            result = BigDecimal.valueOf(finalResult).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows a one-button message dialog; AlertOkListener receives the dialog so it can act on the
     * press.
     */
    public void showAlter(String message) {
        Dialog dialog = DialogFactory.createMessageDialog(getContext(), "提示", message, "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new AlertOkListener(this, dialog));
        dialog.show();
    }

    /**
     * Handles one fee reply: it adds ctrl 36834 to feeTotal, or skips it if it cannot be parsed,
     * but still counts the item. With 3 checked items, replies 1 and 2 request the next item and
     * reply 3 posts ConfirmRunnable.
     */
    public synchronized void accumulateFee(CtrlDataReply reply) {
        if (reply != null) {
            String feeString = reply.getCtrlValue(36834);
            try {
                feeTotal = feeTotal + Double.parseDouble(feeString);
            } catch (Exception e) {

            }
            processedCount++;
            // A null checkedList, for example after resetPageData cleared it, also ends the chain
            // with ConfirmRunnable.
            if (checkedList == null || checkedList.size() <= processedCount) {
                this.post(new ConfirmRunnable(this));
            } else {
                requestItemAt(checkedList, this.processedCount);
            }
        }
    }
}
