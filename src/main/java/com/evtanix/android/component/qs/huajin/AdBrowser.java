/*
 * Shows a NetWorkHallBrowser whose address comes from a type 19 runtime parameter, either a URL
 * string or an AdEntity. An AdEntity's title, when present, becomes the page title.
 */
package com.evtanix.android.component.qs.huajin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import com.evtanix.optimize.AdEntity;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.BFOpenAccountHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class AdBrowser extends LinearLayout implements ComponentLifecycle, ComponentContainerListener {
	private NetWorkHallBrowser browser;
	private String title;

	public AdBrowser(Context context) {
		super(context);
	}

	public AdBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * browser is set here, so parseRuntimeParam needs this to run first.
	 */
	@Override
	public void onPageFinishInflate() {
		browser = (NetWorkHallBrowser) findViewById(R.id.webview);
	}

	public int OnNotifyProcess(String name) {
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

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * BFOpenAccountHandler is reset for any type 19 parameter, even one with an empty URL. An
	 * entity's title is stored only when its URL is non-empty.
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getType() == 19) {
			BFOpenAccountHandler.getInstance().reset();
			Object object = param.getValue();
			if (object instanceof String) {
				String url = object.toString();
				if (url != null && !"".equals(url)) {
					browser.loadUrl(url);
				}
			} else if (object instanceof AdEntity) {
				AdEntity entity = (AdEntity) object;
				if (!TextUtils.isEmpty(entity.url)) {
					browser.loadUrl(entity.url);
					if (entity.title != null) {
						setTitle(entity.title);
					}
				}
			}
		}
	}

	/**
	 * With no stored title, the struct is returned without title text.
	 */
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct struct = new TitleStruct();
		if (!TextUtils.isEmpty(title)) {
			struct.setTitleText(title);
		}
		return struct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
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

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Builds the AdEntity that parseRuntimeParam's second branch accepts.
	 */
	public static AdEntity createAdEnity(String title, String url) {
		AdEntity entity = new AdEntity();
		entity.title = title;
		entity.url = url;
		return entity;
	}
}
