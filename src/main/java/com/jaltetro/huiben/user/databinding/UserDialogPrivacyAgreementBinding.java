/*
 * Declares the binding for the user_dialog_privacy_agreement layout. It holds five policy text
 * views plus cancel and enter buttons, all TextViews, as final fields set once by the constructor.
 * No variables are declared, so callers reach the views only through these fields. The
 * non-deprecated overloads add DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads that call ViewDataBinding.inflateInternal with this layout id. bind instead wraps a
 * view that is already inflated.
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
 * Data binding of layout user_dialog_privacy_agreement: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserDialogPrivacyAgreementBinding extends ViewDataBinding {
  /**
   * The seven public final fields let callers set text or listeners directly, and none can be
   * reassigned after construction.
   */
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
   * Both buttons are typed as TextView, and the Impl's casts for slots 6 and 7 must use the same
   * type.
   */
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnEnter;

  /**
   * Takes seven view arguments in the same order as slots 1 to 7 of the Impl's bindings array; for
   * example, slot 6 is btnCancel.
   */
  protected UserDialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvUserServiceAgreement, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvChildrenPolicy, android.widget.TextView tvPermissionDescPolicy, android.widget.TextView tvThreePartySdkPolicy, android.widget.TextView btnCancel, android.widget.TextView btnEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUserServiceAgreement = tvUserServiceAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvChildrenPolicy = tvChildrenPolicy;
    this.tvPermissionDescPolicy = tvPermissionDescPolicy;
    this.tvThreePartySdkPolicy = tvThreePartySdkPolicy;
    this.btnCancel = btnCancel;
    this.btnEnter = btnEnter;
  }

  @NonNull
  public static UserDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding creation happen in one base-class call with this layout id.
    return ViewDataBinding.<UserDialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.user_dialog_privacy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static UserDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned detached.
    return ViewDataBinding.<UserDialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.user_dialog_privacy_agreement, null, false, component);
  }

  public static UserDialogPrivacyAgreementBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDialogPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base class's result for this layout id to this type.
    return (UserDialogPrivacyAgreementBinding) bind(component, view, R.layout.user_dialog_privacy_agreement);
  }
}
