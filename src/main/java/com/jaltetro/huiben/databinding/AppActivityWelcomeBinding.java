/*
 * Abstract binding for the app_activity_welcome layout. No view is exposed by id, so the protected
 * constructor passes its three arguments straight to ViewDataBinding. The inflate and bind
 * overloads all reach inflateInternal or bind with R.layout.app_activity_welcome. Those without a
 * component argument supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * variants. Instances come from AppActivityWelcomeBindingImpl below.
 */
package com.jaltetro.huiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.R;

/**
 * Data binding of layout app_activity_welcome: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AppActivityWelcomeBinding extends ViewDataBinding {
  protected AppActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AppActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false a non-null root only
    // provides layout parameters.
    return ViewDataBinding.<AppActivityWelcomeBinding>inflateInternal(inflater, R.layout.app_activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned view is not attached anywhere.
    return ViewDataBinding.<AppActivityWelcomeBinding>inflateInternal(inflater, R.layout.app_activity_welcome, null, false, component);
  }

  public static AppActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that is already inflated rather than creating a new one.
    return (AppActivityWelcomeBinding) bind(component, view, R.layout.app_activity_welcome);
  }
}
