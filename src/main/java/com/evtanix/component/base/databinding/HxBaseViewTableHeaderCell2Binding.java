/*
 * Binds a second header cell layout whose root is an HXUITextView. It follows the same
 * inflate-then-bind path as the other header bindings. bind looks up tv_header once and either
 * returns a holder with the root and that view or throws NullPointerException naming tvHeader.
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

public final class HxBaseViewTableHeaderCell2Binding implements ViewBinding {
  @NonNull
  private final HXUITextView rootView;

  @NonNull
  public final HXUITextView tvHeader;

  private HxBaseViewTableHeaderCell2Binding(@NonNull HXUITextView rootView,
      @NonNull HXUITextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public HXUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableHeaderCell2Binding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload builds a detached header with no parent layout params. The caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableHeaderCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always gets the inflated root. The optional attach
    // happens separately below.
    View root = inflater.inflate(R.layout.hx_base_view_table_header_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableHeaderCell2Binding bind(@NonNull View rootView) {
    // findViewById includes the root itself in the search. If the root has ID tv_header, both
    // fields point at one view.
    HXUITextView tvHeader = rootView.findViewById(R.id.tv_header);
    if (tvHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvHeader"));
    }

    // This cast requires the layout root to be an HXUITextView, or a ClassCastException is thrown.
    return new HxBaseViewTableHeaderCell2Binding((HXUITextView) rootView, tvHeader);
  }
}
