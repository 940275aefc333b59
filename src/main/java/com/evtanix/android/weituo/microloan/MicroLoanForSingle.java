/*
 * Lists financing data in one of two modes, chosen by a runtime parameter and defaulting to
 * kyModeId. The mode picks both the control value sent by request (rzky or rzdx, under query
 * 2601/21510) and the page title; any other mode sends nothing and gets no title.
 * parseRuntimeParam has to run before request and getTitleStruct for a non-default mode to take
 * effect.
 */
package com.evtanix.android.weituo.microloan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;

import unnamed.ImageUtils;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.TitleStruct;

public class MicroLoanForSingle extends MicroLoan {
    private int mode = kyModeId;
    private static final int kyModeId = 3466;
    private static final int rzModeId = 3467;
    /**
     * A single-control parameter block of CRLF-separated lines, setting control 34566 to the value
     * passed to format.
     */
    private static final String ctrlParamFormat = "ctrlcount=1\r\nctrlid_0=34566\r\nctrlvalue_0=%s";

    public MicroLoanForSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicroLoanForSingle(Context context) {
        super(context);
    }

    /**
     * Returns -1 when RequestManager's queue is full; the exception is only logged, and request
     * then sends with -1.
     */
    @Override
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Sends nothing for a mode other than the two known ids.
     */
    @Override
    public void request() {
        switch (mode) {
            case rzModeId:
                MiddlewareProxy.request(2601, 21510, getInstanceId(),
                        String.format(ctrlParamFormat, "rzdx"));
                break;
            case kyModeId:
                MiddlewareProxy.request(2601, 21510, getInstanceId(),
                        String.format(ctrlParamFormat, "rzky"));
                break;
            default:
                break;
        }
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        super.receive(stuff);
    }

    /**
     * Unknown modes return null before any title view is built.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = null;
        String text = "";
        switch (mode) {
            case kyModeId:
                text = "融资可用";
                break;
            case rzModeId:
                text = "融资打新";
                break;
            default:
                return null;
        }
        titleStruct = new TitleStruct();
        titleStruct.setTitleView((TextView) ImageUtils.createTitleView(getContext(), text));
        return titleStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void parseRuntimeParam(ParamStore pi) {
        if (pi == null) return;
        switch (pi.getFlags()) {
            case 5:
                // Flag 5 carries the mode: the menu entry that opened the page (its frame id is
                // the mode) or an Integer; other flags are ignored.
                mode = pi.getPayload() instanceof MenuListViewWeituo.MenuItem
                        ? ((MenuListViewWeituo.MenuItem) pi.getPayload()).functionId : (Integer) pi.getPayload();
                break;
        }
    }
}
