/*
 * Declares the typed binding for the function_result_search_lay layout: the four views that
 * callers reach by name, plus static factories that inflate the layout or attach to a view already
 * inflated from it. The non-deprecated factories pass DataBindingUtil.getDefaultComponent() on, so
 * the app-wide default component is used unless a caller supplies one.
 * FunctionResultSearchLayBindingImpl extends this class, maps the views and applies the bindings.
 */
package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

public abstract class FunctionResultSearchLayBinding extends ViewDataBinding {
  @NonNull
  public final View blankView;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The parameter order differs from the field order, and the subclass relies on this order when
   * it passes its mapped views; _localFieldCount goes straight to ViewDataBinding.
   */
  public FunctionResultSearchLayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull LinearLayout rootLayout, @NonNull View blankView, @NonNull RecyclerView searchList,
      @NonNull LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.blankView = blankView;
    this.searchList = searchList;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static FunctionResultSearchLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionResultSearchLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which layout is inflated, and the result is typed as this binding.
    return ViewDataBinding.<FunctionResultSearchLayBinding>inflateInternal(inflater, R.layout.function_result_search_lay, root, attachToRoot, component);
  }

  @NonNull
  public static FunctionResultSearchLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FunctionResultSearchLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<FunctionResultSearchLayBinding>inflateInternal(inflater, R.layout.function_result_search_lay, null, false, component);
  }

  public static FunctionResultSearchLayBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is used as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FunctionResultSearchLayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FunctionResultSearchLayBinding) ViewDataBinding.bind(component, view, R.layout.function_result_search_lay);
  }
}
