/*
 * Declares the typed binding for the item_liveroom_node layout: three views reachable by name, the
 * DataBeanX item the row shows, and factories that inflate the layout or bind a view already
 * inflated from it. ItemLiveroomNodeBindingImpl passes the mapped views to the constructor and
 * implements setItem. The non-deprecated factories use DataBindingUtil.getDefaultComponent()
 * unless a component is passed.
 */
package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

public abstract class ItemLiveroomNodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX mItem;

  /**
   * Views are taken in the order avatar, badge, title; the subclass passes slots 1, 2 and 3 in
   * that order.
   */
  public ItemLiveroomNodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView avatarView, @NonNull ImageView badgeView, @NonNull TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.titleView = titleView;
  }

  /**
   * The subclass registers the item for observation, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setItem(@Nullable
      com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX Item);

  @Nullable
  public com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX getItem() {
    // Returns the field as last set; null is allowed.
    return mItem;
  }

  @NonNull
  public static ItemLiveroomNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveroomNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveroomNodeBinding>inflateInternal(inflater, R.layout.item_liveroom_node, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveroomNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveroomNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<ItemLiveroomNodeBinding>inflateInternal(inflater, R.layout.item_liveroom_node, null, false, component);
  }

  public static ItemLiveroomNodeBinding bind(@NonNull View view) {
    // For a view already inflated from item_liveroom_node, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveroomNodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveroomNodeBinding) ViewDataBinding.bind(component, view, R.layout.item_liveroom_node);
  }
}
