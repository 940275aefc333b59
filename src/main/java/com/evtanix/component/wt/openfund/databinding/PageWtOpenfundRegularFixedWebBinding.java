/*
 * Binds the agreement page's layout: a WebView and its agree and disagree buttons, found by id
 * under a root inflated without a parent.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.openfund.R;

/** The view binding of layout page_wt_openfund_regular_fixed_web (RegularFixedWebPage). */
public final class PageWtOpenfundRegularFixedWebBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final WebView webview;
    public final Button btnAgree;
    public final Button btnDisagree;

    private PageWtOpenfundRegularFixedWebBinding(View root) {
        // The cast throws ClassCastException when the root is not a ViewGroup.
        rootView = (ViewGroup) root;
        webview = root.findViewById(R.id.webview);
        btnAgree = root.findViewById(R.id.btn_agree);
        btnDisagree = root.findViewById(R.id.btn_disagree);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static PageWtOpenfundRegularFixedWebBinding inflate(LayoutInflater inflater) {
        // Each call builds a new tree, so each caller gets its own WebView.
        return bind(inflater.inflate(R.layout.page_wt_openfund_regular_fixed_web, null, false));
    }

    public static PageWtOpenfundRegularFixedWebBinding bind(View root) {
        return new PageWtOpenfundRegularFixedWebBinding(root);
    }
}
