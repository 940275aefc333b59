/*
 * Binds the spinner dropdown layout: a frame-layout root holding one list view. Inflate builds the
 * tree, then bind checks for the list and stops with a named NullPointerException if it is absent.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIListView;

public final class HxuiSpinnerListViewBinding implements ViewBinding {
  @NonNull
  private final HXUIFrameLayout rootView;

  @NonNull
  public final HXUIListView listView;

  private HxuiSpinnerListViewBinding(@NonNull HXUIFrameLayout rootView,
      @NonNull HXUIListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public HXUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxuiSpinnerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxuiSpinnerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields parent-based layout params while leaving attaching
    // to the check below.
    View root = inflater.inflate(R.layout.hxui_spinner_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxuiSpinnerListViewBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // Only one required child, so missingName can only be listView when the throw is reached.
      id = R.id.listView;
      missingName = "listView";
      HXUIListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new HxuiSpinnerListViewBinding((HXUIFrameLayout) rootView, listView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
