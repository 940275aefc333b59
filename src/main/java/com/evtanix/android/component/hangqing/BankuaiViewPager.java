/*
 * A ViewPager that draws a row of page dots near its bottom edge, but only once a view list of
 * more than one page has been supplied, and keeps the highlighted dot in step with the selected
 * page. Each constructor builds and styles the indicator and installs a page-change listener.
 * setCount changes the number of dots and the modulus that maps a selected position to a dot. The
 * pager also answers the scroller's question about whether to intercept a touch.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.lib.hxui.widget.viewscroller.HXUIViewScroller;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class BankuaiViewPager extends ViewPager implements HXUIViewScroller.InterceptTouchHandler {
    /**
     * page数
     */
    private static final int DEFAULT_PAGE_COUNT = 2;

    /**
     * 页码指示器
     */
    private PageIndex pageIndex = null;
    /**
     * 数据列表
     */
    private ArrayList<View> viewList = null;
    /**
     * 当前页面
     */
    private int currentPage = 0;

    /**
     * 默认有两页
     */
    private int pageCount = DEFAULT_PAGE_COUNT;


    public BankuaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageIndex();
    }

    public BankuaiViewPager(Context context) {
        super(context);
        initPageIndex();
    }

    /**
     * Shifts the canvas by scrollX so the dots stay fixed on screen while pages scroll, and places
     * them dp_11 above the bottom. The reverse translate restores the canvas for any later
     * drawing.
     */
    private void drawPageIndex(Canvas canvas) {
        // Falls back to an unstyled indicator if none exists.
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        int scrollX = getScrollX();
        int drawY = getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_11);
        canvas.translate(scrollX, drawY);
        pageIndex.draw(canvas);
        canvas.translate(-scrollX, -drawY);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Runs after the children are drawn, so the dots appear on top of the pages. A null or
        // single-view list draws no dots.
        if (viewList != null && viewList.size() > 1) {
            drawPageIndex(canvas);
        }
    }

    /**
     * 初始化页码指示器
     */
    public void initPageIndex() {
        pageIndex = new PageIndex(getContext());
        pageIndex.setWidth(getResources().getDimensionPixelSize(com.evtanix.input.R.dimen.hxui_dp_5));
        pageIndex.setHeight(getResources().getDimensionPixelSize(com.evtanix.input.R.dimen.hxui_dp_5));
        pageIndex.setSpace(getResources().getDimensionPixelSize(com.evtanix.input.R.dimen.hxui_dp_7));
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCount(pageCount);
        initTheme();
        // setOnPageChangeListener holds a single listener, so a later call to it replaces this one
        // and stops the dot updates.
        setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {

                    int currentItem = currentPage;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Wraps the position into the dot range. For example, position 5 with 2 pages
                // highlights dot 1.
                int currentPage = position % pageCount;
                pageIndex.setCurrentIndex(currentPage);
                BankuaiViewPager.this.currentPage = currentPage;
                // Redraw is needed because the dots are painted in dispatchDraw, not by a child
                // view.
                invalidate();
            }

        });
    }

    /**
     * Reads the selected and normal dot colours from the current theme into the indicator.
     */
    public void initTheme() {
        pageIndex.setCurrentColor(ThemeManager.getColor(getContext(), com.evtanix.input.R.color
                .hxui_common_color_indicator_selected));
        pageIndex.setDefaultColor(ThemeManager.getColor(getContext(), com.evtanix.input.R.color
                .hxui_common_color_indicator_normal));
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent ev) {
        // 触点位于父视图范围内时需要拦截

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        Rect rect = new Rect();
        ((View) getParent()).getHitRect(rect);

        if (rect.contains(x, y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置页数，并同步到PageIndex中
     *
     * @param count 为页面包括的view个数
     */
    public void setCount(int count) {
        // The count is applied only when the indicator exists, which the constructors ensure.
        if (pageIndex != null) {
            pageCount = count;
            pageIndex.setCount(count);
            // 重绘页码指示器
            pageIndex.invalidate();
            // 重绘页面
            invalidate();
        }
    }

    /**
     * The list is only checked for its size in dispatchDraw, to decide whether the dots are shown.
     */
    public void setmViewList(ArrayList<View> viewList) {
        this.viewList = viewList;
    }
}
