/*
 * Declares the typed view fields of one layout and the static entry points that inflate or bind
 * it. Every inflate overload ends in inflateInternal with R.layout.ad_fragment_age, and bind goes
 * through ViewDataBinding.bind with the same id. The data binding runtime then builds the concrete
 * Impl, whose constructor fills the two ChipGroup fields. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
 * Data binding of layout ad_fragment_age: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentAgeBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.chip.ChipGroup ageGroup1;

  @NonNull
  public final com.google.android.material.chip.ChipGroup ageGroup2;

  /**
   * Subclasses pass the views in the order of their slot numbers. _localFieldCount is the number
   * of observed fields, and this layout's Impl passes 0.
   */
  protected AdFragmentAgeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.chip.ChipGroup ageGroup1, com.google.android.material.chip.ChipGroup ageGroup2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageGroup1 = ageGroup1;
    this.ageGroup2 = ageGroup2;
  }

  @NonNull
  public static AdFragmentAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeBinding>inflateInternal(inflater, R.layout.ad_fragment_age, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<AdFragmentAgeBinding>inflateInternal(inflater, R.layout.ad_fragment_age, null, false, component);
  }

  public static AdFragmentAgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentAgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdFragmentAgeBinding) bind(component, view, R.layout.ad_fragment_age);
  }
}
