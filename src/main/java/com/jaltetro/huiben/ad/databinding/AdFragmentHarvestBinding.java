/*
 * Gives typed access to the ChipGroup of the ad_fragment_harvest layout. The inflate overloads
 * create the layout, and the bind overloads wrap a view already inflated from it. Every path goes
 * to ViewDataBinding with R.layout.ad_fragment_harvest. The Impl subclass finds chipGroup and
 * hands it to the protected constructor, which keeps it in a final field.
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
 * Data binding of layout ad_fragment_harvest: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdFragmentHarvestBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroup;

  /**
   * The Impl passes 0 for _localFieldCount; this layout has no observables.
   */
  protected AdFragmentHarvestBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.chip.ChipGroup chipGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
  }

  @NonNull
  public static AdFragmentHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil. attachToRoot chooses between adding the
    // tree to root and only taking its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks what ViewDataBinding inflates and which binding it returns.
    return ViewDataBinding.<AdFragmentHarvestBinding>inflateInternal(inflater, R.layout.ad_fragment_harvest, root, attachToRoot, component);
  }

  @NonNull
  public static AdFragmentHarvestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFragmentHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, and the tree is returned unattached.
    return ViewDataBinding.<AdFragmentHarvestBinding>inflateInternal(inflater, R.layout.ad_fragment_harvest, null, false, component);
  }

  public static AdFragmentHarvestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFragmentHarvestBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of ad_fragment_harvest; otherwise the cast fails.
    return (AdFragmentHarvestBinding) bind(component, view, R.layout.ad_fragment_harvest);
  }
}
