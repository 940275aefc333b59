/*
 * Sets up the inherited query base component so it loads one fixed frame and page. Both
 * constructors copy WJSMX_FRAME_ID and WJSMX_PAGE_ID into the inherited DRWT_FRAME_ID and
 * DRWT_PAGE_ID, and parseRuntimeParam can apply them again later. The component supplies no title,
 * hides the bottom area, declines every menu item and ignores container lifecycle events.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;

/***
 * 港股通查询组件
 *
 */
public class HKStockQuery extends WeituoDrwtQueryComponentBase implements ComponentContainerListener
{
    public static final int WJSMX_FRAME_ID = 3202;
    public static final int WJSMX_PAGE_ID = 21627;

    public HKStockQuery(Context context){
        super(context);
        initDefaultIds();
    }

    public HKStockQuery(Context context, AttributeSet attrs){
        super(context, attrs);
        initDefaultIds();
    }

    private void initDefaultIds(){
        DRWT_FRAME_ID = WJSMX_FRAME_ID;
        DRWT_PAGE_ID = WJSMX_PAGE_ID;
    };
    
    @Override
    public void parseRuntimeParam(RuntimeParam rp){
        // Only a type 5 parameter whose value is the Integer 2696 reapplies the ids, and
        // construction has already set the same constants. Any other parameter leaves the ids
        // unchanged. A null parameter is skipped by the first test.
        if(rp != null && rp.getType() == 5 
                && ((Integer)rp.getValue()).intValue() == 2696){
            DRWT_FRAME_ID = WJSMX_FRAME_ID;
            DRWT_PAGE_ID = WJSMX_PAGE_ID;
        }
    }

    @Override
    public TitleStruct getTitleStruct(){
        return null;
    }

    @Override
    public boolean getBottomVisiable(){
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item){
        return false;
    }

    @Override
    public void onComponentContainerForeground(){
    }

    @Override
    public void onComponentContainerBackground(){
    }

    @Override
    public void onComponentContainerRemove(){
    }
}
