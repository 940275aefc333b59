/*
 * Overrides nothing, so the web view gets a chrome client with WebChromeClient's default handling.
 */
package com.evtanix.optimize;

import android.webkit.WebChromeClient;

import android.view.View;

/** The HK permission agreement's web view chrome: the default behaviour. */
public class AgreementWebChromeClient extends WebChromeClient {
    public AgreementWebChromeClient(View page, Object unused) {
    }
}
