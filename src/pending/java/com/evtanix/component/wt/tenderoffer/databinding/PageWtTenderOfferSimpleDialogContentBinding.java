/*
 * Binds the page_wt_tender_offer_simple_dialog_content layout, whose root is a scroll view, to a
 * typed reference for its one text view, tvContent. Inflation follows the shared pattern, and bind
 * needs no labeled block because only one lookup can fail.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.theme.skin.SkinTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;

public final class PageWtTenderOfferSimpleDialogContentBinding implements ViewBinding {
  @NonNull
  private final HXUIScrollView rootView;

  @NonNull
  public final SkinTextView tvContent;

  private PageWtTenderOfferSimpleDialogContentBinding(@NonNull HXUIScrollView rootView,
      @NonNull SkinTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  /**
   * Returns the root as HXUIScrollView, so callers can use scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public HXUIScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferSimpleDialogContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferSimpleDialogContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_wt_tender_offer_simple_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferSimpleDialogContentBinding bind(@NonNull View rootView) {
    // If a view with ID tv_content exists but is not a SkinTextView, this cast throws
    // ClassCastException before the null check is reached.
    SkinTextView tvContent = (SkinTextView) rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvContent"));
    }

    // rootView must itself be an HXUIScrollView; a tree with another root type fails this cast
    // after the child was found.
    return new PageWtTenderOfferSimpleDialogContentBinding((HXUIScrollView) rootView, tvContent);
  }
}
