/*
 * Abstract binding for the app_activity_launcher layout. It holds the layout's single id-bound
 * view, surfaceView, as a final field set once through the protected constructor. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.app_activity_launcher. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated component variant.
 * AppActivityLauncherBindingImpl below creates instances and passes the SurfaceView in.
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
 * Data binding of layout app_activity_launcher: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AppActivityLauncherBinding extends ViewDataBinding {
  @NonNull
  public final android.view.SurfaceView surfaceView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the Impl passes 0.
   */
  protected AppActivityLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static AppActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise a non-null root
    // only supplies layout parameters.
    return ViewDataBinding.<AppActivityLauncherBinding>inflateInternal(inflater, R.layout.app_activity_launcher, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view gets no parent-derived layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<AppActivityLauncherBinding>inflateInternal(inflater, R.layout.app_activity_launcher, null, false, component);
  }

  public static AppActivityLauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityLauncherBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppActivityLauncherBinding) bind(component, view, R.layout.app_activity_launcher);
  }
}
