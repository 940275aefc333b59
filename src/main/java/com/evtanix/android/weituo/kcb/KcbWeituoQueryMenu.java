/*
 * Provides a query menu list for the kcb trade pages; its only change to MenuListViewWeituo is the
 * title bar.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionFactory;
import unnamed.TitleBuilder;
import unnamed.TitleStruct;

public class KcbWeituoQueryMenu extends MenuListViewWeituo{
    public KcbWeituoQueryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
	public TitleStruct getTitleStruct() {	
    	// A value of 10000 for weituo_transation_page_title gives a plain title with the query
    	// menu string. Any other value, including the default 0, gives a built title with back
    	// shown, search hidden and no menu listener.
    	int isTwolevel = MiddlewareProxy.getFunctionManager().getFunctionValue(
				"weituo_transation_page_title", 0);
    	if(isTwolevel==10000){
			TitleStruct ts = new TitleStruct();
			ts.setTitle(getContext().getResources().getString(R.string.wt_menu_chaxun));
			return ts;
		}else {
			TitleBuilder titleBuilder = new TitleBuilder();
			titleBuilder.setShowBack(true);
			titleBuilder.setShowSearch(false);
			titleBuilder.setMenuListener(null);	
			return ActionFactory.createTitleStruct(titleBuilder.build(getContext()));
		}

	}
}
