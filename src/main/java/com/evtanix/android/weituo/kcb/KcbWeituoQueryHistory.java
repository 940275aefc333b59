/*
 * Builds history-query request text by mode for the kcb trade pages, with cyb, kcb and a third
 * mode chosen by runtime parameter as in the today query. Mode 3 sends request 21888 to frame 2611
 * itself and also records 21888 in the inherited queryRequestId. The other modes go through the
 * parent's refreshRequest. When the request is not a simple one, the text also carries the date
 * range from the inherited dateSelector and a 400-row limit.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeituoQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.AppConfig3;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ParamStore;
import unnamed.RequestUtil;

public class KcbWeituoQueryHistory extends WeituoQuery{
    //2 cyb, 1 kcb
    private int queryMode = 1;
    private boolean mergedKcbGem = false;
	private String requestParam = "type*kcbwt_ph|";
    
    public KcbWeituoQueryHistory(Context context) {
        super(context);
    }

    public KcbWeituoQueryHistory(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public KcbWeituoQueryHistory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);

        init(context, attrs);
    }
    public void init(Context context,AttributeSet attrs) {
    	TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
		boolean isPhMode = ta.getBoolean(2, false);
		ta.recycle();
		if(isPhMode){
			requestParam = "type*kcbwt_ph|";
		}else{
			requestParam = "type*kcbwt|";
		}
		mergedKcbGem = context.getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class);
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
					this.queryRequestId = 21888;

				}
            }
        }
    }
    
    @Override
    public void request() {
        refreshRequest();
    }
    

	@Override
	public void refreshRequest() {
		// Mode 3 skips the parent, but its text still comes from getRequestText, so it includes
		// the date range whenever the request is not a simple one.
		if (queryMode == 3) {
			MiddlewareProxy.request(2611,
					21888,
					RequestUtil.getInstanceId(this), getRequestText());

		} else {
			super.refreshRequest();
		}
	}

	@Override
	public String getRequestText() {
		BaseRequest br = CtrlRequestFactory.newRequest();
		// A simple request uses this one-param text as it is: "type*cybwt_ph|" for cyb, 36020 for
		// mode 3, and otherwise the merged or attribute-chosen kcb string.
		if (queryMode == 2) {// cyb
			br.setParam(2218, "type*cybwt_ph|");
		} else if (queryMode == 3) {
			br.setParam(36020, AppConfig3.getInstance().enabled ? "3" : "1");
		} else if (mergedKcbGem) {
			br.setParam(2218, "type*kcbwt_ph|");
		} else {
			br.setParam(2218, requestParam);
		}
		// For a full request, the cyb and kcb modes start over with a Reqctrl 2025 request
		// carrying the same type string, and mode 3 keeps its request. Then the begin and end
		// times go in as 36633 and 36634.
		if (!isSimpleRequest()) {
			if (queryMode == 2) {// cyb
				br = CtrlRequestFactory.newRequest(ParamEnum.Reqctrl, 2025);
				br.setParam(2218, "type*cybwt_ph|");
			} else if (queryMode == 3) {
				// reuses the request built above
				br.setParam(36020, AppConfig3.getInstance().enabled ? "3" : "1");
			} else if (mergedKcbGem) {
				br = CtrlRequestFactory.newRequest(ParamEnum.Reqctrl, 2025);
				br.setParam(2218, "type*kcbwt_ph|");
			} else {
				br = CtrlRequestFactory.newRequest(ParamEnum.Reqctrl, 2025);
				br.setParam(2218, requestParam);
			}
			br.setParam(36633, dateSelector.getBeginTime());
			br.setParam(36634, dateSelector.getEndTime());
			// The row limit goes after the built text, so the result ends with
			// "\r\nrowcount=400\r\n".
			return br.build() + "\r\nrowcount=400\r\n";
		}
		return br.build();
	}

}
