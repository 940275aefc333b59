/*
 * Hides the tip and records a true flag in the sp_zxqygz preferences so the tip can stay hidden
 * later.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Closes the block-trading tip for good (it is not shown again). */
public class BlockTipCloseListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final View tip;

    public BlockTipCloseListener(TransactionZxqygzStock page, View tip) {
        this.page = page;
        this.tip = tip;
    }

    @Override
    public void onClick(View v) {
        tip.setVisibility(View.GONE);
        // The file and key names must match wherever the flag is read back.
        SharedPrefs.putBoolean(page.getContext(), "sp_zxqygz", "SP_KEY_ZXQYGZ_BLOCK_TRADING_TIP", true);
    }
}
