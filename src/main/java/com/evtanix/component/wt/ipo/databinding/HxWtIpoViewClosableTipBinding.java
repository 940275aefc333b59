/*
 * Binds a closable tip whose views are inflated straight into a parent supplied by the caller, not
 * under a root of their own. inflate requires that parent, adds the layout's views to it and binds
 * against it. getRoot therefore returns the parent, and the close icon and content text are found
 * among its descendants.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoViewClosableTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final HXUITextView tvContent;

  private HxWtIpoViewClosableTipBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull HXUITextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoViewClosableTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before any inflation. This binding has no inflate overload
    // that works without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, inflate adds the views to that parent. Its return value
    // is ignored because bind searches from parent directly.
    inflater.inflate(R.layout.hx_wt_ipo_view_closable_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static HxWtIpoViewClosableTipBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "tvContent";
      HXUITextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      // No cast is made, since the root is held as a plain View, so a container of any type is
      // accepted.
      return new HxWtIpoViewClosableTipBinding(rootView, ivClose, tvContent);
    }
    // For example, a parent without an ivClose view reports "Missing required view with ID:
    // ivClose".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
