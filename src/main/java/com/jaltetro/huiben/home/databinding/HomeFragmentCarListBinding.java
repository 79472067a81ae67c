/*
 * Exposes two views of the home_fragment_car_list layout: scrollHost, of the project's
 * NestedScrollableHost type, and the rvCarList RecyclerView. Instances come from one of two paths.
 * The inflate overloads call ViewDataBinding.inflateInternal with this layout's id, under a parent
 * or with none. The bind overloads wrap an existing view through the library's lookup for that id.
 * The concrete subclass hands both found views to the protected constructor, which fixes them in
 * final fields.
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
 * Data binding of layout home_fragment_car_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeFragmentCarListBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, as is rvCarList. The declared types must match the
   * layout elements, since the views arrive already typed.
   */
  @NonNull
  public final com.jaltetro.huiben.home.content.widget.NestedScrollableHost scrollHost;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCarList;

  /**
   * _localFieldCount sizes the library's observed-field table. scrollHost then rvCarList follow in
   * field order.
   */
  protected HomeFragmentCarListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.huiben.home.content.widget.NestedScrollableHost scrollHost, androidx.recyclerview.widget.RecyclerView rvCarList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollHost = scrollHost;
    this.rvCarList = rvCarList;
  }

  @NonNull
  public static HomeFragmentCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component from DataBindingUtil, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<HomeFragmentCarListBinding>inflateInternal(inflater, R.layout.home_fragment_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentCarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the caller places the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unresolved against any container.
    return ViewDataBinding.<HomeFragmentCarListBinding>inflateInternal(inflater, R.layout.home_fragment_car_list, null, false, component);
  }

  public static HomeFragmentCarListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentCarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup using this class's own layout id.
    return (HomeFragmentCarListBinding) bind(component, view, R.layout.home_fragment_car_list);
  }
}
