/*
 * Declares the fourteen view fields bound from one layout, plus inflate and bind entry points that
 * resolve to the generated Impl. The fields are assigned once in the constructor, in the same
 * order as the Impl's slots 1 to 14. Adding or moving a view therefore means changing the
 * parameter list, the assignments and the Impl's id table together. Inflate overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(), and those with one inflate through
 * inflateInternal with R.layout.ad_fragment_age_division_get_it.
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
 * Data binding of layout ad_fragment_age_division_get_it: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentAgeDivisionGetItBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivFinishTitle;

  @NonNull
  public final android.widget.TextView tvCenterTip;

  @NonNull
  public final android.widget.TextView tvBubble;

  @NonNull
  public final android.widget.TextView tvTips;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View viewOverlay;

  @NonNull
  public final android.widget.ImageView ivAgeDivision1;

  @NonNull
  public final android.widget.ImageView ivAgeDivision2;

  @NonNull
  public final android.widget.ImageView ivAgeDivision3;

  @NonNull
  public final android.widget.TextView tvSectionDetail;

  @NonNull
  public final android.widget.TextView tvGetIt;

  @NonNull
  public final android.widget.ImageView ivBtn;

  /**
   * This is a TextView, and no click listener is bound to it by the binding, so callers attach any
   * click handling themselves.
   */
  @NonNull
  public final android.widget.TextView btToRead;

  @NonNull
  public final android.widget.ImageView ivHighAdTest;

  /**
   * Parameters are positional: the Impl passes bindings[1] through bindings[14] in this order.
   * Swapping two parameters of the same type would compile but bind the wrong views.
   */
  protected AdFragmentAgeDivisionGetItBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.ImageView ivFinishTitle, android.widget.TextView tvCenterTip, android.widget.TextView tvBubble, android.widget.TextView tvTips, android.view.View viewOverlay, android.widget.ImageView ivAgeDivision1, android.widget.ImageView ivAgeDivision2, android.widget.ImageView ivAgeDivision3, android.widget.TextView tvSectionDetail, android.widget.TextView tvGetIt, android.widget.ImageView ivBtn, android.widget.TextView btToRead, android.widget.ImageView ivHighAdTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivFinishTitle = ivFinishTitle;
    this.tvCenterTip = tvCenterTip;
    this.tvBubble = tvBubble;
    this.tvTips = tvTips;
    this.viewOverlay = viewOverlay;
    this.ivAgeDivision1 = ivAgeDivision1;
    this.ivAgeDivision2 = ivAgeDivision2;
    this.ivAgeDivision3 = ivAgeDivision3;
    this.tvSectionDetail = tvSectionDetail;
    this.tvGetIt = tvGetIt;
    this.ivBtn = ivBtn;
    this.btToRead = btToRead;
    this.ivHighAdTest = ivHighAdTest;
  }

  @NonNull
  public static AdFragmentAgeDivisionGetItBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionGetItBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeDivisionGetItBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_get_it, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentAgeDivisionGetItBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentAgeDivisionGetItBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdFragmentAgeDivisionGetItBinding>inflateInternal(inflater, R.layout.ad_fragment_age_division_get_it, null, false, component);
  }

  /**
   * Wraps an already inflated view. The runtime matches the view's tag to
   * R.layout.ad_fragment_age_division_get_it to pick the Impl.
   */
  public static AdFragmentAgeDivisionGetItBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentAgeDivisionGetItBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdFragmentAgeDivisionGetItBinding) bind(component, view, R.layout.ad_fragment_age_division_get_it);
  }
}
