/*
 * Binds hx_wt_ipo_purchase_dialog_confirm, whose root is an HXUINestedScrollView holding an
 * HXUIRecyclerView and the text view tvKcbTip. The inflate overloads build the tree and delegate
 * to bind. bind constructs the binding only when both children exist and otherwise throws
 * NullPointerException naming the first missing field.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUINestedScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final HXUINestedScrollView rootView;

  @NonNull
  public final HXUIRecyclerView recyclerView;

  @NonNull
  public final HXUITextView tvKcbTip;

  private HxWtIpoPurchaseDialogConfirmBinding(@NonNull HXUINestedScrollView rootView,
      @NonNull HXUIRecyclerView recyclerView, @NonNull HXUITextView tvKcbTip) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvKcbTip = tvKcbTip;
  }

  @Override
  @NonNull
  public HXUINestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams can be generated for the root, so its layout_ attributes are
    // ignored here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching,
    // but returns the root that bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseDialogConfirmBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // Example: a tree with recycler_view but no tv_kcb_tip passes the first check, breaks at the
    // second and throws with the message ending in tvKcbTip.
    missingId: {
      id = R.id.recycler_view;
      missingId = "recyclerView";
      HXUIRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_kcb_tip;
      missingId = "tvKcbTip";
      HXUITextView tvKcbTip = rootView.findViewById(id);
      if (tvKcbTip == null) {
        break missingId;
      }

      // A root that is not an HXUINestedScrollView makes this cast throw ClassCastException after
      // both lookups succeeded.
      return new HxWtIpoPurchaseDialogConfirmBinding((HXUINestedScrollView) rootView, recyclerView,
          tvKcbTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
