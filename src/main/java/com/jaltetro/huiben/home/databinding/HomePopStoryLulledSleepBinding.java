/*
 * Declares the binding type for layout home_pop_story_lulled_sleep, exposing its imageView as a
 * final field that the constructor sets. The inflate overloads delegate to inflateInternal and the
 * bind overloads to the library's bind, each with this layout id. When no component is given, they
 * use the library's default component.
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
 * Data binding of layout home_pop_story_lulled_sleep: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomePopStoryLulledSleepBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * The base class receives the component, the root and the local field count; only imageView is
   * kept here.
   */
  protected HomePopStoryLulledSleepBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static HomePopStoryLulledSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopStoryLulledSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters to the inflated view. With true,
    // the view is also added to root.
    return ViewDataBinding.<HomePopStoryLulledSleepBinding>inflateInternal(inflater, R.layout.home_pop_story_lulled_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static HomePopStoryLulledSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopStoryLulledSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated detached.
    return ViewDataBinding.<HomePopStoryLulledSleepBinding>inflateInternal(inflater, R.layout.home_pop_story_lulled_sleep, null, false, component);
  }

  public static HomePopStoryLulledSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomePopStoryLulledSleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects this type back for home_pop_story_lulled_sleep.
    return (HomePopStoryLulledSleepBinding) bind(component, view, R.layout.home_pop_story_lulled_sleep);
  }
}
