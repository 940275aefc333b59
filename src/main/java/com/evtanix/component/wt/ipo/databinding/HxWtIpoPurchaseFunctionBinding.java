/*
 * Binds hx_wt_ipo_purchase_function, whose HXUILinearLayout root contains five HXUILinearLayout
 * children exposed as public final fields. Every path to an instance goes through bind. The
 * inflate overloads create the tree and pass it on. bind finds the children in the order
 * purchaseBse, purchaseQuery, purchaseRemind, remindAlarm, toBePaid before calling the private
 * constructor. Because the root and all five children are declared HXUILinearLayout, each lookup
 * and the final root cast throw ClassCastException for a view of any other class.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseFunctionBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which narrows the return type so callers get an
   * HXUILinearLayout without casting.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUILinearLayout purchaseBse;

  @NonNull
  public final HXUILinearLayout purchaseQuery;

  @NonNull
  public final HXUILinearLayout purchaseRemind;

  @NonNull
  public final HXUILinearLayout remindAlarm;

  @NonNull
  public final HXUILinearLayout toBePaid;

  private HxWtIpoPurchaseFunctionBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUILinearLayout purchaseBse, @NonNull HXUILinearLayout purchaseQuery,
      @NonNull HXUILinearLayout purchaseRemind, @NonNull HXUILinearLayout remindAlarm,
      @NonNull HXUILinearLayout toBePaid) {
    this.rootView = rootView;
    this.purchaseBse = purchaseBse;
    this.purchaseQuery = purchaseQuery;
    this.purchaseRemind = purchaseRemind;
    this.remindAlarm = remindAlarm;
    this.toBePaid = toBePaid;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without generated LayoutParams, so its layout_ attributes take
    // no effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root for bind. Attaching afterwards through
    // addView requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseFunctionBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // Example: if purchase_query, remind_alarm and to_be_paid are all absent, purchaseBse is
    // found, the block breaks at purchaseQuery, and the message names only purchaseQuery.
    missingId: {
      id = R.id.purchase_bse;
      missingId = "purchaseBse";
      HXUILinearLayout purchaseBse = rootView.findViewById(id);
      if (purchaseBse == null) {
        break missingId;
      }

      id = R.id.purchase_query;
      missingId = "purchaseQuery";
      HXUILinearLayout purchaseQuery = rootView.findViewById(id);
      if (purchaseQuery == null) {
        break missingId;
      }

      id = R.id.purchase_remind;
      missingId = "purchaseRemind";
      HXUILinearLayout purchaseRemind = rootView.findViewById(id);
      if (purchaseRemind == null) {
        break missingId;
      }

      id = R.id.remind_alarm;
      missingId = "remindAlarm";
      HXUILinearLayout remindAlarm = rootView.findViewById(id);
      if (remindAlarm == null) {
        break missingId;
      }

      id = R.id.to_be_paid;
      missingId = "toBePaid";
      HXUILinearLayout toBePaid = rootView.findViewById(id);
      if (toBePaid == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast still throws ClassCastException if
      // the root is not an HXUILinearLayout.
      return new HxWtIpoPurchaseFunctionBinding((HXUILinearLayout) rootView, purchaseBse,
          purchaseQuery, purchaseRemind, remindAlarm, toBePaid);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
