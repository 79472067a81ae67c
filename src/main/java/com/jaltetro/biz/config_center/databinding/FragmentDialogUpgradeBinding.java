/*
 * Gives typed access to the nine views of the upgrade dialog layout and creates its binding. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_dialog_upgrade,
 * and every bind overload ends in ViewDataBinding.bind with the same id. The data-binding runtime
 * then asks DataBinderMapperImpl, whose case 1 builds FragmentDialogUpgradeBindingImpl. This class
 * holds the view fields, set once in the constructor; the Impl supplies them and runs the rebind
 * cycle.
 */
package com.jaltetro.biz.config_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.biz.config_center.R;

/**
 * Data binding of layout fragment_dialog_upgrade: the views it binds by id, in the order the Impl passes them.
 */
public abstract class FragmentDialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvUpgradeTitle;

  @NonNull
  public final android.widget.TextView tvUpgradeDesc;

  @NonNull
  public final androidx.constraintlayout.widget.Group vBtnGroup;

  @NonNull
  public final android.widget.TextView btCancel;

  @NonNull
  public final android.widget.TextView btSure;

  @NonNull
  public final androidx.constraintlayout.widget.Group vDownloadGroup;

  @NonNull
  public final android.widget.ProgressBar pbDownload;

  @NonNull
  public final android.widget.TextView tvDownloadStatus;

  @NonNull
  public final android.widget.TextView tvDownloadSpeed;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
   * 0. The views arrive by position, so any reordering here must be matched in the Impl's casts of
   * bindings[1] to bindings[9], or a field gets the wrong view or the cast fails.
   */
  protected FragmentDialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvUpgradeTitle, android.widget.TextView tvUpgradeDesc, androidx.constraintlayout.widget.Group vBtnGroup, android.widget.TextView btCancel, android.widget.TextView btSure, androidx.constraintlayout.widget.Group vDownloadGroup, android.widget.ProgressBar pbDownload, android.widget.TextView tvDownloadStatus, android.widget.TextView tvDownloadSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUpgradeTitle = tvUpgradeTitle;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.vBtnGroup = vBtnGroup;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.vDownloadGroup = vDownloadGroup;
    this.pbDownload = pbDownload;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDownloadSpeed = tvDownloadSpeed;
  }

  @NonNull
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root, and the
    // binding returned is still that of the layout's own root view.
    return ViewDataBinding.<FragmentDialogUpgradeBinding>inflateInternal(inflater, R.layout.fragment_dialog_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout params are not resolved
    // against any container, so the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentDialogUpgradeBinding>inflateInternal(inflater, R.layout.fragment_dialog_upgrade, null, false, component);
  }

  public static FragmentDialogUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds FragmentDialogUpgradeBindingImpl for this id. If
    // the view's tag is not layout/fragment_dialog_upgrade_0, the mapper throws
    // IllegalArgumentException instead.
    return (FragmentDialogUpgradeBinding) bind(component, view, R.layout.fragment_dialog_upgrade);
  }
}
