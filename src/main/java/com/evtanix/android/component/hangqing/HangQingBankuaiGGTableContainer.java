/*
 * Holds the hot-sector stock table with two tab buttons that switch its ranking between sort id 0
 * and sort id 1. On inflation it reads the table's current sort id to pick the highlighted tab and
 * applies theme colors. A click updates the tab look first and then passes the chosen id to
 * table.dataChanged. The title shows only a back view, and the bottom bar is reported as hidden.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 热门板块个股
 * 
 */
public class HangQingBankuaiGGTableContainer extends LinearLayout implements View.OnClickListener,
		ComponentContainerListener {
	private Button lingzhangguButton;
	private Button lingdieguButton;
	private HangQingBankuaiGGTable table;
	private TextView dividerView;

	public HangQingBankuaiGGTableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HangQingBankuaiGGTableContainer(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		// The layout must contain the table, both buttons and the divider; a missing id throws a
		// NullPointerException during inflation.
		table = (HangQingBankuaiGGTable) findViewById(R.id.myBankuaiGGTable);
		int curSelectTableId =table.getCurrentSortId();
		lingzhangguButton = (Button) findViewById(R.id.lingzhanggu);
		lingzhangguButton.setOnClickListener(this);
		lingdieguButton = (Button) findViewById(R.id.lingdiegu);
		lingdieguButton.setOnClickListener(this);
		// The initial highlight follows the table's own sort id, so the tabs match whatever the
		// table was created with.
		updateTabs(curSelectTableId);
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		dividerView = (TextView) findViewById(R.id.text_divider);
		dividerView.setBackgroundColor(ThemeResources.getColor(getContext(),R.color.list_divide_color));
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	private void updateTabs(int sortId) {
		// Only 0 selects the left button; any other id selects the right one.
		if (sortId == 0) {
			// 领涨股
			lingzhangguButton.setTextColor(ThemeResources.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
			lingzhangguButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.btn_select_left_bg));
			lingdieguButton.setTextColor(ThemeResources.getColor(getContext(), R.color.lingzhanggu_unselect_textcolor));
			lingdieguButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.btn_unselect_right_bg));
		} else {
			// 领跌股
			lingzhangguButton.setTextColor(ThemeResources.getColor(getContext(), R.color.lingzhanggu_unselect_textcolor));
			lingzhangguButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.btn_unselect_left_bg));
			lingdieguButton.setTextColor(ThemeResources.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
			lingdieguButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.btn_select_right_bg));

		}
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onClick(View v) {
		// The tab look is updated before the table reloads, so the highlight changes even if the
		// table ignores the call.
		if (v == lingzhangguButton) {
			updateTabs(0);
			table.dataChanged(0);
		} else if (v == lingdieguButton) {
			updateTabs(1);
			table.dataChanged(1);
		}

	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		// Only a left back view is set; other title parts stay at TitleStruct defaults.
		title.setLeftView(ViewFactory.createTitleBackView(getContext()));
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerRemove() {

	}
}
