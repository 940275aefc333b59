/*
 * Lists the calls the overlay makes on its extra view: setup and theme, the page lifecycle, the
 * page's runtime parameter, and each change of the index bar's stock.
 */
package com.evtanix.android.component.dpkj;

import unnamed.ParamStore;

/**
 * The index overlay's extra view (SelfCodeDpOverLayContainer's stub guzhi_yd_view), made only when the
 * function switch hq_is_support_dpyd is 10000; this build's functions.properties doesn't set it, and
 * no file holds the view, so only the members the overlay calls are named.
 */
public interface SelfStockGuzhiDpydView {
    void initView();

    void initTheme();

    void onForeground();

    void onBackground();

    void onRemove();

    void parseRuntimeParam(ParamStore param);

    void onIndexBarStockChange(String stockCode);
}
