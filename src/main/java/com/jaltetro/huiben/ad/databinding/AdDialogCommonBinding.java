/*
 * Exposes three members of layout ad_dialog_common: a FrameLayout content area, a ViewStubProxy
 * around a stub and a close ImageView. The inflate overloads all lead to inflateInternal with
 * R.layout.ad_dialog_common, with the default component filled in when none is passed, and bind
 * wraps an existing tree. The subclass links the stub proxy back to the binding after the base
 * constructor runs.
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
 * Data binding of layout ad_dialog_common: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdDialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout contentLayout;

  /**
   * A ViewStubProxy, not a view. The stub's content exists only after inflation, which isInflated
   * reports; getRoot and getBinding return null before that.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy adStub;

  @NonNull
  public final android.widget.ImageView closeBtn;

  /**
   * adStub arrives already wrapped; the subclass builds the ViewStubProxy from the raw ViewStub at
   * slot 2.
   */
  protected AdDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout contentLayout, androidx.databinding.ViewStubProxy adStub, android.widget.ImageView closeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.adStub = adStub;
    this.closeBtn = closeBtn;
  }

  @NonNull
  public static AdDialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ad_dialog_common into root when attachToRoot is true; the stub stays uninflated
    // until the caller inflates it.
    return ViewDataBinding.<AdDialogCommonBinding>inflateInternal(inflater, R.layout.ad_dialog_common, root, attachToRoot, component);
  }

  @NonNull
  public static AdDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parentless inflation: the dialog root keeps no parent-derived layout parameters.
    return ViewDataBinding.<AdDialogCommonBinding>inflateInternal(inflater, R.layout.ad_dialog_common, null, false, component);
  }

  public static AdDialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdDialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from ad_dialog_common; the stub inside it is proxied the same
    // way.
    return (AdDialogCommonBinding) bind(component, view, R.layout.ad_dialog_common);
  }
}
