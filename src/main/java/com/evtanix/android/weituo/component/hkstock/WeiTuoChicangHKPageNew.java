/*
 * Builds a holdings page from a personal-capital view, a WeiTuoChicangStockListHKNew list and a
 * refresh button found in the inflated layout. When inflation finishes, the button is given a
 * RefreshClickListenerNew, the login state's pending stock-call flag is cleared and the theme is
 * applied to the page and both children. Foregrounding the container registers the page with
 * ThemeResources, so notifyThemeChanged can reapply the theme, and removal unregisters it.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.hkstock.WeiTuoChicangStockListHKNew;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.NodeLifecycle;
import com.evtanix.optimize.RefreshClickListenerNew;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class WeiTuoChicangHKPageNew extends RelativeLayout implements NodeLifecycle, ComponentContainerListener {

	private WeiTuoChichangPersonalCapitalHK personalCapital;
	private WeiTuoChicangStockListHKNew stockList;
	private Button refreshButton;
	
	/**
	 * Lets code holding a page instance reach its child views; both return null until
	 * onFinishInflate has assigned them.
	 */
	public static WeiTuoChichangPersonalCapitalHK getPersonalCapital(WeiTuoChicangHKPageNew instance) {
		return instance.personalCapital;
	}

	public static WeiTuoChicangStockListHKNew getStockList(WeiTuoChicangHKPageNew instance) {
		return instance.stockList;
	}
	public WeiTuoChicangHKPageNew(Context context) {
		super(context);
	}
	public WeiTuoChicangHKPageNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Runs initViews before calling super; the children are inflated by now, so findViewById
		// can resolve them.
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews(){
		personalCapital = (WeiTuoChichangPersonalCapitalHK)findViewById(R.id.chicang_personal_capital);
		stockList = (WeiTuoChicangStockListHKNew)findViewById(R.id.chicang_stock_list);
		refreshButton = (Button)findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new RefreshClickListenerNew(this));
		// The stock-call flag is reset only if a login state exists; a null state is skipped.
		LoginState loginState = RequestManager.getLoginState();
		if(loginState != null){
			loginState.setStockCallPending(false);
		}
		applyTheme();
	}
	
	private void applyTheme(){
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		personalCapital.initTheme();
		stockList.initTheme();
		refreshButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.refresh_button_img));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setRightVisible(true);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem itemId) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Each foreground registers the page again; only onComponentContainerRemove unregisters
		// it, and background leaves it registered.
		ThemeResources.register(this);
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeResources.unregister(this);
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}
	
}
