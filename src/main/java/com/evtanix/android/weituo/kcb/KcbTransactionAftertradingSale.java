/*
 * Turns KcbTransaction into an after-trading sale page that reports page index 3, the sell side,
 * after-trading and no market orders. A runtime parameter with flags 5 and function id 3261
 * switches the page to cyb-only mode. That mode then drives the stock check, the holdings request
 * string and the guide text, and it is passed on to the holdings list. Outside that mode, the
 * merge_kcb_and_gem_into_common_class resource decides, for the stock check and the guide text,
 * whether kcb and gem stocks are handled together or the parent's behavior applies.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.CtrlRequestFactory;
import unnamed.MarketTypeUtil;
import unnamed.ParamStore;

public class KcbTransactionAftertradingSale extends KcbTransaction
{
    /**
     * Set only by parseRuntimeParam and never cleared in this class, so once it is true it stays
     * true for the rest of the instance's life.
     */
    private boolean cybOnly;

    public KcbTransactionAftertradingSale(Context context)
    {
        super(context);
    }

    public KcbTransactionAftertradingSale(Context context, AttributeSet set)
    {
        super(context, set);
    }

    @Override
    public int getPageIndex()
    {
        return 3;
    }

    @Override
    public boolean hasShowMarketOrder()
    {
        return false;
    }

    @Override
    public boolean isAfterTrading()
    {
        return true;
    }

    @Override
    public boolean isBuyState()
    {
        return false;
    }

    @Override
    public boolean isShijiaStock(EQBasicStockInfo eqbasicstockinfo)
    {
        // Checks run in order: cyb-only accepts only gem stocks, then the merge flag accepts kcb
        // or gem stocks, and otherwise the parent decides. For example, a kcb stock in cyb-only
        // mode returns false even when the merge flag is on.
        if (cybOnly)
        {
            return MarketTypeUtil.isGemStock(eqbasicstockinfo);
        }
        if (getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class))
        {
            return MarketTypeUtil.isKcbStock(eqbasicstockinfo) || MarketTypeUtil.isGemStock(eqbasicstockinfo);
        }
        else
        {
            return super.isShijiaStock(eqbasicstockinfo);
        }
    }

    @Override
    public void requestSearchChiCangInSale()
    {
        String s;
        if (cybOnly)
        {
            s = "type*cybwt|";
        } else
        {
            s = "type*kcbwt|";
        }
        // Sends request 1808 to frame 2605 under this page's instance id, with param 2218 set to
        // "type*cybwt|" or "type*kcbwt|".
        MiddlewareProxy.request(2605, 1808, getInstanceId(), CtrlRequestFactory.newRequest().setParam(2218, s).build());
    }

    @Override
    public String getGuideDialogContent()
    {
        // With the jump flag on, cyb-only gets its own tip, then the merge flag picks the shared
        // jump tip, and otherwise the parent's text is used. With the flag off, the same order
        // picks the cyb-only, merged or kcb-only tip.
        if (getResources().getBoolean(R.bool.is_after_trading_guide_dialog_with_jump))
        {
            if (cybOnly)
            {
                return getResources().getString(R.string.cyb_guide_dialog_tips);
            } else
            {
                return getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class) ? getResources().getString(R.string.afterading_guide_tip_with_jump) : super.getGuideDialogContent();
            }
        }
        if (cybOnly)
        {
            return getResources().getString(R.string.afterading_guide_tip_cybonly);
        }
        if (getResources().getBoolean(R.bool.merge_kcb_and_gem_into_common_class))
        {
            return getResources().getString(R.string.afterading_guide_tip);
        } else
        {
            return getResources().getString(R.string.afterading_guide_tip_kcbonly);
        }
    }

    @Override
    public void parseRuntimeParam(ParamStore paramstore)
    {
        super.parseRuntimeParam(paramstore);
        if (paramstore == null)
        {
            return;
        }
        if (paramstore.getFlags() == 5)
        {
            int i = 0;
            // Takes the function id from a menu item's functionId or from a plain Integer payload;
            // any other payload leaves it at 0, which matches nothing.
            if (paramstore.getPayload() instanceof MenuListViewWeituo.MenuItem)
            {
                i = ((MenuListViewWeituo.MenuItem) (paramstore.getPayload())).functionId;
            } else
            if (paramstore.getPayload() instanceof Integer)
            {
                i = ((Integer) paramstore.getPayload()).intValue();
            }
            if (i == 3261)
            {
                cybOnly = true;
                // The inherited list may be null; in that case only this page's flag changes and
                // the list keeps its current type string.
                if (weiTuoChicangStockList != null)
                {
                    weiTuoChicangStockList.setSupportCybOnly(true);
                }
            }
        }
    }
}
