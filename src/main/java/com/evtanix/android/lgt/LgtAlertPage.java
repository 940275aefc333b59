/*
 * Page container with no title bar and no bottom bar that turns ImageLoader on while in the
 * foreground and off in the background. Its other lifecycle callbacks do nothing, and
 * onMenuItemSelected reports every menu item as unhandled.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentContainer;
import unnamed.ImageLoader;
import unnamed.TitleStruct;

public class LgtAlertPage extends RelativeLayout implements ComponentContainer{

	public LgtAlertPage(Context context) {
		super(context);
		
	}
	
	public LgtAlertPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onPageFinishInflate(HXUIController ctrl) {
	
	}
	
	@Override
	public void onComponentContainerForeground() {
		// Image loading follows page visibility: it turns on here and off in
		// onComponentContainerBackground.
		ImageLoader.setActive(true);
	}
	@Override
	public void onComponentContainerBackground() {
		ImageLoader.setActive(false);
	}
	@Override
	public void onComponentContainerRemove() {
	}
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setVisible(false);
		return titleStruct;
	}
	@Override
	public boolean getBottomVisiable() {
		return false;
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
