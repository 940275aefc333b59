/*
 * Shows an after-trading first page whose title bar has a help text button that opens a help page
 * in the common browser.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionCreator;
import unnamed.ImageUtils;
import unnamed.TitleStruct;

public class TranactionAftertradingFirstpage extends MLinearLayout
{

    public TranactionAftertradingFirstpage(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    private void openHelp(View view)
    {
        // Opens frame 2804 with a browser entity built from the kcb menu title string and the help
        // URL resource, passing "no" as its third argument.
        MiddlewareProxy.executorAction(ActionCreator.createAction(1, 2804, 19, CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.kcb_transaction_menu_title), getResources().getString(R.string.transaction_aftertrading_help_url), "no")));
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titlestruct = new TitleStruct();
        // The button text takes the title bar's current text color.
        titlestruct.setRightView(ImageUtils.createTextButton(getContext(), MiddlewareProxy.getTitleBar().getTitleTextColor(), getResources().getString(R.string.weituo_help), view -> openHelp(view)));
        return titlestruct;
    }

    @Override
    public void initRequest()
    {
    }

}
