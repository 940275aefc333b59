/*
 * Plain public fields: the id and urls are strings, and openInnerWebView defaults to false.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.AdsYunYing;

/** An operations ad (AdsYunYing): its id, picture, the page it opens and whether that opens in the app. */
public class AdItem {
    public String id;
    public String imgUrl;
    public String jumpUrl;
    public boolean openInnerWebView;

    public AdItem(AdsYunYing node) {
    }
}
