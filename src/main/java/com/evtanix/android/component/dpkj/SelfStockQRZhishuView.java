/*
 * Names only setup and three lifecycle calls; unlike the other extra view, it gets no theme,
 * parameter or stock-change calls.
 */
package com.evtanix.android.component.dpkj;

/**
 * The index overlay's second extra view (SelfCodeDpOverLayContainer's stub guzhi_qr_view), made only
 * when AppConfig3.supportQrZhishu is on, which this build's broker doesn't set; no file holds the
 * view, so only the members the overlay calls are named.
 */
public interface SelfStockQRZhishuView {
    void initView();

    void onForeground();

    void onBackground();

    void onRemove();
}
