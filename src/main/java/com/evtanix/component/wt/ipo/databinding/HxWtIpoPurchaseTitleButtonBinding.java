/*
 * Holds typed references to the title button layout's three containers and three font-fit text
 * views. inflate builds R.layout.hx_wt_ipo_purchase_title_button and passes its root to bind. bind
 * resolves all six children by ID in a fixed order and fails on the first one that is absent. bind
 * can also be called alone on a view inflated elsewhere. The references are final and set only in
 * the private constructor, so a holder can be obtained only through bind.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseTitleButtonBinding implements ViewBinding {
  /**
   * Top view of the layout, an HXUIRelativeLayout; getRoot hands it to whatever code adds the
   * layout to a hierarchy.
   */
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUILinearLayout centerContainer;

  @NonNull
  public final HXUIRelativeLayout leftContainer;

  @NonNull
  public final HXUIRelativeLayout rightContainer;

  @NonNull
  public final HXUIFontFitTextView tvBse;

  @NonNull
  public final HXUIFontFitTextView tvNewDebt;

  @NonNull
  public final HXUIFontFitTextView tvNewStock;

  private HxWtIpoPurchaseTitleButtonBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUILinearLayout centerContainer, @NonNull HXUIRelativeLayout leftContainer,
      @NonNull HXUIRelativeLayout rightContainer, @NonNull HXUIFontFitTextView tvBse,
      @NonNull HXUIFontFitTextView tvNewDebt, @NonNull HXUIFontFitTextView tvNewStock) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.tvBse = tvBse;
    this.tvNewDebt = tvNewDebt;
    this.tvNewStock = tvNewStock;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the root's layout params are not derived
   * from any container.
   */
  @NonNull
  public static HxWtIpoPurchaseTitleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseTitleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets the parent but attachToRoot is false, so it returns the layout root itself. The
    // root is added below only on request, and a null parent with attachToParent true ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_title_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseTitleButtonBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // The labeled block turns each failed lookup into a jump to the throw, with name still holding
    // that view's field name. For example, a layout lacking tv_bse produces a message ending in
    // tvBse after the three containers were found.
    missingId: {
      id = R.id.center_container;
      name = "centerContainer";
      HXUILinearLayout centerContainer = rootView.findViewById(id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.left_container;
      name = "leftContainer";
      HXUIRelativeLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      name = "rightContainer";
      HXUIRelativeLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tv_bse;
      name = "tvBse";
      HXUIFontFitTextView tvBse = rootView.findViewById(id);
      if (tvBse == null) {
        break missingId;
      }

      id = R.id.tv_new_debt;
      name = "tvNewDebt";
      HXUIFontFitTextView tvNewDebt = rootView.findViewById(id);
      if (tvNewDebt == null) {
        break missingId;
      }

      id = R.id.tv_new_stock;
      name = "tvNewStock";
      HXUIFontFitTextView tvNewStock = rootView.findViewById(id);
      if (tvNewStock == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the bound view to be an
      // HXUIRelativeLayout, or it throws ClassCastException.
      return new HxWtIpoPurchaseTitleButtonBinding((HXUIRelativeLayout) rootView, centerContainer,
          leftContainer, rightContainer, tvBse, tvNewDebt, tvNewStock);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
