/*
 * Opens the permission web page as a DataReceiver request and takes no notice of replies, since
 * request does all the work by handing the address and title to StringUtil.jumpToUrl.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.android.ChenghaoSecurity.R;

import unnamed.StringUtil;

/**
 * The HK first page's permission entry when the broker opens permissions on its H5 page
 * (ggt_kh_use_security_h5_url 10000): opens that page (R.string.ggt_kh_security_h5_url) in the
 * browser frame 2804; with no address configured nothing opens.
 */
public class H5DataReceiver implements DataReceiver {
    private final View page;

    public H5DataReceiver(View page) {
        this.page = page;
    }

    @Override
    public void request() {
        // The address is read from the page's resources on every request, so leaving that string
        // empty in resources turns the entry off without any code change.
        String url = page.getResources().getString(R.string.ggt_kh_security_h5_url);
        if (!TextUtils.isEmpty(url)) {
            StringUtil.jumpToUrl(url, page.getResources().getString(R.string.ggt_permission_title), 2804);
        }
    }

    /**
     * Nothing arrives here that needs handling, so messages are dropped.
     */
    @Override
    public void receive(DataMessage message) {
    }
}
