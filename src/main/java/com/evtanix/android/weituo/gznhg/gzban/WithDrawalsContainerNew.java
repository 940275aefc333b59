/*
 * Adapts the shared cancel-order container for the reverse-repo flow. After inflation it finds the
 * embedded WithDrawals view, sets its empty-list message and turns on its Gznhg tag.
 * getTitleStruct hides that view's own refresh button and puts a 刷新 text button in the title bar
 * that calls refreshRequest.
 */
package com.evtanix.android.weituo.gznhg.gzban;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.android.weituo.component.WithDrawalsContainer;
import com.evtanix.plat.android.R;

import unnamed.TitleBarStruct;
import unnamed.TitleBarViewFactory;

/**
 * 委托-国债逆回购 逆回购撤单页面(补充标准版)
 */

public class WithDrawalsContainerNew extends WithDrawalsContainer {

    public WithDrawalsContainerNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WithDrawalsContainerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithDrawalsContainerNew(Context context) {
        super(context);
    }

    public WithDrawals withDrawals;
    public TitleBarTextView titleBarText;

    /**
     * Relies on onFinishInflate having set withDrawals. Each call builds a new title text view and
     * stores it in titleBarText, replacing the previous one.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        withDrawals.hideRefreshButton();
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleBarText = (TitleBarTextView) TitleBarViewFactory.createTextView(getContext(), "刷新", 3, new OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawals.refreshRequest();
            }
        });
        titleStruct.setRightView(titleBarText);
        titleStruct.setMiddleTitle(getContext().getString(R.string.gznhg_gz_title));
        return titleStruct;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child with id include1 must be a WithDrawals, as the cast requires, before the calls
        // below configure it.
        withDrawals = (WithDrawals) findViewById(R.id.include1);
        withDrawals.getNoMessageLayoutManager().setNoMessageText("当前无逆回购委托");
        withDrawals.setIsGznhgTag(true);
    }
}
