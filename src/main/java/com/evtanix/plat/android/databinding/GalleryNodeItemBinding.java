/*
 * Declares the typed binding for the gallery_node_item layout, which holds one NodeData item and
 * offers factories to inflate the layout or bind a view. The item field is read by the subclass
 * when it rebinds, and setItem is left to that subclass so it can mark the binding dirty. No views
 * are exposed as fields here.
 */
package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

public abstract class GalleryNodeItemBinding extends ViewDataBinding {
  @Bindable
  public com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData mItem;

  public GalleryNodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * GalleryNodeItemBindingImpl stores the item, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setItem(
      @Nullable com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData Item);

  @Nullable
  public com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData getItem() {
    // Returns the field as last set; null is allowed.
    return mItem;
  }

  @NonNull
  public static GalleryNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalleryNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which layout is inflated, and the result is typed as this binding.
    return ViewDataBinding.<GalleryNodeItemBinding>inflateInternal(inflater, R.layout.gallery_node_item, root, attachToRoot, component);
  }

  @NonNull
  public static GalleryNodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GalleryNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<GalleryNodeItemBinding>inflateInternal(inflater, R.layout.gallery_node_item, null, false, component);
  }

  public static GalleryNodeItemBinding bind(@NonNull View view) {
    // For a view already inflated from gallery_node_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GalleryNodeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GalleryNodeItemBinding) ViewDataBinding.bind(component, view, R.layout.gallery_node_item);
  }
}
