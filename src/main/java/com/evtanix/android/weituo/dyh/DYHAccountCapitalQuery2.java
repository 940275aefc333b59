/*
 * Declares a capital query page that sets page id 20013 and frame id 2931 for the shared query
 * base class and gives it the same title string as DYHAccountCapitalQuery.
 */
package com.evtanix.android.weituo.dyh;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;

public class DYHAccountCapitalQuery2 extends WeiTuoQueryComponentBase {
	public DYHAccountCapitalQuery2(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageId = 20013;
		frameId = 2931;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitle(getContext().getResources().getString(R.string.dyhzj_zhzjcx_text));
		return titleStruct;
	}
}
