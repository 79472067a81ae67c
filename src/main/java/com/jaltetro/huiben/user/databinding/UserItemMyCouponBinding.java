/*
 * Declares the binding for layout user_item_my_coupon. It holds eleven final view fields covering
 * the title, prices, number, date, state text, three images, a confirm button and a mask view. No
 * variables are declared, so callers fill these views directly through the fields. The inflate
 * overloads without a component add DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads that call inflateInternal with this layout id. bind wraps a view that is
 * already inflated.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

/**
 * Data binding of layout user_item_my_coupon: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserItemMyCouponBinding extends ViewDataBinding {
  /**
   * Each view field is public and final, set once by the constructor.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvNewPrice;

  @NonNull
  public final android.widget.TextView tvMarketPrice;

  @NonNull
  public final android.widget.TextView tvNumber;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvState;

  /**
   * ivCouponState, ivRestrictions and ivRight are ImageViews, viewMask is a plain View, and the
   * rest are TextViews; the Impl's casts must use the same types.
   */
  @NonNull
  public final android.widget.ImageView ivCouponState;

  @NonNull
  public final android.widget.ImageView ivRestrictions;

  @NonNull
  public final android.widget.ImageView ivRight;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final android.view.View viewMask;

  /**
   * Takes eleven view arguments, whose order must match the order the Impl passes its bindings
   * slots, with tvTitle first and viewMask last.
   */
  protected UserItemMyCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvNewPrice, android.widget.TextView tvMarketPrice, android.widget.TextView tvNumber, android.widget.TextView tvDate, android.widget.TextView tvState, android.widget.ImageView ivCouponState, android.widget.ImageView ivRestrictions, android.widget.ImageView ivRight, android.widget.TextView btnConfirm, android.view.View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvNewPrice = tvNewPrice;
    this.tvMarketPrice = tvMarketPrice;
    this.tvNumber = tvNumber;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.ivCouponState = ivCouponState;
    this.ivRestrictions = ivRestrictions;
    this.ivRight = ivRight;
    this.btnConfirm = btnConfirm;
    this.viewMask = viewMask;
  }

  @NonNull
  public static UserItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the tree and its binding in one base-class call.
    return ViewDataBinding.<UserItemMyCouponBinding>inflateInternal(inflater, R.layout.user_item_my_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static UserItemMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so no parent layout params are applied and the tree is
    // returned detached.
    return ViewDataBinding.<UserItemMyCouponBinding>inflateInternal(inflater, R.layout.user_item_my_coupon, null, false, component);
  }

  public static UserItemMyCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserItemMyCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result for this layout id to this type.
    return (UserItemMyCouponBinding) bind(component, view, R.layout.user_item_my_coupon);
  }
}
