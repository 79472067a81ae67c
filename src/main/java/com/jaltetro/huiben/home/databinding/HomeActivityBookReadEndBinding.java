/*
 * Gives typed access to R.layout.home_activity_book_read_end, a layout that exposes no view fields
 * and no variables. The binding exists only to inflate the layout or attach to an inflated one.
 * The overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which pass the layout id to ViewDataBinding.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_activity_book_read_end: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityBookReadEndBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding. The subclass passes 0 as the local field count since nothing
   * is observed.
   */
  protected HomeActivityBookReadEndBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeActivityBookReadEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookReadEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityBookReadEndBinding>inflateInternal(inflater, R.layout.home_activity_book_read_end, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBookReadEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookReadEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere. The caller
    // must add it to a hierarchy or set it as content.
    return ViewDataBinding.<HomeActivityBookReadEndBinding>inflateInternal(inflater, R.layout.home_activity_book_read_end, null, false, component);
  }

  public static HomeActivityBookReadEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBookReadEndBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for view; the cast fails if view
    // belongs to a different layout's binding.
    return (HomeActivityBookReadEndBinding) bind(component, view, R.layout.home_activity_book_read_end);
  }
}
