/*
 * Turns the news lists' article parameter into the browser's own parameter before the base browser
 * handles it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.NewsClickInfo;
import com.evtanix.optimize.RuntimeParam;

import unnamed.NavigationInfo;

/**
 * The news article page (frame 2209), which the news lists open with parameter 24 (the stock page's news: a
 * NavigationInfo; a quote page's HQNewsList: a NewsClickInfo): the article's link in the browser's web view,
 * under the page title it names (the row's title for a NewsClickInfo).
 */
public class NewsBrowserLayout extends CommonBrowserLayout {

    public NewsBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Both kinds of type-24 value become a type-19 parameter carrying a browser entity built
        // from a title and a url; any other parameter, null included, goes to the base unchanged.
        if (param != null && param.getType() == 24 && param.getValue() instanceof NavigationInfo) {
            NavigationInfo info = (NavigationInfo) param.getValue();
            param = new RuntimeParam(19, createCommonBrowserEnity(info.getPageTitle(), info.getUrl()));
        } else if (param != null && param.getType() == 24 && param.getValue() instanceof NewsClickInfo) {
            NewsClickInfo info = (NewsClickInfo) param.getValue();
            param = new RuntimeParam(19, createCommonBrowserEnity(info.getTitle(), info.getLink()));
        }
        super.parseRuntimeParam(param);
    }
}
