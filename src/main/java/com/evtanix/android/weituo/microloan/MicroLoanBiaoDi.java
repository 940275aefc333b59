/*
 * Queries a paged table of securities and lets the user filter it by code. requestType, taken from
 * the runtime parameter, picks the reqctrl value and the title; request() sends the unfiltered
 * query and leaves that reqctrl line in ctrlParam. Code searches append control 36685 to
 * ctrlParam, from the search button or automatically at six typed digits, and scrolling asks for a
 * window of rows around the visible ones. searchPending and hasInputText, set by the text watcher
 * and by each table reply, decide when clearing the box reloads the full list.
 */
package com.evtanix.android.weituo.microloan;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import unnamed.AlertDialogUtil;
import unnamed.ComponentContainer;
import unnamed.ImageUtils;
import unnamed.ParamStore;
import unnamed.SessionManager;
import unnamed.TitleStruct;

/**
 * <p>描述:融资标的证券查询页面</p>
 *
 */
public class MicroLoanBiaoDi extends WeiTuoColumnDragableTable implements View.OnClickListener, ComponentContainer {
	/**
	 * Function and action ids sent with every request this view makes, whether full list, page or
	 * code search.
	 */
	private static final int MICRO_LOAN_STOCK_FUNCTION_ID = 3108;
	private static final int MICRO_LOAN_BIAODI_ACTION_ID = 21514;
	/**融资可用*/
	private static final int REQUEST_TYPE_BIAODI_MRZB = 1000;
	/**融资可取*/
	private static final int REQUEST_TYPE_BIAODI_MRCRZB = 1001;
	/**融资打新标的*/
	private static final int REQUEST_TYPE_BIAODI_DXBD = 1002;
	/**
	 * The default matches none of the three request types, so until parseRuntimeParam sets one,
	 * request() leaves ctrlParam unchanged and getTitleStruct returns null.
	 */
	private int requestType = 3415;
	/**
	 * 融资标的证券查询请求参数
	 */
	public String ctrlParam;
	private String noDataTip;
	/**控制查询表的显示或是隐藏*/
	private RelativeLayout searchTitle;
	private LinearLayout searchButton;
	private EditText inputView;
	/**表示搜索文本框中文本 改变时的搜索状态*/
	private boolean searchPending = false;
	/**表示是否输入过搜索文本*/
	private boolean hasInputText = false;

	public MicroLoanBiaoDi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MicroLoanBiaoDi(Context context) {
		super(context);
	}

	@Override
    public void onFinishInflate() {
        // initView must run before initTheme, since initTheme styles inputView, which initView
        // looks up.
        super.onFinishInflate();
        initView();
        initTheme();
    }

	@Override
	public void initTheme() {
		setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.global_bg));
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		int bgColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
		// header is inherited and is reassigned here from the layout before being styled.
		header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
		header.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        inputView.setTextColor(textColor);
        inputView.setHintTextColor(bgColor);
        inputView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg));
    }

	private void initView() {
		noDataTip = getResources().getString(R.string.micro_loan_nodata_bdq);
		searchButton = (LinearLayout) findViewById(R.id.btn_Search);
		searchButton.setOnClickListener(this);
		searchTitle = (RelativeLayout) findViewById(R.id.search_title);
		/*  0  或者不配置简单功能时，显示搜索表头<br>
		*  10000  时，不显示表头<br>*/
		int simpleFunctionValue = MiddlewareProxy.getFunctionManager().getFunctionValue("micro_loan_search_biaodi", 0);
		// Any other configured value leaves search_title with the visibility given in the layout.
		switch (simpleFunctionValue) {
		case 0:
			searchTitle.setVisibility(View.VISIBLE);
			break;

		case 10000:
			searchTitle.setVisibility(View.GONE);
			break;
		}
		inputView = (EditText) findViewById(R.id.et);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputView.setOnClickListener(this);
		inputView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				String text;
				if (inputView.getText() != null) {
					text = inputView.getText().toString();
					// Any length below six re-arms the watcher, so each code search fires once per
					// six-digit entry; typing a seventh digit sends nothing.
					if(text.length() < 6){
						searchPending = true;
					}
					// Clearing the box reloads the full list only when the last table reply
					// arrived while the box held text, and hasInputText is reset so a second clear
					// sends nothing.
					if (hasInputText && text.length() == 0 && searchPending) {//按退格键重新请求获取融资标的证券信息
						hasInputText = false;
						//发请求
						MiddlewareProxy.request(MICRO_LOAN_STOCK_FUNCTION_ID, MICRO_LOAN_BIAODI_ACTION_ID, getInstanceId(), ctrlParam);
						// The focus is dropped half a second after the reload request is sent
						// rather than at once.
						uiHandler.postDelayed(new Runnable(){
							@Override
			                public void run() {
								clearInputFocus();
			                 }
			              }, 500);
					} else if (text.length() == 6 && searchPending) {//输入六位标的证券代码时请求标的证券信息
						searchPending = false;
						clearInputFocus();
						// The filter reuses ctrlParam from the last full or page request; e.g.
						// "reqctrl=1000" and "600000" give
						// "reqctrl=1000\nctrlcount=1\nctrlid_0=36685\nctrlvalue_0=600000".
						String param = ctrlParam + "\nctrlcount=1\nctrlid_0=" + 36685 + "\nctrlvalue_0=" + inputView.getText().toString();
						MiddlewareProxy.request(MICRO_LOAN_STOCK_FUNCTION_ID, MICRO_LOAN_BIAODI_ACTION_ID, getInstanceId(), param);
					}
					// Keeps the cursor at the end of the text after every change.
					inputView.setSelection(s.length());
				} 
			}
		});
	}

	/**
	 * Builds the reqctrl line for the three known request types followed by two paging controls;
	 * e.g. type 1000, pos 0 and count 20 give
	 * "reqctrl=1000\nctrlcount=2\nctrlid_0=36694\nctrlvalue_0=0\nctrlid_1=36695\nctrlvalue_1=20\n".
	 */
	private String buildCtrlRequest(int pos, int count) {
		StringBuilder ctrlParam = new StringBuilder();
		if (requestType == REQUEST_TYPE_BIAODI_MRZB) {
			ctrlParam.append("reqctrl=1000\n");
		} else if (requestType == REQUEST_TYPE_BIAODI_MRCRZB) {
			ctrlParam.append("reqctrl=1001\n");
		} else if (requestType == REQUEST_TYPE_BIAODI_DXBD) {
			ctrlParam.append("reqctrl=1002\n");
		}
		ctrlParam.append("ctrlcount=2");
		ctrlParam.append("\nctrlid_0=36694");
		ctrlParam.append("\nctrlvalue_0=").append(pos);
		ctrlParam.append("\nctrlid_1=36695");
		ctrlParam.append("\nctrlvalue_1=").append(count);
		ctrlParam.append("\n");
		return ctrlParam.toString();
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
	public void parseRuntimeParam(ParamStore paramter) {
		if (paramter == null) {
			return;
		}
		// Only flag 5 with an Integer payload changes requestType; it must arrive before request()
		// and getTitleStruct for them to use the new type.
		if (paramter.getFlags() == 5 && paramter.getPayload() instanceof Integer) {
			int requestType = (Integer) paramter.getPayload();
			this.requestType = requestType;
		}
	}
	/**
	 * 进入融资<br>
	 * 1000融资可用标的证券询问<br>
	 * 1001融资可取标的证券询问<br>
	 * 1002融资打新标的证券询问<br>
	 */
	@Override
	public void request() {
		// A logged-out user gets handleNotLogin instead of a request.
		if (!SessionManager.getDelegate().getCurrentUser().isLoggedIn()) {
			handleNotLogin();
		} else {
			if (requestType == REQUEST_TYPE_BIAODI_MRZB) {
				ctrlParam = "reqctrl=1000";
			} else if (requestType == REQUEST_TYPE_BIAODI_MRCRZB) {
				ctrlParam = "reqctrl=1001";
			} else if (requestType == REQUEST_TYPE_BIAODI_DXBD) {
				ctrlParam = "reqctrl=1002";
			}
			MiddlewareProxy.request(MICRO_LOAN_STOCK_FUNCTION_ID, MICRO_LOAN_BIAODI_ACTION_ID, getInstanceId(), ctrlParam);
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	/**
	 * 分页查询<br>
	 */
	@Override
	public void requestPageData() {
		if (model == null) {
			return;
		}
		int startIndex = listview.getFirstVisiblePosition();
		int endIndex = listview.getLastVisiblePosition();
		// 可见行仍在已加载的数据范围内时不再请求
		if (startIndex >= model.startPosition) {
			// With startPosition 0 and rowCount 40, visible rows 10 to 25 return here while rows
			// 30 to 45 fall through; a model with rowCount 0 or less also returns when the first
			// visible row is not before startPosition.
			if (endIndex < model.startPosition + model.rowCount || model.rowCount <= 0) {
				return;
			}
		}
		isRequestingPage = true;
		if (requestType == REQUEST_TYPE_BIAODI_MRZB) {
			ctrlParam = "reqctrl=1000";
		} else if (requestType == REQUEST_TYPE_BIAODI_MRCRZB) {
			ctrlParam = "reqctrl=1001";
		} else if (requestType == REQUEST_TYPE_BIAODI_DXBD) {
			ctrlParam = "reqctrl=1002";
		} else {
			ctrlParam = "";
		}
		// The window adds 14 rows on each side, with at least 20 rows; for visible rows 30 to 45
		// it asks for 43 rows starting at 16.
		int dataCount = Math.max(endIndex - startIndex + 28, 20);
		startIndex = Math.max(startIndex - 14, 0);
		// ctrlParam keeps only reqctrl; the paging controls go on their own lines in pageParam.
		String pageParam = ctrlParam + "\nctrlcount=2" + "\nctrlid_0=" + 36694 + "\nctrlvalue_0=" + startIndex + "\nctrlid_1=" + 36695 + "\nctrlvalue_1=" + dataCount;
		MiddlewareProxy.request(MICRO_LOAN_STOCK_FUNCTION_ID, MICRO_LOAN_BIAODI_ACTION_ID, getInstanceId(), pageParam);
	}

	@Override
	public void onTableDataReply(StuffTableStruct struct) {
		// Records whether this reply answered a non-empty search box; the text watcher reads it to
		// decide whether clearing the box should reload.
		if (inputView.getText().toString() != null && !"".equals(inputView.getText().toString())) {
			hasInputText = true;
		} else {
			hasInputText = false;
		}
		super.onTableDataReply(struct);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_Search) {
			clearInputFocus();
			String searchStr = inputView.getText().toString();
			// An empty box sends nothing, though focus has already been cleared.
			if (searchStr == null || "".equals(searchStr)) {
				return;
			}
			// Manual search uses the last ctrlParam, which holds only the reqctrl value.
			String ctrlParam = this.ctrlParam + "\nctrlcount=1\nctrlid_0=" + 36685 + "\nctrlvalue_0=" + searchStr;
			MiddlewareProxy.request(MICRO_LOAN_STOCK_FUNCTION_ID, MICRO_LOAN_BIAODI_ACTION_ID, getInstanceId(), ctrlParam);
		}
	}
	private void clearInputFocus() {
		inputView.clearFocus();
	}
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public String getNoDataTipStr() {
		return noDataTip;
	}

	@Override
	public void handlerTextData(StuffTextStruct data) {
		final String caption = data.getCaption();
		final String content = data.getContent();
		// Only text replies whose caption equals the kfsjj_text_data_title string are shown, and
		// the dialog is posted to run on the view's message queue.
		if (getResources().getString(R.string.kfsjj_text_data_title).equals(caption)) {
			post(new Runnable() {

				@Override
				public void run() {
					showRetMsgDialog(data.getContent(), data.getId());
				}
			});
		}
	}

	public void showRetMsgDialog(String msg, int type) {
		AlertDialogUtil.showMessage(getContext(), msg);
	}

	@Override
	public TitleStruct getTitleStruct() {
		String title = null;
		// Any other requestType leaves title null, so no title view is built.
		switch (requestType) {
		case REQUEST_TYPE_BIAODI_MRZB:
			title = "融资可用标的证券查询";
			break;

		case REQUEST_TYPE_BIAODI_MRCRZB:
			title = "融资可取标的证券查询";
			break;
			
		case REQUEST_TYPE_BIAODI_DXBD:
			title = "融资打新标的证券查询";
			break;
		}
		if (title != null) {
			TitleStruct titleStruct = new TitleStruct();
			TextView titleView = (TextView) ImageUtils.createTitleView(getContext(), title);
			titleStruct.setTitleView(titleView);
			return titleStruct;
		}
		return null;
	}

}
