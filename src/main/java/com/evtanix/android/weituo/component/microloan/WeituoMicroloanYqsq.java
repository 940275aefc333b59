/*
 * Drives a microloan screen on which the user picks a loan contract and a delay term, sees the
 * delayed repayment date and amount, and submits a delay application. Requests start from
 * request() (contract query), requestDelayList() (term list), requestRepayCalc() (interest rate)
 * and submitRepurchase() (application); receive() routes each reply type to YqsqHandler messages
 * or a posted runnable. The fields items, contractNos, dayCounts, dayLabels, usefulDates,
 * delayPeriod and interestRate hold the state between these round trips. updateView() sends the
 * term-list and rate requests when that data is still missing, so the screen fills in over several
 * passes.
 */
package com.evtanix.android.weituo.component.microloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.android.weituo.component.microloan.ZjytMap;
import com.evtanix.android.weituo.component.microloan.PostResultRunnable;
import com.evtanix.android.weituo.component.microloan.DialogOkListener;
import com.evtanix.android.weituo.component.microloan.DialogDismissListener;
import com.evtanix.android.weituo.component.microloan.ContractInfo;
import com.evtanix.android.weituo.component.microloan.YqsqHandler;
import com.evtanix.android.weituo.component.microloan.OptionListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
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
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeituoMicroloanYqsq extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener,DataReceiver{
	
	/**
	 * Popup type codes passed to showPopAccoutList and OptionListAdapter: HYBH selects the
	 * contract list, YQQX the delay-term list.
	 */
	public static final int HYBH = 100;
	public static final int YQQX = 200;
	
	/**
	 * Column ids of the contract query table; handleQueryResult maps each one to a ContractInfo
	 * field.
	 */
	public static final int DATA_ID_HTBH = 2135;
	public static final int DATA_ID_ZQDM = 2102;
	public static final int DATA_ID_ZYZQ = 2103;
	
	public static final int DATA_ID_YHJE = 2014;
	public static final int DATA_ID_JKRQ = 2019;
	public static final int DATA_ID_GWBZ = 2041;
	public static final int DATA_ID_CPDM = 2002;
	public static final int DATA_ID_JKJE = 3906;
	public static final int DATA_ID_HKJE = 2580;
	public static final int DATA_ID_HKRQ = 2583;
	public static final int DATA_ID_GLHT = 2596;
	public static final int DATA_ID_ZJYT = 2109;
	public static final int DATA_ID_CPMC = 2201;
	//日期列表
	public static final int YQQXID  = 801;
	//延期计息利率 
	public static final int YQLV = 34563;
	public static final int YQYY = 300;
	/**
	 * Shown as the only delay-term entry when the term list has a single entry; onClick on confirm
	 * rejects a submission while this text is the first label.
	 */
	public static final String NO_YQHY_STR = "该合约暂无延期产品";
	
	public static String[] DELAY_REPAY_FLAG_ARRAY = new String[] {};
	public static final String DELAY_REPAY_FLAG = "1";
	/**
	 * Contract status values that isDelayRepay accepts by exact match.
	 */
	public final static String DELAY_REPAY_FLAG_1 = "110";
    public final static String DELAY_REPAY_FLAG_2 = "120";
    
	/**
	 * Fund-usage lookup that submitRepurchase applies when the microloan_zjyt_mode config is 0.
	 */
	public static final HashMap<String,String> zjytmap = new ZjytMap();
	
	//合约编号
	private TextView agreementText;
	//合约编号业务框
	private RelativeLayout agreementLayout;
	//产品名称
	private TextView productNameText;
	//证券代码
	private TextView securityCodeText;
	//借款日期
	private TextView loanDateText;
	//借款金额
	private TextView loanAmountText;
	//还款日期
	private TextView repayDateText;
	//还款金额
	private TextView repayAmountText;
	
	//申请延期期限
	private TextView delayPeriodText;
	//延期期限业务框
	private RelativeLayout delayPeriodLayout;
	//延期还款日期
	private TextView delayRepayDateText;
	//实际借款周期
	private TextView periodRateText;
	//实际延款还款金额
	private TextView delayRepayAmountText;
	//确认按钮
	private Button confirmButton;
	//延期原因
	private RelativeLayout delayReasonLayout;
	//账户下拉window
	PopupWindow accountPopup;
	//延期列表
	PopupWindow delayPopup;
	/**
	 * Receives message codes 1 (contract table), 2 (login redirect), 3 (term list), 4 (empty
	 * contract query) and 5 (rate reply) from this class.
	 */
	private YqsqHandler handler;
	//当前的合约信息
	ContractInfo selectedItem;
	//传传值合约编号
	private String agreementNo;
	//传过来合约列表
	private List<ContractInfo> items;
	//合约编号列表
	private ArrayList<String> contractNos;
	//延期期限
	String delayPeriod;
	//利率
	String interestRate;
	//交易日列表
	private String[] usefulDates;
	
	/**
	 * Parallel lists built by setUsefulDate2List: dayCounts[i] is a delay length in days and
	 * dayLabels[i] is its display text. receive() replaces both with new lists on each term-list
	 * reply, and onRemove sets both to null.
	 */
	private ArrayList<String> dayCounts;
	private ArrayList<String> dayLabels;
	
	//是否是动态
	private boolean dynamicMode;
	
	/**
	 * Sent with the contract query, and compared with the reply's extra data to switch dynamicMode
	 * on.
	 */
	private final String pageKey = "dynamicYqsq";
	
	public WeituoMicroloanYqsq(Context context) {
		super(context);
		
	}
	
	public WeituoMicroloanYqsq(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * Child views exist only after inflation finishes, so the findViewById lookups in initViews
	 * are made here and not in the constructors.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// The handler and both lists are created here, before any request can deliver a reply that
		// uses them.
		handler = new YqsqHandler(this);
		items = new ArrayList<ContractInfo>();
		contractNos = new ArrayList<String>();
		agreementText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_hybh_value);
		agreementLayout = (RelativeLayout)findViewById(R.id.page_weituo_xed_yqsq_hybh);
		agreementLayout.setOnClickListener(this);
		
		productNameText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_cpmc);
		securityCodeText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_zqdm);
		loanDateText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_jkrq);
		loanAmountText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_jkje);
		repayDateText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_hkrq);
		repayAmountText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_hkje);
		
		delayPeriodText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_sqyqqx_value);
		delayPeriodLayout = (RelativeLayout)findViewById(R.id.page_weituo_xed_yqsq_sqyqqx);
		delayPeriodLayout.setOnClickListener(this);
		
		delayRepayDateText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_yqhkrq_value);
		periodRateText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_sjjkzq_value);
		
		delayRepayAmountText = (TextView)findViewById(R.id.page_weituo_xed_yqsq_sjyhje_value);
		confirmButton = (Button)findViewById(R.id.page_weituo_xed_yqsq_confirm);
		confirmButton.setOnClickListener(this);
		delayReasonLayout = (RelativeLayout)findViewById(R.id.page_weituo_xed_yqsq_yqhkyy);
		// The delay-reason row is hidden and never shown again by this class.
		delayReasonLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 数据加载之后，初始化视图
	 * @param item
	 */
	void updateView(ContractInfo item,String period,String rate){
		// Nothing is shown until handleQueryResult has added at least one contract.
		if(items==null||items.size()==0){
			return;
		}
		// A null item, as when the agreement number passed in matches no contract, falls back to
		// the first contract.
		if(item == null){
			//初始化为第一个item
			selectedItem = items.get(0);
		}else
		{
			selectedItem = item;
		}
		//合约编号
		agreementText.setText(selectedItem.getAgreementNo());
		// The product-name row is made visible only for a non-empty name; it is never hidden
		// again, so an earlier name stays on screen if a later contract has none.
		if(selectedItem.productName!=null&&!"".equals(selectedItem.productName)){
			productNameText.setText("当前产品名称："+selectedItem.productName);
			productNameText.setVisibility(View.VISIBLE);
		}
		securityCodeText.setText("证券代码："+selectedItem.pledgeSecurity+" "+selectedItem.getProductCode());
		//借款日期
		loanDateText.setText("借款日期："+selectedItem.getLoanDate());
		//借款金额
		loanAmountText.setText("借款金额："+selectedItem.getLoanAmount());
		//还款金额
		repayAmountText.setText("还款金额："+selectedItem.getRepayAmount());
		//还款日期
		repayDateText.setText("还款日期："+selectedItem.getRepayDate());
		
		// With no chosen term, the term list must be fetched first; this pass returns after
		// updating the contract fields, and delay fields wait for a later call once the list has
		// arrived.
		if(period==null){
			if(usefulDates==null||usefulDates.length==0){
				//请求延期日期列表
				requestDelayList();
				return;
			}
			// The default term is the first label, which setUsefulDate2List pairs with the
			// smallest kept day count that is at least the current loan length.
			if(dayCounts==null||dayCounts.size()==0){
				//合约无延期
				delayPeriod = "";
			}else{
				//默认
				delayPeriod = dayLabels.get(0);
			}
		}else{
			this.delayPeriod = period;
		}
		// An empty delayPeriod means the contract has no delay terms and sends control to the
		// branch that clears the delay fields.
		if(!delayPeriod.equals("")){
			//延期期限
			delayPeriodText.setText(""+delayPeriod);
			//延期还款日期
			SimpleDateFormat formatYMD = new SimpleDateFormat("yyyyMMdd");
			String delayCount = "";
			// The label is mapped back to its day count by position in the parallel lists; if no
			// label matches, delayCount stays empty and the date below becomes empty through
			// NumberFormatException.
			for(int i = 0;i<dayLabels.size();i++){
				if(delayPeriod.equals(dayLabels.get(i))){
					delayCount = dayCounts.get(i);
					break;
				}
			}
			String strDate;
			try {
				// The delayed repayment date is the contract start date plus the chosen number of
				// days, both in yyyyMMdd form.
				strDate = formatYMD.format(getDateAfter(formatYMD.parse(selectedItem.startDate),Integer.valueOf(delayCount)));
			} catch (ParseException e) {
				e.printStackTrace();
				strDate = "";
			}catch (NumberFormatException e) {
				e.printStackTrace();
				strDate = "";
			}
			delayRepayDateText.setText(strDate);
			// Without a rate the server is asked for one; the rate, repayment amount and cycle
			// text are filled in on a later call that passes the rate.
			if(rate==null){
				//请求延期日期利率
				requestRepayCalc(delayCount);
			}else{
				this.interestRate = rate;
				//实际借款周期
				periodRateText.setText(""+delayPeriod+"/"+interestRate+"%");
				// If any number fails to parse, repay stays 0.0 and the amount shows as ".00",
				// since the "#.00" pattern prints no integer digit for zero.
				double repay = 0.0;
				try {
					//延款还款金额(小数点后保留2位,不足自动补0)
					double orgRepay = Double.valueOf(item.loanAmount);
					int days = Integer.valueOf(delayCount);
					//借款金额 + 借款金额 × 延期天数 × 延期计息利率 / 100 / 360
					repay = (orgRepay+days*orgRepay*(Double.valueOf(this.interestRate)/100/360));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				DecimalFormat df = new DecimalFormat("#.00");
				delayRepayAmountText.setText(df.format(repay));
			}
		}else{
			//合约无延期
			delayPeriodText.setText("");
			periodRateText.setText("");
			delayRepayDateText.setText("");
			delayRepayAmountText.setText("");
			dayCounts.clear();
			dayLabels.clear();
		}
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void onActivity() {
		
		
	}
	
	/**
	 * A runtime parameter of type 12 carries the agreement number that handleQueryResult uses to
	 * preselect a contract.
	 */
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			int paramType = param.getType();
			if (paramType == 12) {
				agreementNo = (String) param.getValue();
			}
		}
	}

	public void unlock() {
		
	}
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitle(getContext().getResources().getString(
				R.string.micro_loan_yqhk_title));
		return titleStruct;
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onPageFinishInflate() {
		
	}

	public boolean getBottomVisiable() {
		return false;
	}

	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.page_weituo_xed_yqsq_confirm){
			// Confirming is refused while the term list is empty, while its first label holds the
			// no-product text, or while delayPeriod refers to the same String object as the first
			// label (an identity check, not equals).
			if(dayLabels!=null&&(dayLabels.isEmpty()||delayPeriod==dayLabels.get(0)||NO_YQHY_STR.equals(dayLabels.get(0)))){
				showRetMsgDialog("该产品未做延期操作，请重新选择延期期限",0);
			}else{
				//申请延期
				submitRepurchase();
			}
		}
		else if(id==R.id.page_weituo_xed_yqsq_hybh){
			// The contract popup is reused after its first display, so repeated clicks toggle it
			// open and closed.
			if(contractNos!=null){
				showPopAccoutList(accountPopup, contractNos, agreementLayout,HYBH);
			}
		}
		else if(id==R.id.page_weituo_xed_yqsq_sqyqqx){
			if(dayCounts!=null&&dayCounts.size()!=0){
				// A term list with a single entry is treated as having no delay product: its label
				// is replaced with NO_YQHY_STR, so confirming is then refused.
				if(dayLabels.size()==1){
					dayLabels.set(0, NO_YQHY_STR);
				}
				//每次重新创建延期列表窗口
				delayPopup = null;
				showPopAccoutList(delayPopup, dayLabels, delayPeriodLayout,YQQX);
			}
		}
	}
	
	/**
	 * 筛选出不小于最小期限的延期天数及对应名称
	 * @param usefulDates
	 */
	public void setUsefulDate2List(String[] usefulDates) {
		// Runs only after receive() has made the two lists and a contract has been selected;
		// otherwise the previous lists are kept.
		if(usefulDates==null||usefulDates.length==0||selectedItem==null||dayLabels==null||dayCounts==null){
			return;
		}
		dayLabels.clear();
		dayCounts.clear();
		long mini = 0;
		SimpleDateFormat formatYMD = new SimpleDateFormat("yyyyMMdd");
		try {
			// The minimum term is the contract's current length in whole days from start date to
			// repay date; if either date fails to parse, mini stays 0 and every term is kept.
			mini = (formatYMD.parse(selectedItem.repayDate).getTime()-formatYMD.parse(selectedItem.startDate).getTime())/(1000*60*60*24);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The raw list alternates day count and label, so only even indexes are counts. With
		// "7|A|14|B" and mini 10, only 14 and B are kept. A count at the last index is kept with
		// no label, which leaves the two lists different in length.
		for(int i = 0;i<usefulDates.length;i++){
			if(i%2==0){
				try {
					if(Long.valueOf(usefulDates[i])>=mini){
						dayCounts.add(usefulDates[i]);
						if(i+1<usefulDates.length){
							dayLabels.add(usefulDates[i+1]);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	@Override
	public void receive(DataMessage dataMessage) {
		// Each reply type is passed to the UI thread in a different way: table replies and control
		// replies go through handler messages, and text replies through a posted
		// PostResultRunnable.
		if(dataMessage instanceof TableDataMessage){
			TableDataMessage task = (TableDataMessage) dataMessage;
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = task;
			handler.sendMessage(msg);
		}else if (dataMessage instanceof TextDataReply) {
			TextDataReply reply = (TextDataReply) dataMessage;
			Runnable runable = new PostResultRunnable(this,reply);
			post(runable);
		}else if(dataMessage instanceof CtrlDataReply){
			CtrlDataReply ctrlreply = (CtrlDataReply) dataMessage;
			//日期列表
			String dateStr = ctrlreply.getCtrlContent(YQQXID);
			// A control reply that holds the term-list id is a reply to requestDelayList; any
			// other control reply is treated as the rate reply to requestRepayCalc.
			if(dateStr!=null){
				dayCounts = new ArrayList<String>();
				dayLabels = new ArrayList<String>();
				try {
					// Line breaks are removed before splitting on "|", so a trailing newline does
					// not become part of the last entry.
					dateStr = dateStr.replace("\n", "");
					usefulDates = dateStr.split("\\|");
					//设置最小期限
					setUsefulDate2List(usefulDates);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = ctrlreply;
				handler.sendMessage(msg);
			}else{
				//利率
				interestRate = "0";
				// The rate stays "0" when the reply has no rate content; the percent sign and line
				// breaks are removed so the value can be parsed as a number in updateView.
				try {
					interestRate = ctrlreply.getCtrlContent(YQLV).replace("%", "").replace("\n", "");
				} catch (Exception e) {
				}
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = ctrlreply;
				handler.sendMessage(msg);
			}
		}
	}


	@Override
	public void request() {
		// Each of the four request methods redirects to login instead of sending when the user is
		// not logged in.
		if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
			gotoLogin();
		}else{
			//查询延期合约
			RequestManager.request(3118, 21501, getInstanceId(),
					RequestBuilder.create().put(32657,pageKey).build());
		}
	}

	
	/**
	 * 请求日期列表
	 */
	private void requestDelayList() {
		if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
			gotoLogin();
		}else{
			StringBuffer sb = new StringBuffer();
			// The term list is requested by the selected contract's fund usage, unmapped;
			// submitRepurchase may map the same value through zjytmap.
			String cpdm = selectedItem.fundUsage;
			sb.append("ctrlcount=1" + "\n");
			sb.append("ctrlid_0=34566" + "\n");
			sb.append("ctrlvalue_0=" +cpdm + "\n");
			RequestManager.request(3118, 21530, getInstanceId(), sb.toString());
		}
	}
	
	/**
	 * 请求利率
	 * @param delayCount
	 */
	private void requestRepayCalc(String delayCount){
		if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
			gotoLogin();
		}else{
			StringBuffer sb = new StringBuffer();
			String cpdm = selectedItem.getProductCode();
			String zqdm = selectedItem.getSecurityCode();
			// Request bodies are newline-separated key=value pairs: ctrlcount, then a ctrlid_i and
			// ctrlvalue_i pair for each control.
			sb.append("ctrlcount=3" + "\n");
			sb.append("ctrlid_0=34560" + "\n");
			sb.append("ctrlvalue_0=" +cpdm + "\n");
			sb.append("ctrlid_1=34561" + "\n");
			sb.append("ctrlvalue_1=" +zqdm + "\n");
			sb.append("ctrlid_2=34562" + "\n");
			sb.append("ctrlvalue_2=" +delayCount + "\n");
			RequestManager.request(3118, 21531, getInstanceId(), sb.toString());
		}
	}
	
	/**
	 * 申请延期
	 */
	private void submitRepurchase() {
		// All three values come from earlier replies, so a submit before they have arrived shows a
		// toast and sends nothing.
		if(interestRate==null||delayPeriod==null||selectedItem==null){
			CustomToast.makeText(getContext(), "购回所需信息不全，请重试", 2000, 0).show();
			return;
		}
		if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
			gotoLogin();
		}else{
			StringBuffer sb = new StringBuffer();
			String cpdm = selectedItem.fundUsage;
			
			// The config value defaults to 0, so unless it is set, the fund usage is replaced by
			// its zjytmap entry.
			boolean outerYqsqMode = RequestManager.getConfig().getInt("microloan_zjyt_mode", 0) == 0;
			if(outerYqsqMode){//为0时按映射表转换资金用途
				try {
					cpdm = zjytmap.get(selectedItem.fundUsage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			sb.append("ctrlcount=3" + "\n");
			sb.append("ctrlid_0=34564" + "\n");
			sb.append("ctrlvalue_0=" +selectedItem.getContractId() + "\n");
			sb.append("ctrlid_1=34565" + "\n");
			// The submitted term is the display label held in delayPeriod, not its day count.
			sb.append("ctrlvalue_1=" +delayPeriod + "\n");
			sb.append("ctrlid_2=34566" + "\n");
			sb.append("ctrlvalue_2=" +cpdm + "\n");
			RequestManager.request(3118, 21532, getInstanceId(), sb.toString());
		}
	}
	
	
	/**
	 * @param task
	 */
	void handleQueryResult(TableDataMessage task) {
		if(task!=null){
			int row = task.getRowCount();
			//查询合约为空
			if(row==0){
				handler.sendEmptyMessage(4);
			}else{
				//是否动态
				Object extraData = task.getExtraData(36760);
				if(extraData!=null&&extraData instanceof String){
					// In dynamic mode every row is listed; otherwise only rows that isDelayRepay
					// accepts are listed.
					dynamicMode = pageKey.equals(extraData);
				}
				int[] resid = task.getDataIds();
				if(resid!=null){
					int count = resid.length;
					items.clear();
					contractNos.clear();
					// Each column is indexed by row j, which assumes every column has at least
					// getRowCount() entries.
					for(int j = 0;j<row;j++){
						ContractInfo info = new ContractInfo(this, null);
						for(int i = 0;i<count;i++){
							int ctrlid = resid[i];
							String[] temp = task.getColumnData(ctrlid);
							if(ctrlid==DATA_ID_HTBH){
								info.contractNo = temp[j];
							}else if(ctrlid==DATA_ID_GLHT){
								info.setRelatedContract(temp[j]);
							}else if(ctrlid==DATA_ID_JKJE){
								info.loanAmount = temp[j];
							}else if(ctrlid==DATA_ID_YHJE){
								info.dueAmount = temp[j];
							}else if(ctrlid==DATA_ID_ZYZQ){
								info.pledgeSecurity = temp[j];
							}else if(ctrlid==DATA_ID_JKRQ){
								info.setLoanDate(temp[j]);
							}else if(ctrlid==DATA_ID_HKRQ){
								info.repayDate = temp[j];
							}else if(ctrlid==DATA_ID_CPDM){
								info.setProductCode(temp[j]);
							}else if(ctrlid==DATA_ID_ZQDM){
								info.setSecurityCode(temp[j]);
							}else if(ctrlid==DATA_ID_ZJYT){
								info.setFundUsage(temp[j]);
							}else if(ctrlid==DATA_ID_HKJE){
								info.setRepayAmount(temp[j]);
							}else if(ctrlid==DATA_ID_GWBZ){
								info.setRepurchaseFlag(temp[j]);
							}else if(ctrlid==DATA_ID_CPMC){
								info.setProductName(temp[j]);
							}
						}
						//判断是否是延期合约
						if(isDelayRepay(info)||dynamicMode){
							items.add(info);
							// contractNos stays parallel to items, so a position in the contract
							// popup identifies the same contract in items.
							contractNos.add(info.contractNo);
						}
					}
					//初始化视图
					updateView(getItemByAgreement(agreementNo),null,null);
				}
			}
		}
	}

	public ContractInfo getItemByAgreement(String agreementNo) {
		// A null or unmatched agreement number yields null, which updateView turns into the first
		// contract.
		if(agreementNo==null){
			return null;
		}
		for(int i = 0;i<items.size();i++){
			if(agreementNo.equals(items.get(i).getAgreementNo())){
				return items.get(i);
			}
		}
		return null;
	}
	//是否是延期合约
	public boolean isDelayRepay(ContractInfo info){
		boolean isDelay = false;
		if(info != null){
			String htzt = info.getStatus();
			// Status "110" or "120" counts as delayed, as does any five-character status whose
			// third character is "1".
			if(DELAY_REPAY_FLAG_1.equals(htzt) || DELAY_REPAY_FLAG_2.equals(htzt)){
				isDelay = true;
			}else if(info.getStatus().length()==5&&info.getStatus().substring(2,3).equals(DELAY_REPAY_FLAG)){
				isDelay = true;
			}	
			
		}
		return isDelay;
	}
	
	
	/**
	 * 登陆
	 */
	private void gotoLogin() {
		// Message 2 goes to the handler before the switch to frame 2602, which is shown with its
		// flag set to false.
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
		FrameRequest frame = new FrameRequest(0,
				2602);
		frame.setFlag(false);
		RequestManager.gotoFrame((Request) frame);
	}
	
	/**
	 * Returns -1 when the registry cannot resolve this view; requests are still sent with that id.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		// The contract query is sent again each time the page comes to the foreground, which
		// rebuilds the contract list.
		request();
	}

	@Override
	public void onRemove() {
		//释放资源
		if(dayLabels!=null){
			dayLabels.clear();
			dayLabels = null;
		}
		if(dayCounts!=null){
			dayCounts.clear();
			dayCounts = null;
		}
	}
	
	public int OnNotifyProcess(String pass) {
		return 0;
	}
	
	/**
	 * popupWindow is a local copy, so a new window reaches accountPopup or delayPopup only through
	 * the type branch below. Its width comes from the contract row's layout parameters for both
	 * popup types.
	 */
	public void showPopAccoutList(PopupWindow popupWindow,ArrayList<String> accountList,RelativeLayout view,int type){
		if(accountList==null||accountList.size()==0){
			return;
		}
		if(popupWindow==null){
			final OptionListAdapter mAdapter = new OptionListAdapter(this,getContext(), accountList,type);
			ListView mListView = new ListView(getContext());
			// draw a list
			mListView.setAdapter(mAdapter);
			// add all list to a window
			popupWindow = new PopupWindow(mListView, this.agreementLayout.getLayoutParams().width,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A focusable window with a background drawable set is what lets the PopupWindow close
			// on a touch outside it.
			popupWindow.setFocusable(true);
			// draw a transparent background form
			// PopupWindow does not use the default background from system theme
			popupWindow.setBackgroundDrawable(new PaintDrawable());
			popupWindow.showAsDropDown(view);
			if (type == HYBH) {
				this.accountPopup = popupWindow;
			}else if(type == YQQX){
				this.delayPopup = popupWindow;
			}
		}else{
			// An existing window is toggled: a click closes it if it is open and shows it again if
			// it is closed.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				if (!popupWindow.isShowing()) {
					popupWindow.showAsDropDown(view);
				}
			}
		}
	}

	/**
	 * flag is not read; the OK button always gets a DialogOkListener for this view.
	 */
	public void showRetMsgDialog(String retmsg,int flag) {
		String title =getResources().getString(R.string.revise_notice);
		new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(retmsg)
				.setPositiveButton("确定", new DialogOkListener(this)).create().show();

	}
	
	public void showAlter(String msg){
		final Dialog dialog =DialogFactory.createDialog(getContext(), "提示", msg, "确定");
		// The dialog's own ok_btn is wired to DialogDismissListener, because the factory dialog is
		// not built with a button listener.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(this,dialog));
        dialog.show();
	}
	
	
	/**
	 * 日期加减得到日期
	 * @return
	 */
	public Date getDateAfter(Date date,int delay){
	    Calendar now =Calendar.getInstance();
	    now.setTime(date);
	    // Calendar is lenient by default, so adding days past the end of a month rolls over: day
	    // 30 plus 5 in a 31-day month lands on day 4 of the next month.
	    now.set(Calendar.DATE,now.get(Calendar.DATE)+delay);
	    return now.getTime();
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
    
}
