/*
 * Wraps the quota-query page layout, rooted at an HXUIConstraintLayout, in a holder with two
 * nested item bindings of one type, one for the layout_hgt container and one for layout_sgt.
 * inflate builds the tree and hands it to bind. bind finds each container in turn and passes its
 * subtree to HxWtHkstockconnectQuotaQueryItemBinding.bind, so both items expose the same set of
 * fields under different parents.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;

public final class PageWtHkstockconnectQuotaQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HxWtHkstockconnectQuotaQueryItemBinding layoutHgt;

  @NonNull
  public final HxWtHkstockconnectQuotaQueryItemBinding layoutSgt;

  /**
   * Private; bind calls it only after both containers were found and wrapped, so neither item
   * field is ever null.
   */
  private PageWtHkstockconnectQuotaQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HxWtHkstockconnectQuotaQueryItemBinding layoutHgt,
      @NonNull HxWtHkstockconnectQuotaQueryItemBinding layoutSgt) {
    this.rootView = rootView;
    this.layoutHgt = layoutHgt;
    this.layoutSgt = layoutSgt;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectQuotaQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectQuotaQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the addView below attaches only when asked.
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_quota_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after the attach, which leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectQuotaQueryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that the message after the block names whichever
      // container was missing; layout_hgt is checked first.
      id = R.id.layout_hgt;
      View layoutHgt = rootView.findViewById(id);
      if (layoutHgt == null) {
        break missingId;
      }
      // The first item binding is built as soon as its container is found, so if this call throws,
      // layout_sgt is never looked up.
      HxWtHkstockconnectQuotaQueryItemBinding binding__layoutHgt = HxWtHkstockconnectQuotaQueryItemBinding.bind(layoutHgt);

      id = R.id.layout_sgt;
      View layoutSgt = rootView.findViewById(id);
      if (layoutSgt == null) {
        break missingId;
      }
      HxWtHkstockconnectQuotaQueryItemBinding binding__layoutSgt = HxWtHkstockconnectQuotaQueryItemBinding.bind(layoutSgt);

      // The root cast is unchecked; a root that is not an HXUIConstraintLayout throws
      // ClassCastException here after both items were bound.
      return new PageWtHkstockconnectQuotaQueryBinding((HXUIConstraintLayout) rootView,
          binding__layoutHgt, binding__layoutSgt);
    }
    // Only a break reaches this point. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
