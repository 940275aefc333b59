/*
 * Binds the freeze-result layout to a status image and two text views for the title and the
 * message. inflate creates the layout and delegates to bind. bind looks each child up by id in a
 * fixed order and throws a NullPointerException naming the first one not found. getRoot returns
 * the LinearLayout root.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPayFreezeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivResultMsg;

  @NonNull
  public final ImageView ivResultStatus;

  @NonNull
  public final TextView ivResultTitle;

  private HxWtIpoPayFreezeResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivResultMsg, @NonNull ImageView ivResultStatus,
      @NonNull TextView ivResultTitle) {
    this.rootView = rootView;
    this.ivResultMsg = ivResultMsg;
    this.ivResultStatus = ivResultStatus;
    this.ivResultTitle = ivResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPayFreezeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's own layout parameters are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPayFreezeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. The optional attach happens through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hx_wt_ipo_pay_freeze_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPayFreezeResultBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the error names the first missing one.
    String missingView;
    missingId: {
      missingView = "ivResultMsg";
      TextView ivResultMsg = (TextView) rootView.findViewById(R.id.iv_result_msg);
      if (ivResultMsg == null) {
        break missingId;
      }

      missingView = "ivResultStatus";
      ImageView ivResultStatus = (ImageView) rootView.findViewById(R.id.iv_result_status);
      if (ivResultStatus == null) {
        break missingId;
      }

      missingView = "ivResultTitle";
      TextView ivResultTitle = (TextView) rootView.findViewById(R.id.iv_result_title);
      if (ivResultTitle == null) {
        break missingId;
      }

      // This needs all three lookups to have succeeded. The root cast throws ClassCastException
      // when the view passed in is not a LinearLayout.
      return new HxWtIpoPayFreezeResultBinding((LinearLayout) rootView, ivResultMsg, ivResultStatus,
          ivResultTitle);
    }
    // For example, a root lacking iv_result_status yields "Missing required view with ID:
    // ivResultStatus", and iv_result_title is then never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
