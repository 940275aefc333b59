/*
 * Binds the view_wt_tender_offer_advance_number layout to two text views, tvAvailableNumber and
 * tvAvailableNumberTitle. Unlike the page bindings, it has no separate root of its own. inflate
 * adds the layout's contents straight into the given parent and binds that parent, so getRoot
 * returns the parent container itself.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.Objects;

public final class ViewWtTenderOfferAdvanceNumberBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, because it holds either the container the layout was
   * inflated into or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUITextView tvAvailableNumber;

  @NonNull
  public final HXUITextView tvAvailableNumberTitle;

  private ViewWtTenderOfferAdvanceNumberBinding(@NonNull View rootView,
      @NonNull HXUITextView tvAvailableNumber, @NonNull HXUITextView tvAvailableNumberTitle) {
    this.rootView = rootView;
    this.tvAvailableNumber = tvAvailableNumber;
    this.tvAvailableNumberTitle = tvAvailableNumberTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWtTenderOfferAdvanceNumberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because it becomes the root, so a null parent is rejected at once
    // with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the layout's views to parent; its
    // return value is ignored because the lookups run on parent.
    inflater.inflate(R.layout.view_wt_tender_offer_advance_number, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWtTenderOfferAdvanceNumberBinding bind(@NonNull View rootView) {
    // The name of the first view that is not found is reported in the exception.
    String missingName;
    // tvAvailableNumber is looked up before its title, so if both are missing the exception names
    // tvAvailableNumber.
    missingId: {
      missingName = "tvAvailableNumber";
      HXUITextView tvAvailableNumber = (HXUITextView) rootView.findViewById(R.id.tv_available_number);
      if (tvAvailableNumber == null) {
        break missingId;
      }

      missingName = "tvAvailableNumberTitle";
      HXUITextView tvAvailableNumberTitle = (HXUITextView) rootView.findViewById(R.id.tv_available_number_title);
      if (tvAvailableNumberTitle == null) {
        break missingId;
      }

      return new ViewWtTenderOfferAdvanceNumberBinding(rootView, tvAvailableNumber,
          tvAvailableNumberTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
