/*
 * A page container that creates a StockTypePresenter when inflation finishes and destroys it when
 * the container is removed. Foreground, background and page-inflate callbacks do nothing. The
 * container reports no title structure, no bottom bar, and no menu handling.
 * getmIStockTypePresenter exposes the presenter to callers.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.framework.ui.view.PageQueueRelativeLayout;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentContainer;
import unnamed.StockTypePresenter;
import unnamed.TitleStruct;

public class BasicHQContainer extends PageQueueRelativeLayout implements ComponentContainer {

    private StockTypePresenter stockTypePresenter;

    public BasicHQContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasicHQContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicHQContainer(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        // Requires onFinishInflate to have run first, since that is the only place the presenter
        // is created.
        stockTypePresenter.destroy();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns no title structure for this container.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public StockTypePresenter getmIStockTypePresenter() {
        return stockTypePresenter;
    }

    @Override
    public void onFinishInflate() {
        // The presenter is assigned before the superclass call, so it is already set when that
        // call runs.
        stockTypePresenter = new StockTypePresenter();
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate(HXUIController hxuiController) {

    }
}
