/*
 * Chooses withdrawals request text and request ids by mode for the kcb trade pages. The mode
 * starts as kcb, and a runtime parameter switches it to cyb (function id 3261) or to a third mode
 * (3270). The third mode uses requests 21886 and 21887 on frames 2683 and 2619 in place of the
 * parent's paging and data calls. The title bar shows a bare refresh button only when
 * is_support_kcb_in_transaction is 0, and the bottom layout is hidden in every case.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.IntervalUtil;
import unnamed.AppConfig3;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ParamStore;
import unnamed.RequestUtil;
import unnamed.TitleStruct;
import unnamed.ImageUtils;

public class KcbWithDrawals extends WithDrawals{
    //2 cyb, 1 kcb
    private int queryMode = 1;
    private boolean mergeKcbGem = false;
    public KcbWithDrawals(Context context) {
        super(context);
        initFunc(context);
    }

    public KcbWithDrawals(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFunc(context);
    }

    public KcbWithDrawals(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initFunc(context);
    }
    public void initFunc(Context context) { 
    	mergeKcbGem = context.getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class);
    }
    
    @Override
    public void parseRuntimeParam(ParamStore paramStore){
        if(paramStore == null){
            return;
        }
        if(paramStore.getFlags() == 5){
            Object payload = paramStore.getPayload();
            if(payload instanceof Integer){ 
                int functionId = ((Integer)payload).intValue();
                if(functionId == 3261){
                    queryMode = 2;
                }
				else if (functionId == 3270) {
					queryMode = 3;
				}
            }
        }
    }
    private String getRequestText(){
    	boolean support_is_support_kcb_in_transaction = true;
        // A value of 10000 selects "type*kcbwt|", and any other value, 0 included, selects
        // "type*kcbwt_ph|". This type is used only in kcb mode with the merge flag off.
        if(MiddlewareProxy.getFunctionManager().getFunctionValue("is_support_kcb_in_transaction", 0)==10000){
        	support_is_support_kcb_in_transaction = true;
        }else{
        	support_is_support_kcb_in_transaction = false;
        }
    	String type = "type*kcbwt_ph|";
    	if(support_is_support_kcb_in_transaction){
    		type = "type*kcbwt|";
    	}else{
    		type = "type*kcbwt_ph|";
    	}
        BaseRequest br = CtrlRequestFactory.newRequest();
        if(queryMode == 2){
            br.setParam(2218, "type*cybwt_ph|");
        }else if(queryMode == 3){
            br.setParam(36020, AppConfig3.getInstance().enabled ? "3" : "1");
        }else{
           //两所并一类
           if (mergeKcbGem) {
			br.setParam(2218, "type*kcbwt_ph|");
	   	   } else {
	   		br.setParam(2218, type);
	   		}
         }
        return br.build();
    }
    @Override
    public void requestMore(int startRow) {
        if(queryMode == 3){
            // Paging in mode 3 is throttled: a call within 1000 ms of the last recorded time
            // returns without sending anything. The time is updated only when a request goes out,
            // and startRow is sent as param 2020.
            if(!IntervalUtil.isIntervalElapsed(mLastRequestTime,
                    1000)){
                return;
            }
            mLastRequestTime = System.currentTimeMillis();
            BaseRequest br = CtrlRequestFactory.newRequest(ParamEnum.Reqctrl, "2020");
            br.setParam(2020, startRow);
            MiddlewareProxy.request(2683, 21887,
                    getInstanceId(), br.build());
        } else{
            super.requestMore(startRow);
        }
    }

    @Override
    public void requestData() {
        if(queryMode == 3){
            // Unlike getRequestText, this sets 36020 only when AppConfig3 is enabled and sends no
            // 36020 otherwise.
            BaseRequest br = CtrlRequestFactory.newRequest(ParamEnum.Reqctrl, "2021");
            if (AppConfig3.getInstance().enabled) {
                br.setParam(36020, "3");
            }
            MiddlewareProxy.request(2619,
                    21887, getInstanceId(),
                    br.build());
        } else{
            super.requestData();
        }
    }
    @Override
    public void refreshRequest() {
        // Sends to frame 2683, using request 21886 in mode 3 and 1806 in the cyb and kcb modes,
        // with the text from getRequestText.
        MiddlewareProxy.request(2683,
                queryMode == 3 ? 21886 : 1806,
                RequestUtil.getInstanceId(this), getRequestText());
    }
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = null;
        bottomLayout.setVisibility(View.GONE);
        // Only the value 0 gets the bare refresh title. For example, 10000 uses the parent's title
        // while getRequestText picks "type*kcbwt|", and a value such as 5 also uses the parent's
        // title but picks the _ph string.
        if(MiddlewareProxy.getFunctionManager().getFunctionValue("is_support_kcb_in_transaction", 0)==0){
        	ts = new TitleStruct();
            View refreshButton = ImageUtils.createImageButton(getContext(), R.drawable.hk_refresh_img);
            refreshButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    refreshRequest();
                }
            });
            ts.setRightView(refreshButton);
	    }else{
	        ts = super.getTitleStruct();
	    }

        return ts;
    }
    @Override
	public boolean getBottomVisiable() {
		return false;
	}
}
