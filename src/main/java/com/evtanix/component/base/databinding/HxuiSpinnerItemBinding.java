/*
 * Binds the simplest spinner row, whose root is itself a text view. bind checks that the text1 id
 * can be found from that root before the binding is made.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxuiSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final HXUITextView rootView;

  /**
   * If the root itself carries the text1 id, findViewById returns the root, so this field and
   * getRoot give the same view.
   */
  @NonNull
  public final HXUITextView text1;

  private HxuiSpinnerItemBinding(@NonNull HXUITextView rootView, @NonNull HXUITextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public HXUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxuiSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxuiSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.hxui_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxuiSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      id = R.id.text1;
      missingName = "text1";
      HXUITextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Cast to HXUITextView fails with ClassCastException if the passed root is any other view
      // type.
      return new HxuiSpinnerItemBinding((HXUITextView) rootView, text1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
