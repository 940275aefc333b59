/*
 * Binds the page_wt_ipo_web layout, whose root is an HXUIWebView, and exposes one webView field.
 * With only one view to check, bind skips the labeled block and throws directly when that view is
 * missing.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.webkit.HXUIWebView;
import com.evtanix.wt.component.ipo.oem.R;

public final class PageWtIpoWebBinding implements ViewBinding {
  @NonNull
  private final HXUIWebView rootView;

  @NonNull
  public final HXUIWebView webView;

  private PageWtIpoWebBinding(@NonNull HXUIWebView rootView, @NonNull HXUIWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public HXUIWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtIpoWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtIpoWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_wt_ipo_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtIpoWebBinding bind(@NonNull View rootView) {
    // findViewById also matches the view it is called on, so if the root itself carries
    // R.id.web_view, webView and getRoot return the same object.
    HXUIWebView webView = rootView.findViewById(R.id.web_view);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("webView"));
    }

    // The cast throws ClassCastException unless the inflated root is an HXUIWebView.
    return new PageWtIpoWebBinding((HXUIWebView) rootView, webView);
  }
}
