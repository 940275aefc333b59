/*
 * Fixes the shared STAR transaction page to its sale variant through constant overrides: page
 * index 1, not the buy state, market orders shown, and not after trading. All other behaviour
 * comes from KcbTransaction.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * STAR market sale page (frame 3236, request 3236/1805) in trading hours; the holdings list opens it for a STAR holding.
 */
public class KcbTransactionSale extends KcbTransaction
{
    public KcbTransactionSale(Context context)
    {
        super(context);
    }

    public KcbTransactionSale(Context context, AttributeSet set)
    {
        super(context, set);
    }

    @Override
    public int getPageIndex()
    {
        // Index 0 is the buy variant.
        return 1;
    }

    @Override
    public boolean hasShowMarketOrder()
    {
        return true;
    }

    @Override
    public boolean isAfterTrading()
    {
        return false;
    }

    @Override
    public boolean isBuyState()
    {
        return false;
    }
}
