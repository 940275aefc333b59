/*
 * Shows three column pages in a horizontal scroller, one per ZixunType, with a radio group and a
 * sliding underline kept in step with the scroller. pages and pageViews are both indexed by
 * ZixunType ordinal: pages receives the forwarded lifecycle calls and pageViews feeds the
 * PageAdapter. Checking a radio calls setCurrentLoginType, which moves the scroller, and scrolling
 * calls onPageSelected, which checks the matching radio; the isChecked and getCurrentItem guards
 * stop this from looping. The YYBJX slot holds either a content view or a login-prompt view.
 * DataManager's login state picks between them at inflation and again on each later foreground
 * while that column is current.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.view.ViewScrollerWithIndex;
import com.evtanix.optimize.ShowPageRunnable;
import com.evtanix.optimize.PageAdapter;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ZixunPageReceiver;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.LoginInfo;
import com.evtanix.optimize.ZixunType;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataMessage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class PagenaviZiXunProductXiNan extends LinearLayout implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ComponentLifecycle, PageLifecycle ,DataReceiver, ZixunPageReceiver{

	public static final String TAG ="PagenaviZiXunProductXiNan";
	
	/**
	 * Ordinal of the column last chosen; onForeground re-checks the login state only when it
	 * equals YYBJX.
	 */
	private int currentIndex;

	private ViewScrollerWithIndex viewPager;
	private PageAdapter pagerAdapter;

	private View[] pageViews = null;

	/**
	 * Lifecycle targets, indexed by ZixunType ordinal in parallel with pageViews.
	 */
	private ComponentLifecycle[] pages;
	private ComponentLifecycle currentPage;

	private RadioButton[] radioButtons;
	private RadioGroup zixunTypeGroup;

	private RadioButton jdzzixunRadio;
	private RadioButton yybjxRadio;
	private RadioButton xzyjRadio;
	
	private View lineView;
	
	/**
	 * True until the first onForeground, which skips the login re-check because initViews has just
	 * made that choice.
	 */
	private boolean firstForeground = true;
	/**
	 * Both candidates for the YYBJX slot: index 0 holds the content view and index 1 the
	 * login-prompt view.
	 */
	private View[] loginViews;

	public PagenaviZiXunProductXiNan(Context context) {
		super(context);
	}

	public PagenaviZiXunProductXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		if (pageViews == null) {
			pageViews = new View[ZixunType.values().length];
		}
		
		if (loginViews == null) {
			loginViews = new View[2];
		}
		
		lineView = findViewById(R.id.line);

		pages = new ComponentLifecycle[ZixunType.values().length];
		zixunTypeGroup = (RadioGroup) findViewById(R.id.rg_zixun_column);

		// Fixed at three entries, so onPageSelected must only receive positions 0 to 2.
		radioButtons = new RadioButton[3];
		
		jdzzixunRadio = (RadioButton) findViewById(R.id.rb_jdzzixun);
		radioButtons[0] = jdzzixunRadio;
		
		yybjxRadio = (RadioButton) findViewById(R.id.rb_yybjx);
		radioButtons[1] = yybjxRadio;
		
		xzyjRadio = (RadioButton) findViewById(R.id.rb_xzyj);
		radioButtons[2] = xzyjRadio;

		viewPager = (ViewScrollerWithIndex) findViewById(R.id.functionsviewpager);
		// The adapter gets pageViews while its slots are still empty. They are filled below, and
		// notifyDataSetChanged runs only after all three are set.
		pagerAdapter = new PageAdapter(this, pageViews);

		viewPager.setPageIndexsetVisibility(View.GONE);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnViewScrollerPageChangeListener(this);

		if (zixunTypeGroup != null) {
			zixunTypeGroup.setOnCheckedChangeListener(this);
		}

		View viewDm = inflate(getContext(), R.layout.page_jdzzx_xinan, null);
		pages[ZixunType.JDZZX.ordinal()] = (ComponentLifecycle) viewDm;
		pageViews[ZixunType.JDZZX.ordinal()] = viewDm;

		// 营业部页：已登录时显示内容页，否则显示登录页
		View viewYYB = inflate(getContext(), R.layout.page_yybjdz_xinan, null);
		View viewNonUser = inflate(getContext(), R.layout.jdz_zixun_yyb_login, null);
		
		loginViews[0] = viewYYB;
		loginViews[1] = viewNonUser;
		
		// The content view goes in when login info exists and DataManager reports a login;
		// otherwise the login prompt does. Any view already in the slot is hidden first, and on
		// first inflation the slot is still null.
		if (DataManager.getInstance().getLoginInfo() != null
				&& DataManager.getInstance().isLoggedIn()) {
			pages[ZixunType.YYBJX.ordinal()] = (ComponentLifecycle) viewYYB;
			if (pageViews[ZixunType.YYBJX.ordinal()] != null) {
				pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.GONE);
			}
			pageViews[ZixunType.YYBJX.ordinal()] = viewYYB;

		} else {
			pages[ZixunType.YYBJX.ordinal()] = (ComponentLifecycle) viewNonUser;
			if (pageViews[ZixunType.YYBJX.ordinal()] != null) {
				pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.GONE);
			}
			pageViews[ZixunType.YYBJX.ordinal()] = viewNonUser;
		}

		View viewHH = inflate(getContext(), R.layout.page_xzyj_xinan, null);
		pages[ZixunType.XZYJ.ordinal()] = (ComponentLifecycle) viewHH;
		pageViews[ZixunType.XZYJ.ordinal()] = viewHH;

		pagerAdapter.notifyDataSetChanged();

		// 默认显示第一页
		currentPage = pages[0];
		currentIndex =ZixunType.JDZZX.ordinal();
		
		setLinePosition(0);
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void onPageFinishInflate() {
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	public void onBackground() {
		if (currentPage != null) {
			currentPage.onBackground();
		}
		
	}
	public void onForeground() {
		
		// The first call only clears the flag and goes straight to forwarding onForeground.
		if (firstForeground) {
			firstForeground = false;
		} else if (currentIndex ==  ZixunType.YYBJX.ordinal()){
			
			// 判断是否切换页面
			LoginInfo loginInfo = DataManager.getInstance().getLoginInfo();
			// Traced with loginInfo present: if logged in while the content view is not in the
			// slot, the content view is swapped in. If logged in with the content already there,
			// or logged out with the prompt already there, nothing changes. Without loginInfo, or
			// when logged out while the content is shown, the prompt is swapped in. Every swap
			// hides the old view and shows the new one.
			if (loginInfo != null
					&& (DataManager.getInstance().isLoggedIn() || pages[ZixunType.YYBJX.ordinal()] == (ComponentLifecycle)loginViews[1])) {
				if(loginInfo != null && (!DataManager.getInstance().isLoggedIn() || pages[ZixunType.YYBJX.ordinal()] == (ComponentLifecycle)loginViews[0] )) {
					
				} else {
					pages[ZixunType.YYBJX.ordinal()] = (ComponentLifecycle)loginViews[0];
					if (pageViews[ZixunType.YYBJX.ordinal()]!= null) {
						pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.GONE);
					}
					pageViews[ZixunType.YYBJX.ordinal()] = loginViews[0];
					pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.VISIBLE);
				}
			}else{
				pages[ZixunType.YYBJX.ordinal()] = (ComponentLifecycle)loginViews[1];
				if (pageViews[ZixunType.YYBJX.ordinal()]!= null) {
					pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.GONE);
				}
				pageViews[ZixunType.YYBJX.ordinal()] = loginViews[1];
				pageViews[ZixunType.YYBJX.ordinal()].setVisibility(View.VISIBLE);
			}
			// currentPage is re-pointed to whatever now fills the slot, and ShowPageRunnable is
			// posted to run 500 ms later.
			currentPage = pages[ZixunType.YYBJX.ordinal()];
			postDelayed(new ShowPageRunnable(this),500);
		} 
		
		// Runs on every call, including the first, after any swap above.
		if (currentPage != null) {
			currentPage.onForeground();
		}
		
		
	}

	public void onRemove() {
		if (currentPage != null) {
			currentPage.onRemove();
		}
	}

	public void onActivity() {
		if (currentPage != null) {
			currentPage.onActivity();
		}
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void parseRuntimeParam(RuntimeParam rParam) {
		if (rParam != null) {
			int ptype = rParam.getType();
			// Type 41 must carry a ZixunType. Only JDZZX checks a radio; other values are ignored.
			if (41 == ptype) {
				ZixunType type = (ZixunType) rParam.getValue();
				if (ZixunType.JDZZX.equals(type)) {
					jdzzixunRadio.setChecked(true);
				} 
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		if (checkedId == jdzzixunRadio.getId()) {
			setCurrentLoginType(ZixunType.JDZZX);
		} else if (checkedId == yybjxRadio.getId()) {
			setCurrentLoginType(ZixunType.YYBJX);
		} else if (checkedId == xzyjRadio.getId()) {
			setCurrentLoginType(ZixunType.XZYJ);
		}
		// onForeground runs the YYBJX login re-check for the newly chosen column, except on the
		// very first call; request, which is empty here, follows.
		onForeground();
		request();
	}
	
	private void setCurrentLoginType(ZixunType type) {
		// Updates currentPage, currentIndex and the underline, then moves the scroller only if it
		// shows another item, so a change started by scrolling does not set the same item again.
		currentPage = pages[type.ordinal()];
		currentIndex = type.ordinal();
		setLinePosition(type.ordinal());
		if(viewPager.getCurrentItem() != type.ordinal()){
			viewPager.setCurrentItem(type.ordinal());
		}
	} 

	@Override
	public void receive(DataMessage msg) {
	}

	@Override
	public void request() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Checking the radio only when it is unchecked avoids re-firing onCheckedChanged for the
		// column already chosen.
		if (!radioButtons[position].isChecked()) {
			radioButtons[position].setChecked(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private void setLinePosition(int number){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		int textSize = (int)( getResources().getDimension(R.dimen.weituo_font_size_large) * 4) + 10;
		// Same geometry as the login page underline but with three columns: with widthPixels 1080
		// and an 82 px line, column 2 gets leftMargin 720 + 139 = 859.
		int width = metrics.widthPixels / 3;
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(textSize, (int)(density * 2));
		lineParams.leftMargin = width * number  + (width - textSize) / 2;
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineView.setLayoutParams(lineParams);
	}
	
}
