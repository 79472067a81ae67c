/*
 * Abstract data binding for the control action list, a layout whose binding spans more than one
 * root view. It exposes a background view, a divider view, six action icons and a separator as
 * public final fields, which the constructor assigns once after ViewDataBinding's setup. It
 * declares no inflate methods; DataBinderMapperImpl builds its Impl from an array of root views.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceControlActionListBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView actionIconOne;

  @NonNull
  public final AppCompatImageView actionIconTwo;

  @NonNull
  public final AppCompatImageView actionIconThree;

  @NonNull
  public final AppCompatImageView actionIconFour;

  @NonNull
  public final AppCompatImageView actionIconFive;

  @NonNull
  public final AppCompatImageView actionIconSix;

  @NonNull
  public final View actionSeparator;

  protected ServiceControlActionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backgroundView, View dividerView, AppCompatImageView actionIconOne,
      AppCompatImageView actionIconTwo, AppCompatImageView actionIconThree,
      AppCompatImageView actionIconFour, AppCompatImageView actionIconFive,
      AppCompatImageView actionIconSix, View actionSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.dividerView = dividerView;
    this.actionIconOne = actionIconOne;
    this.actionIconTwo = actionIconTwo;
    this.actionIconThree = actionIconThree;
    this.actionIconFour = actionIconFour;
    this.actionIconFive = actionIconFive;
    this.actionIconSix = actionIconSix;
    this.actionSeparator = actionSeparator;
  }
}
