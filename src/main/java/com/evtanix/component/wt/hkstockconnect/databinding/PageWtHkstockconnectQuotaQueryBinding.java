/*
 * Binds the page_wt_hkstockconnect_quota_query layout to its HXUIConstraintLayout root and to two
 * nested HxWtHkstockconnectQuotaQueryItemBinding objects, one for each included item view. Both
 * inflate overloads lead into bind, which looks up layout_hgt and then layout_sgt. A returned
 * binding always holds both item bindings; otherwise bind throws a NullPointerException naming the
 * first ID it could not find.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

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
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately below, so bind always receives the inflated root and not the parent itself.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_quota_query, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectQuotaQueryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.layout_hgt;
      View layoutHgt = rootView.findViewById(id);
      if (layoutHgt == null) {
        break missingId;
      }
      HxWtHkstockconnectQuotaQueryItemBinding binding_layoutHgt = HxWtHkstockconnectQuotaQueryItemBinding.bind(layoutHgt);

      id = R.id.layout_sgt;
      View layoutSgt = rootView.findViewById(id);
      if (layoutSgt == null) {
        break missingId;
      }
      HxWtHkstockconnectQuotaQueryItemBinding binding_layoutSgt = HxWtHkstockconnectQuotaQueryItemBinding.bind(layoutSgt);

      // Reached only after both lookups succeed. The cast then requires an HXUIConstraintLayout
      // root, and any other root class throws ClassCastException instead of the missing-ID error.
      return new PageWtHkstockconnectQuotaQueryBinding((HXUIConstraintLayout) rootView,
          binding_layoutHgt, binding_layoutSgt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
