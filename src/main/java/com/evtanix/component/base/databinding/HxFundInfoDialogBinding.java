/*
 * Holds the views of the fund-information dialog layout: an agreement checkbox, an extra-info
 * container with its text, and the prompt text. Either inflate overload builds the view tree and
 * hands its root to bind. bind resolves the four children in a fixed order and stops at the first
 * one missing. The returned object gives direct field access plus getRoot, and stores nothing
 * beyond these references.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.fund.fundinfo.FundInfoCheckBox;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxFundInfoDialogBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final FundInfoCheckBox cbAgreeFundDes;

  @NonNull
  public final HXUILinearLayout llFundExtra;

  @NonNull
  public final HXUITextView tvExtra;

  @NonNull
  public final HXUITextView tvPromptContent;

  private HxFundInfoDialogBinding(@NonNull HXUILinearLayout rootView,
      @NonNull FundInfoCheckBox cbAgreeFundDes, @NonNull HXUILinearLayout llFundExtra,
      @NonNull HXUITextView tvExtra, @NonNull HXUITextView tvPromptContent) {
    this.rootView = rootView;
    this.cbAgreeFundDes = cbAgreeFundDes;
    this.llFundExtra = llFundExtra;
    this.tvExtra = tvExtra;
    this.tvPromptContent = tvPromptContent;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxFundInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxFundInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets layout params come from the parent while
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.hx_fund_info_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent would reach this call, so callers that attach
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxFundInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Lookups run in field order, checkbox first. Whichever is absent first sets missingName, and
    // that name, not the numeric id, goes into the NullPointerException message.
    missingId: {
      id = R.id.cb_agree_fund_des;
      missingName = "cbAgreeFundDes";
      FundInfoCheckBox cbAgreeFundDes = rootView.findViewById(id);
      if (cbAgreeFundDes == null) {
        break missingId;
      }

      id = R.id.ll_fund_extra;
      missingName = "llFundExtra";
      HXUILinearLayout llFundExtra = rootView.findViewById(id);
      if (llFundExtra == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      missingName = "tvExtra";
      HXUITextView tvExtra = rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_prompt_content;
      missingName = "tvPromptContent";
      HXUITextView tvPromptContent = rootView.findViewById(id);
      if (tvPromptContent == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the cast to HXUILinearLayout is the one unchecked
      // step left.
      return new HxFundInfoDialogBinding((HXUILinearLayout) rootView, cbAgreeFundDes, llFundExtra,
          tvExtra, tvPromptContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
