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
 * Data binding of layout home_dialog_birthday_animation: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogBirthdayAnimationBinding extends ViewDataBinding {
  @NonNull
  public final app.rive.runtime.kotlin.RiveAnimationView riveAnimation;

  @NonNull
  public final android.widget.ImageView skip;

  @NonNull
  public final android.widget.ImageView close;

  protected HomeDialogBirthdayAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount, app.rive.runtime.kotlin.RiveAnimationView riveAnimation, android.widget.ImageView skip, android.widget.ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.riveAnimation = riveAnimation;
    this.skip = skip;
    this.close = close;
  }

  @NonNull
  public static HomeDialogBirthdayAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogBirthdayAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeDialogBirthdayAnimationBinding>inflateInternal(inflater, R.layout.home_dialog_birthday_animation, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogBirthdayAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogBirthdayAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeDialogBirthdayAnimationBinding>inflateInternal(inflater, R.layout.home_dialog_birthday_animation, null, false, component);
  }

  public static HomeDialogBirthdayAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogBirthdayAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeDialogBirthdayAnimationBinding) bind(component, view, R.layout.home_dialog_birthday_animation);
  }
}
