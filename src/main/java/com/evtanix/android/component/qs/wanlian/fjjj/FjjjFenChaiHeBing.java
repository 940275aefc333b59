/*
 * Provides a form for splitting or merging a fund; an operation type given at runtime picks which.
 * onPageFinishInflate binds the views and creates the data model and the child-fund adapter. A
 * watcher on the code field and the static accessors let outside helpers reach private state, and
 * replies they forward arrive in handleData, which fills the name, price, net-value and
 * available-amount fields and enables submission. Table data with rows redraws the two child-fund
 * cells and their ratio. onForeground clears the form and relabels it, and submit checks the
 * amount before showing a confirmation whose listener receives this instance.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.optimize.ChildDetailAdapter;
import com.evtanix.optimize.ChildFundWatcher;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DialogUtils;
import com.evtanix.optimize.FjjjDataModel;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleClickListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeConfirmListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class FjjjFenChaiHeBing extends MTabLinearLayout implements
		View.OnClickListener, ComponentContainerListener {
	private FjjjDataModel dataModel;
	private TextView nameView;
	private TextView priceView;
	private TextView beforeJinzhiView;
	private TextView kechaiTitleView;
	private EditText kechaiAmountEdit;
	private TextView amountTitleView;
	private EditText amountEdit;
	private TextView proportionView;
	private Button submitButton;
	private LinearLayout childContainer;
	private EditText codeEdit;
	private ChildDetailAdapter childAdapter;
	public static final int HANDLER_GET_JJ_INFO = 0;
	/**
	 * Set from a runtime parameter of value type 5; 3937 and 3936 select the merge and split texts
	 * in onForeground and onClick, and any other value changes none of them.
	 */
	private int operationType;

	/**
	 * Each static method below takes the instance as an argument and gives code outside the class
	 * access to a private field or method.
	 */
	public static int getOperationType(FjjjFenChaiHeBing instance) {
		return instance.operationType;
	}

	public static void forwardData(FjjjFenChaiHeBing instance, DataMessage data) {
		instance.handleData(data);
	}

	public static FjjjDataModel getDataModel(FjjjFenChaiHeBing instance) {
		return instance.dataModel;
	}

	public static EditText getCodeEdit(FjjjFenChaiHeBing instance) {
		return instance.codeEdit;
	}

	public static void resetFields(FjjjFenChaiHeBing instance) {
		instance.clearFields();
	}

	public static EditText getAmountEdit(FjjjFenChaiHeBing instance) {
		return instance.amountEdit;
	}

	public FjjjFenChaiHeBing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initRequest() {
	}

	private void bindViews() {
		childContainer = (LinearLayout) findViewById(R.id.children_detail);
		codeEdit = (EditText) findViewById(R.id.found_code_et);
		nameView = (TextView) findViewById(R.id.productName);
		priceView = (TextView) findViewById(R.id.price);
		beforeJinzhiView = (TextView) findViewById(R.id.before_jinzhi);
		kechaiTitleView = (TextView) findViewById(R.id.kechai_amount_title);
		kechaiAmountEdit = (EditText) findViewById(R.id.kechai_amount_value);
		amountTitleView = (TextView) findViewById(R.id.amount_title);
		amountEdit = (EditText) findViewById(R.id.amount_value);
		proportionView = (TextView) findViewById(R.id.children_proportion);
		submitButton = (Button) findViewById(R.id.btn_sengou);
		submitButton.setOnClickListener(this);
		// The watcher receives this instance, so every edit to the code field reaches it,
		// including setText from parseRuntimeParam.
		codeEdit.addTextChangedListener(new ChildFundWatcher(this));

		dataModel = new FjjjDataModel(this);
		childAdapter = new ChildDetailAdapter(this, getContext(),
				R.layout.view_fjjj_fchb_child_detail);
	}

	@SuppressWarnings("deprecation")
	private void refreshChildren() {
		// The container is rebuilt on every call so that repeated table replies do not stack
		// views.
		childContainer.removeAllViews();
		LinearLayout.LayoutParams p = null;
		// Five slots alternate divider and child: i = 0, 2 and 4 add one-pixel dividers, and i = 1
		// and 3 add adapter items 1/2 = 0 and 3/2 = 1. Only the first two rows are shown, each
		// with equal weight.
		for (int i = 0; i < 5; i++) {
			// 每偶数个显示间隔
			if (i % 2 == 0) {
				View v = new View(getContext());
				v.setBackgroundResource(R.color.hq_list_divider);
				p = new LinearLayout.LayoutParams(1,
						ViewGroup.LayoutParams.MATCH_PARENT);
				childContainer.addView(v, p);
			} else {
				View view = childAdapter.getView(i / 2, null, childContainer);
				p = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				childContainer.addView(view, p);
			}
		}
		// Shows the adapter's ratio text and makes the container and the ratio visible again after
		// clearFields hid them.
		proportionView.setText("A\uff0cB\u4efd\u989d\u6bd4\u4f8b\uff1a" + this.childAdapter.getProportion());
		childContainer.setVisibility(VISIBLE);
		proportionView.setVisibility(VISIBLE);
	}

	@Override
	protected ComponentModel createModel(Context context) {
		return null;
	}

	@Override
	protected void onFinishInflate() {
	}

	@Override
	public void onPageFinishInflate() {
		this.bindViews();
	}

	@Override
	public void setTableData(TableData data) {
		// A reply with no rows is ignored, and the previous children and ratio stay on screen.
		if (!data.rows.isEmpty()) {
			this.childAdapter.tableData = data;
			this.childAdapter.setItems(data.rows);
			this.refreshChildren();
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		// Runs before the relabelling, so each return to the foreground starts with blank info
		// fields and hidden children; the code and amount fields are kept.
		clearFields();
		if (this.operationType == 3937) {
			this.kechaiTitleView.setText("\u53ef\u5408\u6570\u91cf");
			this.amountTitleView.setText("\u5408\u5e76\u6570\u91cf");
			amountEdit.setHint("\u8bf7\u8f93\u5165\u5408\u5e76\u6570\u91cf");
		} else if (this.operationType == 3936) {
			this.kechaiTitleView.setText("\u53ef\u62c6\u6570\u91cf");
			this.amountTitleView.setText("\u5206\u62c6\u6570\u91cf");
			amountEdit.setHint("\u8bf7\u8f93\u5165\u5206\u62c6\u6570\u91cf");
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		int type = param.getValueType();
		if (type == 5) {
			// The value is unboxed, so a parameter of value type 5 must carry an Integer.
			this.operationType = (Integer) param.getValue();
		} else if (type == 6) {
			// Requires bindViews to have run first, since codeEdit is null until
			// onPageFinishInflate.
			codeEdit.setText(param.getValue().toString());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String error = this.checkAmountInput();
			if (!"".equals(error)) {
				DialogUtils.showAlert(getContext(), error);
			} else {
				// Stays null for any operation type other than 3937 or 3936, and the amount line
				// is then left out of the message.
				String title = null;
				StringBuilder stringBuilder = new StringBuilder("");
				stringBuilder.append("\u57fa\u91d1\u4ee3\u7801\uff1a")
						.append(this.codeEdit.getText().toString().trim())
						.append("\n").append("\u57fa\u91d1\u540d\u79f0\uff1a")
						.append(this.nameView.getText().toString().trim())
						.append("\n");
				if (this.operationType == 3937) { // 基金合并
					title = "\u57fa\u91d1\u5408\u5e76\u786e\u8ba4";
					stringBuilder.append("\u5408\u5e76\u6570\u91cf\uff1a")
							.append(this.amountEdit.getText().toString().trim())
							.append("\n");
				} else if (this.operationType == 3936) { // 基金分拆
					title = "\u57fa\u91d1\u5206\u62c6\u786e\u8ba4";
					stringBuilder.append("\u62c6\u5206\u6570\u91cf\uff1a")
							.append(this.amountEdit.getText().toString().trim())
							.append("\n");
				}
				stringBuilder.append("\u786e\u5b9a\u4ee5\u4e0a\u59d4\u6258\uff1f");
				DialogUtils.showConfirm(this.getContext(), title,
						stringBuilder.toString(), new TradeConfirmListener(this));
			}
		}
	}

	@Override
	public boolean handleTextDataReply(TextDataReply data) {
		// Reply 3004 also empties the code and amount fields, which clearFields leaves alone; the
		// reply is still passed to the superclass afterwards.
		if (data.getId() == 3004) { // 清空界面
			this.codeEdit.setText("");
			this.amountEdit.setText("");
			this.clearFields();
		}
		return super.handleTextDataReply(data);
	}

	private void clearFields() {
		this.nameView.setText("");
		this.beforeJinzhiView.setText("");
		this.kechaiAmountEdit.setText("");
		this.priceView.setText("");
		this.childContainer.setVisibility(View.INVISIBLE);
		this.proportionView.setVisibility(View.INVISIBLE);
	}

	private String checkAmountInput() {
		// Only an empty field is rejected; the text is neither trimmed nor parsed.
		if ("".equals(amountEdit.getText().toString())) {
			return "\u8bf7\u8f93\u5165\u5206\u62c6\u6570\u91cf\uff01";
		}
		return "";
	}

	private void handleData(DataMessage msgData) {
		if (msgData instanceof CtrlDataReply) {
			CtrlDataReply data = (CtrlDataReply) msgData;

			// Each field is updated only when its id is present in the reply, so a partial reply
			// keeps earlier values.
			String name = data.getCtrlContent(36686);
			if (name != null) {
				this.nameView.setText(name);
			}

			String beforeJinzhi = data.getCtrlContent(36680);
			if (beforeJinzhi != null) {
				this.beforeJinzhiView.setText(beforeJinzhi);
			}

			String kechai = data.getCtrlContent(36679);
			if (kechai != null) {
				this.kechaiAmountEdit.setText(kechai);
			}

			String price = data.getCtrlContent(36725);
			if (price != null) {
				this.priceView.setText(price);
			}

			// Any control reply re-enables submission; a text reply disables it below.
			this.submitButton.setEnabled(true);

		} else if (msgData instanceof TextDataReply) {
			TextDataReply data = (TextDataReply) msgData;
			// A text reply shows its content and blanks the name, net value and available amount,
			// but the price keeps its value.
			DialogUtils.showAlert(getContext(), data.getContent());
			this.nameView.setText("");
			this.beforeJinzhiView.setText("");
			this.kechaiAmountEdit.setText("");
			this.submitButton.setEnabled(false);
		}
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Builds a title bar with one right-side text view whose clicks go to a TitleClickListener
		// holding this instance.
		TitleStruct struct = new TitleStruct();
		TextView childTextView = (TextView) ViewFactory.createTitleTextView(getContext(),
				"\u6301\u4ed3");
		childTextView.setPadding(0, 0, 10, 0);
		childTextView.setOnClickListener(new TitleClickListener(this));
		struct.setRightView(childTextView);
		return struct;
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

}
