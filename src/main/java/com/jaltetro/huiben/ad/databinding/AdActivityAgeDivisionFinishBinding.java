/*
 * Gives the static inflate and bind entry points for layout ad_activity_age_division_finish. The
 * binding names no views, so its constructor only passes its arguments on to ViewDataBinding.
 * AgeDivisionFinishActivity puts its pages into android.R.id.content, not into any views of this
 * binding.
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
 * Data binding of layout ad_activity_age_division_finish: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdActivityAgeDivisionFinishBinding extends ViewDataBinding {
  protected AdActivityAgeDivisionFinishBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdActivityAgeDivisionFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the overloads that take a component are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityAgeDivisionFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdActivityAgeDivisionFinishBinding>inflateInternal(inflater, R.layout.ad_activity_age_division_finish, root, attachToRoot, component);
  }

  @NonNull
  public static AdActivityAgeDivisionFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityAgeDivisionFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller attaches the returned root.
    return ViewDataBinding.<AdActivityAgeDivisionFinishBinding>inflateInternal(inflater, R.layout.ad_activity_age_division_finish, null, false, component);
  }

  public static AdActivityAgeDivisionFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdActivityAgeDivisionFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of ad_activity_age_division_finish.
    return (AdActivityAgeDivisionFinishBinding) bind(component, view, R.layout.ad_activity_age_division_finish);
  }
}
