/*
 * Gives typed access to the three SelectedViewLayout views of the ad_fragment_card_type layout. It
 * can inflate the layout or wrap a view that is already inflated. Every inflate and bind overload
 * ends in a ViewDataBinding helper given R.layout.ad_fragment_card_type. The concrete Impl
 * subclass finds the views and passes them to the protected constructor, which stores them in
 * final fields for the caller.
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
 * Data binding of layout ad_fragment_card_type: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentCardTypeBinding extends ViewDataBinding {
  @NonNull
  public final com.jaltetro.huiben.widget.SelectedViewLayout imgOnlyLayout;

  @NonNull
  public final com.jaltetro.huiben.widget.SelectedViewLayout lessTextLayout;

  @NonNull
  public final com.jaltetro.huiben.widget.SelectedViewLayout moreTextLayout;

  /**
   * _localFieldCount is the number of observable objects the binding watches; the Impl passes 0,
   * so no observable is tracked and only the view fields are set here.
   */
  protected AdFragmentCardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.huiben.widget.SelectedViewLayout imgOnlyLayout, com.jaltetro.huiben.widget.SelectedViewLayout lessTextLayout, com.jaltetro.huiben.widget.SelectedViewLayout moreTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgOnlyLayout = imgOnlyLayout;
    this.lessTextLayout = lessTextLayout;
    this.moreTextLayout = moreTextLayout;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. With attachToRoot true the
   * inflated tree is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static AdFragmentCardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentCardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil with this layout id, and the result is
    // typed as this binding.
    return ViewDataBinding.<AdFragmentCardTypeBinding>inflateInternal(inflater, R.layout.ad_fragment_card_type, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentCardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters until a container adds it.
    return ViewDataBinding.<AdFragmentCardTypeBinding>inflateInternal(inflater, R.layout.ad_fragment_card_type, null, false, component);
  }

  public static AdFragmentCardTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentCardTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by layout id, so the cast holds only when view is the root of an
    // ad_fragment_card_type layout.
    return (AdFragmentCardTypeBinding) bind(component, view, R.layout.ad_fragment_card_type);
  }
}
