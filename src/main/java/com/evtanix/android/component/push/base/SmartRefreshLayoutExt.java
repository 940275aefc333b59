/*
 * SmartRefreshLayout subclass that stamps an inherited field with the current time and changes how
 * load-more finishing applies the no-more-data flag.
 */
package com.evtanix.android.component.push.base;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayoutExt extends SmartRefreshLayout {

    public SmartRefreshLayoutExt(Context context) {
        super(context);
    }

    public SmartRefreshLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayoutExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initLastLoadingTime() {
        // Writes System.currentTimeMillis(), which is wall-clock milliseconds.
        p6 = System.currentTimeMillis();
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        // 不处于加载状态时，直接设置无更多数据
        if (m6 != RefreshState.Loading
                || f6 == null
                || g6 == null) {
            setNoMoreData(noMoreData);
        }

        return super.finishLoadMore(delayed, success, noMoreData);


    }
}
