/*
 * Hosts a WithDrawals view and a refresh button as one page that the UI framework drives through
 * the ComponentContainer callbacks. Once inflation ends it looks up both children, and a click on
 * the button asks the WithDrawals view to send its refresh request. Each time the page comes to
 * the foreground it sets the button's themed background again.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;

import unnamed.ActionFactory;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;

public class WithDrawalsContainer extends RelativeLayout implements ComponentContainer {
	
	/**
	 * Both fields stay null until onFinishInflate fills them, so the foreground callback and the
	 * click handler rely on inflation having finished first.
	 */
	private Button refreshButton;
	private WithDrawals withDrawals;
	
	public WithDrawalsContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public static WithDrawals getWithDrawals(WithDrawalsContainer container){
		return container.withDrawals;
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerForeground() {
		// The drawable is looked up through ThemeManager on every return to the foreground, so a
		// theme change made while the page was hidden shows up.
		refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_button_img));
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPageFinishInflate(HXUIController controller) {
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct struct = new TitleStruct();
		return ActionFactory.initTitleStruct(struct);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The cast throws ClassCastException if the view with this id is not a WithDrawals.
		withDrawals = (WithDrawals) findViewById(R.id.include1);
		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click sends a new refresh request.
				WithDrawalsContainer.getWithDrawals(WithDrawalsContainer.this).refreshRequest();
			}
		});
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}
	
	public WithDrawalsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithDrawalsContainer(Context context) {
		super(context);
	}
}
