/*
 * Wraps the page_wt_exchangefund_more layout, whose top view is itself an HXUIRecyclerView, so no
 * child views are looked up and getRoot is the only view exposed. Both inflate methods end in
 * bind, which checks the root for null and casts it.
 */
package com.evtanix.component.wt.exchangefund.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;

/**
 * page_wt_exchangefund_more.xml
 */
public final class PageWtExchangefundMoreBinding implements ViewBinding {
  @NonNull
  private final HXUIRecyclerView rootView;

  private PageWtExchangefundMoreBinding(@NonNull HXUIRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HXUIRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtExchangefundMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_wt_exchangefund_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtExchangefundMoreBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null root, this check is the only runtime guard; the
    // annotation does not stop a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is not an HXUIRecyclerView.
    return new PageWtExchangefundMoreBinding((HXUIRecyclerView) rootView);
  }
}
