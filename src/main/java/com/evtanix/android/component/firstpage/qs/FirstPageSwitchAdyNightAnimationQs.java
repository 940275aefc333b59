/*
 * Hosts the sun, moon and background views used when the first page switches between day and
 * night, and wires the day/night switch icon inside an attached FirstPageNaviBarQS to a
 * DayNightSwitchClickListener that receives this layout. Child views are looked up once inflation
 * finishes. setCustomView must then be called with a non-null bar, because binding reads the
 * switch icon from that bar. sendCbasData forwards a session id to the CBAS manager only when one
 * exists.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.FirstPageNaviBarQS;
import com.evtanix.optimize.CbasManager;
import com.evtanix.optimize.DayNightSwitchClickListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 首页切换昼夜模式的动画
 */
public class FirstPageSwitchAdyNightAnimationQs extends RelativeLayout {
	/**
	 * 日出和日落的View
	 */
	private ImageView sunView;
	
	/**
	 * 月出和月落的View
	 */
	private ImageView moonView;
	
	/**
	 * 一半太阳节点的宽度 
	 */
	private float halfSunWidth;
	
	/**
	 * 日出或日落动画，总滑动时间；
	 */
	private final int animDuration = 1000;
	
	/**
	 * 前一次日出或日落的进度
	 */
	private float sunProgress = 0.0f;
	
	/**
	 * 前一次月出或月落的进度
	 */
	private float moonProgress = 0.0f;
	
	/**
	 * 首页查件自定义View
	 */
	private FirstPageNaviBarQS customView;
	
	/**
	 * 背景View
	 */
	private View bgView ;
	
	private Handler handler = new Handler();
	
	private int sunOffset ;

	public FirstPageSwitchAdyNightAnimationQs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sunView = (ImageView)findViewById(R.id.switch_daynight_sun);
		moonView = (ImageView)findViewById(R.id.switch_daynight_moon);
        // getDimension returns pixels, so this is half the sun width in px; for example, a
        // dimension that resolves to 48px gives 24.0f.
        halfSunWidth = getContext().getResources().getDimension(R.dimen.firstpage_sun_width)/ 2;
        bgView = findViewById(R.id.switch_daynight_bg);
	}
	
	/**
	 * 切换 太阳(月亮)的显示和隐藏
	 */
	private void bindDayNightSwitch() {
        // The switch icon is looked up in customView, not in this layout, so customView must
        // already be set; a null customView throws here.
        ImageView switchDayNight = (ImageView) customView.findViewById(R.id.switch_day_night);
        switchDayNight.setOnClickListener(new DayNightSwitchClickListener(this, switchDayNight));
	}
	
	/**
	 * 获取绑定的customView
	 * @return
	 */
	public FirstPageNaviBarQS getCustomView() {
		return customView;
	}
	
	/**
	 * 重新设置绑定customView
	 * @param customView
	 */
	public void setCustomView(FirstPageNaviBarQS customView) {
		this.customView = customView;
    	// Each call binds a new listener to the given bar's switch icon, so swapping bars moves
    	// the day/night toggle to the new one.
    	bindDayNightSwitch();
    }
	
	/**
	 * 发送CBAS  
	 */
	public void sendCbasData(String cbasSessionid) {
        CbasManager cbas = RequestManager.getCbasManager();
        // With no CBAS manager available, the event is dropped without error.
        if (cbas != null) {
            cbas.sendCbas(cbasSessionid, 1, CbasManager.getSessionExtra());
        }
    }
}
