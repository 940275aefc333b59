/*
 * Fixes the shared STAR transaction page to its buy variant through constant overrides: page index
 * 0, the buy state, market orders shown, and not after trading. All other behaviour comes from
 * KcbTransaction.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * STAR market buy page (frame 3235, request 3235/1804) in trading hours; the holdings list opens it for a STAR holding.
 */
public class KcbTransactionBuy extends KcbTransaction
{
    public KcbTransactionBuy(Context context)
    {
        super(context);
    }

    public KcbTransactionBuy(Context context, AttributeSet set)
    {
        super(context, set);
    }

    @Override
    public int getPageIndex()
    {
        // Index 1 is the sale variant.
        return 0;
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
        return true;
    }
}
