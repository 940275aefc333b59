/*
 * Shows a form for querying voting results by vote code, proposal code, meeting code, a date range
 * and a relation choice, then sends those values as one keyed request text. onFinishInflate binds
 * the views, installs the date listeners and prefills the range with the last seven days. Date
 * picks fill startDate and endDate in compact yyyyMMdd form and show a dashed form on screen. The
 * relation choice comes from a popup list whose item click sets relationIndex. A reply with no
 * rows shows a notice, and any other reply is passed on in a new frame request.
 */
package com.evtanix.android.component.shvote;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestTextBuilder;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Calendar;

/**
 * 上海集中投票网络投票结果统计查询界面 
 *
 */
public class ShvoteResultStatistics extends MLinearLayout implements View.OnClickListener, SpinnerItemClickListener {

    /**
     * Order matters: onItemClick stores the clicked position as relationIndex, and that index is
     * what gets sent, so "存在关系" goes out as 0 and "不存在关系" as 1.
     */
    private static final String[] relationOptions = new String[] {"存在关系","不存在关系"};
    
    //投票代码编辑
    private EditText voteCodeEdit;
    //议案代码编辑
    private EditText proposalCodeEdit;
    //大会编码编辑
    private EditText meetingCodeEdit;
    //起始柜台日期
    private TextView startDateView;
    //结束柜台日期
    private TextView endDateView;
    
    /**
     * Each listener writes the compact date used in the request and the dashed text shown to the
     * user, so the two forms never drift apart.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    
    private TextView relationView;
    private ImageView arrowImage;
    private HexinSpinnerExpandView spinnerView;
    private PopupWindow popupWindow;
    
    private Button searchButton;
    private Button resetButton;

    /**
     * Holds both the labels and the value views; applyTheme colors only those that are TextViews,
     * and EditText is a TextView, so the edit fields are colored too.
     */
    private final int[] textViewIds = {R.id.tv_tpdm,R.id.tv_yadm,R.id.tv_dhdm,R.id.tv_qsrq,R.id.tv_jsrq,R.id.tv_czgx,
            R.id.edit_tpdm,R.id.edit_yadm,R.id.edit_dhbm,R.id.edit_qsrq,R.id.edit_jsrq,R.id.edit_czgx};
    /**
     * The value views only, which applyTheme gives the rounded background.
     */
    private final int[] editIds = {R.id.edit_tpdm,R.id.edit_yadm,R.id.edit_dhbm,R.id.edit_qsrq,R.id.edit_jsrq,R.id.edit_czgx};
    // 起始日期
    public String startDate=null;
    // 截至日期
    public String endDate = null;
    // 存在关系:0  不存在关系:1,默认-1
    private int relationIndex = -1;
    
    public ShvoteResultStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Left empty, so nothing is sent when the form opens; the only request goes out after a
     * successful search.
     */
    @Override
    public void initRequest() {
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        voteCodeEdit = (EditText) findViewById(R.id.edit_tpdm);
        proposalCodeEdit = (EditText) findViewById(R.id.edit_yadm);
        meetingCodeEdit = (EditText) findViewById(R.id.edit_dhbm);
        startDateView = (TextView)findViewById(R.id.edit_qsrq);
        startDateView.setOnClickListener(this);
        endDateView = (TextView)findViewById(R.id.edit_jsrq);
        endDateView.setOnClickListener(this);
        // DatePicker reports a zero-based month; both format helpers add 1 before padding.
        startDateListener = new DatePickerDialog.OnDateSetListener(){
            public void onDateSet(DatePicker view, int year, int month,int dayOfMonth) {
                startDate = formatCompactDate(year, month, dayOfMonth);
                startDateView.setText(formatDashedDate(year, month, dayOfMonth));
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener(){
            public void onDateSet(DatePicker view, int year, int month,int dayOfMonth) {
                endDate = formatCompactDate(year, month, dayOfMonth);
                endDateView.setText(formatDashedDate(year, month, dayOfMonth));
            }
        };
        // Sets end to today and start to seven days earlier, so the date checks in validateInputs
        // pass even if the user never opens a picker.
        setDefaultDate(7);
        
        relationView = (TextView) findViewById(R.id.edit_czgx);
        // relationIndex stays -1 until a list item is clicked, and validateInputs rejects that
        // value.
        relationView.setText("请选择存在关系");
        relationView.setOnClickListener(this);
        arrowImage = (ImageView)findViewById(R.id.arrow_image);
        searchButton = (Button)findViewById(R.id.serach);
        searchButton.setOnClickListener(this);
        resetButton = (Button)findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        // Must come after the buttons are bound, because applyTheme calls methods on searchButton
        // and resetButton.
        applyTheme();
    }
    
    private void applyTheme() {
    	final int mLabelTextColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
    	final int bgResId = ThemeResources.getDrawableRes(getContext(),R.drawable.jiaoyi_login_round_rectangle_bg);
    	setTextColorForIds(textViewIds,mLabelTextColor);
    	setBackgroundForIds(editIds,bgResId);
    	searchButton.setBackgroundResource(R.drawable.red_btn_bg);
    	resetButton.setBackgroundResource(R.drawable.red_btn_bg);
    }
    
    private void setTextColorForIds(int[] viewIds, int textColor) {
        // Ids not found in this layout are skipped.
        for (int id : viewIds) {
            View view = findViewById(id);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            }
        }
    }
    
    /**
     * Despite its name, id is the drawable resource applied to every view found.
     */
    private void setBackgroundForIds(int[] viewIds, int id) {
        for (int vId : viewIds) {
            View view = findViewById(vId);
            if (view != null) {
            	view.setBackgroundResource(id);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Compares by identity against the views bound in onFinishInflate.
        if (startDateView==v) {
            showDatePicker(1);
            
        } else if (endDateView==v) {
            showDatePicker(2);
        } else if(relationView == v){
        	// Passes this class as the item listener, so a selection arrives in onItemClick; item
        	// 0 is given as the default index.
        	showRelationDropdown(relationOptions,0,this);
        } else if (v==searchButton) {
            // validateInputs shows its own dialog on failure, so nothing is sent in that case.
            if (validateInputs()) {
                request0(22320, getRequestText());
            }
        } else if (v==resetButton) {
            resetForm();
        }
    }
  /**显示存在关系下拉列表
  * @param Options 选项集合
  * @param defaultItemIdx 默认选择项
  */
  private void showRelationDropdown(String[] Options, int defaultItemIdx, SpinnerItemClickListener onItemClickedLisenter) {
      // With null or empty options nothing is shown and the arrow keeps its state.
      if (Options!=null && Options.length>0) {
      	// The arrow points up while the list is open, and the dismiss listener below turns it back
      	// down.
      	arrowImage.setImageResource(ThemeResources.getDrawableRes(getContext(),R.drawable.jiaoyi_login_arrow_up));
          // A new list view and popup are built on every open, and popupWindow keeps only the
          // latest one for dismissPopup.
          spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext())
                  .inflate(R.layout.component_weituo_login_yyb_list, null);
          spinnerView.setAdapter(getContext(), Options, defaultItemIdx, onItemClickedLisenter);

          popupWindow = new PopupWindow(relationView);
          float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
          float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
          // Widens the popup by marginLeft on each side; with a 300 px field and a 10 px margin it
          // is 320 px wide, and the -10 x offset below centres the overhang.
          popupWindow.setWidth(relationView.getWidth()+(int)(2*marginLeft));
          popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
          popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
          popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
          // Being outside-touchable and focusable, a tap outside closes the popup, which also runs
          // the dismiss listener.
          popupWindow.setOutsideTouchable(true);
          popupWindow.setFocusable(true);
          popupWindow.setContentView(spinnerView);
          // Negative offsets move the list left by marginLeft and up by marginTop from the spot
          // just below the field.
          popupWindow.showAsDropDown(relationView, -(int)marginLeft, -(int)marginTop);
          popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
              public void onDismiss() {
              	arrowImage.setImageResource(ThemeResources.getDrawableRes(getContext(),R.drawable.jiaoyi_login_arrow_down));
              }
          });
      }
  }
  
  /**
   * Clearing the field makes a second call do nothing.
   */
  private void dismissPopup() {
	  if (popupWindow != null) {
          popupWindow.dismiss();
          popupWindow = null;
      }
  }

    /**
     * Checks the fields in a fixed order and shows a dialog only for the first missing one. It
     * returns true only when all three codes are typed, both dates are set and relationIndex is
     * not -1.
     */
    private boolean validateInputs() {
        boolean result = false;
        if(TextUtils.isEmpty(voteCodeEdit.getText().toString())) {
        	showMessageDialog("提示","请输入投票代码！");
        }else if(TextUtils.isEmpty(proposalCodeEdit.getText().toString())) {
        	showMessageDialog("提示","请输入议案代码！");
        } else if(TextUtils.isEmpty(meetingCodeEdit.getText().toString())) {
        	showMessageDialog("提示","请输入大会代码！");
        }else if (TextUtils.isEmpty(startDate)) {
        	showMessageDialog("提示","请选择开始日期！");
        } else if (TextUtils.isEmpty(startDate)) {
        	showMessageDialog("提示","请选择开始日期！");
        }else if (TextUtils.isEmpty(endDate)) {
        	showMessageDialog("提示","请选择结束日期！");
        } else if(relationIndex==-1){
        	showMessageDialog("提示","请选择存在关系！");
        } else {
        	result = true;
        }
        return result;
    }

    /**
     * Dates go out in compact yyyyMMdd form, and relationIndex goes out as the decimal text "0" or
     * "1".
     */
    private String getRequestText() {
    	RequestTextBuilder cb = RequestBuilder.create();
        cb.put(36788, voteCodeEdit.getText().toString());
        cb.put(2243, proposalCodeEdit.getText().toString());
        cb.put(36785, meetingCodeEdit.getText().toString());
        cb.put(36633, startDate);
        cb.put(36634, endDate);
        cb.put(2251, relationIndex+"");
        return cb.build();
    }

    @Override
    public void handleTableDataReply(TableDataMessage message) {
    	// Zero rows shows a notice; otherwise the whole reply message is attached as a parameter
    	// of value type 12, the same type that parseRuntimeParam in ShvoteRzrqVoteGZ reads when
    	// the value is a TableData.
    	int size = message.getRowCount();
    	if(size == 0){
	    	showMessageDialog("系统提示","未查询到符合条件的议案，请检查后重新查询");
        }else{
	        	Request request = new FrameRequest(1, 3946);
	        	request.addParam(new RequestParam(12,message));
	        	RequestManager.request(request);
        }
    }
    
    private void showMessageDialog(String title,String msg){
    	
    	// The dialog has a single confirm button, found by the id ok_btn, whose click just closes
    	// it.
    	Dialog dialog = DialogFactory.createDialog(getContext(), title, msg, "确定");
		Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
    }
    
    /**
     * dateIndex 1 opens the start picker and 2 the end picker; any other value shows nothing. The
     * picker starts on the stored date if one is set and on today otherwise.
     */
    private void showDatePicker(int dateIndex){
    	Calendar ca = Calendar.getInstance();
    	int year = ca.get(Calendar.YEAR); //年份
    	int month = ca.get(Calendar.MONTH);//月份
    	int day = ca.get(Calendar.DAY_OF_MONTH);//日期
    	DatePickerDialog datePickerDialog = null;
    	if(dateIndex == 1){
    		if(startDate!=null){
    			// Reads the fields back out of yyyyMMdd: characters 0-4 are the year, characters
    			// 4-6 the month (so "03" becomes Calendar index 2 after the minus one), and
    			// characters 6-8 the day.
    			year = Integer.parseInt(startDate.substring(0, 4));
            	month = Integer.parseInt(startDate.substring(4, 6))-1;
            	day = Integer.parseInt(startDate.substring(6, 8));
    		}
        	datePickerDialog = new DatePickerDialog(getContext(),startDateListener, year, month, day);
        }else if(dateIndex == 2){
        	if(endDate!=null){
        		year = Integer.parseInt(endDate.substring(0, 4));
            	month = Integer.parseInt(endDate.substring(4, 6))-1;
            	day = Integer.parseInt(endDate.substring(6, 8));
        	}
        	datePickerDialog = new DatePickerDialog(getContext(),endDateListener, year, month, day);
        }
    	if(datePickerDialog!=null){
    		datePickerDialog.show();
    	}
    }
    
    /**
     * monthOfYear is zero-based, as Calendar and DatePicker give it; month index 0 with day 5
     * yields the year followed by "01" and "05".
     */
    private String formatCompactDate(int year, int monthOfYear,int dayOfMonth){
    	return year+padTwoDigits(monthOfYear+1)+padTwoDigits(dayOfMonth);
    }
    
    private String formatDashedDate(int year, int monthOfYear,int dayOfMonth){
    	return year+"-"+padTwoDigits(monthOfYear+1)+"-"+padTwoDigits(dayOfMonth);
    }
    
    /**
     * Adds a leading zero below 10, so 7 becomes "07" while 12 stays "12".
     */
    private static String padTwoDigits(int value) {
		return value >= 10 ? String.valueOf(value) : "0"
				+ String.valueOf(value);
	}
    
    /**
     * End is today and start is offset days earlier; Calendar.add rolls the month and year over,
     * so a range that crosses a month boundary still comes out right.
     */
    public void setDefaultDate(int offset){
		Calendar ca = Calendar.getInstance();
		int toyear = ca.get(Calendar.YEAR); //年份
    	int tomonth = ca.get(Calendar.MONTH);//月份
    	int today = ca.get(Calendar.DAY_OF_MONTH);//日期
    	
		// Today's fields must be read before this line, because add changes ca in place.
		ca.add(Calendar.DATE, -offset);
		int lastyear = ca.get(Calendar.YEAR); //年份
		int lastmonth = ca.get(Calendar.MONTH);//月份
		int lastday = ca.get(Calendar.DATE);//日期
		
		endDate = formatCompactDate(toyear,tomonth,today);
		endDateView.setText(formatDashedDate(toyear, tomonth, today));
		
		startDate = formatCompactDate(lastyear, lastmonth, lastday);
		startDateView.setText(formatDashedDate(lastyear, lastmonth, lastday));
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id, int clickFrom) {
		// Only clicks with clickFrom 0 are handled; position indexes relationOptions.
		if (clickFrom == 0) {
			relationIndex = position;
			relationView.setText(relationOptions[position]);
            dismissPopup();
		}
	}
	
   
	/**
	 * Restores the state of a freshly inflated form: empty codes with their hints, the seven-day
	 * range, no relation choice and no open popup.
	 */
	private void resetForm(){
		voteCodeEdit.setText("");
		voteCodeEdit.setHint("输入投票代码");
		proposalCodeEdit.setText("");
		proposalCodeEdit.setHint("输入议案代码");
		meetingCodeEdit.setText("");
		meetingCodeEdit.setHint("输入大会代码");
		setDefaultDate(7);
		relationIndex = -1;
		relationView.setText("请选择存在关系");
		dismissPopup();
	}
}
