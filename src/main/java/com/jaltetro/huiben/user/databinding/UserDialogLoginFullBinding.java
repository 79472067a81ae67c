/*
 * Holds the 14 views of layout user_dialog_login_full as public final fields, along with the
 * static factories that inflate that layout or bind a root view that already exists. Each factory
 * reaches the data binding library, which picks the concrete subclass. That subclass passes the
 * views to the protected constructor in its parameter order. The overloads without a component
 * supply the library's default component and delegate to the deprecated forms.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

/**
 * Data binding of layout user_dialog_login_full: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserDialogLoginFullBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  /**
   * A nested ConstraintLayout bound by id, separate from the layout root, which has no field here.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView btnLoginWechat;

  @NonNull
  public final android.widget.TextView tvWechatNotInstalled;

  @NonNull
  public final android.widget.TextView btnLoginQR;

  /**
   * A CheckBox, unlike the TextView and ImageView fields around it.
   */
  @NonNull
  public final android.widget.CheckBox ckPrivacy;

  @NonNull
  public final android.widget.ImageView ivSecret;

  @NonNull
  public final android.widget.TextView tvUserServiceAgreement;

  @NonNull
  public final android.widget.TextView tvPrivacyPolicy;

  @NonNull
  public final android.widget.TextView tvChildrenPolicy;

  @NonNull
  public final android.widget.TextView tvPermissionDescPolicy;

  @NonNull
  public final android.widget.TextView tvThreePartySdkPolicy;

  /**
   * The 14 views are positional, and same-typed runs such as the five trailing TextViews must keep
   * this order. Otherwise fields silently point at the wrong views without a cast failure.
   */
  protected UserDialogLoginFullBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, androidx.constraintlayout.widget.ConstraintLayout container, android.widget.TextView tvTitle, android.widget.ImageView btnClose, android.widget.TextView btnLoginWechat, android.widget.TextView tvWechatNotInstalled, android.widget.TextView btnLoginQR, android.widget.CheckBox ckPrivacy, android.widget.ImageView ivSecret, android.widget.TextView tvUserServiceAgreement, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvChildrenPolicy, android.widget.TextView tvPermissionDescPolicy, android.widget.TextView tvThreePartySdkPolicy) {
    // The count of observed fields comes from the subclass and sizes the base class's observer
    // storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.container = container;
    this.tvTitle = tvTitle;
    this.btnClose = btnClose;
    this.btnLoginWechat = btnLoginWechat;
    this.tvWechatNotInstalled = tvWechatNotInstalled;
    this.btnLoginQR = btnLoginQR;
    this.ckPrivacy = ckPrivacy;
    this.ivSecret = ivSecret;
    this.tvUserServiceAgreement = tvUserServiceAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvChildrenPolicy = tvChildrenPolicy;
    this.tvPermissionDescPolicy = tvPermissionDescPolicy;
    this.tvThreePartySdkPolicy = tvThreePartySdkPolicy;
  }

  @NonNull
  public static UserDialogLoginFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, a non-null root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogLoginFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding subclass for R.layout.user_dialog_login_full instead of
    // a bare View.
    return ViewDataBinding.<UserDialogLoginFullBinding>inflateInternal(inflater, R.layout.user_dialog_login_full, root, attachToRoot, component);
  }

  @NonNull
  public static UserDialogLoginFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogLoginFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view.
    return ViewDataBinding.<UserDialogLoginFullBinding>inflateInternal(inflater, R.layout.user_dialog_login_full, null, false, component);
  }

  public static UserDialogLoginFullBinding bind(@NonNull View view) {
    // The view must be the root of an inflated user_dialog_login_full.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDialogLoginFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving this layout id to this binding's subclass.
    return (UserDialogLoginFullBinding) bind(component, view, R.layout.user_dialog_login_full);
  }
}
