/*
 * Shows a paged table of debt contracts for one of two debt categories and lets the user extend a
 * selected contract by a number of days. The category comes from the radio group (switchType 0 or
 * 1) and goes out as field 6221 in each table request. Choosing a row, by list click or by a
 * type-0 runtime parameter, fills the detail views, and calcDeadline adds the entered days to the
 * row's end date. The confirm button opens a dialog before sendApplyRequest runs. Server replies
 * reach receive(), which forwards them to handler as UPDATE_TEXT_DATA, UPDATE_CTRL_DATA or
 * UPDATE_TABLE_DATA messages. requestedStartRow links each table request to the startRow of the
 * model built from its reply.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.DaysTextWatcher;
import com.evtanix.optimize.ConfirmOkListener2;
import com.evtanix.optimize.ConfirmCancelListener2;
import com.evtanix.optimize.TableStructRunnable;
import com.evtanix.optimize.NoticeCallback;
import com.evtanix.optimize.TableModel3;
import com.evtanix.optimize.RowData;
import com.evtanix.optimize.RzrqHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RzrqHyzqApply extends ColumnDragableTableWeiTuo implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ComponentLifecycle, DataReceiver{
    
    public static final int CLEAR_DATA=7;

    private LinearLayout hyInfoLayout;
    private TextView contractCodeView; // 负债合约编号
    private TextView stockNameView; // 证券名称
    private TextView stockCodeView; // 证券代码

    private TextView fzAmountView; // 负债金额
    private TextView fzVolumeView; // 负债数量
    private TextView fzTypeView; // 负债类型
    private TextView fsDateView; // 负债发生日期
    private TextView jzDateView; // 负债截止日期
    private TextView deadlineView; // 预计负债截止日期
    private TextView hyInfoLabel;
    private RadioGroup switchGroup;
    private Button okButton;
    private EditText daysInput;
    
    /**
     * Filled field by field in onItemClick, or replaced whole by parseRuntimeParam, then shown
     * through fillRowData.
     */
    private RowData rowData; // 选中的合约信息
    
    private RzrqHandler handler;
    /**
     * Sent as the value of field 6221 in every table request, so changing it changes which
     * contracts the next reply lists.
     */
    private int switchType = 0; // 展期负债类别, 0:融资, 1:融券, 默认为融资
    /**
     * Set before the config flag is checked, so the tip request is tried at most once per
     * instance, even when the flag is off.
     */
    private boolean tipRequested = false; // 是否已经请求过提示信息
    /**
     * Starts at 180. handleReplyData replaces it when the server returns a positive field 6219,
     * and resetInput restores it when days are not editable.
     */
    private int defaultDays = 180; // 默认融资负债展期天数
    /**
     * Written by getRequestText and sendRefreshRequest, read by setTableStruct as the new model's
     * startRow, so each table reply is taken to answer the latest request.
     */
    private int requestedStartRow = 0; // 最近一次表格请求的起始行

    /**
     * Rebuilt on every table reply with one entry per column id, each set to -1.
     */
    private int [] rowIndexMap;
    public int [] getRowIndexMap(){
        return rowIndexMap;
    }
    private int [] columnIds;
    public int [] getColumnIds(){
        return columnIds;
    }
    private String [] columnNames = null;
    public String [] getColumnNames(){
        return columnNames;  
    } 

    /**
     * Caps the rows asked for in one page request, including the first request made before any
     * model exists.
     */
    public static final int MAX_REQUEST_COUNT = 100;
    /**
     * Rows of buffer requested above and below the visible range.
     */
    public static final int OFFSET=20;


    // handler向RzrqHyzqApply发送数据的标识
    public static final int UPDATE_TABLE_DATA=3; // 更新表格数据为对应模型
    public static final int UPDATE_CTRL_DATA=4; // 更新控件数据
    public static final int UPDATE_TEXT_DATA=5; // 更新弹出框文字提示
    public static final int HANDLER_LOGIN_FIRST = 6;
    

    /**
     * Field ids that onItemClick reads from the table model for the selected row.
     */
    public static final int ID_HYBH = 2135; // 合约编号
    public static final int ID_FSRQ=2143; // 负债发生日期
    public static final int ID_JZRQ=2278; // 负债截止日期
    public static final int ID_FZLX=1009; // 负债类型
    public static final int ID_FZ_TYPE=2109; // 负债类别
    public static final int ID_FZSL=3663; // 负债数量
    public static final int ID_STOCK_NAME=2103; // 证券名称
    public static final int ID_STOCK_CODE=2102; // 证券代码
    public static final int ID_FZJE=3662; // 负债金额
    
    
    public RzrqHyzqApply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RzrqHyzqApply(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are only found after inflation, so all view lookups wait until the super
        // call has run.
        initViews();
    }
    
    private void initViews(){
        // The handler must exist before any request or reply, because receive() and
        // sendLoginRequest post to it.
        handler = new RzrqHandler(this);
        rowData = new RowData();
        
        // 一些展期控件
        contractCodeView = (TextView)findViewById(R.id.tv_hybh);
        daysInput = (EditText)findViewById(R.id.et_sqzqts); // 展期天数输入框
        okButton = (Button)findViewById(R.id.btn_ok);
        deadlineView = (TextView)findViewById(R.id.tv_yjfzjzrq); // 展期截止日期显示框
        
        // 初始化选中记录
        hyInfoLayout = (LinearLayout)findViewById(R.id.llyt_hyinfo);
        // Hidden until a contract is chosen; fillRowData shows it and resetInput(true) hides it
        // again.
        hyInfoLayout.setVisibility(View.GONE);
        hyInfoLabel = (TextView)findViewById(R.id.tv_hyinfo_label);
        stockCodeView = (TextView)hyInfoLayout.findViewById(R.id.tv_stock_code);
        stockNameView = (TextView)hyInfoLayout.findViewById(R.id.tv_stock_name);
        fzAmountView = (TextView)hyInfoLayout.findViewById(R.id.tv_fzje);
        fzVolumeView = (TextView)hyInfoLayout.findViewById(R.id.tv_fzsl); // 表现负债数量的
        fzTypeView = (TextView)hyInfoLayout.findViewById(R.id.tv_fzlx);
        fsDateView = (TextView)hyInfoLayout.findViewById(R.id.tv_fsrq);
        jzDateView = (TextView)hyInfoLayout.findViewById(R.id.tv_jzrq);
        
        switchGroup = (RadioGroup)findViewById(R.id.rg_switch);
        
        // 添加点击和监听事件
       
        contractCodeView.setOnClickListener(this);
        findViewById(R.id.iv_hybh).setOnClickListener(this);
        okButton.setOnClickListener(this);
        switchGroup.setOnCheckedChangeListener(this);
        DaysTextWatcher daysWatcher = new DaysTextWatcher(this);
        // Attached for every configuration; the block below removes it again when days are fixed.
        daysInput.addTextChangedListener(daysWatcher);
        
        // 添加列表视图及监听事件
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView)findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        
        // 设置表头
        header = (DragableListViewItemExtWeiTuo)findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        
        // 从缓存中读取可否编辑展期日期
        if (RequestManager.getConfig().getInt("rzrq_hyzq_is_extention_day_editable", 0) == 10000) {
            // 天数编辑框不显示hide改为不提示hint
            daysInput.setHint("");

            // At inflate time defaultDays is still 180, unless handleReplyData has already
            // replaced it.
            String days = String.valueOf(defaultDays);
            daysInput.setText(days);
            daysInput.setEnabled(false); // 设为不可编辑
            daysInput.removeTextChangedListener(daysWatcher);
        }
        
        
        
        
    }
    
    // 重置输入框与提示, 若合约选择也要重置则invalidateSelection为true
    private void resetInput(boolean invalidateSelection){
        
        // "--" marks a deadline that has not been computed; showConfirmDialog shows this text as
        // it stands.
        deadlineView.setText("--");
        // Fixed-days mode refills the default instead of clearing, so the field never becomes
        // empty in that mode.
        if (RequestManager.getConfig().getInt("rzrq_hyzq_is_extention_day_editable", 0) == 10000) {
            daysInput.setText(String.valueOf(defaultDays));
        } else {
            daysInput.setText("");
        }
        if (invalidateSelection) {
            // 清空选择合约所显示的UI信息        
            contractCodeView.setText("");
            hyInfoLayout.setVisibility(View.GONE);
        }
    }
    
    // 根据输入的天数更新截至日期
    public void calcDeadline(int days){
        
        // Only runs when both a contract code and an end date are shown; otherwise the deadline
        // view keeps its current text.
        String jzrq = jzDateView.getText().toString();
        if (!TextUtils.isEmpty(jzrq) && !TextUtils.isEmpty(contractCodeView.getText())) {
            // 当前选中合约的截止日期已存在
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            try {
                Date date = df.parse(jzrq);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, days);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String deadline = formatDate(year, month, day);
                deadlineView.setText(deadline);
            } catch (ParseException e) {
                // A parse failure clears days and deadline but keeps the selected contract.
                e.printStackTrace();
                // 截止日期存在却解析出错, 重置输入控件
                resetInput(false);
            }
        }

    }
    
    private String formatDate(int year, int month, int day){
        // Calendar.MONTH is zero-based, hence the +1. The result is yyyyMMdd, the same shape that
        // calcDeadline parses.
        return String.valueOf(year) + padTwoDigits(month + 1) +  padTwoDigits(day);
    }
    
    // 将小于10的月份或天数补0, 辅助生成展期截至日期
    private static String padTwoDigits(int num){
        // For example padTwoDigits(3) gives "03" and padTwoDigits(12) gives "12".
        return (num<10)? "0" + String.valueOf(num) : String.valueOf(num);
    }
    
    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        switch (id) {
        case R.id.tv_hybh:
        case R.id.iv_hybh:
            // Tapping the contract field or its icon runs frame action 2694.
            RequestManager.executeAction(new FrameRequest(0,2694));
            break;
        case R.id.btn_ok:
            // 确认展期, 若输入栏或选择栏为空则提示; 不空则弹出展期确认框
          if (!TextUtils.isEmpty(daysInput.getText().toString())
                    && !TextUtils.isEmpty(contractCodeView.getText())) {
                // 委托展期申请
                showConfirmDialog();
            } else if (TextUtils.isEmpty(contractCodeView.getText())) {
                CustomToast.makeText(
                        getContext(),
                        getContext().getResources().getString(
                                R.string.hth_empty_error), 4000, 1).show();
            }else if(TextUtils.isEmpty(daysInput.getText().toString())) {
                CustomToast.makeText(
                        getContext(),
                        getContext().getResources().getString(
                                R.string.delay_empty_error), 4000, 1).show();
            };
            break;
        default:
            break;
        }
    }



    // 监听负债类别选择
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either choice resets the category and reloads from row 0; any other checked id is
        // ignored.
        if(checkedId == R.id.rbtn_rzfz){
                switchType = 0;
                sendRefreshRequest();
        }else if(checkedId == R.id.rbtn_rqfz){
                switchType = 1;
                sendRefreshRequest();
        }       
    }
    
    /**
     * 获得表格分页查询的请求文本
    */
    private String getRequestText(){
        // 首次获取表格模型时model为空
        int startRow = 0;
        // With no model, or an empty one, the request asks for rows 0 to 99.
        int rowCount = MAX_REQUEST_COUNT;
        requestedStartRow = 0;
        if(model != null && model.rows > 0){

            // 获取列表当前可见的最上和最下单元格的序号，看是否需要更新显示模型
            int firstPosition = this.listview.getFirstVisiblePosition();
            int lastPosition = this.listview.getLastVisiblePosition();
            // 添加请求缓冲数据, offset表示缓冲区域的大小
            startRow = firstPosition - OFFSET ; 
            // Example: first visible 30, last 39 gives startRow 10 and rowCount 39 - 30 + 40 = 49.
            // With first visible 5, startRow clamps from -15 to 0 and rowCount stays as computed.
            rowCount = lastPosition - firstPosition +  2 * OFFSET ;  

            if (startRow < 0) {
                startRow = 0;
            }
            requestedStartRow = startRow;
            // Keeps a fast or long list from asking for more than 100 rows at once.
            if (rowCount > MAX_REQUEST_COUNT ) {
               rowCount = MAX_REQUEST_COUNT;          
            }

        }        
        // 生成请求
        int[] ids=new int[]{       
                36633,36634,6221, 36694, 36695
        };        
        // Same leading fields as sendRefreshRequest, followed by the start row and row count of
        // the page.
        String[] values=new String[]{            
                "",
                "",
                String.valueOf(switchType),
                String.valueOf(startRow),
                String.valueOf(rowCount)
        };   
        return RequestBuilder.create(ids, values).build();      
    }


    

    /**
     * 表格滚动到新的区域，需要更新表格模型
     */    
    @Override
    protected void checkModelRange() {
        // 检查和来源model的值的合理性
        if(model == null ){
            // Returns before the super call, so nothing in the range check runs until a first
            // table reply has built a model.
            return;
        }

        super.checkModelRange();
        // 获取列表当前可见的最上和最下单元格的序号，看是否需要更新显示模型
        int firstPosition = this.listview.getFirstVisiblePosition();
        int  lastPosition = this.listview.getLastVisiblePosition(); 
        // 如果最上和最下单元格的序号超出了超出了模型的范围，需要重新获取模型
        if( firstPosition < model.startRow || (lastPosition >= (model.startRow +model.rows ) && model.rows > 0) ){
            // Set before the request goes out and left set here; no line shown clears it.
            mBusy = true;
            // Same request codes as sendRefreshRequest, but carrying the paging text for the
            // visible window.
            RequestManager.sendRequest(2692,20039,getInstanceId(),getRequestText());            
        }
    }

    
    @Override
    public void request() {
        // Order of requests: the max-days request if configured, the one-time tip request, then
        // the table for the current category.
        sendMaxDayRequest();
        sendTipRequest();
        sendRefreshRequest();
    }
    
    /**
     * 向服务器发送数据查询请求
     */
    public void sendRefreshRequest(){
        // 判断登录状态, 若未登录则发送登录请求
        if (!AppContext.getInstance().getAccount().isLoggedIn()) {
            // When logged out, no table request is sent; only the login path runs.
            sendLoginRequest(); 
        } else {
            // 已登录
            // 生成请求
            int[] ids=new int[]{                 
                    36633,36634,6221              
            };        
            String[] values=new String[]{
                    "",
                    "",
                    String.valueOf(switchType)                   
            };    
            RequestBuilder2 rb =  RequestBuilder.create(ids, values);
            // This request has no start or count fields, so the reply's model is anchored at row
            // 0.
            requestedStartRow = 0;
            RequestManager.sendRequest(2692,20039,getInstanceId(),rb.build());
        }
        

    }
    
    // 发送展期请求, 在弹出框的确认事件中调用
    public void sendApplyRequest(){
        // 生成请求
        int[] ids=new int[]{                 
                6218, // 负债合约编号
                6214, // 负债发生日
                6217 // 展期天数
                
        };        
        // Values are read from the views when the call happens, so they match whatever the dialog
        // showed.
        String[] values=new String[]{
                contractCodeView.getText().toString(),
                fsDateView.getText().toString(),
                daysInput.getText().toString()                
        };    
        RequestBuilder2 rb =  RequestBuilder.create(ids, values);
        RequestManager.sendRequest(2692,20037,getInstanceId(),rb.build());
    }
    
    // 向服务器请求提示信息, 只在第一次加载时请求
    private void sendTipRequest(){
        if (!tipRequested) {
            tipRequested = true;
            // The request only goes out when this config value equals 10000.
            if (RequestManager.getConfig().getInt("rzrq_hyzq_tip_request", 0) == 10000) {
                RequestBuilder2 rb = new RequestBuilder2();
                rb.put(6216, "tips");
                RequestManager.sendRequest(2692,20040,getInstanceId(),rb.build());
            }
        }
    }
    
    private void sendMaxDayRequest(){
        // Not guarded by a flag, so every request() call sends it again while the config value
        // equals 10000.
        if (RequestManager.getConfig().getInt("rzrq_hyzq_is_max_day_from_net", 0) == 10000) {
            RequestBuilder2 rb = new RequestBuilder2();
            rb.put(6216, "max_extention_day");
            RequestManager.sendRequest(2692,20040,getInstanceId(),rb.build());
        }   
    }



    @Override
    public void receive(DataMessage message) {

        // 接收文本数据
       if(message instanceof TextDataReply){
            TextDataReply reply = (TextDataReply)message;
            Message msg = handler.obtainMessage();
            msg.what= UPDATE_TEXT_DATA;
            msg.obj = reply;
            handler.sendMessage(msg);
        }else if(message instanceof CtrlDataReply){
            // 接收控件信息
            CtrlDataReply reply = (CtrlDataReply)message;
            Message msg = handler.obtainMessage();
            msg.what = UPDATE_CTRL_DATA;
            msg.obj = reply;
            handler.sendMessage(msg);
        }else if(message instanceof TableDataMessage){
            TableDataMessage tdm=(TableDataMessage)message;
         // 向handler发送消息，更新显示
         Message msg = handler.obtainMessage();
         msg.what= UPDATE_TABLE_DATA;
         msg.obj = tdm;
         handler.sendMessage(msg);
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks outside the loaded window, or before any model exists, leave the selection
        // unchanged.
        if(model != null && position >= model.startRow && position < model.startRow + model.rows ){
            // The model reads rows by their position in the list, startRow included.
            // 更新选择合约数据
            rowData.contractNo = model.getValue(position,ID_HYBH);
            rowData.stockCode = model.getValue(position,ID_STOCK_CODE);
            rowData.stockName = model.getValue(position,ID_STOCK_NAME);        
            rowData.debtAmount = model.getValue(position,ID_FZJE);
            rowData.debtVolume = model.getValue(position,ID_FZSL);
            rowData.debtType = model.getValue(position,ID_FZLX);
            rowData.occurDate = model.getValue(position,ID_FSRQ);
            rowData.endDate = model.getValue(position,ID_JZRQ);
            rowData.debtCategory = model.getValue(position,ID_FZ_TYPE);
            // 填充控件数据
            fillRowData(rowData);
        }
    }
    
    // 向合约选择栏填充数据
    private void fillRowData(RowData rowData){
        // The stock code text goes into stockCodeView and the stock name text goes into
        // stockNameView.
        stockNameView.setText(rowData.stockName);
        stockCodeView.setText(rowData.stockCode);
        fzAmountView.setText(rowData.debtAmount);
        fzTypeView.setText(rowData.debtType);
        fzVolumeView.setText(rowData.debtVolume);
        fsDateView.setText(rowData.occurDate);
        jzDateView.setText(rowData.endDate);
        contractCodeView.setText(rowData.contractNo);
        // debtCategory must not be null here, because contains is called on it; any category text
        // containing "融券" picks the second title.
        if (rowData.debtCategory.contains("融券")) {
            hyInfoLabel.setText(getResources().getString(R.string.rzrq_hyzq_fzinfo_title_rq));
        } else {
            hyInfoLabel.setText(getResources().getString(R.string.rzrq_hyzq_fzinfo_title_rz));
        }
        hyInfoLayout.setVisibility(View.VISIBLE);
        // 如果输入的天数非空,则计算展期截止日期
        if (!TextUtils.isEmpty(daysInput.getText().toString())) {      
            // Non-numeric days count as 0, which makes the deadline equal the contract's end date.
            int days = 0;
            try {
                days = Integer.parseInt(daysInput.getText().toString());
            } catch (Exception e) {
                days = 0;
            }
            calcDeadline(days); 
        }
    }
    
    
    
    @Override
    public void onForeground() {
    }
    
    @Override
    public void onActivity() {
    }
    
    @Override
    public void onBackground() {
    }
    
    @Override
    public void lock() {
    }
    
    @Override
    public void unlock() {
    }
    
    @Override
    public void onRemove() {
        // Dropping the model and adapter only clears these fields; unregistering below is what
        // stops further replies from arriving.
        if (model != null) {
            model = null;
        }
        if (simpleListAdapter != null) {
            simpleListAdapter = null;
        }
        // 停止接收数据
        InstanceRegistry.unregister(this);
    }
        
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only type 0 is handled; the value must be a RowData, or the cast throws.
        if (param.getType() == 0) {
            rowData = (RowData)param.getValue();
            fillRowData(rowData);
        }
    }
    
    @Override
    public void onPageFinishInflate() {
    }
    
    public int OnNotifyProcess(String param) {
         // Always returns 0 and has no other effect.
         return 0;
    }
    
    // 处理弹出框
    private void showConfirmDialog(){
        String confirmBtnText = getResources().getString(R.string.button_ok);
        String confirmCancel = getResources().getString(R.string.button_cancel);
        StringBuilder sb = new StringBuilder();

        // The deadline line shows "--" when no deadline has been computed for the current
        // selection.
        sb.append("合约编号: \t").append(contractCodeView.getText().toString()).append("\n")
          .append("负债发生日: \t")
          .append(fsDateView.getText().toString()).append("\n")
          .append("申请展期天数: \t")
          .append(daysInput.getText().toString()).append("\n")
          .append("预计负债截止日: \t").append(deadlineView.getText().toString()).append("\n").append("是否确认以上委托?");
        Dialog dialog = DialogFactory.create(getContext(), "合约展期确认",
                sb.toString(), confirmCancel, confirmBtnText);
        // Declared locally, so it hides the okButton field; the listeners go on the dialog's
        // buttons, not on the screen's confirm button.
        Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
        Button cancelButton = (Button)dialog.findViewById(R.id.cancel_btn);
        okButton.setOnClickListener(new ConfirmOkListener2(this,dialog));
        cancelButton.setOnClickListener(new ConfirmCancelListener2(this,dialog));
        dialog.show();

    }

    
    /**
     * 获取该组件实例id
     */
    private int getInstanceId() {
        // Stays -1 if the registry has no id for this view, and that -1 is still passed to every
        // sendRequest call.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }
    
    // 发送登录请求
    private void sendLoginRequest(){
        // The HANDLER_LOGIN_FIRST message is posted before frame action 2602 runs, and
        // setRequestAfterLogin(false) is called on that request.
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setRequestAfterLogin(false);
        RequestManager.executeAction(request);
    }
    
    public void setTableStruct(TableDataMessage tableData){
       
        
        // The row count, total count, titles and column ids all come from the reply; if columnId
        // is null, nothing below changes.
        int row = tableData.getRowCount(); // 表格数据行数
        int totalRow = tableData.getTotalCount(); // 表格记录总数
        String[] rowTitle = tableData.getTitles();
        int [] columnId = tableData.getColumnIds();
        if (columnId != null) {
            rowIndexMap = new int[columnId.length];
            for(int i = 0; i < columnId.length; i++){
                rowIndexMap[i] = -1;
            }
            // Cells stay null, and ids stay 0, for any column whose data or id array is missing.
            // Each present array must hold at least row entries.
            String [][] stringData = new String[row][columnId.length ];
            int [][] idData = new int [row][columnId.length];
            if (row >=0) {
                for (int i = 0; i < columnId.length && i < columnId.length; i++) { // 遍历每一列

                    int j = 0;
                    int columnFieldId = columnId[i];
                    String [] stocksField = tableData.getData(columnFieldId);
                    int [] codeIdField = tableData.getDataIds(columnFieldId);
                    if (stocksField!=null && codeIdField!=null) {
                       
                        for (j = 0; j < row; j++) {
                                stringData[j][i] = stocksField[j];                                
                                idData[j][i] = codeIdField[j];                            
                        }
                    }
                }
                // A fresh model is built for every table reply with startRow taken from the last table request and
                // loadedRows equal to row, so each reply replaces the whole displayed window
                // rather than merging with it.
                TableModel3 aModel = new TableModel3(RzrqHyzqApply.this);
                aModel.columnIds = columnId;
                aModel.rows = row;
                aModel.totalRows  = totalRow;
                aModel.values = stringData;
                aModel.dataIds = idData;
                aModel.titles = rowTitle;
                aModel.loadedRows = row;
                aModel.startRow = requestedStartRow;
                simpleListAdapter.setModel(aModel);
                model = aModel;
                // The new model and titles are posted to uiHandler through TableStructRunnable
                // after the adapter and model fields are already set.
                uiHandler.post(new TableStructRunnable(RzrqHyzqApply.this, aModel, rowTitle));    
            }
        }
    }
    
    public void handleReplyData(CtrlDataReply ctrlReply){
        // A missing or non-numeric field 6219 leaves maxDay at 0, and then the current default and
        // input are kept.
        String maxDayStr = ctrlReply.getValue(6219);
        int maxDay = 0;
        try {
            maxDay = Integer.parseInt(maxDayStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (maxDay > 0) {
            defaultDays = maxDay;
            // Overwrites the days field even in editable mode, replacing anything the user typed.
            daysInput.setText(String.valueOf(defaultDays));
        }
        
        String desc = ctrlReply.getValue(1050);
        if (!TextUtils.isEmpty(desc)) {
            // Field 1050 is shown only when non-empty, with a NoticeCallback for this view.
            ToastUtil.show(getContext(), desc, new NoticeCallback(this));
        }

    }


    public void handleTextData(TextDataReply tdr){
        String label = tdr.getTitle();
        String content = tdr.getContent();
        // A title without content, or content without a title, skips both the refresh and the
        // base-class handling.
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(content)) { // 根据服务器返回结果判断
            if (tdr.getId() == 3004) {
                // Reply id 3004 also reloads the table from row 0 for the current category.
                sendRefreshRequest();
            }
            super.handleTextDataReply(tdr);
        }
        // Runs for every text reply, so the days field and the selected contract are cleared even
        // when the reply was skipped.
        resetInput(true);
    }

}
