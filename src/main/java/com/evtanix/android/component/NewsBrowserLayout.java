package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.RuntimeParam;

import unnamed.NavigationInfo;

/**
 * The news article page (frame 2209), which the news lists open with parameter 24 (the stock page's news:
 * a NavigationInfo): the article's link in the browser's web view, under the page title it names.
 */
public class NewsBrowserLayout extends CommonBrowserLayout {

    public NewsBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getType() == 24 && param.getValue() instanceof NavigationInfo) {
            NavigationInfo info = (NavigationInfo) param.getValue();
            param = new RuntimeParam(19, createCommonBrowserEnity(info.getPageTitle(), info.getUrl()));
        }
        super.parseRuntimeParam(param);
    }
}
