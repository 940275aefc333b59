package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.function.model.FunctionGroup;
import com.evtanix.plat.android.R;

/**
 * Base type for binding layout view_function_group; the concrete subclass supplies
 * setFunctionGroup and the actual rebinding logic.
 */
public abstract class ViewFunctionGroupBinding extends ViewDataBinding {
  @Bindable
  public FunctionGroup mFunctionGroup;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView is passed in already resolved from the inflated layout, so it is non-null for
   * the life of the binding.
   */
  public ViewFunctionGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFunctionGroup(@Nullable FunctionGroup functionGroup);

  @Nullable
  public FunctionGroup getFunctionGroup() {
    return mFunctionGroup;
  }

  @NonNull
  public static ViewFunctionGroupBinding inflateBinding(@NonNull LayoutInflater inflater) {
   // Uses the process-wide default binding component, which must be set before inflating or the
   // subclass constructor fails its component check.
   return inflateBinding(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @Deprecated
  @NonNull
  public static ViewFunctionGroupBinding inflateBinding(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return (ViewFunctionGroupBinding)ViewDataBinding.<ViewFunctionGroupBinding>inflateInternal(inflater, R.layout.view_function_group, null, false, component);
  }

  @NonNull
  public static ViewFunctionGroupBinding inflateBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateBinding(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @Deprecated
  @NonNull
  public static ViewFunctionGroupBinding inflateBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewFunctionGroupBinding)ViewDataBinding.<ViewFunctionGroupBinding>inflateInternal(inflater, R.layout.view_function_group, root, attachToRoot, component);
  }

  public static ViewFunctionGroupBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @Deprecated
  public static ViewFunctionGroupBinding bindView(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from view_function_group; a view from another layout will not
    // produce this binding.
    return (ViewFunctionGroupBinding)bind(component, view, R.layout.view_function_group);
  }
}
