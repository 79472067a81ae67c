/*
 * Exposes three views of layout ad_activity_welfare, the banner image, back button image and
 * RecyclerView, together with static inflate and bind calls. Each inflate form reaches
 * inflateInternal with R.layout.ad_activity_welfare; forms without a component fill in
 * DataBindingUtil.getDefaultComponent(). The protected constructor stores the views that the
 * subclass passes from the mapped array.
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
 * Data binding of layout ad_activity_welfare: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdActivityWelfareBinding extends ViewDataBinding {
  /**
   * Set from bindings[1]; backButton and recyclerView follow as bindings[2] and bindings[3].
   */
  @NonNull
  public final android.widget.ImageView bannerView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; AdActivityWelfareBindingImpl gives 0,
   * as it observes no fields.
   */
  protected AdActivityWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView bannerView, android.widget.ImageView backButton, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AdActivityWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument selects the DataBindingComponent that the new binding uses; root and
    // attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<AdActivityWelfareBinding>inflateInternal(inflater, R.layout.ad_activity_welfare, root, attachToRoot, component);
  }

  @NonNull
  public static AdActivityWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with null as the parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<AdActivityWelfareBinding>inflateInternal(inflater, R.layout.ad_activity_welfare, null, false, component);
  }

  public static AdActivityWelfareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdActivityWelfareBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated welfare layout; the result is cast to this abstract type.
    return (AdActivityWelfareBinding) bind(component, view, R.layout.ad_activity_welfare);
  }
}
