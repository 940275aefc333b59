/*
 * Inflates the collection_item layout, or wraps a view already inflated from it, and exposes an
 * image view, two auto-adapting text views and one plain text view as final fields. Every inflate
 * path ends in bind, which resolves the four children by resource ID in a fixed order and builds
 * the binding only if all of them exist. The root HXUILinearLayout stays private and is reached
 * through getRoot.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferCollectionItemBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView ivMainAccount;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvAccount;

  @NonNull
  public final HXUITextView tvKzzj;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvKzzjValue;

  private HxWtBankstocktransferCollectionItemBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView ivMainAccount, @NonNull HXUIAutoAdaptContentTextView tvAccount,
      @NonNull HXUITextView tvKzzj, @NonNull HXUIAutoAdaptContentTextView tvKzzjValue) {
    this.rootView = rootView;
    this.ivMainAccount = ivMainAccount;
    this.tvAccount = tvAccount;
    this.tvKzzj = tvKzzj;
    this.tvKzzjValue = tvKzzjValue;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that attaching stays under the attachToParent flag; parent
    // still supplies its layout parameters, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferCollectionItemBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    // Lookups run in declaration order and stop at the first miss, so only one name is reported:
    // if tv_kzzj and tv_kzzj_value are both absent, id is still "tvKzzj" when the break happens
    // and the message reads "Missing required view with ID: tvKzzj".
    missingId: {
      id = "ivMainAccount";
      HXUIImageView ivMainAccount = (HXUIImageView) rootView.findViewById(R.id.iv_main_account);
      if (ivMainAccount == null) {
        break missingId;
      }

      id = "tvAccount";
      HXUIAutoAdaptContentTextView tvAccount =
          (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_account);
      if (tvAccount == null) {
        break missingId;
      }

      id = "tvKzzj";
      HXUITextView tvKzzj = (HXUITextView) rootView.findViewById(R.id.tv_kzzj);
      if (tvKzzj == null) {
        break missingId;
      }

      id = "tvKzzjValue";
      HXUIAutoAdaptContentTextView tvKzzjValue =
          (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_kzzj_value);
      if (tvKzzjValue == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be an HXUILinearLayout.
      return new HxWtBankstocktransferCollectionItemBinding((HXUILinearLayout) rootView,
          ivMainAccount, tvAccount, tvKzzj, tvKzzjValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
