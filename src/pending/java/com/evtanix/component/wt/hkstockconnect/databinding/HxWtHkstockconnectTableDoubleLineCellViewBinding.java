/*
 * Binds the double-line table cell layout: a constraint layout root holding an image view and two
 * auto-adapting text views, exposed as typed fields. Both inflate overloads end in bind. bind
 * looks up iv_icon, tv_col1 and tv_col2 in that order and builds the binding only when all three
 * are found. A missing view ends in a NullPointerException whose message carries that view's
 * resource name.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;

public final class HxWtHkstockconnectTableDoubleLineCellViewBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView ivIcon;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvCol1;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvCol2;

  private HxWtHkstockconnectTableDoubleLineCellViewBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIImageView ivIcon, @NonNull HXUIAutoAdaptContentTextView tvCol1,
      @NonNull HXUIAutoAdaptContentTextView tvCol2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCol1 = tvCol1;
    this.tvCol2 = tvCol2;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtHkstockconnectTableDoubleLineCellViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtHkstockconnectTableDoubleLineCellViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching is left to the attachToParent branch,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_table_double_line_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtHkstockconnectTableDoubleLineCellViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. With
    // tv_col1 and tv_col2 both absent, tv_col1 is reported.
    missingId: {
      id = R.id.iv_icon;
      HXUIImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_col1;
      HXUIAutoAdaptContentTextView tvCol1 = rootView.findViewById(id);
      if (tvCol1 == null) {
        break missingId;
      }

      id = R.id.tv_col2;
      HXUIAutoAdaptContentTextView tvCol2 = rootView.findViewById(id);
      if (tvCol2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be an HXUIConstraintLayout and throws
      // ClassCastException otherwise.
      return new HxWtHkstockconnectTableDoubleLineCellViewBinding((HXUIConstraintLayout) rootView,
          ivIcon, tvCol1, tvCol2);
    }
    // Builds the message from the resource name of the failing id. getResourceName throws
    // Resources.NotFoundException if that id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
