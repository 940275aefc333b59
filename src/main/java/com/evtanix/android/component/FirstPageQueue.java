package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.optimize.AdPageTask;
import com.evtanix.optimize.AdRefreshTask;
import com.evtanix.optimize.OnViewChangeListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.SpUtils;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the home page and an optional ad page in a ViewScroller, and schedules ad refresh.
 */
public class FirstPageQueue extends RelativeLayout implements OnViewChangeListener {
	
	/**
	 * Gemini Relativelayout Dependencies, scrollview inherits the View Scroller
	 */
	private ViewScroller scroller;
	
	/**
	 * The first page
	 */
	private View firstPageView;
	
	/**
	 * Ad page
	 */
	private ADWebView adWebView;
		
	/**
	 * Ad term of validity, default 12 hours
	 */
	private long adRefreshInterval = 12 * 60 * 60 * 1000;
	
	/**
	 * The first page of the current page in the total
	 */	
	private int pageIndex = 0;
	
	/**
	 * Whether to open the first page, default not open off
	 */	
	private boolean atFirstPage = false;
	
	/**
	 * Refresh variables pulled out of the timer
	 */	
	private ScheduledExecutorService scheduler = null;
	/**
	 * This is the delay between AdRefreshTask runs, in refreshUnit.
	 */
	private long refreshPeriod = 15;
	private TimeUnit refreshUnit = TimeUnit.SECONDS;
	
	/**
	 * Counter used for timing refresh times
	 */
	private int refreshCount = 0;
	
	/**
	 * The flag whether to control the use of Ad Ad Attributes when the home page, the default does not
	 */
	private boolean adEnabled = false;
	private boolean rightAdEnabled = false;

	public static ADWebView getAdWebView(FirstPageQueue queue) {
		return queue.adWebView;
	}

	public static ADWebView setAdWebView(FirstPageQueue queue, ADWebView adWebView) {
		queue.adWebView = adWebView;
		return adWebView;
	}

	public static ScheduledExecutorService setScheduler(FirstPageQueue queue, ScheduledExecutorService scheduler) {
		queue.scheduler = scheduler;
		return scheduler;
	}

	public static void updateAdTimeRecord(FirstPageQueue queue, Context context, String value) {
		queue.setAdTimeRecord(context, value);
	}

	public static void updateAdVerifyFlag(FirstPageQueue queue, Context context, boolean value) {
		queue.setAdVerifyFlag(context, value);
	}

	public static boolean setRightAdEnabled(FirstPageQueue queue, boolean enabled) {
		queue.rightAdEnabled = enabled;
		return enabled;
	}

	public static ViewScroller getScroller(FirstPageQueue queue) {
		return queue.scroller;
	}

	public static int getPageIndex(FirstPageQueue queue) {
		return queue.pageIndex;
	}

	// Returns the count before incrementing it
	public static int incrementRefreshCount(FirstPageQueue queue) {
		return queue.refreshCount++;
	}

	public static void requestShowAdPage(FirstPageQueue queue) {
		queue.showAdPage();
	}

	public static int getRefreshCount(FirstPageQueue queue) {
		return queue.refreshCount;
	}

	public static ScheduledExecutorService getScheduler(FirstPageQueue queue) {
		return queue.scheduler;
	}

	public static long getRefreshPeriod(FirstPageQueue queue) {
		return queue.refreshPeriod;
	}

	public static TimeUnit getRefreshUnit(FirstPageQueue queue) {
		return queue.refreshUnit;
	}
	
	public FirstPageQueue(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FirstPageQueue(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstPageQueue(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupAdViews();
	}
	
	/**
	 * Set the parent View, the child is added after the First Page ad page
	 */
	private void setupAdViews() {
		scroller = (ViewScroller) findViewById(R.id.queue_scroller);
		
		//Acquisition of various states of the mark, an initial state value both ways
		boolean needVerify = getAdVerifyFlag(getContext());
		String strTime = getAdTimeRecord(getContext()); 
		//The validity period has expired, do not show ad
		boolean needShowArea = true;		
		boolean expiredFlag = true;
		// With no stored time, the ad area is shown and the record counts as expired.
		if (strTime != null) {
			long recTime = 0;
			try {
				// An unparsable time falls back to 0, which is in the past and so hides the ad.
				recTime = Long.parseLong(strTime);	
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Long curTime = new Date().getTime();
			//Ad refresh period is set
			if (recTime < curTime) {
				needShowArea = false;
				expiredFlag = true;
			} else if (recTime - curTime > adRefreshInterval) {
				needShowArea = true;
				expiredFlag = false;
			}			
		} 
		
		if (needVerify && needShowArea) {
			adEnabled = true;
			inflatePages(true);
		} else {
			adEnabled = false;
			inflatePages(false);
 		}
		// 按配置且记录未在有效期内时开启定时刷新
		boolean autoShow = RequestManager.getHangqingConfig().getInt("is_show_firstpage_ad", 0) == 0 ? false : expiredFlag;
		if (autoShow) {
			if (scheduler == null) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
			}
			// This starts at once and then repeats every refreshPeriod after each run finishes.
			scheduler.scheduleWithFixedDelay(new AdRefreshTask(this, null), 
					0, refreshPeriod, refreshUnit);
		}
	}
	
	/**
	 * This part of the content in the selected layout, whether or not to show ad
	 * @param showADArea ad whether to show the page
	 */
	private void inflatePages(boolean showADArea) {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		firstPageView = mInflater.inflate(R.layout.first_page_qs, null);
		if (showADArea) {
			adWebView = (ADWebView) mInflater.inflate(R.layout.page_ad_webview,null);
        }
		if (scroller != null) {
			scroller.setViewChangeListener(this);
			scroller.addView(firstPageView, new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			if (showADArea) {
				scroller.addView(adWebView, new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			}
			// The scroller is initialised at pageIndex after the children are added, so index 0 is
			// the home page and index 1 is the ad page when present.
			scroller.initWorkspace(pageIndex);
		}
	}
	
	/**
	 * Returns the total
	 */
	public int getViewScrollerCount() {
		return scroller.getChildCount();
	}
	
	private String getAdTimeRecord(Context context) {
		return SpUtils.getString(context, "_sp_ad_time_record", "ad_time");
	}

	private void setAdTimeRecord(Context context, String value) {
		SpUtils.putString(context, "_sp_ad_time_record", "ad_time", value);
	}

	private boolean getAdVerifyFlag(Context context) {
		return SpUtils.getBoolean(context, "_sp_ad_time_record", "ad_verify", false);
	}

	private void setAdVerifyFlag(Context context, boolean value) {
		SpUtils.putBoolean(context, "_sp_ad_time_record", "ad_verify", value);
	}

	/**
	 * Whether the rolling succeeded advertising page, if successful return true, false otherwise
	 * @return
	 */
	public boolean goToAdView() {
		boolean scrolled = false;
    	// There is no ad page unless the scroller has at least two children.
    	if (scroller.getChildCount() < 2) {
    		return scrolled;
    	}
		scroller.setCurrentView(scroller.getChildCount() - 1);
		scrolled = true;
		return scrolled;
	}
	
	/**
	 * Home page view scrolling
	 */
	public void goToFirstPage() {
		if (isNotFirstPage()) {
			scroller.setCurrentView(0);
		}
	}
	
	/**
	 * Determine whether it is a first page
	 * @return Returns true is not the first page, or is the first page of the return false
	 */
	public boolean isNotFirstPage() {
		return !atFirstPage; 
	}

	@Override
	public void onViewChange(int viewIndex) {
		// Index 1 lazily loads the ad URL on first view. Any index other than 0 clears
		// atFirstPage.
		if (viewIndex == 1) {
			if (adWebView != null && !adWebView.isFinishLoadADURL()) {
				adWebView.loadCustomerUrl();
			}			
		} else if (viewIndex == 0) {
			atFirstPage = true;
			return;
		}
		atFirstPage = false;
	}

	@Override
	public void onViewLocked(boolean wait) {
	}
	
	private void showAdPage() {
        // An ad page is only added at runtime when none was inflated at startup.
        if (!adEnabled){
            post(new AdPageTask(this));
        }
	}
	
	protected void refreshRightAd() {
	    int type = RequestManager.getHangqingConfig().getInt("is_show_right_ad_type",0);
	    if (type == 10000){
	        rightAdEnabled = true;
	    }
	    if(!adEnabled){
	    	// A child count of 2 means an ad page is already present, so it is not added again.
	    	if(rightAdEnabled && scroller.getChildCount() != 2){
	    		showAdPage();
	    	}
	    }
	}
}
