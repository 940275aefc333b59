/*
 * Builds the home-page grid of entry icons, routes each tap to a page request, an external app or
 * a browser, and manages an operation logo banner above the grid. The constructor fills three
 * parallel vectors (names, icon resource ids, page ids). It first matches the ordered
 * first_page_seq resource against four parallel static tables, then appends entries switched on by
 * function config values and entries configured in resources. onFinishInflate, which runs after
 * construction, binds the views, decodes icon bitmaps at the same indices, attaches the grid
 * adapter and registers for push callbacks. onItemClick later reads the vectors by grid position.
 * Operation info is fetched by requestOpInfo, parsed from JSON and turned into
 * OperationLogoHandler messages, and refreshes through loadOpInfoIfDue are limited to one per 30
 * minutes.
 */
package com.evtanix.android.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.StatisticsAgent;
import com.evtanix.optimize.PushCallbackManager;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.PageMenuHost;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ApkDownloadListener;
import com.evtanix.optimize.PushIconRefreshTask;
import com.evtanix.optimize.OperationInfoLoader;
import com.evtanix.optimize.FirstPageGridAdapter;
import com.evtanix.optimize.OperationInfo;
import com.evtanix.optimize.OperationLogoHandler;
import com.evtanix.optimize.AppContext;
import unnamed.FunctionManager;
import com.evtanix.optimize.PushController;
import com.evtanix.optimize.LoginState;
import unnamed.UserInfo;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.NavigationRequest;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ActionParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.HttpTask;
import com.evtanix.optimize.ChannelConfig;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.UrlSigner;
import com.evtanix.optimize.SharedPrefs;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page with a grid of entry icons and an operation logo banner.
 */
public class FirstPageQS extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle,ComponentContainerListener,PageMenuHost{
	/**
	 * Display names, kept index for index with RESOURCEIDS, firstpage_layout and FRAME_IDS. The
	 * constructor copies entry j of all four tables together, so the four tables must keep the
	 * same length (25 each) and the same order.
	 */
	public static	String SELECT_NAME[] ={
											"\u4e2a\u4eba\u4e2d\u5fc3",
											"\u6211\u7684\u81ea\u9009",
											"\u59d4\u6258\u4ea4\u6613",
											"\u6211\u7684\u6301\u4ed3",
											"\u5927\u76d8\u8d70\u52bf",
											"\u5206\u7c7b\u6392\u540d",
											"\u65b0\u80a1\u53d1\u884c",
											"\u70ed\u95e8\u677f\u5757",
											"\u5176\u4ed6\u5e02\u573a",
											"\u5b9e\u65f6\u8d44\u8baf",
											"\u51b3\u7b56\u5bc6\u7801",
											"Level-2",
											"\u9009\u80a1",
											"\u7cfb\u7edf\u8bbe\u7f6e",
											"\u7814\u7a76\u8d44\u8baf",
											"\u638c\u5385",
											"\u5206\u6790\u5927\u5e08",
											"\u57fa\u91d1\u884c\u60c5",
											"\u57fa\u91d1\u7406\u8d22",
											"\u5c0f\u878d\u901a",
											"\u5206\u7ea7\u57fa\u91d1",
											"\u6211\u8981\u878d\u8d44",
											"OTC\u7406\u8d22",
											"\u80a1\u7968\u671f\u6743",
											"\u6e2f\u80a1\u5f00\u6237"

	                                   	};
	
	/**
	 * Icon drawable for each table entry. Two entries share one drawable, so icon ids are not
	 * unique. onForeground's contains() check only asks whether some entry uses a given drawable.
	 */
	public static final int RESOURCEIDS[] ={
	    	   										R.drawable.myaccount,
	    	   										R.drawable.sy_myself,
	    	   										R.drawable.weituojiaoyi,
	    	   										R.drawable.mychicang,
	    	   										R.drawable.dapanzoushi,
	    	   										R.drawable.fenleipaiming,
	    	   										R.drawable.xingufaxing,
	    	   										R.drawable.bankuaifenxi,
	    	   										R.drawable.qitashichang,
	    	   										R.drawable.zixunzhongxin,
	    	   										R.drawable.juecemima,
	    	   										R.drawable.level,
	    	   										R.drawable.select_stock,
	    	   										R.drawable.xitongshezhi,
	    	   										R.drawable.zixunzhongxin,
	    	   										R.drawable.zhangshangshenwan,
	    	   										R.drawable.fenxidashi,
	    	   										R.drawable.jijinhangqing,
	    	   										R.drawable.jijinlicai,
	    	   										R.drawable.zszq_xrt_icon,
	    	   										R.drawable.fenjijijin,
	    	   										R.drawable.woyaorongzi,
	    	   										R.drawable.business_otc,
	    	   										R.drawable.ggqq,
	    	   										R.drawable.ggtwebopen
                                    	};
	
	/**
	 * Keys matched against the first_page_seq string array. A configured key that is absent here
	 * adds nothing. A key here that is not configured never appears on the grid.
	 */
	public static final String firstpage_layout[] = new String[] 
			                            {
									    	"gerenzhongxin",			            				
			                            	"sy_myself",            	
                            	         	"weituojiaoyi",         	
                            	         	"mychicang",           	
                            	         	"dapanzoushi",         	 
                            	         	"fenleipaiming",        	 
                            	         	"xingufaxing",          	 
                            	         	"bankuaifenxi",       		 
                            	         	"qitashichang",       		 
                            	         	"zixunzhongxin",      		 
                            	         	"juecemima",            	 
                            	         	"level",                	 
                            	         	"xuangumoxing",         	 
                            	         	"xitongshezhi",         	 
									
                            	         	"shenwanzixun",  
                            	         	"zhangshangshenwan",
                            	         	"fenxidashi",
                            	         	"jijinhangqing",
                            	         	"jijinlicai",
                            	         	"xiaorongtong",
                            	         	"fenjijijin",
                            	         	"woyaorongzi",
                            	         	"business_otc",
                            	         	"geguqiquan",
                            	         	"ggtwebopen"
                                    	};
	
	
	/**
	 * Page id used for a FrameRequest when the entry is tapped. onItemClick also compares page ids
	 * against fixed values to pick special routing, so changing a value here can move an entry
	 * into a different branch.
	 */
	public static final int FRAME_IDS[] = 
								{
			                        2300,//"gerenzhongxin",
		                            2201,//"sy_myself",             	
	                            	 2602,//"weituojiaoyi",
	                            	 2605,//"mychicang",
	                            	 2311,//"dapanzoushi",         	 
	                            	 2312,//"fenleipaiming",        	 
	                            	 3058,//"xingufaxing",          	 
	                            	 2313,//"bankuaifenxi",       		 
	                            	 2314,//"qitashichang",
	                            	 1564,//"zixunzhongxin",      		 
	                            	 2786,//"juecemima",            	 
	                            	 2784,//"level",                	 
	                            	 2714,//"xuangumoxing",         	 
	                            	 2282,//"xitongshezhi",         	 
									
	                            	 2730,//"shenwanzixun",    
	                            	 3400,//"zhangshangshenwan",
	                            	 2325,//"fenxidashi",
	                            	 2731,//"jijinhangqing",
	                            	 3200,//"jijinlicai",
	                            	 2086,//"xiaorongtong",
	                            	 3801,//"fenjijijin",
                            	 	 3423,//"woyaorongzi",
                            	 	 3641,//"business_otc",
                            	 	 3601,//"geguqiquan",
                            	 	 3322//"ggtwebopen"
	                            };	
	
	
	/**
	 * Set in onFinishInflate; read by the adapter through getInflater.
	 */
	private LayoutInflater inflater;
	private GridView gridView;
	
	/**
	 * Replaced in onFinishInflate by the zone_url_index string resource. onItemClick signs it for
	 * grid position 0 when double_authentication is 0.
	 */
	private String zoneUrl = "http://i.portal.example/mobile/index.php?platform=gphone";

	/**
	 * Parallel per-entry lists, always appended together, so index i of each describes grid
	 * position i. onItemClick indexes pageIds and names by the adapter position.
	 */
	private Vector<String> names;
	private Vector<Integer> iconResIds;
	private Vector<Integer> pageIds;
	
	/**
	 * One decoded icon per entry, at the same indices as iconResIds. The push methods overwrite a
	 * single slot, and onRemove drops the whole array.
	 */
	private Bitmap[] iconBitmaps = null;
	
    private ImageView operationLogo;
    private ImageView operationCloseLogo;
	
	/**
	 * Latest parsed operation info. parseOpInfo replaces it, handleOpInfo may restore or clear it,
	 * and onClick reads its target url.
	 */
	private OperationInfo opInfo;
	
	/**
	 * Time of the last operation info refresh
	 */
	private long lastRefreshTime;
	
	/**
	 * Container of the operation logo and its close button, hidden and shown together with them.
	 */
	private RelativeLayout selfAd = null;
    /**
     * Registered in onFinishInflate and unregistered in onRemove; notityPushUpdate is the callback
     * it delivers.
     */
    PushCallbackManager callbackManager;	
    /**
     * Evaluated during construction, right after the super constructor, so getResources is already
     * usable. Gives each grid cell the fixed width and height from dimension resources.
     */
    private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_width), 
    		                                                                         getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_height));	
	/**
	 * Static bridges that let the helper classes built with this view reach its private fields and
	 * methods.
	 */
	public static void setAdsVisible(FirstPageQS firstPageQS, boolean flag) {
		firstPageQS.setSelfAdsVisible(flag);
	}

	public static Bitmap[] getIconBitmaps(FirstPageQS firstPageQS) {
		return firstPageQS.iconBitmaps;
	}

	public static LayoutInflater getInflater(FirstPageQS firstPageQS) {
		return firstPageQS.inflater;
	}

	public static AbsListView.LayoutParams getItemLayoutParams(FirstPageQS firstPageQS) {
		return firstPageQS.itemLayoutParams;
	}

	public static Vector getIconResIds(FirstPageQS firstPageQS) {
		return firstPageQS.iconResIds;
	}

	public static Vector getNames(FirstPageQS firstPageQS) {
		return firstPageQS.names;
	}

	public static FirstPageGridAdapter getAdapter(FirstPageQS firstPageQS) {
		return firstPageQS.adapter;
	}

	/**
	 * Runs requestOpInfo directly on the calling thread, including both HTTP fetches, and bypasses
	 * the 30-minute limit.
	 */
	public static void fetchOpInfo(FirstPageQS firstPageQS) {
		firstPageQS.requestOpInfo();
	}

	public static ImageView getOperationLogo(FirstPageQS firstPageQS) {
		return firstPageQS.operationLogo;
	}

	/**
	 * Goes through isRefreshDue, so calls within 30 minutes of the last accepted one start no
	 * thread.
	 */
	public static void loadOpInfo(FirstPageQS firstPageQS) {
		firstPageQS.loadOpInfoIfDue();
	}

	public FirstPageQS(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Created before any other setup so that onFinishInflate and later fetches always have a
		// message target.
		handler = new OperationLogoHandler(this,null);

		names = new Vector<String>();
		iconResIds = new Vector<Integer>();
		pageIds = new Vector<Integer>();

		// the configured sequence decides the order of the entries
		String[] sortfirst = getContext().getResources().getStringArray(R.array.first_page_seq);
		// For each configured key in order, the first table index j with the same key supplies all
		// three values. For example, a sequence {"level","sy_myself"} makes position 0 come from
		// index 11 and position 1 from index 1. Duplicated keys add duplicate entries.
		for(int i=0; i<sortfirst.length; i++){
			for(int j= 0; j<this.firstpage_layout.length; j++){
				if(sortfirst[i].equals(this.firstpage_layout[j])){
					names.add(SELECT_NAME[j]);
					iconResIds.add(RESOURCEIDS[j]);
					pageIds.add(FRAME_IDS[j]);
					Logger.log("1111111111111", SELECT_NAME[j]+"  "+RESOURCEIDS[j]+"  "+ FRAME_IDS[j]);
					break;
				}
			}
		}
		
		// Config-gated entries follow the configured ones in this fixed order. Each is added only
		// when its value is exactly 10000; the default 0 leaves it out.
		if(RequestManager.getFunctionConfig().getValue("kaihu_jiuzhou_in_firstpage", 0) == 10000 ){
			names.add("\u80a1\u7968\u5f00\u6237");
			iconResIds.add(R.drawable.jzshkh);
			pageIds.add(2088);
		}
		
		if(RequestManager.getFunctionConfig().getValue("kaihu_in_firstpage", 0) == 10000 ){
			names.add("\u5f00\u6237");
			iconResIds.add(R.drawable.wlzq_icon);
			pageIds.add(2085);
		}
		if(RequestManager.getFunctionConfig().getValue("kaihu_yintai_in_firstpage", 0) == 10000 ){
			names.add("\u5f00\u6237");
			iconResIds.add(R.drawable.ytkh);
			pageIds.add(2087);
		}
		if(RequestManager.getFunctionConfig().getValue("ztzx_in_firstpage", 0)  == 10000){
			names.add("\u4e2d\u6295\u8d44\u8baf");
			iconResIds.add(R.drawable.zt_information);
			pageIds.add(3075);
			
		}
		// Read once and used for two entries that are not adjacent, because the investor
		// protection entry can fall between them.
		int huaXinVal = RequestManager.getFunctionConfig().getValue("gzzq_lingnanchuangfu", 0);
		if ( huaXinVal == 10000) {
			names.add(getContext().getResources().getString(R.string.gzzq_lingnanchuangfu));
			iconResIds.add(R.drawable.lingnanchuangfu);
			pageIds.add(2967);
		}
		
		// Inverted gate: the default is 10000, so this entry is added only when the value is
		// explicitly 0.
		if (RequestManager.getFunctionConfig().getValue("is_investor_protect", 10000) == 0) {
			names.add(getContext().getResources().getString(R.string.investor_protect));
			iconResIds.add(R.drawable.touzizhebaohu);
			pageIds.add(2966);
		}
		if (huaXinVal == 10000) {
			names.add(getContext().getResources().getString(R.string.gzzq_sjkh));
			iconResIds.add(R.drawable.gzsjkh);
			pageIds.add(2968);
		}
		if(RequestManager.getFunctionConfig().getValue("huachuang_in_firstpage", 0) == 10000){
			names.add(getContext().getResources().getString(R.string.hczq_firstpage_jhjr));
			iconResIds.add(R.drawable.huachuang_firstpage_jhjr);
			pageIds.add(2270);
		}
		if (RequestManager.getFunctionConfig().getValue("kaihu_hongta_in_firstpage", 0) == 10000) {
			names.add("\u80a1\u7968\u5f00\u6237");
			iconResIds.add(R.drawable.ggtwebopen);
			pageIds.add(2090);
		}
		// One switch adds eight entries in this order. Four of their ids share the 3754 routing in
		// onItemClick, which tells them apart by name.
		if (RequestManager.getFunctionConfig().getValue("caitong_in_firstpage", 0) == 10000) {
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_lccp));
			iconResIds.add(R.drawable.caitong_firstpage_cprl);
			pageIds.add(3753);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_yyb));
			iconResIds.add(R.drawable.caitong_firstpage_yyb);
			pageIds.add(3754);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_kh));
			iconResIds.add(R.drawable.caitong_firstpage_mskh);
			pageIds.add(3757);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_wt));
			iconResIds.add(R.drawable.caitong_firstpage_wt);
			pageIds.add(3755);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_sc));
			iconResIds.add(R.drawable.ctzq_firstpage_sc);
			pageIds.add(3756);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_tgb));
			iconResIds.add(R.drawable.caitong_firstpage_tgb);
			pageIds.add(3758);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_jrd));
			iconResIds.add(R.drawable.caitong_firstpage_jrd);
			pageIds.add(3759);
			names.add(getContext().getResources().getString(R.string.ctzq_firstpage_ggs));
			iconResIds.add(R.drawable.caitong_firstpage_ggs);
			pageIds.add(3760);
		}
		if (RequestManager.getFunctionConfig().getValue("is_ht", 0) == 10000) {
			names.add(getContext().getResources().getString(R.string.httg_fistpage_menuid));
			iconResIds.add(R.drawable.htsc);
			pageIds.add(3752);
			names.add(getContext().getResources().getString(R.string.my_httg_fistpage));
			iconResIds.add(R.drawable.wdtg);
			pageIds.add(3751);
		}
		
		// additional entries configured in resources
		String[] additionItemName = getContext().getResources().getStringArray(R.array.firstpage_addition_icon_name);
		// The three arrays are read with the same index as the name array, so the icon and page id
		// arrays must be at least as long. Icons are resolved by drawable name in the app package.
		String[] additionItemIcon = getContext().getResources().getStringArray(R.array.firstpage_addition_icon_image);
		int[]	  additionItemPageid  = getContext().getResources().getIntArray(R.array.firstpage_addition_icon_pageid);
		if(additionItemName.length !=0){
			for (int i = 0; i < additionItemName.length; i++) {
				names.add(additionItemName[i]);
				iconResIds.add(getResources().getIdentifier(additionItemIcon[i], "drawable", getContext().getPackageName()));
				pageIds.add(additionItemPageid[i]);
			}
		}
	}
	
	 /**
	  * Runs after the children of the layout are inflated and after the constructor has filled the
	  * vectors. From here on the view fields used by the click and banner methods are set.
	  */
	 @Override
	 protected void onFinishInflate() {
		 	setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
	        inflater = LayoutInflater.from(getContext());
			operationLogo = (ImageView)findViewById(R.id.operation_logo);
			operationLogo.setOnClickListener(this);
			operationCloseLogo = (ImageView)findViewById(R.id.operation_close_logo);
			operationCloseLogo.setOnClickListener(this);
			selfAd = (RelativeLayout) findViewById(R.id.self_ad);
	        zoneUrl = getContext().getResources().getString(R.string.zone_url_index);
	        gridView = (GridView)findViewById(R.id.firstpagegrid);
	        
	        // Bitmaps are decoded before the adapter exists, so the adapter can read every slot on
	        // its first pass.
	        loadBitmaps();
	        FunctionManager config = RequestManager.getFunctionConfig();
	        
	        if(gridView != null){
	        	gridView.setVerticalSpacing(15);
	        	// The adapter gets this view; the vectors, bitmaps, inflater and cell size are
	        	// exposed to it through the static getters.
	        	adapter = new FirstPageGridAdapter(this);

				if(adapter!=null){
					gridView.setAdapter(adapter);
				}
		        gridView.setOnItemClickListener(this);
	        }
	        
	        callbackManager = PushCallbackManager.getInstance();
	        callbackManager.register(this);
	        
	        // isSelfAdShown is false only after the close button was tapped at some point, because
	        // the stored default is true. setSelfAdsVisible(false) below hides the banner area in
	        // every case anyway.
	        if(!isSelfAdShown()&& operationLogo.getVisibility() == View.VISIBLE){
	        	operationLogo.setVisibility(View.GONE);
	        	operationCloseLogo.setVisibility(View.GONE);
	        	if(selfAd != null)
	        		selfAd.setVisibility(View.GONE);
	        }
	        setSelfAdsVisible(false);
	        
	        // Only when show_or_hide_ad is 10000 is message 0 sent to OperationLogoHandler.
	        // Otherwise no message is sent here and the banner stays hidden.
	        if(config.getValue("show_or_hide_ad", 0)==10000){
	        	handler.sendEmptyMessage(0);
	        }
	    }


	/**
	 * Runs unless an array with exactly 12 slots already exists, and allocates only when the array
	 * is null. Each drawable is cast to BitmapDrawable, so every entry icon must be a bitmap
	 * resource.
	 */
	private void loadBitmaps() {
        if(iconBitmaps == null || iconBitmaps.length != 12){
        	 if(iconBitmaps == null)
                 iconBitmaps = new Bitmap[iconResIds.size()];
        	Resources res = getResources();
             if(res != null){
                 for(int i=0; i < iconResIds.size(); i++) {
                		 Drawable bm = res.getDrawable(iconResIds.get(i));
                         if(bm != null)
                             iconBitmaps[i] = ((BitmapDrawable)bm).getBitmap();
                     }
                 }
             }
		}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * The close button stores false under the same key isSelfAdShown reads, so the choice survives
	 * restarts. A logo tap opens opInfo.locationUrl through frame 2710, and only when a non-empty
	 * url is known.
	 */
	@Override
	public void onClick(View v) {
		if(v == operationCloseLogo){
	    	saveAdVisibility(false);
	        if(operationLogo.getVisibility() == View.VISIBLE){
	           operationLogo.setVisibility(View.GONE);
	           operationCloseLogo.setVisibility(View.GONE);
	          }
		}
		if(v == operationLogo && opInfo != null && opInfo.locationUrl != null && opInfo.locationUrl.length() > 0){
			Logger.log("FirstPage", "onClick "+opInfo.locationUrl);
			Request request = new FrameRequest(1, 2710);
			request.setParam(new RequestParam(0, opInfo.locationUrl));
			RequestManager.executeRequest(request);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Starts from a fallback page. The checks below replace request one after another, so the
		// last matching branch decides what is executed.
		Request request = new FrameRequest(1, 2790);
		RequestParam requestParam = null;
		LoginState loginState = AppContext.getInstance().getUserState();
		if(pageIds.size()>position){
			request = new FrameRequest(1, pageIds.get(position));
			// With double_authentication at 0, grid position 0 is handled specially whatever its
			// page id. A real (non-temporary) account gets the signed zoneUrl on 2300; anyone else
			// gets a NavigationRequest.
			if (0 == RequestManager.getFunctionConfig().getValue("double_authentication",0) && position == 0) {
				UserInfo accountInfo = RequestManager.getAccountInfo();
				if(accountInfo!=null && !accountInfo.isTempUser())
				{
					String url = zoneUrl;
					url =  UrlSigner.sign(url, "");

					request = new FrameRequest(1, 2300);
					requestParam = new RequestParam(19, url);	
					request.setParam(requestParam);
				}
				else{
					request = new NavigationRequest(1, 0, false);
				}
			}

			// Position 1 is redirected by login state. A margin login goes to 2647 with "xyyyb",
			// and a plain login goes to 2911 in personal-center mode or otherwise to the default
			// page. When logged out, the request from the steps above is kept.
			if(position == 1){
				if(loginState != null && loginState.isRzrqLoggedIn()){
					request = new FrameRequest(0, 2647);
					requestParam = new RequestParam(0, "xyyyb");
					request.setParam(requestParam);
				}
				else if (loginState != null && loginState.isLoggedIn())
				{
					int tzcRequestId = RequestManager.isPersonalCenterMode() ? 2911
							: TitleStructProvider.getDefaultPageId();

					request = new FrameRequest(0, tzcRequestId);
				}
			}
			// These five ids all open 3754 with the tapped entry's name as parameter 5, so one
			// page serves several grid entries.
			if(pageIds.get(position).intValue()==3754  || pageIds.get(position).intValue()==3758 || pageIds.get(position).intValue()==3759 || pageIds.get(position).intValue()==3760 ||pageIds.get(position).intValue()==3753 ){
				request = new FrameRequest(1, 3754);
				requestParam = new RequestParam(5, names.get(position).toString());
				request.setParam(requestParam);
			}
			// Entry 2731 is opened through page 2314, with 2731 carried in a specially flagged
			// parameter.
			if(pageIds.get(position).intValue() == 2731){
				request = new FrameRequest(1, 2314);
				requestParam = new RequestParam(5, 2731);
				requestParam.setSpecialFlag();
				request.setParam(requestParam);
			}
			// Entries that need a login. Logged out, a toast is shown and the login page 2602 is
			// opened with the target id as its parameter. Logged in, 3601 goes to the trade page
			// with parameter 49, and the rest open themselves with parameter 5.
			if(pageIds.get(position).intValue() == 3752 || pageIds.get(position).intValue() ==3751 || pageIds.get(position).intValue() ==3757 
					|| pageIds.get(position).intValue() ==3423 || pageIds.get(position).intValue() == 3601 || pageIds.get(position).intValue() == 4625
					|| pageIds.get(position).intValue() == 3300 || pageIds.get(position).intValue() == 3330){
				if(!loginState.isLoggedIn()){
					CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
					request = new FrameRequest(0, 2602);
					requestParam = new RequestParam(0, pageIds.get(position));
					request.setParam(requestParam);
				}else{
					if(pageIds.get(position).intValue() == 3601){
						request = new FrameRequest(0, TitleStructProvider.getTradePageId());
						requestParam = new RequestParam(49,null);
					}
					else{
						request = new FrameRequest(0, pageIds.get(position));
						requestParam = new RequestParam(5, pageIds.get(position));
					}
					request.setParam(requestParam);
				}
			}
			if(pageIds.get(position).intValue() == 3075){
				request = new FrameRequest(1, 3075);
			}
			// A NameNotFoundException leaves packageInfo null, which starts downloading the APK
			// into the app's files directory with ApkDownloadListener. Otherwise the configured
			// activity is launched. There is no return, so FrameRequest(1, 2085) is still executed
			// at the end.
			if(pageIds.get(position).intValue() == 2085){
				PackageInfo packageInfo= null;   
				try {
					packageInfo = getContext().getPackageManager().getPackageInfo(
			        		getContext().getResources().getString(R.string.zhongshan_kh_package_name), 0);   
				} catch (PackageManager.NameNotFoundException e) {   
					e.printStackTrace();   
				}   
				// download the app when it is not installed
				if(packageInfo == null){
					String downUrl =getContext().getResources().getString(R.string.zhongshan_kaihu_url);
					String apkName = getContext().getResources().getString(R.string.zhongshan_apk_name);
					HttpTask.createDownload(downUrl).setFileName(apkName)
							.setSaveDir(getContext().getFilesDir().getPath()).start(new ApkDownloadListener(this));
				}
				else{
					  Intent intent = new Intent();
					  intent.setComponent(new ComponentName(
							  getContext().getResources().getString(R.string.zhongshan_kh_package_name), 
							  getContext().getResources().getString(R.string.zhongshan_kh_launcherActivity)));
					  intent.setAction("android.intent.action.View");
					  getContext().startActivity(intent);
				 }
			}
			// Logged out, 3200 goes to the login page with a flagged parameter naming 3200. Logged
			// in, the plain request to 3200 is kept.
			if (pageIds.get(position).intValue() == 3200) {
				if(loginState == null || !loginState.isLoggedIn()){
					request = new FrameRequest(0, 2602);
					requestParam = new RequestParam(5, 3200);
					requestParam.setSpecialFlag();
					request.setParam(requestParam);
				}
			}
			// Tries to start the external activity directly. If that throws, for example because
			// it is not installed, the download url is tried in the stock browser component, then
			// in any browser, and finally a toast is shown. Both paths return, so neither a page
			// request nor a statistics event follows.
			if(pageIds.get(position).intValue() == 2086)
			{
				try {
					  ComponentName comp = new ComponentName("com.thinkive.android.xiaodai_mobile", "com.thinkive.android.xiaodai_mobile.activities.HomeActivity");
					  Intent intent = new Intent();
					  intent.setComponent(comp);
				      getContext().startActivity(intent); 				
				      return;
				} catch (Exception e) {
					String url = getContext().getResources().getString(R.string.xrt_download_url);
					Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					browserIntent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					try {
						getContext().startActivity(browserIntent);
					} catch (Exception e2) {
						try {
							getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e3) {
							Toast.makeText(getContext(), "\u672a\u627e\u5230\u6d4f\u89c8\u5668!", Toast.LENGTH_SHORT).show();
						}
					}
					return;
				}
			}
			// Same installed-or-not check as 2085, but the fallback opens a web page in a browser.
			// There is no return, so the FrameRequest for 2087 is executed afterwards as well.
			if(pageIds.get(position).intValue() == 2087)
			{
				PackageInfo packageInfo= null;   
				try {
					packageInfo = getContext().getPackageManager().getPackageInfo(
			        		getContext().getResources().getString(R.string.yintai_kh_package_name), 0);   
				} catch (PackageManager.NameNotFoundException e) {   
					e.printStackTrace();   
				}   
				// open the web page when the app is not installed
				if(packageInfo == null){
					try {
						String url = getContext().getResources().getString(R.string.yintai_kaihu_url);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							getContext().startActivity(browserIntent);
						} catch (Exception e2) {
							Toast.makeText(getContext(), "\u672a\u627e\u5230\u6d4f\u89c8\u5668!", Toast.LENGTH_SHORT).show();
						}
						
					} catch (Exception e) {
						Toast.makeText(getContext(), "\u8bf7\u6c42\u4e0d\u5230\u6570\u636e\u8bf7\u68c0\u6d4b\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					  Intent intent = new Intent();
					  intent.setComponent(new ComponentName(
							  getContext().getResources().getString(R.string.yintai_kh_package_name), 
							  getContext().getResources().getString(R.string.yintai_kh_launcherActivity)));
					  intent.setAction("android.intent.action.View");
					  getContext().startActivity(intent);
				 }
			}
			
			
			// Two of the 2732 entries, recognised by their name strings, are blocked with a toast
			// and an early return while logged out. All 2732 entries otherwise open 2732 with
			// their name as parameter 5.
			if (pageIds.get(position).intValue() == 2732) {
				if ((getResources().getString(R.string.firstpage_zhongyuan_zyss).equals(names.get(position
						))||getResources().getString(R.string.firstpage_zhongyuan_jrww).equals(names.get(position
								)))&&!loginState.isLoggedIn()) {
					CustomToast.makeText(getContext(), "\u8bf7\u5148\u767b\u5f55\u59d4\u6258\uff01", 2000, 0).show();

					return;
				}
				request = new FrameRequest(0, 2732);
				requestParam = new RequestParam(5,names.get(position));
				request.setParam(requestParam);
			}
			
			
			// handleRzrqShotCut executes its own request. The return prevents a second execution
			// and skips the statistics event.
			if(pageIds.get(position).intValue() == 2647){
				handleRzrqShotCut(request, requestParam);
				return;
			}
			// Starts an activity by class name inside this package and passes a serialized HashMap
			// under "DATA". mobileNo is the account only for a non-temporary account with a
			// non-empty account string; otherwise it is empty.
			if(pageIds.get(position).intValue()==2088){
				UserInfo accountInfo = RequestManager.getAccountInfo();
	     		Intent intent = new Intent();
	    	    intent.setClassName(getContext(),"com.thinkive.android.ui.OpenMainActivity");  
	        	HashMap<String,String> map = new HashMap<String,String>();  
	        	map.put("iscompany", "jzb");
	         	if(accountInfo!=null && !accountInfo.isTempUser()&&accountInfo.getAccount()!=null && !accountInfo.getAccount().equals(""))
	      		{
	        	    map.put("mobileNo", accountInfo.getAccount());
	      		}
	      		else{
	      			map.put("mobileNo","");
	      		}
	     		Bundle bundle = new Bundle();
	    		bundle.putSerializable("DATA", map);
	    		intent.putExtras(bundle);
	     		getContext().startActivity(intent);
	     		return;
			}
			if(pageIds.get(position).intValue()==2089){
	     		Intent intent = new Intent();
	    	    intent.setClassName(getContext(),"com.zztzt.zxsckh.android.app.MainActivity");
	     		getContext().startActivity(intent);
	     		return;
			}
			if(pageIds.get(position).intValue()==2090){
				return;
			}
			// openSjkh launches the activity, and with no return the FrameRequest for 2091 or 2092
			// is still executed at the end.
			if(pageIds.get(position).intValue()==2091){
				openSjkh(0);
			}
			if(pageIds.get(position).intValue()==2092){
				openSjkh(1);
			}
			
			// Opens the web frame 5004 with the title under bundle key "9" and the url under key
			// "19", both from string resources.
			if (pageIds.get(position).intValue() == 3076) {
				String url = getContext().getResources().getString(R.string.firstpage_qs_webview_url);
				String title = getContext().getResources().getString(R.string.firstpage_qs_webview_title);
				request = new FrameRequest(1, 5004);
				Bundle bundle = new Bundle();
				bundle.putString("9", title);
				bundle.putString("19", url);
				ActionParam param = new ActionParam(
						4, bundle);
				request.setParam(param);
			}
			
			// Logged out, the login page 2602 receives the prepared 2605 page request as runtime
			// parameter 52. Logged in, that prepared request is executed directly.
			if(pageIds.get(position).intValue() == 2605){
				if(!loginState.isLoggedIn()){
					request = new FrameRequest(0, 2602);
					request.setParam(new RuntimeParam(52, TitleStructProvider.createPageRequest(2605)));
				}else{
					request = TitleStructProvider.createPageRequest(2605);
				}
			}
		}
		
		// This check sits outside the pageIds size test. Logged out, the target becomes the login
		// page 2602; in both cases 3641 is passed as parameter 5.
		if(pageIds.get(position).intValue() == 3641)
		{
			int id_stock;
			if(!loginState.isLoggedIn()){
				CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
				id_stock = 2602;
			}else{
				id_stock = pageIds.get(position).intValue();
			}
			request = new FrameRequest(0, id_stock);
			request.setParam(new RequestParam(5, pageIds.get(position)));
		}
		
		
		// Records a statistics event tagged with the tapped page id as a string, then executes
		// whatever request the branches left.
		if(request!=null){
			StatisticsAgent.getInstance(getContext()).recordEvent("", "", "", null,getContext(),null,""+pageIds.get(position));
			RequestManager.executeRequest(request);
		}
	}

	/**
	 * Routes the margin trading shortcut depending on the login state.
	 */
	public void handleRzrqShotCut(Request request, RequestParam requestParam) {
		// Three-way routing on login state. A margin login opens 2647 with "xyyyb". A plain login
		// opens 2647 directly when margin trading is ready; otherwise it opens the trade page with
		// parameter 34 set to 4. Logged out opens the login page with the same parameter. Both
		// fallback cases set the shortcut flag on the login state.
		LoginState loginState = AppContext.getInstance().getUserState();
		Request requestTemp;
		if (loginState != null && loginState.isRzrqLoggedIn()) {
			requestTemp = new FrameRequest(0, 2647);
			requestTemp.setParam(new RequestParam(0, "xyyyb"));
		} else if (loginState != null && loginState.isLoggedIn()) {
			if (loginState.isRzrqReady()) {
				requestTemp = new FrameRequest(0, 2647);
			} else {
				requestTemp = new FrameRequest(0, TitleStructProvider.getTradePageId());
				requestTemp.setParam(new RequestParam(34, Integer.valueOf(4)));
				loginState.setFromRzrqShortcut(true);
			}
		} else {
			requestTemp = new FrameRequest(0, 2602);
			requestTemp.setParam(new RequestParam(34, Integer.valueOf(4)));
			loginState.setFromRzrqShortcut(true);
		}
		RequestManager.executeRequest(requestTemp);
	}
	
	
	 public static void installAPK(Context context,final String apkName) {  
		 chmod("644",apkName);   
		 Intent intent = new Intent(Intent.ACTION_VIEW);   
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		 intent.setDataAndType(Uri.parse("file://"+ apkName), "application/vnd.android.package-archive");   
		 context.startActivity(intent);    
	 }  

	 /**
	  * Starts the shell command without waiting for it or reading its output. An IOException is
	  * only printed.
	  */
	 public static void chmod(String permission, String path) {   
		 try {   
			 String command = "chmod " + permission + " " + path;   
			 Runtime runtime = Runtime.getRuntime();   
			 runtime.exec(command);   
		 } catch (IOException e) {   
			 e.printStackTrace();   
		 }   
	}  

	/**
	 * Created in onFinishInflate only when the grid view exists; read by the adapter getter and by
	 * the push icon updates.
	 */
	private FirstPageGridAdapter adapter;

	/**
	 * Receives message 0 from onFinishInflate, and messages 1 (with a bitmap) and 2 from the
	 * operation-info flow.
	 */
	private OperationLogoHandler handler;
	
	
	@Override
	public void onPageFinishInflate() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {
		
	}

	/**
	 * Always returns 0 and ignores its parameter.
	 */
	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
		
	}

	/**
	 * The grandparent view's right ad is refreshed only when it is a FirstPageQueue. The push
	 * controller is started if it is not running. The push icon is refreshed only when some entry
	 * uses the message-centre drawable.
	 */
	@Override
	public void onForeground() {
		View parentView = (View) this.getParent().getParent();
		if (parentView instanceof FirstPageQueue) {
			((FirstPageQueue) parentView).refreshRightAd();
		}
		PushController pushController = PushController.getInstance(); 
		if(!pushController.isStarted())
			pushController.start();
		
		if(iconResIds.contains(R.drawable.xiaoxizhongxin)){
			refreshPushIcon();
		}	
	}

	/**
	 * Picks the "new" icon when the flag stored under the current account name is true, or, with
	 * no account, when the is_new_push flag is true. The result goes into the second-to-last slot,
	 * e.g. slot 8 of 10 entries, so the message-centre entry is expected to sit there.
	 */
	private void refreshPushIcon() {
		SharedPreferences sharedPre = getContext().getSharedPreferences(
				"push_setting.dat", Context.MODE_PRIVATE);			
		Drawable xxDraw = null;
		if (sharedPre != null) {
			UserInfo acc = RequestManager.getAccountInfo();
			if(acc != null){
				if (sharedPre.getBoolean(acc.getAccount(), false)) {
					xxDraw = getContext().getResources().getDrawable(
							R.drawable.xiaoxizhongxin_new);
				} else {
					xxDraw = getContext().getResources().getDrawable(
							R.drawable.xiaoxizhongxin);
				}
			}		
			else{
				if (sharedPre.getBoolean("is_new_push", false)) {
					xxDraw = getContext().getResources().getDrawable(
							R.drawable.xiaoxizhongxin_new);
				} else {
					xxDraw = getContext().getResources().getDrawable(
							R.drawable.xiaoxizhongxin);
				}				
			}
		}
		iconBitmaps[iconResIds.size()-2] = ((BitmapDrawable) xxDraw).getBitmap();
		adapter.notifyDataSetChanged();
		requestLayout();		
	}

	@Override
	public void lock() {
		
	}


	@Override
	public void onRemove() {
	    // Drops the bitmaps and unregisters, so push callbacks no longer reach this view after
	    // removal.
	    if(iconBitmaps != null){
	    	iconBitmaps = null;
	    }
	    callbackManager.unregister(this);
	}


	@Override
	public void unlock() {
		
	}

	/**
	 * Stores whether the operation logo may be shown
	 */
	private void saveAdVisibility(boolean isShow){
		// Same preference file and key as isSelfAdShown, whose default of true keeps the banner
		// allowed until the close button has been tapped once.
		SharedPrefs.putBoolean(getContext(),
				"Is_show_fistpagelogo", "fistpagead_verify",
				isShow);
	}	
	/**
	 * Whether the operation logo may be shown
	 */
	private boolean isSelfAdShown(){
	    return SharedPrefs.getBoolean(getContext(), "Is_show_fistpagelogo", "fistpagead_verify",
	    		true);	
	}
	/**
	 * Shows or hides the operation logo area
	 */
	private void setSelfAdsVisible(boolean isShow){
		// The show path checks each view for null. The hide path uses operationLogo and
		// operationCloseLogo directly, so it requires onFinishInflate to have run.
		if(isShow){
			if(selfAd!=null)
	        	selfAd.setVisibility(View.VISIBLE);
	        if(operationLogo!=null)
	        	operationLogo.setVisibility(View.VISIBLE);
	        if(operationCloseLogo!=null)
	        	operationCloseLogo.setVisibility(View.VISIBLE);
		}else{
			operationLogo.setVisibility(View.GONE);
	        operationCloseLogo.setVisibility(View.GONE);
        	if(selfAd!=null)
        		selfAd.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens the mobile account opening app
	 *@param type 0 also passes the channel parameter
	 */
	private void openSjkh(int type)
	{
		// Type 0 additionally carries the channel string resource; the activity is started by
		// class name inside this package.
		Intent intent = new Intent();
		intent.putExtra("type", type);
		if(type ==0)
			intent.putExtra("channel",getContext().getResources().getString(R.string.sgzq_sjkh_channel_param));
		intent.setClassName(getContext(), "com.cairh.app.sjkh.MainActivity");
 		getContext().startActivity(intent);   
	}

	@Override
	public void notityPushUpdate() {
		// Push callback: puts the new-message icon into the same second-to-last slot as
		// refreshPushIcon. post then queues PushIconRefreshTask on the UI thread.
		Drawable xxDraw = null;
		xxDraw = getContext().getResources().getDrawable(
				R.drawable.xiaoxizhongxin_new);
		iconBitmaps[iconResIds.size()-2] = ((BitmapDrawable) xxDraw).getBitmap();
		
		post(new PushIconRefreshTask(this));
	}

	
	private boolean isRefreshDue(){
		// Returns true and records the time only when more than 1,800,000 ms (30 minutes) have
		// passed. lastRefreshTime starts at 0, so the first call is due. With the last refresh at
		// t, a call at t+1,799,999 is not due, while one at t+1,800,001 is.
		boolean isDue = false;
		long now = System.currentTimeMillis();
		// refresh at most every 30 minutes
		if(now - lastRefreshTime > 1800000L) {
			lastRefreshTime = now;
			isDue = true;
		}
		return isDue;
	}
	
	private void loadOpInfoIfDue(){
		if(this.isRefreshDue()){
			// The loader runs on a new thread each time the check passes; nothing here keeps a
			// reference to that thread.
			new Thread(new OperationInfoLoader(this)).start();
		}
	}
	private void requestOpInfo(){
		// Builds the query from the operation_logo_url resource. The previous id is sent when it
		// is positive, otherwise 0, followed by the account, user id, platform, app version,
		// channel "for" and "sourceid", phone model and Android release.
		StringBuffer url = new StringBuffer();
		url.append(getContext().getResources().getString(R.string.operation_logo_url));
		if(this.opInfo!=null && this.opInfo.id > 0){
			url.append("id=").append(this.opInfo.id);
		}else{
			url.append("id=").append(0);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("G037.08.55.1.32");
		String versionNumStr = sb.toString();
		String account = "";
		if(RequestManager.getAccountInfo() == null){
			account = "";
		}
		else if (RequestManager.getAccountInfo().getAccount() == null) {
			account = "";
		}else {
			account = RequestManager.getAccountInfo().getAccount();
		}
		String userid ="";
		 if(RequestManager.getAccountInfo() == null){
			 userid ="";
		 }
		 else if (RequestManager.getAccountInfo().getUserId() == null) {
			 userid ="";
		 }else {
			 userid = RequestManager.getAccountInfo().getUserId();
		 }
		ChannelConfig channelConfig = new ChannelConfig(getContext());
		String phonemodel = "";
		String andversion = "";
		try {
			// Account, model and release are URL-encoded; an UnsupportedEncodingException is
			// printed and leaves the values from that point raw or empty.
			account = URLEncoder.encode(account,"UTF-8");
			phonemodel = URLEncoder.encode(Build.MODEL,"UTF-8");
			andversion = URLEncoder.encode(Build.VERSION.RELEASE,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url.append("&account=").append(account).append("&userid=").append(userid.trim());
		url.append("&platform=").append("gphone").append("&appver=").append(versionNumStr);
		url.append("&for=").append(channelConfig.getProperty("for")).append("&sourceid=").append(channelConfig.getProperty("sourceid"));
		url.append("&phone=").append(phonemodel).append("&android_version=").append(andversion);
		// The previous info is saved before parseOpInfo replaces it, so that handleOpInfo can
		// restore it for state 2.
		OperationInfo tmpInfo = this.opInfo;
		byte[] buf = HttpTask.create(url.toString()).fetchBytes();
		String s=null;
		if(buf!=null && buf.length>0){
			// Decoded with the platform default charset. An empty or failed response leaves s
			// null, so parseOpInfo keeps the old opInfo and handleOpInfo acts on it again.
			s = new String(buf);
		}
		this.parseOpInfo(s);
		this.handleOpInfo(tmpInfo);
	}
	
	private void parseOpInfo(String jsonString){
		if(jsonString!=null && jsonString.length()>0){
			// A fresh object is created before parsing. A missing key or bad JSON therefore leaves
			// a partly filled object, holding the fields read before the failing key, instead of
			// the previous info.
			this.opInfo = new OperationInfo(this,null);
			JSONObject json = null;
			try {
				json = new JSONObject(jsonString);
				this.opInfo.state = json.getInt("state");
				this.opInfo.id = json.getInt("id");
				this.opInfo.imgUrl = json.getString("imgurl");
				this.opInfo.locationUrl = json.getString("locationurl");
			} catch (JSONException e) {
				Logger.log("FirstPage","parseJsonString jsonString=" + jsonString);
				Logger.logError("FirstPage", "parseJsonString error:" + e.getMessage(), e);
			}
		}
	}
	
	private void handleOpInfo(OperationInfo tmpInfo){
		// No info at all sends the default message.
		if(this.opInfo==null){
			this.sendDefaultMessage();
		}else{
			int state = this.opInfo.state;
			Logger.log("FirstPage", "handleOpStruct state="+state+", id="+this.opInfo.id+",imgUrl="+this.opInfo.imgUrl+",locationUrl="+this.opInfo.locationUrl);
			switch(state){
			// State 1 fetches the image and hands it to the handler as message 1; if the fetch
			// returns null, no message is sent.
			case 1: // load and show the logo image
				Bitmap bitmap = HttpTask.create(this.opInfo.imgUrl).fetchBitmap();
				if(bitmap!=null){
					Message msg = handler.obtainMessage(1, 0, 0, bitmap);
					msg.sendToTarget();
				}
				break;
				
			case 2: // keep the previous info, hide the logo when there is nothing to show
				// If there was earlier info, or the new info has an image url, opInfo becomes
				// tmpInfo, which is null when there was no earlier info. Only when both are
				// missing is opInfo cleared and the default message sent.
				if(tmpInfo!=null || !(this.opInfo.imgUrl == null || this.opInfo.imgUrl.length() == 0) )
					this.opInfo = tmpInfo;
				else{
					this.opInfo = null;
					this.sendDefaultMessage();
				}
				break;
				
			default:
				this.sendDefaultMessage();
				break;
			}
		}
		
	}
	private void sendDefaultMessage(){
		// Message 2 with arg1 0 is the handler's default case, used for no info, for state 2 with
		// nothing to show, and for unknown states.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
	/**
	 * Switches the title bar background between the VIP and the normal image.
	 *@param vipMark whether to use the VIP background
	 */
	public void setTitleBGRes(boolean  vipMark) {
		// Does nothing until the UI manager and its title bar exist.
		if(RequestManager.getUiManager() != null && RequestManager.getUiManager().getTitleBar() != null){
			if(vipMark){
				RequestManager.getUiManager().getTitleBar().setBGBitmapRes(R.drawable.titlebar_vip_bg_img);
			} else {
				RequestManager.getUiManager().getTitleBar().setBGBitmapRes(R.drawable.titlebar_normal_bg_img);
			}
		}	
	}
	
	@Override
	public TitleStruct getTitleStruct() {
		// Inflates a new custom navigation bar on every call and hides the back button and the
		// standard title.
		TitleStruct struct = new TitleStruct();
		View view = LayoutInflater.from(getContext()).inflate(R.layout.component_firstpage_navibar_qs, null);
		struct.setBackButtonVisible(false);
		struct.setTitleVisible(false);
		struct.setCustomView(view);
		struct.setCustomViewVisible(true);
		return struct;
	}
	
	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Always switches to the normal background when the container comes to the foreground.
		setTitleBGRes(false);
	}

	@Override
	public void onComponentContainerBackground() {
	}
	
	@Override
	public void onComponentContainerRemove() {
	}
	
}
