/*
 * Gives typed access to the two RecyclerViews, ageList and rvAge, of the ad_pop_backup_age_spinner
 * layout. Inflating creates the tree, and binding wraps one that already exists. Both routes go to
 * ViewDataBinding with R.layout.ad_pop_backup_age_spinner. The Impl subclass locates the lists and
 * passes them in the constructor's parameter order.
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
 * Data binding of layout ad_pop_backup_age_spinner: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdPopBackupAgeSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView ageList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAge;

  /**
   * The two lists have the same type, so a swapped order here or in the Impl would compile but put
   * each list in the other's field.
   */
  protected AdPopBackupAgeSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView ageList, androidx.recyclerview.widget.RecyclerView rvAge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageList = ageList;
    this.rvAge = rvAge;
  }

  @NonNull
  public static AdPopBackupAgeSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the result is added to root or only
    // uses root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPopBackupAgeSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates and types the binding from this layout id.
    return ViewDataBinding.<AdPopBackupAgeSpinnerBinding>inflateInternal(inflater, R.layout.ad_pop_backup_age_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static AdPopBackupAgeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdPopBackupAgeSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and returns the tree unattached.
    return ViewDataBinding.<AdPopBackupAgeSpinnerBinding>inflateInternal(inflater, R.layout.ad_pop_backup_age_spinner, null, false, component);
  }

  public static AdPopBackupAgeSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdPopBackupAgeSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root view of ad_pop_backup_age_spinner.
    return (AdPopBackupAgeSpinnerBinding) bind(component, view, R.layout.ad_pop_backup_age_spinner);
  }
}
