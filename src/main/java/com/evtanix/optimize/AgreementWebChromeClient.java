package com.evtanix.optimize;

import android.webkit.WebChromeClient;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/** The HK permission agreement's web view chrome: the default behaviour. */
public class AgreementWebChromeClient extends WebChromeClient {
    public AgreementWebChromeClient(GGTPermissionOpenAgreement page, Object unused) {
    }
}
