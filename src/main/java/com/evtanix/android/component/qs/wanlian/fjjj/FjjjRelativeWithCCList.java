/*
 * Hosts a list screen with a slot, opt_layout, that holds one trade page picked from a runtime
 * page id. onFinishInflate applies theme colours and finds the slot. parseRuntimeParam builds or
 * keeps the page and passes it the same param and the shared controller. onForeground then swaps
 * the page's view into the slot, and onBackground forwards to the page. Static helpers let outside
 * code reach private members through an instance.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.FjjjListAdapter;
import com.evtanix.optimize.FjjjTradePage;
import com.evtanix.optimize.FjjjViewsController;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TradePage;
import com.evtanix.optimize.ViewsController;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class FjjjRelativeWithCCList extends MTabRelativeLayoutC {
	/**
	 * Public, with eight ids like resultIds, and not read within this class.
	 */
	public static int[] showIds = new int[]{2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124};
	/**
	 * View ids of the eight result fields in order, handed out by getResultIds.
	 */
	private static int[] resultIds = new int[]{R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.result4, R.id.result5,
			R.id.result6, R.id.result7};

	private ViewsController viewsController;
	private TradePage page;
	private RelativeLayout optLayout;

	/**
	 * The static bridges here just forward to, or read from, the given instance.
	 */
	public static void hideTitleBarOf(FjjjRelativeWithCCList instance) {
		instance.hideTitleBar();
	}

	public static void showTitleBarOf(FjjjRelativeWithCCList instance) {
		instance.showTitleBar();
	}

	public static int[] getResultIds() {
		return resultIds;
	}

	public static TradePage getPage(FjjjRelativeWithCCList instance) {
		return instance.page;
	}

	public FjjjRelativeWithCCList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Made once and handed to every page that parseRuntimeParam installs, so all pages share
		// one controller.
		viewsController = new FjjjViewsController(this);
	}

	/**
	 * Runs from onFinishInflate, once the children exist; each id looked up here must be present
	 * in the inflated layout.
	 */
	private void applyTextColors() {

		int color = ThemeResources.getColor(getContext(), R.color.text_dark_color);

		TextView tvShizhi = (TextView) findViewById(R.id.shizhi);
		TextView tvYingkui = (TextView) findViewById(R.id.yingkui);
		TextView tvChicangandcanuse = (TextView) findViewById(R.id.chicangandcanuse);
		TextView tvChengbenandnewprice = (TextView) findViewById(R.id.chengbenandnewprice);

		tvShizhi.setTextColor(color);
		tvYingkui.setTextColor(color);
		tvChicangandcanuse.setTextColor(color);
		tvChengbenandnewprice.setTextColor(color);

		findViewById(R.id.line1).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line2).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.middle_line).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.list_divide_color));

    }

	private void hideTitleBar(){
		// INVISIBLE, unlike the GONE used for the empty state, keeps the title bar and list
		// holding their space.
		findViewById(R.id.titlebar_layout).setVisibility(INVISIBLE);
		listView.setVisibility(INVISIBLE);
	}
	private void showTitleBar(){
		findViewById(R.id.titlebar_layout).setVisibility(VISIBLE);
		listView.setVisibility(VISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		applyTextColors();
		optLayout = (RelativeLayout)findViewById(R.id.opt_layout);
	}

	@Override
	public void onForeground() {
		// page is only set by parseRuntimeParam, which may not have run yet, and is null in
		// list-only mode; the slot is emptied whenever no page exists.
		if(page != null){
			// Removing first lets the same page view be added again on each foreground, since
			// addView rejects a child that still has a parent.
			optLayout.removeAllViews();
			optLayout.addView(page.getView());
		} else {
			optLayout.removeAllViews();
		}
		super.onForeground();
	}

	@Override
	protected void showEmptyState() {
		listView.setVisibility(GONE);
		findViewById(R.id.nodata_tv).setVisibility(VISIBLE);
	}

	@Override
	protected void hideEmptyState(TableData td, int col) {
		listView.setVisibility(VISIBLE);
		findViewById(R.id.nodata_tv).setVisibility(GONE);
	}

	@Override
	protected ComponentModel createListAdapter(Context context) {
		return new FjjjListAdapter(this, context, R.layout.view_chicang_stock_list_item);
	}

	@Override
	public void initRequest() {
		request0(3129, 22427, "");
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		super.parseRuntimeParam(param);
		// Only value type 5 carries a page id, and its value must be an Integer or the cast
		// throws. For example, 3934 inflates the rgsg layout, and the same param passed below then
		// sets that page's operation type to 3934.
		if(param.getValueType() == 5){
			int pageId = (Integer)param.getValue();
			switch (pageId){
				case 3932:
				case 3933:
					// attachToRoot is false, so nothing is added here; onForeground adds the view
					// to optLayout.
					page = (TradePage) LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_fjjj_mairu_wl, optLayout, false);
					break;
				case 3934:
				case 3935:
					page = (TradePage) LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_fjjj_rgsg_wl, optLayout, false);
					break;
				case 3936:
				case 3937:
					page = new FjjjTradePage(this, pageId);
					break;
				case 3939:
					page = null;
					break;
				// Any other id keeps the page chosen before.
				default:
			}
		}
		if(page != null) {
			page.parseRuntimeParam(param);
			page.setViewsController(viewsController);
		}
	}

	@Override
	public void onBackground() {
		super.onBackground();
		// super runs first, then the page is told.
		if(page != null){
			page.onBackground();
		}
	}
}
