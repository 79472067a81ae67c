/*
 * Declares the binding type for layout home_pop_bookself_guide, exposing its pagView JoJoPagView
 * as a final field that the constructor sets. The inflate overloads go through inflateInternal and
 * the bind overloads through the library's bind, both with this layout id. Overloads without a
 * component argument substitute the library's default component.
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
 * Data binding of layout home_pop_bookself_guide: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomePopBookselfGuideBinding extends ViewDataBinding {
  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView pagView;

  /**
   * _localFieldCount is forwarded to the library, which uses it to size its table of watched
   * observables. pagView is stored as given.
   */
  protected HomePopBookselfGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.jojopag.JoJoPagView pagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagView = pagView;
  }

  @NonNull
  public static HomePopBookselfGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopBookselfGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomePopBookselfGuideBinding>inflateInternal(inflater, R.layout.home_pop_bookself_guide, root, attachToRoot, component);
  }

  @NonNull
  public static HomePopBookselfGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view is inflated unattached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopBookselfGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomePopBookselfGuideBinding>inflateInternal(inflater, R.layout.home_pop_bookself_guide, null, false, component);
  }

  public static HomePopBookselfGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomePopBookselfGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the library to return this type for this layout id.
    return (HomePopBookselfGuideBinding) bind(component, view, R.layout.home_pop_bookself_guide);
  }
}
