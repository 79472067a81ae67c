/*
 * Exposes six views of layout ad_dialog_age_division_backup as public final fields. These are two
 * TextViews for age text and save, an arrow image, a grid RecyclerView, a close image and a
 * reading-plan TextView. Static inflate overloads route to inflateInternal with that layout id,
 * using the default component when none is given, and bind attaches to an existing tree. The
 * subclass fills the fields from mapped slots 1–6.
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
 * Data binding of layout ad_dialog_age_division_backup: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdDialogAgeDivisionBackupBinding extends ViewDataBinding {
  /**
   * bindings[1] in AdDialogAgeDivisionBackupBindingImpl; the five fields after it take slots 2 to
   * 6 in declaration order.
   */
  @NonNull
  public final android.widget.TextView agePlaceholder;

  @NonNull
  public final android.widget.ImageView arrowIcon;

  /**
   * RecyclerView at slot 3; any adapter or layout manager must be set by the caller, since this
   * binding assigns none.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelectedGrid;

  @NonNull
  public final android.widget.TextView confirmSave;

  @NonNull
  public final android.widget.ImageView closeBtn;

  @NonNull
  public final android.widget.TextView btnReadingPlan;

  /**
   * Assignment order matches the parameter list, and the parameters match the slot order in the
   * subclass; each view lands in the field of the same name.
   */
  protected AdDialogAgeDivisionBackupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView agePlaceholder, android.widget.ImageView arrowIcon, androidx.recyclerview.widget.RecyclerView rvSelectedGrid, android.widget.TextView confirmSave, android.widget.ImageView closeBtn, android.widget.TextView btnReadingPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agePlaceholder = agePlaceholder;
    this.arrowIcon = arrowIcon;
    this.rvSelectedGrid = rvSelectedGrid;
    this.confirmSave = confirmSave;
    this.closeBtn = closeBtn;
    this.btnReadingPlan = btnReadingPlan;
  }

  @NonNull
  public static AdDialogAgeDivisionBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogAgeDivisionBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the dialog layout into root when attachToRoot is true; the returned value is always
    // the binding.
    return ViewDataBinding.<AdDialogAgeDivisionBackupBinding>inflateInternal(inflater, R.layout.ad_dialog_age_division_backup, root, attachToRoot, component);
  }

  @NonNull
  public static AdDialogAgeDivisionBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogAgeDivisionBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the dialog root carries no layout parameters from its layout_ attributes
    // until it is added to a container.
    return ViewDataBinding.<AdDialogAgeDivisionBackupBinding>inflateInternal(inflater, R.layout.ad_dialog_age_division_backup, null, false, component);
  }

  public static AdDialogAgeDivisionBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdDialogAgeDivisionBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view inflated from ad_dialog_age_division_backup.
    return (AdDialogAgeDivisionBackupBinding) bind(component, view, R.layout.ad_dialog_age_division_backup);
  }
}
