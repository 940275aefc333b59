/*
 * Sends a today-query request to frame 3240, either from request() or from the title-bar refresh
 * button. The mode starts as kcb, and a runtime parameter can switch it: function id 3261 selects
 * cyb, and 3270 selects a mode that uses request 21888 instead of 1811. In kcb mode the type
 * string comes from the merge_kcb_and_gem_into_common_class resource or, when that is off, from
 * the WTQUERY attribute read in init.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.plat.android.R;

import unnamed.AppConfig3;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ImageUtils;
import unnamed.ParamStore;
import unnamed.RequestUtil;
import unnamed.TitleStruct;

public class KcbWeituoInquiryToday extends WeituoQuery{
    //2 cyb, 1 kcb, 3 query by request 21888
    private int queryMode = 1;
    private boolean mergedKcbGem = false;
    /**
     * Used only in kcb mode with the merge flag off. init overwrites this default from the layout
     * attribute, so the default remains only when the page is built with a context alone.
     */
    private String requestParam = "type*kcbwt_ph|";
    public KcbWeituoInquiryToday(Context context) {
        super(context);
    }

    public KcbWeituoInquiryToday(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public KcbWeituoInquiryToday(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);

        init(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        View rightView = ImageUtils.createImageButton(this.getContext(),
                R.drawable.hk_refresh_img);
        rightView.setTag("hexintj_shuaxin");
        rightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshRequest();
            }
        });
        ts.setRightView(rightView);

        return ts;
    }

    public void init(Context context,AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
        // Index 2 of the WTQUERY styleable picks the string: true gives "type*kcbwt_ph|", while
        // false or absent gives "type*kcbwt|".
        boolean isPhMode = ta.getBoolean(2,
                false);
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
        // Only flags 5 with an Integer payload changes the mode, and other ids leave the current
        // mode in place. Nothing here sets the mode back to 1.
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
    @Override
    public void receive(StuffBaseStruct stuff) {
        super.receive(stuff);
    }

    @Override
    public void onRemove() {
        super.onRemove();

    }

    @Override
    public void request() {
        refreshRequest();
    }

    @Override
    public void refreshRequest() {
        BaseRequest br = CtrlRequestFactory.newRequest();
        // Mode 3 switches to request 21888 and sends param 36020 instead of a type string, "3"
        // when AppConfig3 is enabled and "1" otherwise. Modes 1 and 2 send request 1811 with param
        // 2218.
        int reqid=1811;
        if(queryMode == 2){
            br.setParam(2218, "type*cybwt_ph|");
        }else if(queryMode == 3){
            reqid=21888;
            br.setParam(36020, AppConfig3.getInstance().enabled ? "3" : "1");
        }else{
            if(mergedKcbGem){
                br.setParam(2218, "type*kcbwt_ph|");
            }else{
                br.setParam(2218, requestParam);
            }
        }
        MiddlewareProxy.request(3240,
                reqid,
                RequestUtil.getInstanceId(this), br.build());
    }
}
