/*
 * Inflates the confirm_dialog_view layout, or wraps a view already inflated from it, and exposes a
 * content container and a text view as final fields. Both inflate overloads hand the created root
 * to bind, which looks up the two children by resource ID and throws rather than return a partly
 * filled binding. The root, an HXUILinearLayout like llDialogContent, is returned by getRoot.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferConfirmDialogViewBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUILinearLayout llDialogContent;

  @NonNull
  public final HXUITextView tvConfirmContent;

  private HxWtBankstocktransferConfirmDialogViewBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUILinearLayout llDialogContent, @NonNull HXUITextView tvConfirmContent) {
    this.rootView = rootView;
    this.llDialogContent = llDialogContent;
    this.tvConfirmContent = tvConfirmContent;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferConfirmDialogViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferConfirmDialogViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_confirm_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferConfirmDialogViewBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    // llDialogContent is checked before tvConfirmContent, so when both are missing the exception
    // names llDialogContent.
    missingId: {
      id = "llDialogContent";
      HXUILinearLayout llDialogContent =
          (HXUILinearLayout) rootView.findViewById(R.id.ll_dialog_content);
      if (llDialogContent == null) {
        break missingId;
      }

      id = "tvConfirmContent";
      HXUITextView tvConfirmContent = (HXUITextView) rootView.findViewById(R.id.tv_confirm_content);
      if (tvConfirmContent == null) {
        break missingId;
      }

      // The root is cast to HXUILinearLayout only after both children were found, so a wrong root
      // type surfaces as a ClassCastException rather than as the missing-view message.
      return new HxWtBankstocktransferConfirmDialogViewBinding((HXUILinearLayout) rootView,
          llDialogContent, tvConfirmContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
