/*
 * Binds hx_wt_ipo_purchase_dialog_result, an HXUIConstraintLayout root with one required
 * HXUIRecyclerView. inflate builds the tree and calls bind. bind alone decides whether the tree is
 * usable, returning an instance only when recycler_view is found under the root.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseDialogResultBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIRecyclerView recyclerView;

  private HxWtIpoPurchaseDialogResultBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseDialogResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so layout_ attributes on
    // the root are dropped until a container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseDialogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, is returned. Attaching is done by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_dialog_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseDialogResultBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // With a single lookup, the exception can only ever name recyclerView. A view with that ID but
    // another class throws ClassCastException at the assignment instead.
    missingId: {
      id = R.id.recycler_view;
      missingId = "recyclerView";
      HXUIRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be an HXUIConstraintLayout, or this cast throws ClassCastException.
      return new HxWtIpoPurchaseDialogResultBinding((HXUIConstraintLayout) rootView, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
