/*
 * Abstract binding for the app_dialog_privacy_agreement layout. It exposes five id-bound TextViews
 * as final public fields, assigned once in the protected constructor. Every static inflate and
 * bind overload reaches inflateInternal or bind with R.layout.app_dialog_privacy_agreement.
 * Overloads without a component supply DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts. AppDialogPrivacyAgreementBindingImpl below maps the views and passes them in
 * positionally.
 */
package com.jaltetro.huiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.R;

/**
 * Data binding of layout app_dialog_privacy_agreement: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AppDialogPrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView firstText;

  @NonNull
  public final android.widget.TextView secondText;

  @NonNull
  public final android.widget.TextView agreementText;

  @NonNull
  public final android.widget.TextView agreeButton;

  @NonNull
  public final android.widget.TextView refuseButton;

  /**
   * Parameter order is positional: the Impl passes bindings[1] through bindings[5] in exactly this
   * order. Because all five share one type, swapping two parameters here would compile and
   * silently assign the wrong views to the fields.
   */
  protected AppDialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView firstText, android.widget.TextView secondText, android.widget.TextView agreementText, android.widget.TextView agreeButton, android.widget.TextView refuseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.agreementText = agreementText;
    this.agreeButton = agreeButton;
    this.refuseButton = refuseButton;
  }

  @NonNull
  public static AppDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<AppDialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.app_dialog_privacy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static AppDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppDialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<AppDialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.app_dialog_privacy_agreement, null, false, component);
  }

  public static AppDialogPrivacyAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppDialogPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one.
    return (AppDialogPrivacyAgreementBinding) bind(component, view, R.layout.app_dialog_privacy_agreement);
  }
}
