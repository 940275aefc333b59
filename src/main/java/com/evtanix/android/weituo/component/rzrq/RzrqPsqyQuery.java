/*
 * Query page on WeituoDrwtQueryComponentBase that only supplies its own frame id, page id and
 * title. Both constructors copy FRAME_ID and PAGE_ID into the inherited fields right after super
 * returns. The container callbacks do nothing, the bottom bar is reported hidden and no menu item
 * is handled.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class RzrqPsqyQuery extends WeituoDrwtQueryComponentBase implements ComponentContainerListener{
    public final static int FRAME_ID = 2697;
    public final static int PAGE_ID = 20035;

    public RzrqPsqyQuery(Context context) {
        super(context);
        initDrwtIds();
    }

    public RzrqPsqyQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrwtIds();
    }

    /**
     * Overwrites the inherited DRWT ids with this page's constants.
     */
    private void initDrwtIds() {
        DRWT_FRAME_ID = FRAME_ID;
        DRWT_PAGE_ID = PAGE_ID;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getString(R.string.stock_apply_xypsqycx));
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
