/*
 * A navigation layout that, once inflated, finds its GGPriceButtonBarWeiTuo child and registers
 * itself as that bar's title-change listener. changeTitle, onClick and every lifecycle callback
 * are empty.
 */
package com.evtanix.android.component.kfsjjdt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.GGPriceButtonBarWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleChangeListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class WeituoJJDTPageNavi extends LinearLayout implements View.OnClickListener, ComponentLifecycle, TitleChangeListener{
	/**
	 * 按钮
	 */
	private GGPriceButtonBarWeiTuo buttonBar;
	/**
	 * This static flag is shared by all instances and is neither read nor written in this class.
	 */
	public static boolean hasClickMbtcx = false;
	
	public WeituoJJDTPageNavi(Context context) {
		super(context);
	}
	
	public WeituoJJDTPageNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	
	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain navi_buttonbar, or buttonBar is null and the listener call
		// throws.
		initButtonBar();
	}
	
	private void initButtonBar(){
		buttonBar = (GGPriceButtonBarWeiTuo)findViewById(R.id.navi_buttonbar);
		buttonBar.addChengeTitleListrner(this);
	}

	
	@Override
	public void onPageFinishInflate() {
		
	}	
	public int OnNotifyProcess(String t) {
		return 0;
	}
	@Override
	public void onBackground() {
		
	}
	@Override
	public void onForeground() {
		
	}
	@Override
	public void onRemove() {
		
	}
	/**
	 * The button bar calls this with the selected index, and nothing is done with it.
	 */
	@Override
	public void changeTitle(int index) {
		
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
}
