/*
 * Binds the detail section of a winning-reminder dialog, which holds a single recycler list under
 * a constraint layout root. inflate creates the tree and passes it to bind. bind resolves the list
 * and returns a holder with it, or throws if the list is absent.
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

public final class HxWtIpoRemindWinningDialogDetailViewBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIRecyclerView recyclerView;

  private HxWtIpoRemindWinningDialogDetailViewBinding(@NonNull HXUIConstraintLayout rootView,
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
  public static HxWtIpoRemindWinningDialogDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the view comes back detached, without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindWinningDialogDetailViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after an unattached inflate keeps root as the inflated layout rather than
    // the parent. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_winning_dialog_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindWinningDialogDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "recyclerView";
      HXUIRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not an HXUIConstraintLayout.
      return new HxWtIpoRemindWinningDialogDetailViewBinding((HXUIConstraintLayout) rootView,
          recyclerView);
    }
    // With only one lookup, the message is always "Missing required view with ID: recyclerView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
