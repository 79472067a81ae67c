/*
 * Holds the four id views of layout home_activity_ac_7day and offers the ways to create the
 * binding. Each inflate overload ends in inflateInternal with that layout, and each bind overload
 * ends in ViewDataBinding.bind with it; the short forms pass DataBindingUtil's default component.
 * The class fills no view itself: a subclass finds the views and hands them to the protected
 * constructor.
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
 * Data binding of layout home_activity_ac_7day: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityAc7dayBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once, in the constructor.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutHint;

  @NonNull
  public final android.widget.ImageView ivHintBtn;

  @NonNull
  public final android.view.View guideMask;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the four views must
   * arrive in the order declared here.
   */
  protected HomeActivityAc7dayBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.constraintlayout.widget.ConstraintLayout layoutHint, android.widget.ImageView ivHintBtn, android.view.View guideMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.layoutHint = layoutHint;
    this.ivHintBtn = ivHintBtn;
    this.guideMask = guideMask;
  }

  @NonNull
  public static HomeActivityAc7dayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAc7dayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is the deprecated path; both short forms pass the default component.
    return ViewDataBinding.<HomeActivityAc7dayBinding>inflateInternal(inflater, R.layout.home_activity_ac_7day, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityAc7dayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAc7dayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout's root params are not resolved against one and the view is left
    // unattached.
    return ViewDataBinding.<HomeActivityAc7dayBinding>inflateInternal(inflater, R.layout.home_activity_ac_7day, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static HomeActivityAc7dayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityAc7dayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds only for a view made from
    // home_activity_ac_7day.
    return (HomeActivityAc7dayBinding) bind(component, view, R.layout.home_activity_ac_7day);
  }
}
