/*
 * Holds the ten views of its layout as public final fields: a RadioGroup with three RadioButtons,
 * a Flow helper, three images, a RecyclerView and a hint text. UserActivityMyCouponBindingImpl
 * locates them and passes them to the protected constructor.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserActivityMyCouponBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup rgCouponType;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbUnused;

  @NonNull
  public final RadioButton rbExpired;

  /**
   * Typed as the ConstraintLayout Flow helper, so the view in slot 10 must be a Flow.
   */
  @NonNull
  public final Flow flowTabs;

  @NonNull
  public final AppCompatImageButton ivBack;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * The Impl passes slots 3, 6, 4, 5, 10, 2, 1, 8, 7 and 9 in this parameter order, so changing
   * the order here means changing that call too.
   */
  protected UserActivityMyCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup rgCouponType, RadioButton rbAll, RadioButton rbUnused,
      RadioButton rbExpired, Flow flowTabs, AppCompatImageButton ivBack,
      AppCompatImageView ivBackground, AppCompatImageView ivEmpty, RecyclerView rvList,
      AppCompatTextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rgCouponType = rgCouponType;
    this.rbAll = rbAll;
    this.rbUnused = rbUnused;
    this.rbExpired = rbExpired;
    this.flowTabs = flowTabs;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivEmpty = ivEmpty;
    this.rvList = rvList;
    this.tvHint = tvHint;
  }
}
