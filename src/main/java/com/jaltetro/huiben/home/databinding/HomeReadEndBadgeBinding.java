/*
 * Gives the views of layout home_read_end_badge typed public fields and provides the static entry
 * points that create its binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.home_read_end_badge, and both bind overloads go through ViewDataBinding.bind with
 * that layout id. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * HomeReadEndBadgeBindingImpl fills the fields through the protected constructor.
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
 * Data binding of layout home_read_end_badge: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeReadEndBadgeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView badgeTitle;

  @NonNull
  public final android.widget.TextView badgeSubtitle;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow badgeFlow;

  @NonNull
  public final android.widget.ImageView badgeIcon1;

  @NonNull
  public final android.widget.ImageView badgeIcon2;

  @NonNull
  public final android.widget.ImageView badgeIcon4;

  @NonNull
  public final android.widget.ImageView ivTake;

  @NonNull
  public final android.view.View vDescEndClick;

  /**
   * The view arguments must come in the same order as the fields; _localFieldCount is the number
   * of observable fields the binding tracks, which the subclass passes as 0.
   */
  protected HomeReadEndBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView badgeTitle, android.widget.TextView badgeSubtitle, androidx.constraintlayout.helper.widget.Flow badgeFlow, android.widget.ImageView badgeIcon1, android.widget.ImageView badgeIcon2, android.widget.ImageView badgeIcon4, android.widget.ImageView ivTake, android.view.View vDescEndClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeTitle = badgeTitle;
    this.badgeSubtitle = badgeSubtitle;
    this.badgeFlow = badgeFlow;
    this.badgeIcon1 = badgeIcon1;
    this.badgeIcon2 = badgeIcon2;
    this.badgeIcon4 = badgeIcon4;
    this.ivTake = ivTake;
    this.vDescEndClick = vDescEndClick;
  }

  @NonNull
  public static HomeReadEndBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeReadEndBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; a non-null root also supplies
    // the layout params of the inflated root view even when attachToRoot is false.
    return ViewDataBinding.<HomeReadEndBadgeBinding>inflateInternal(inflater, R.layout.home_read_end_badge, root, attachToRoot, component);
  }

  @NonNull
  public static HomeReadEndBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeReadEndBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout_* attributes on the layout's root element have no parent
    // to build params from.
    return ViewDataBinding.<HomeReadEndBadgeBinding>inflateInternal(inflater, R.layout.home_read_end_badge, null, false, component);
  }

  public static HomeReadEndBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeReadEndBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeReadEndBadgeBinding) bind(component, view, R.layout.home_read_end_badge);
  }
}
