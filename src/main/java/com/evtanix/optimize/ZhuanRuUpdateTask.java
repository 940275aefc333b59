/*
 * Refreshes the page's share and minimum-amount labels from values the page has already stored. If
 * no transfer-in fund is selected, it resets the name label and tries the code box again. It only
 * reads page fields, so the page must set them before this runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * The conversion page after the transfer-in funds came: the pair's shares and least amount, the
 * transfer-in selection cleared (a code already in its box picks its fund again).
 */
public class ZhuanRuUpdateTask implements Runnable {
    private final KFSJJjjzh page;

    public ZhuanRuUpdateTask(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void run() {
        // A value that isn't set yet shows as blank text rather than "null".
        page.zhuanChuValueTv.setText(page.zhuanChuFundValue == null ? "" : page.zhuanChuFundValue);
        page.leastCovertAmountTv.setText(page.leastCovertAmountValue == null ? "" : page.leastCovertAmountValue);
        if (page.selectedZhuanRuFund == null) {
            page.zhuanRuFundNameTv.setText("基金名称");
            // The box text is passed as it is, without trimming.
            ZhuanRuCodeWatcher.pick(page, page.zhuanRuCodeEt.getText().toString());
        }
    }
}
