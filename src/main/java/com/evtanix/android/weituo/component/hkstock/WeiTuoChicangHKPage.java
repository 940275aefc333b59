/*
 * Hosts a holdings page built from a personal-capital view, a stock-list view and a refresh
 * button, all looked up in the inflated layout. Inflation wires the button to a
 * RefreshClickListener, clears the login state's pending stock-call flag and applies the theme to
 * the page and both child views. While the container is in the foreground, the page is registered
 * with ThemeResources, so notifyThemeChanged reapplies the theme; removal unregisters it.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.LoginState;
import com.evtanix.optimize.NodeLifecycle;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class WeiTuoChicangHKPage extends RelativeLayout implements NodeLifecycle, ComponentContainerListener {

	private WeiTuoChichangPersonalCapitalHK personalCapital;
	private WeiTuoChicangStockListHK stockList;
	private Button refreshButton;
	
	/**
	 * Static accessors let code holding a page instance reach its child views; they return null
	 * until onFinishInflate has run.
	 */
	public static WeiTuoChichangPersonalCapitalHK getPersonalCapital(
			WeiTuoChicangHKPage instance) {
		return instance.personalCapital;
	}

	public static WeiTuoChicangStockListHK getStockList(
			WeiTuoChicangHKPage instance) {
		return instance.stockList;
	}
	public WeiTuoChicangHKPage(Context context) {
		super(context);
	}
	public WeiTuoChicangHKPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// initViews runs before super.onFinishInflate; the children already exist at this point,
		// so findViewById resolves them.
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews(){
		personalCapital = (WeiTuoChichangPersonalCapitalHK)findViewById(R.id.chicang_personal_capital);
		stockList = (WeiTuoChicangStockListHK)findViewById(R.id.chicang_stock_list);
		refreshButton = (Button)findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		// A missing login state is tolerated; otherwise its pending stock-call flag is cleared
		// each time this page inflates.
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
		// Registers on every foreground; only removal unregisters, and going to the background
		// leaves the registration in place.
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
