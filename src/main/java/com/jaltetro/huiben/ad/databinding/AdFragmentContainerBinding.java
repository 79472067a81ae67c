/*
 * Gives typed access to the ten views of the ad_fragment_container layout. It also holds one
 * bindable variable, the AgeDivisionFragment that handles clicks. The inflate and bind overloads
 * all go through ViewDataBinding with R.layout.ad_fragment_container. The Impl subclass maps the
 * views, passes them to the protected constructor in the order of its parameter list, and
 * implements setFragment, which stores the fragment that getFragment returns.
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
 * Data binding of layout ad_fragment_container: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivContainerBg;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final com.jaltetro.huiben.widget.JJSlider slider;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.view.View layerUp;

  @NonNull
  public final android.widget.ImageView ivUpBg;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final android.widget.TextView btnNextWrite;

  /**
   * Written only through setFragment. The Impl's click listeners read this field when a click
   * happens, so clicks go to whichever fragment was set last.
   */
  @Bindable
  protected com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment mFragment;

  /**
   * The parameter order must stay in step with slots 1 to 10 of the Impl's id table. Several of
   * these views are TextViews, so swapping two of them would still compile but bind the wrong
   * view.
   */
  protected AdFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivContainerBg, android.widget.TextView titleText, android.widget.TextView subtitleText, com.jaltetro.huiben.widget.JJSlider slider, androidx.viewpager2.widget.ViewPager2 viewPager, android.view.View layerUp, android.widget.ImageView ivUpBg, android.widget.TextView confirmButton, android.widget.TextView btnNext, android.widget.TextView btnNextWrite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContainerBg = ivContainerBg;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.slider = slider;
    this.viewPager = viewPager;
    this.layerUp = layerUp;
    this.ivUpBg = ivUpBg;
    this.confirmButton = confirmButton;
    this.btnNext = btnNext;
    this.btnNextWrite = btnNextWrite;
  }

  /**
   * The Impl stores the fragment and marks it dirty. With null, the bound buttons drop their
   * clicks.
   */
  public abstract void setFragment(@Nullable com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment fragment);

  @Nullable
  public com.jaltetro.huiben.ad.agdivision.AgeDivisionFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static AdFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. attachToRoot true adds the tree to root, and false
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates this layout id and returns it as this binding type.
    return ViewDataBinding.<AdFragmentContainerBinding>inflateInternal(inflater, R.layout.ad_fragment_container, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and does not attach the result anywhere.
    return ViewDataBinding.<AdFragmentContainerBinding>inflateInternal(inflater, R.layout.ad_fragment_container, null, false, component);
  }

  public static AdFragmentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an ad_fragment_container layout for the cast to hold.
    return (AdFragmentContainerBinding) bind(component, view, R.layout.ad_fragment_container);
  }
}
