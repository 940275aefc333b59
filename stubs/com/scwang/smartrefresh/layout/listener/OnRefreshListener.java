package com.scwang.smartrefresh.layout.listener;

import unnamed.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): hears a pull to refresh.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
