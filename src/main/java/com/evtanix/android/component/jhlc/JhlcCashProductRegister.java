/*
 * Drives a page for registering a cash product: it loads a product table, lets the user pick a row
 * through the list or two spinners, and submits a text request built from that row and a typed
 * amount. onForeground clears the amount and calls request(), which registers the page and asks
 * for the table. receive() turns a TableDataMessage into a CashProductTableModel shared with the
 * list adapter, and posts text replies to a CashProductReplyHandler. Picking a row fills both
 * spinners and the amount, and onClick checks the input before submitting. Static access methods
 * expose private members and methods to helper classes.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.CashProductTableUpdater;
import com.evtanix.optimize.CashProductEmptyNotifier;
import com.evtanix.optimize.CashProductReplyHandler;
import com.evtanix.optimize.CashProductCancelListener;
import com.evtanix.optimize.CashProductConfirmListener;
import com.evtanix.optimize.CashProductAckListener;
import com.evtanix.optimize.CashProductMessageOkListener;
import com.evtanix.optimize.CashProductMessageDismissListener;
import com.evtanix.optimize.CashProductTableModel;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 委托购买现金产品登记页面
 */
public class JhlcCashProductRegister extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {

    public JhlcCashProductRegister(Context context) {
        super(context);
    }

    public JhlcCashProductRegister(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static, so one value is shared by every instance; it is only read through accessSortMode.
     */
    private static int sortMode = 1;
    
    /**
     * 风险等级布局
     */
    private LinearLayout riskLevelLayout;
    /**
     * 风险等级
     */
    private TextView riskLevelView;
    
    /**
     * 风险等级
     */
    private String[] riskLevels;
    
    /**
     * Static and passed by onClick to requestSubscription; getTypeCode ignores it, so its value
     * does not change the submitted type code.
     */
    private static int pendingRequestType = 0;
    
    /**
     * 登记请求参数头部
     */
    private static String requestHeader = "ctrlcount=4\r\nctrlid_0=36801\r\nctrlvalue_0=";
    
    /**
     * 登记请求参数部分1
     */
    private static String requestPart1 = "\r\nctrlid_1=36803\r\nctrlvalue_1=";
    
    /**
     * 登记请求参数部分2
     */
    private static String requestPart2 = "\r\nctrlid_2=36804\r\nctrlvalue_2=";
    
    /**
     * 登记请求参数部分3
     */
    private static String requestPart3 = "\r\nctrlid_3=36802\r\nctrlvalue_3=";
    
    /**
     * Rebuilt on each table receive as one -1 entry per data id; helpers read it through
     * accessCtrlIds.
     */
    private int[] ctrlIds;
    
    private int[] secondaryIds;
    
    /**
     * 产品下拉列表
     */
    private Spinner productCodeSpinner;
    
    /**
     * 公司下拉列表
     */
    private Spinner companyCodeSpinner;
    
    /**
     * 触发金额
     */
    private EditText subscriptionMoney;
    
    /**
     * Product column (id 2607) of the latest table, one entry per row in row order; setDetailData
     * shows it in the product spinner.
     */
    private String[] productNames ;
    
    /**
     * Starts as the row-ordered company column (id 2623); updateCompanyList replaces it with a
     * placeholder at index 0 followed by the given names, after which its indexes no longer match
     * table rows.
     */
    private String[] companyNames;
    
    /**
     * Keeps the row-ordered company column even after companyNames is rebuilt, so getCompanyIndex
     * can look up a row's company by row index.
     */
    private String[] companyNameSource;
    
    /**
     * Row-ordered product names, used by getRequestText to map the selected name back to a table
     * row and shown as the product list after a company pick.
     */
    private String[] productNameSource;
    
    /**
     * Amount column (id 2611) indexed by table row; the entry for the selected row is copied into
     * subscriptionMoney.
     */
    private String[] defaultAmounts;
    
    /**
     * Handle stored by getInstanceId, -1 if registration failed; submissions are addressed with
     * it.
     */
    private int instanceHandle;
    
    private Button optionButton;
    
    private String[] pendingNames = null;
    
    /**
     * Placeholders are one-element arrays so they can be handed straight to the spinner setters as
     * list contents.
     */
    private String[] placeholderProduct = new String[]{"请选择产品名称"};
    
    private String[] placeholderCompany = new String[]{"请选择产品公司"};
    
    private String[] emptyProducts = new String[]{"没有可登记产品"};
    
    /**
     * 为false时忽略下一次公司下拉列表选中事件
     */
    private Boolean ignoreCompanySelect = true;
    
    /**
     * 为false时忽略下一次产品下拉列表选中事件
     */
    private Boolean ignoreProductSelect = true;

    /**
     * Shared by the initial table request and the registration submit.
     */
    private int functionId = 3022;
    
    /**
     * Used only for the initial table request; submissions take their code from getTypeCode
     * instead.
     */
    private int requestCode = 20224;
    
    /**
     * Filled by buildCompanyMaps together with positionsByCompany: for one company, the k-th
     * product name here and the k-th row index there come from the same table row. Both maps are
     * set to null in onRemove.
     */
    private HashMap<String,ArrayList<String>> productsByCompany = new HashMap<String,ArrayList<String>>();
    
    private HashMap<String,ArrayList<Integer>> positionsByCompany = new HashMap<String,ArrayList<Integer>>();

    // 供外部辅助类访问本页面成员
    public static int accessTypeCode(JhlcCashProductRegister register, int index) {
        return register.getTypeCode(index);
    }

    public static void accessShowResultDialog(JhlcCashProductRegister register, DataMessage dataMessage) {
        register.showResultDialog(dataMessage);
    }

    public static void accessBuildCompanyMaps(JhlcCashProductRegister register, String[] cnames) {
        register.buildCompanyMaps(cnames);
    }

    public static void accessSetCompanySpinner(JhlcCashProductRegister register, String[] names, int selection) {
        register.setCompanySpinner(names, selection);
    }

    public static int[] accessCtrlIds(JhlcCashProductRegister register) {
        return register.ctrlIds;
    }

    public static int accessSortMode() {
        return sortMode;
    }

    public static void accessSetProductSpinner(JhlcCashProductRegister register, String[] names) {
        register.setProductSpinner(names);
    }

    public static String[] accessCompanyNames(JhlcCashProductRegister register) {
        return register.companyNames;
    }

    public static String[] accessProductNames(JhlcCashProductRegister register) {
        return register.productNames;
    }

    public static String[] accessEmptyProducts(JhlcCashProductRegister register) {
        return register.emptyProducts;
    }

    public static int accessFunctionId(JhlcCashProductRegister register) {
        return register.functionId;
    }

    public static int accessInstanceHandle(JhlcCashProductRegister register) {
        return register.instanceHandle;
    }

    public static EditText accessSubscriptionMoney(JhlcCashProductRegister register) {
        return register.subscriptionMoney;
    }

    public static int[] accessSecondaryIds(JhlcCashProductRegister register) {
        return register.secondaryIds;
    }

    public static String[] accessPendingNames(JhlcCashProductRegister register) {
        return register.pendingNames;
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMore){
            BackEvent event = new BackEvent(1);
            RequestManager.dispatchAction(event);
        }else if (v.getId() == R.id.button_option){
            if(subscriptionMoney.getText().toString() == null || "".equals(subscriptionMoney.getText().toString())) {
                showMessageDialog("请输入触发金额!");
                return;
            }else if(productCodeSpinner.getSelectedItemPosition() < 0) {
                showMessageDialog("请选择产品代码!");
                return;
            }else if(companyCodeSpinner.getSelectedItemPosition() < 1){
                showMessageDialog("请选择产品公司!");
                return;
            } else if(model != null && model.rows < 1) {
                showMessageDialog("没有可登记的现金产品!");
                return;
            }
                
                // Since the company position is at least 1 here, getRequestText resolves the
                // product by name rather than by spinner position.
                requestSubscription(pendingRequestType);
            }
        }
    
    @Override
    public void receive(DataMessage dataMessage) {
        // Table replies rebuild the model; text replies are handed to CashProductReplyHandler on
        // handler.
        if (dataMessage instanceof TableDataMessage) {
            TableDataMessage tableDataMessage = (TableDataMessage) dataMessage;
            String[][] data = null;
            int[][] intData = null;
            CashProductTableModel localModel = null;
                    int row = tableDataMessage.getRowCount();
                    int col = tableDataMessage.getColumnCount();
                    String[] header = tableDataMessage.getHeaders();
                    int[] ctrlids = tableDataMessage.getDataIds();
                    // Without data ids nothing is rebuilt and the previous model stays in place.
                    if (ctrlids != null) {
                        ctrlIds = new int[ctrlids.length];
                        for (int i = 0; i < ctrlids.length; i++) {
                            ctrlIds[i] = -1;
                        }
                        // Cell arrays are sized by the number of data ids, not by the column
                        // count, and column j holds the values for ctrlids[j].
                        data = new String[row][ctrlids.length];
                        intData = new int[row][ctrlids.length];
                        
                        productNames = tableDataMessage.getStringColumn(2607);
                        companyNames = tableDataMessage.getStringColumn(2623);
                        riskLevels = tableDataMessage.getStringColumn(2634);
                        
                        defaultAmounts = tableDataMessage.getStringColumn(2611);
                        
                        // The sources keep the row-ordered arrays because buildCompanyMaps may
                        // later replace companyNames.
                        companyNameSource = companyNames;
                        productNameSource = productNames;
                        
                        for (int j = 0; j < ctrlids.length; j++) {
                            int ctrlid = ctrlids[j];
                            String[] stringColumn = tableDataMessage.getStringColumn(ctrlid);
                            int[] intColumn = tableDataMessage.getIntColumn(ctrlid);
                            // A column missing in either form is skipped, leaving null strings and
                            // 0 ints in that column.
                            if ((stringColumn != null) && (intColumn != null)) {
                                for (int k = 0; k < row; k++) {
                                    data[k][j] = stringColumn[k];
                                    intData[k][j] = intColumn[k];
                                }
                            }
                        }
                        localModel = new CashProductTableModel(this);
                        localModel.ids = ctrlids;
                        localModel.rows = row;
                        localModel.cols = col;
                        localModel.values = data;
                        localModel.intValues = intData;
                        localModel.header = header;
                        // The same model object goes to the adapter and to this.model, which the
                        // spinners, getRequestText and the checks in onClick read.
                        this.simpleListAdapter.setModel(localModel);
                        this.model = localModel;
                        // The table refresh runs later on handler; the empty-table notice is
                        // posted through the view itself, only when rows or columns are 0, and
                        // after the model has already been replaced.
                        handler.post(new CashProductTableUpdater(this,localModel,header));
                        if ((row == 0) || (col == 0)){
                            post(new CashProductEmptyNotifier(this));
                        }
                    }
            } else if ((dataMessage instanceof TextDataReply)) {
                this.handler.post(new CashProductReplyHandler(this, dataMessage));
            }
    }
    
    /**
     * 初始化请求
     */
    @Override
    public void request() {
        // Each call registers the page again through getInstanceId and overwrites instanceHandle,
        // which later submissions use.
        RequestManager.request(functionId, requestCode, getInstanceId(), "");
    }
    
    private void requestSubscription(int index){
        // getRequestText runs once to test for null and again to build the sent text; a null
        // result has already shown its error dialog, so nothing is submitted.
        String text = getRequestText();
        if(text != null){
        	RequestManager.submitRequest(functionId, getTypeCode(index) ,instanceHandle, getRequestText());
        }
    }
    
    /**
     * Rebuilds companyNames with the placeholder first, then walks every model row and, for each
     * matching entry of the new list, appends that row's product name and index to the two maps.
     * Example: rows A:p1, B:p2, A:p3 with cnames A,B give companyNames placeholder,A,B, with A
     * mapped to p1,p3 at rows 0,2 and B to p2 at row 1. The maps are only appended to, so a
     * repeated call or a name listed twice in cnames adds the rows again. Needs model to be set.
     */
    private void buildCompanyMaps(String[] cnames){
    	updateCompanyList(cnames);
        String[] companyNames_new = companyNames;
    	int model_length = model.rows;
        for(int i = 0 ; i < model_length ; i++){
        	String current_company_name = model.getValueById(i, 2623);
        	String current_product_name = model.getValueById(i, 2607);
        	int company_length = companyNames_new.length;
        	for(int j = 0; j < company_length; j++){
        		if(companyNames_new[j].equals(current_company_name)){
	        		if(productsByCompany.containsKey(current_company_name)){
	    	    	    productsByCompany.get(current_company_name).add(current_product_name);
	    	    	    positionsByCompany.get(current_company_name).add(i);
	    	    	}else {
	    	    		ArrayList<String> products = new ArrayList<String>();
	    	            products.add(current_product_name);
	    	            productsByCompany.put(current_company_name, products);
	    	            ArrayList<Integer> positions = new ArrayList<Integer>();
	    	            positions.add(i);
	    	            positionsByCompany.put(current_company_name, positions);
	    	    	}
        		}
            }   	
        }
    }

    /**
     * Leaves companyNames untouched for null or empty input; otherwise the result is the
     * placeholder followed by cnames in order, so A,B becomes placeholder,A,B.
     */
    private void updateCompanyList(String[] cnames){
        if ((cnames == null) || (cnames.length < 1)){
        	return;
        }
        ArrayList<String> localArrayList = new ArrayList<String>();
        localArrayList.add(placeholderCompany[0]);
        int i = cnames.length;
        for (int j = 0; j < i; j++){
          localArrayList.add(cnames[j]);
        }
        companyNames = new String[localArrayList.size()];
        localArrayList.toArray(companyNames);
    }
    
    /**
     * With the company placeholder selected, the product spinner position is taken as the row.
     * Otherwise the selected name is searched in productNameSource and the last matching row wins,
     * so if rows 1 and 3 share the name, row 3 is used. No match shows an error and returns null.
     * The text fills four ctrlvalue slots: that row's id-2606 value, the typed amount, a fixed 0
     * and the row's id-2631 value.
     */
    private String getRequestText(){
    	StringBuffer requestBuffer = new StringBuffer();
    	String updated_text = null;
    	int productIndex;
    	
    	if(companyCodeSpinner.getSelectedItemPosition() == 0){
    		productIndex = productCodeSpinner.getSelectedItemPosition();
    	}else{
    		int selectProductIndex = -1; 
    		String prodName = productCodeSpinner.getSelectedItem().toString();
    		for(int m = 0 ; m<productNameSource.length ; m++){
    			if(prodName.equals(productNameSource[m])){
    				selectProductIndex = m;
    			}
    		}
    		productIndex = selectProductIndex;
    	}
    	if(productIndex == -1){
    		showMessageDialog("数据处理异常");
    		return null;
    	}else{
    		requestBuffer.append(requestHeader).append(model.getValueById(productIndex, 2606)).append(requestPart1).append(subscriptionMoney.getText().toString()).
        	append(requestPart2).append(0).append(requestPart3).append(model.getValueById(productIndex, 2631));
        	updated_text = requestBuffer.toString();
        	return updated_text;
    	}
    }
    
    /**
     * The index is ignored: every submission uses type code 20225.
     */
    private int getTypeCode(int index){
    	return 20225;
    }
    
    private int getInstanceId(){
        // Cleared to -1 first so a failed registration, whose exception is only printed, leaves -1
        // rather than an older handle.
        instanceHandle = -1;
        try {
            instanceHandle = InstanceRegistry.register(this);
        } catch (InstanceIdException localInstanceIdException) {
            localInstanceIdException.printStackTrace();
        }
        return instanceHandle;
    }
    
    @Override
    public void onPageFinishInflate() {
        initViews();
    }
    
    private void initViews(){
        // The risk level views are found first because setProductSpinner below calls
        // updateRiskLevel, which uses them.
        riskLevelLayout = (LinearLayout)findViewById(R.id.product_risk_level);
        riskLevelView = (TextView)findViewById(R.id.risk_level_value);
        
        this.simpleListAdapter = new SimpleListAdapter(this);
        
        this.listview = ((ColumnDragableListView)findViewById(R.id.dragable_listview));
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnScrollListener(this);
        this.listview.setOnItemClickListener(this);
        this.listview.setDragableListViewTouchListener(this);

        this.header = ((DragableListViewItemExtWeiTuo)findViewById(R.id.dragable_listview_header));
        this.header.setSortable(false);
        this.header.setMhandler(handler);
        productCodeSpinner = (Spinner)findViewById(R.id.product_code_spinner);
        productCodeSpinner.setOnItemSelectedListener(this);
        productCodeSpinner.setOnTouchListener(this);
        setProductSpinner(placeholderProduct);
        companyCodeSpinner = (Spinner)findViewById(R.id.company_code_spinner);
        // Disabled, so the company selection is only changed from code such as setDetailData and
        // onItemSelected.
        companyCodeSpinner.setEnabled(false);
        setCompanySpinner(placeholderCompany,0);
        subscriptionMoney = (EditText)findViewById(R.id.subscription_money_value);
        optionButton = (Button)findViewById(R.id.button_option);
        optionButton.setOnClickListener(this);
    }
    
    public int OnNotifyProcess(String param){
        return 0;
    }
    
    /**
     * Null is ignored; otherwise a new adapter is installed and the risk level is refreshed for
     * the spinner's position.
     */
    private void setProductSpinner(String[] paramArrayOfString){
        if (paramArrayOfString != null)
        {
            ArrayAdapter<String> localArrayAdapter = new ArrayAdapter(getContext(), R.layout.jhlc_spinner_item, paramArrayOfString);
            localArrayAdapter.setDropDownViewResource(17367049);
            productCodeSpinner.setAdapter(localArrayAdapter);
            updateRiskLevel();
        }
    }
    
    /**
     * Null is ignored; otherwise a new adapter is installed and the given position selected, which
     * setDetailData may pass as -1.
     */
    private void setCompanySpinner(String[] paramArrayOfString, int selection){
        if (paramArrayOfString != null)
        {
            ArrayAdapter<String> localArrayAdapter = new ArrayAdapter(getContext(), R.layout.jhlc_spinner_item, paramArrayOfString);
            localArrayAdapter.setDropDownViewResource(17367049);
            companyCodeSpinner.setAdapter(localArrayAdapter);
            companyCodeSpinner.setSelection(selection);
        }
    }
    
    private void updateRiskLevel(){
        // The risk level of the selected product row is shown. The field is hidden when that
        // value is missing or blank.
        int riskIndex = productCodeSpinner.getSelectedItemPosition();
        // The spinner position serves as a row index into riskLevels, so it must fall inside that
        // array; a spinner with no selection gives -1 and hides the field.
        if(riskLevels == null || riskIndex < 0 || riskIndex >= riskLevels.length || TextUtils.isEmpty(riskLevels[riskIndex])){
            riskLevelLayout.setVisibility(View.GONE);
            riskLevelView.setText("");
        }else{
            riskLevelLayout.setVisibility(View.VISIBLE);
            riskLevelView.setText(riskLevels[riskIndex]);
        }
    }
    
    @Override
    public void onBackground() {
    }
    
    @Override
    public void onForeground(){
        // The amount is cleared every time the page returns to the foreground, before the fresh
        // table arrives.
        subscriptionMoney.setText("");
        // the page framework calls no component's request(): the page asks for its list here
        request();
    }
    
    @Override
    public void onRemove(){
       // Hides the soft keyboard for whatever view has focus, then releases the registration made
       // by getInstanceId and drops the model and both company maps.
       InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
       View currentFocus = AppContext.getInstance().getUiManager().getActivity().getCurrentFocus();
          if(currentFocus != null){
              imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
          InstanceRegistry.unregister(this);
          productsByCompany = null;
          positionsByCompany = null;
          model = null;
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
        // A missing or empty title string yields a null title struct.
        String titleName = getResources().getString(R.string.jhlc_cash_product_register_title);
        if(titleName != null && !"".equals(titleName)){
            TitleStruct localTitleStruct = new TitleStruct();
            localTitleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), titleName));
            return localTitleStruct;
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
    
    @Override
    public void onComponentContainerForeground() {
    }
    
    @Override
    public void onComponentContainerBackground() {
    }
    
    @Override
    public void onComponentContainerRemove() {
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // i stays -1 unless the product branch finds the product's company.
        int i = -1;
        if (adapterView == this.companyCodeSpinner) {
            // A false flag swallows exactly one event and resets to true; the flags are set to
            // false just before a change made from code, so the event it raises is not taken as a
            // user choice.
            if (!ignoreCompanySelect.booleanValue()) {
                ignoreCompanySelect = Boolean.valueOf(true);
                return;
            }
            //y_index 公司列表index
            int y_index = companyCodeSpinner.getSelectedItemPosition();
            // Company events do nothing until a table has been received.
            if (productNames != null) {
                if (y_index == 0) {
                    ignoreProductSelect = Boolean.valueOf(false);
                    setProductSpinner(placeholderProduct);
                }else{
                    // Any real company shows the full row-ordered product list, so product
                    // positions keep matching table rows.
                    ignoreProductSelect = Boolean.valueOf(false);
                    ArrayList<String> list = productsByCompany.get(companyNames[y_index]);
                    setProductSpinner(productNameSource);
                }
            }
        } else if (adapterView == productCodeSpinner) {
            if (!ignoreProductSelect.booleanValue()) {
                ignoreProductSelect = Boolean.valueOf(true);
                return;
            }
            // -1 means the company spinner has no selection at all; the placeholder at 0 passes
            // this check.
            if (companyCodeSpinner.getSelectedItemPosition() == -1) {
                showMessageDialog("请先选择产品公司");
            } else {
                // The product position is treated as a row: getCompanyIndex finds that row's
                // company in companyNames, that entry is selected, and ignoreCompanySelect is then
                // set to false so the resulting company event does not reload the product list.
                i = getCompanyIndex(productCodeSpinner.getSelectedItemPosition());
                if (i != -1) {
                    companyCodeSpinner.setSelection(i);
                    if(defaultAmounts != null){
                    	// position is the product position and is used as the row index into
                    	// defaultAmounts. This matches the row only while the product spinner
                    	// shows the full row-ordered list.
                    	subscriptionMoney.setText(defaultAmounts[position]);
                    }
                	ignoreCompanySelect = Boolean.valueOf(false);
                }
            }
            // The risk level refreshes for every handled product event, including the no-company
            // case.
            updateRiskLevel();
        }
    }
    
    /**
     * Compares each companyNames entry with the company of row pdIndex and returns the first
     * match, or -1 when there is none or no names. Example: companyNames placeholder,A,B and row 2
     * of company A give 1. While companyNames is still row-ordered the result is the first row
     * with that company. pdIndex must lie inside companyNameSource.
     */
    public int getCompanyIndex(int pdIndex) {
        if (companyNames == null)
            return -1;
        for (int i = 0; i < companyNames.length; i++) {
            if (companyNames[i].equals(companyNameSource[pdIndex])) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public void onDragableItemSelect(int itemIndex){
        // The spinners and amount are filled from the row before the base class handles the
        // selection.
        setDetailData(itemIndex);
        super.onDragableItemSelect(itemIndex);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	return false;
    }
    
    private void setDetailData(int indexWithList){
        // Rows at or past model.rows return early; -1 is let through and passed on as the company
        // selection unchanged.
        if (model == null || model.rows <= indexWithList || indexWithList < -1)
              return;
        // The full row-ordered list is shown so the list index can be used directly as the spinner
        // position.
        setProductSpinner(productNames);
        productCodeSpinner.setSelection(indexWithList);
        // The company selection is the position of that row's own company in companyNames.
        setCompanySpinner(companyNames, indexWithList < 0 ? indexWithList : getCompanyIndex(indexWithList));
        // The amount box takes the selected row's default amount when that column exists.
        if(defaultAmounts != null){
        	subscriptionMoney.setText(defaultAmounts[indexWithList]);
        }
    }
    
    private void showResultDialog(final DataMessage dataMessage){
        // Only a TextDataReply with a non-null message is handled, and a missing title becomes a
        // default prompt. Reply type 3016 gets OK and Cancel buttons; 3102 opens no dialog and is
        // wrapped in RequestParam(5, ...) inside FrameRequest(0, 3015) and dispatched; any other
        // type gets a single acknowledge button.
        if( (dataMessage == null) || !(dataMessage instanceof TextDataReply)){
            return;
        }
        TextDataReply textDataReply = (TextDataReply) dataMessage;
        String title = textDataReply.getTitle();
        String message = textDataReply.getMessage();
        AlertDialog resultDialog = null;
        if( message != null){
            if( title == null){
                title = "提示:";
            }
            int dialogType = textDataReply.getReplyType();
            if(dialogType == 3016){
                resultDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message).setPositiveButton(getResources().getString(R.string.button_ok), new CashProductConfirmListener(this))
                .setNegativeButton(getResources().getString(R.string.button_cancel), new CashProductCancelListener(this)).create();
            }
            else if(dialogType == 3102) {
                    final FrameRequest request = new FrameRequest(0, 3015);
                    request.setParam(new RequestParam(5, dataMessage));
                    RequestManager.dispatchAction(request);
                    return;
            }else {
                resultDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getResources().getString(R.string.label_ok_key), new CashProductAckListener(this)).create();
            }
            resultDialog.show();
        }
    }
    
    private void showMessageDialog(String message){
        // Null or empty messages show nothing. The dismiss listener is set besides the OK
        // listener, so it runs however the dialog closes, the back key included.
        if(message == null || "".equals(message)){
            return;
        }
        Dialog resultDialog = new AlertDialog.Builder(getContext())
        .setTitle("提示！")
        .setMessage(message).setPositiveButton("确定", new CashProductMessageOkListener(this)).create();
        resultDialog.setOnDismissListener(new CashProductMessageDismissListener(this));
        resultDialog.show();
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {
    }

    
}
