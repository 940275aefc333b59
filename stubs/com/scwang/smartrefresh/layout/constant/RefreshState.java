package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the states a refresh layout is in.
 */
public enum RefreshState {
    /**
     * Only four of the library's states are here; its pull and release states, such as
     * PullUpToLoad, are absent.
     */
    None, Loading, LoadFinish, Refreshing
}
