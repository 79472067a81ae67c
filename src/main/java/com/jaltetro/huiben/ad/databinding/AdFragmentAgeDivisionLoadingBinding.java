/*
 * Provides inflate and bind entry points for a layout whose binding exposes no view fields and no
 * variables, so callers only use getRoot() from it. Each inflate overload ends in inflateInternal
 * with R.layout.ad_fragment_age_division_loading. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(). The data binding runtime then builds the concrete
 * Impl for that layout.
 */
package com.jaltetro.huiben.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

/**
 * Data binding of layout ad_fragment_age_division_loading: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentAgeDivisionLoadingBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields, and the Impl passes 0.
   */
  protected AdFragmentAgeDivisionLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdFragmentAgeDivisionLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root, but the binding is still built
    // on the inflated layout's own root view, not on root.
    return ViewDataBinding.<AdFragmentAgeDivisionLoadingBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_loading, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentAgeDivisionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeDivisionLoadingBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_loading, null, false, component);
  }

  /**
   * Covers the case where the view was inflated elsewhere from this same layout.
   */
  public static AdFragmentAgeDivisionLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentAgeDivisionLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdFragmentAgeDivisionLoadingBinding) bind(component, view, R.layout.ad_fragment_age_division_loading);
  }
}
