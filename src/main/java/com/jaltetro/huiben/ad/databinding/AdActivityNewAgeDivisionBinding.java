/*
 * Exposes the nine views of layout ad_activity_new_age_division as public final fields, together
 * with the static calls that produce a binding for that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). bind wraps a view tree that already exists. Instances
 * come only from a subclass, whose constructor supplies the views in parameter order.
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
 * Data binding of layout ad_activity_new_age_division: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdActivityNewAgeDivisionBinding extends ViewDataBinding {
  /**
   * Receives bindings[1] from AdActivityNewAgeDivisionBindingImpl. The fields down to tvSkip take
   * bindings[2] to bindings[9] in declaration order.
   */
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivTitle;

  /**
   * Typed as JoJoPagView, so the view with id pagView must be of that class, or the cast in the
   * subclass fails.
   */
  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView pagView;

  @NonNull
  public final android.widget.ImageView ivDivisionBg;

  @NonNull
  public final android.widget.TextView tvAge;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLike;

  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final android.widget.TextView tvSkip;

  protected AdActivityNewAgeDivisionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.ImageView ivTitle, com.jaltetro.jojopag.JoJoPagView pagView, android.widget.ImageView ivDivisionBg, android.widget.TextView tvAge, android.widget.ImageView ivArrow, androidx.recyclerview.widget.RecyclerView rvLike, android.widget.TextView btnConfirm, android.widget.TextView tvSkip) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.pagView = pagView;
    this.ivDivisionBg = ivDivisionBg;
    this.tvAge = tvAge;
    this.ivArrow = ivArrow;
    this.rvLike = rvLike;
    this.btnConfirm = btnConfirm;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static AdActivityNewAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityNewAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ad_activity_new_age_division and returns the binding, not the view. With
    // attachToRoot true the tree is also added to root.
    return ViewDataBinding.<AdActivityNewAgeDivisionBinding>inflateInternal(inflater, R.layout.ad_activity_new_age_division, root, attachToRoot, component);
  }

  @NonNull
  public static AdActivityNewAgeDivisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityNewAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so LayoutInflater ignores the layout_
    // attributes of the root element.
    return ViewDataBinding.<AdActivityNewAgeDivisionBinding>inflateInternal(inflater, R.layout.ad_activity_new_age_division, null, false, component);
  }

  public static AdActivityNewAgeDivisionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdActivityNewAgeDivisionBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps a view tree that is already inflated into a binding; the view is expected to come from
    // this layout.
    return (AdActivityNewAgeDivisionBinding) bind(component, view, R.layout.ad_activity_new_age_division);
  }
}
