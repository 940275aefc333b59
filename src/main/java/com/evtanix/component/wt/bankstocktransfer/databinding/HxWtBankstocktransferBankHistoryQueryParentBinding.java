/*
 * Inflates the bank_history_query_parent layout, or wraps a view already inflated from it, and
 * exposes its arrow image and date text children as final fields. Both inflate overloads end in
 * bind, which finds each child by resource ID and builds the binding only when all of them are
 * found, so a returned binding never holds a null view. The root is kept private and handed out by
 * getRoot.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferBankHistoryQueryParentBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView ivParentArrow;

  @NonNull
  public final HXUITextView tvParentDate;

  private HxWtBankstocktransferBankHistoryQueryParentBinding(
      @NonNull HXUIConstraintLayout rootView, @NonNull HXUIImageView ivParentArrow,
      @NonNull HXUITextView tvParentDate) {
    this.rootView = rootView;
    this.ivParentArrow = ivParentArrow;
    this.tvParentDate = tvParentDate;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferBankHistoryQueryParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferBankHistoryQueryParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root get layout parameters from it; attaching is
    // done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_bank_history_query_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferBankHistoryQueryParentBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    missingId: {
      id = "ivParentArrow";
      HXUIImageView ivParentArrow = (HXUIImageView) rootView.findViewById(R.id.iv_parent_arrow);
      if (ivParentArrow == null) {
        break missingId;
      }

      id = "tvParentDate";
      HXUITextView tvParentDate = (HXUITextView) rootView.findViewById(R.id.tv_parent_date);
      if (tvParentDate == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast needs the layout root to be an
      // HXUIConstraintLayout.
      return new HxWtBankstocktransferBankHistoryQueryParentBinding((HXUIConstraintLayout) rootView,
          ivParentArrow, tvParentDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
