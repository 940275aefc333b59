/*
 * A container component that shows a Browser and hands downloads to another app through a view
 * intent. Setup happens in onPageFinishInflate, not onFinishInflate: initBrowser finds the
 * browser, applies zoom and viewport settings and creates a BrowserClient. Then this view becomes
 * the download listener and that client becomes the WebViewClient. The title it reports hides the
 * left element, and the bottom area stays visible.
 */
package com.evtanix.android.component.qs.huachuang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.BrowserClient;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class HuaChuangJinHuiJinRong extends LinearLayout implements DownloadListener, ComponentLifecycle, ComponentContainerListener{

	/**
	 * 浏览器
	 */
	private Browser browser;
	/**
	 * 浏览器配置
	 */
	private WebViewClient webClient;
	
	
	public HuaChuangJinHuiJinRong(Context context) {
		super(context);
	}
	
	public HuaChuangJinHuiJinRong(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only http or https URLs, as URLUtil.isNetworkUrl checks, open an ACTION_VIEW intent; any
		// other scheme or a null URL is ignored.
		if (url != null && URLUtil.isNetworkUrl(url)) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
		
	}

	@Override
	public void onPageFinishInflate() {
		// initBrowser must run first because it both finds the browser and creates webClient; in
		// the other order both would still be null.
		initBrowser();
		browser.setDownloadListener(this);
		browser.setWebViewClient(webClient);
		
	}
	
	/**
	 * 初始化浏览器
	 */
	private void initBrowser(){
		browser = (Browser)findViewById(R.id.view_browser);
		WebSettings settings = browser.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// Wide viewport plus overview mode lays the page out at its viewport width and then zooms
		// out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);	
		webClient = new BrowserClient(this);
	}
	
	public int OnNotifyProcess(String p) {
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
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct structure = new TitleStruct();
		// The left element of the title bar is hidden.
		structure.setLeftVisible(false);
		return structure;
	}
	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Returning false leaves the menu item unconsumed for other handlers.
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
