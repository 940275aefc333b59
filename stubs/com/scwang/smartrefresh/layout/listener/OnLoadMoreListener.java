package com.scwang.smartrefresh.layout.listener;

import unnamed.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): hears a load-more pull.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
