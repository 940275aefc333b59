/*
 * Holds typed references to the views of the page_wt_tender_offer_firstpage layout: two
 * ImageViews, two HXUIDigitalTextViews and two HXUIView lines under an HXUIConstraintLayout root.
 * Both inflate overloads build the view tree and pass its root to bind. A caller can also call
 * bind directly on a tree inflated elsewhere. bind looks up the six children in a fixed order and
 * either hands them to the private constructor or throws, so every field of an instance is
 * non-null and final. getRoot returns the outer layout for the caller to place in a container.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIDigitalTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtTenderOfferFirstpageBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final HXUIDigitalTextView tvTenderOfferAdvance;

  @NonNull
  public final HXUIDigitalTextView tvTenderOfferRescission;

  @NonNull
  public final HXUIView viewDivider;

  @NonNull
  public final HXUIView viewDividerBottom;

  private PageWtTenderOfferFirstpageBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2,
      @NonNull HXUIDigitalTextView tvTenderOfferAdvance,
      @NonNull HXUIDigitalTextView tvTenderOfferRescission, @NonNull HXUIView viewDivider,
      @NonNull HXUIView viewDividerBottom) {
    this.rootView = rootView;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.tvTenderOfferAdvance = tvTenderOfferAdvance;
    this.tvTenderOfferRescission = tvTenderOfferRescission;
    this.viewDivider = viewDivider;
    this.viewDividerBottom = viewDividerBottom;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferFirstpageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root has no container to resolve its layout_* attributes
    // against, so the caller must give it layout params when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferFirstpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; parent still supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_firstpage, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller asking to attach must pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferFirstpageBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report the missing view.
    String missingId;
    // Any failed lookup breaks out of this block and skips the return; e.g. if iv_arrow_1 and
    // iv_arrow_2 are found but tv_tender_offer_advance is not, missingId holds
    // "tvTenderOfferAdvance" at the break and the later views are never searched.
    missingId: {
      missingId = "ivArrow1";
      ImageView ivArrow1 = rootView.findViewById(R.id.iv_arrow_1);
      if (ivArrow1 == null) {
        break missingId;
      }

      missingId = "ivArrow2";
      ImageView ivArrow2 = rootView.findViewById(R.id.iv_arrow_2);
      if (ivArrow2 == null) {
        break missingId;
      }

      missingId = "tvTenderOfferAdvance";
      HXUIDigitalTextView tvTenderOfferAdvance = rootView.findViewById(R.id.tv_tender_offer_advance);
      if (tvTenderOfferAdvance == null) {
        break missingId;
      }

      missingId = "tvTenderOfferRescission";
      HXUIDigitalTextView tvTenderOfferRescission = rootView.findViewById(R.id.tv_tender_offer_rescission);
      if (tvTenderOfferRescission == null) {
        break missingId;
      }

      missingId = "viewDivider";
      HXUIView viewDivider = rootView.findViewById(R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      missingId = "viewDividerBottom";
      HXUIView viewDividerBottom = rootView.findViewById(R.id.view_divider_bottom);
      if (viewDividerBottom == null) {
        break missingId;
      }

      // The passed view must be an HXUIConstraintLayout; another root class throws
      // ClassCastException here, after all six lookups have succeeded.
      return new PageWtTenderOfferFirstpageBinding((HXUIConstraintLayout) rootView, ivArrow1,
          ivArrow2, tvTenderOfferAdvance, tvTenderOfferRescission, viewDivider, viewDividerBottom);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
