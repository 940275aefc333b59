/*
 * Provides a holdings list for the kcb trade pages. It sends one holdings request whose type
 * string switches to cyb once cyb-only support is turned on, and it opens a trade page for a
 * chosen stock. The frame the request goes to is resolved at send time: first a margin page's
 * stored frame, then the UI's current frame, then 2682. Margin pages set that flag and frame
 * through setInRZRQTransaction and requestByRefreshByFrameid, and a refresh just repeats request.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListNew;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.Action2;
import unnamed.ActionParam;
import unnamed.CtrlRequestFactory;
import unnamed.EnvironmentUtil;
import unnamed.FrameRequest;
import unnamed.RequestUtil;

public class KcbWeiTuoChicangStockListNew extends WeiTuoChicangStockListNew
{
    private boolean supportCybOnly;
    /** In a margin (credit) trade page: the holdings are asked under that page's holdings frame. */
    private boolean inRzrqTransaction;
    /**
     * Zero means no frame has been stored, so getFrameId falls through to the next choice even
     * when inRzrqTransaction is true.
     */
    private int rzrqFrameId;

    public KcbWeiTuoChicangStockListNew(Context context)
    {
        super(context);
        supportCybOnly = false;
    }

    public KcbWeiTuoChicangStockListNew(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        supportCybOnly = false;
    }

    public KcbWeiTuoChicangStockListNew(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        supportCybOnly = false;
    }

    public void setInRZRQTransaction(boolean inRzrqTransaction)
    {
        this.inRzrqTransaction = inRzrqTransaction;
    }

    /** The margin page's holdings frame (3271 buy, 3272 sale); with refresh, asks at once. */
    public void requestByRefreshByFrameid(int frameId, boolean refresh)
    {
        rzrqFrameId = frameId;
        if (refresh)
        {
            request();
        }
    }

    private int getFrameId()
    {
        if (inRzrqTransaction && rzrqFrameId != 0)
        {
            return rzrqFrameId;
        }
        // Without a UI manager or a current frame, the request still goes out, under frame 2682.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentFrame() != null)
        {
            return MiddlewareProxy.getUiManager().getCurrentFrame().getFrameId();
        } else
        {
            return 2682;
        }
    }

    @Override
    public void request()
    {
        String s;
        if (supportCybOnly)
        {
            s = "type*cybwt|";
        } else
        {
            s = "type*kcbwt|";
        }
        // For example, after setSupportCybOnly(true) on a margin page that stored frame 3272,
        // request 1808 goes to 3272 with param 2218 set to "type*cybwt|".
        MiddlewareProxy.request(getFrameId(), 1808, RequestUtil.getInstanceId(this), CtrlRequestFactory.newRequest().setParam(2218, s).build());
    }

    @Override
    public void requestByRefresh()
    {
        request();
    }

    /**
     * The after-trading sale page calls this when it switches to cyb-only; the change takes effect
     * on the next request.
     */
    public void setSupportCybOnly(boolean flag)
    {
        supportCybOnly = flag;
    }

    @Override
    public void gotoTransactionPage(int i, EQBasicStockInfo eqbasicstockinfo)
    {
        // map the holding list frame to its matching trade frame
        int j;
        // 2682 becomes 3235 and 2604 becomes 3236; any other id passes through unchanged, so 3271
        // stays 3271.
        if (i == 2682)
        {
            j = 3235;
        } else
        if (i == 2604)
        {
            j = 3236;
        } else
        {
            j = i;
        }
        // Both modes run FrameRequest(1, 3241, j) with the stock attached as action param 21.
        if (EnvironmentUtil.isSimpleMode())
        {
            Action2 framerequest1 = new FrameRequest(1, 3241, j);
            framerequest1.setActionParam(new ActionParam(21, eqbasicstockinfo));
            MiddlewareProxy.executorAction(framerequest1);
            return;
        } else
        {
            Action2 framerequest = new FrameRequest(1, 3241, j);
            framerequest.setActionParam(new ActionParam(21, eqbasicstockinfo));
            MiddlewareProxy.executorAction(framerequest);
            return;
        }
    }
}
