/*
 * Declares the binding type for layout home_pop_card_guide, exposing ivCard, an AppCompat image
 * view, and ivGuideImage, an SVGA animation view, as final fields. The constructor takes them in
 * that order after the base arguments. Every inflate or bind overload reaches either
 * inflateInternal or the library bind with this layout id, using the default component when none
 * is passed.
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
 * Data binding of layout home_pop_card_guide: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomePopCardGuideBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCard;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivGuideImage;

  /**
   * The arguments arrive in the order the subclass passes them, ivCard before ivGuideImage.
   */
  protected HomePopCardGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivCard, com.opensource.svgaplayer.SVGAImageView ivGuideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCard = ivCard;
    this.ivGuideImage = ivGuideImage;
  }

  @NonNull
  public static HomePopCardGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopCardGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<HomePopCardGuideBinding>inflateInternal(inflater, R.layout.home_pop_card_guide, root, attachToRoot, component);
  }

  @NonNull
  public static HomePopCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopCardGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomePopCardGuideBinding>inflateInternal(inflater, R.layout.home_pop_card_guide, null, false, component);
  }

  public static HomePopCardGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomePopCardGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the library to have built this type for home_pop_card_guide.
    return (HomePopCardGuideBinding) bind(component, view, R.layout.home_pop_card_guide);
  }
}
