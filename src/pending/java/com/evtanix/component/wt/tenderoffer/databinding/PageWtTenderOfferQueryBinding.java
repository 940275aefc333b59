/*
 * Holds typed references to the page_wt_tender_offer_query layout, with an HXUILinearLayout root
 * and a single child, layout_table. The child is held as a plain View, so any view class can carry
 * that ID. With only one lookup, bind uses a direct null check in place of a labeled block.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class PageWtTenderOfferQueryBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final View layoutTable;

  private PageWtTenderOfferQueryBinding(@NonNull HXUILinearLayout rootView,
      @NonNull View layoutTable) {
    this.rootView = rootView;
    this.layoutTable = layoutTable;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root for bind; addView then attaches it when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferQueryBinding bind(@NonNull View rootView) {
    // Typed as View, so this assignment cannot throw ClassCastException whatever class the layout
    // places under layout_table.
    View layoutTable = rootView.findViewById(R.id.layout_table);
    if (layoutTable == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("layoutTable"));
    }

    // The root must be an HXUILinearLayout, or this cast throws ClassCastException.
    return new PageWtTenderOfferQueryBinding((HXUILinearLayout) rootView, layoutTable);
  }
}
