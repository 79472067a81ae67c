/*
 * Holds the views of layout user_activity_login as public final fields and offers static factories
 * that either inflate that layout or wrap a view that was already inflated from it. Every factory
 * ends in a data binding library call that builds the concrete subclass, and that subclass hands
 * the views to the protected constructor in its parameter order. The overloads without a component
 * argument fill in the library's default component and delegate to the deprecated forms.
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
 * Data binding of layout user_activity_login: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.CheckBox ckPrivacy;

  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView btnLoginWechat;

  @NonNull
  public final android.widget.TextView btnLoginQR;

  @NonNull
  public final android.widget.TextView tvUserServiceAgreement;

  @NonNull
  public final android.widget.TextView tvPrivacyPolicy;

  @NonNull
  public final android.widget.TextView tvChildrenPolicy;

  @NonNull
  public final android.widget.TextView tvInstallWechat;

  /**
   * Takes the nine views by position. A subclass must pass them in exactly this order, because
   * neighbours of the same type, such as the TextViews, would be swapped silently with no cast
   * error.
   */
  protected UserActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBackground, android.widget.CheckBox ckPrivacy, android.widget.ImageView btnBack, android.widget.TextView btnLoginWechat, android.widget.TextView btnLoginQR, android.widget.TextView tvUserServiceAgreement, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvChildrenPolicy, android.widget.TextView tvInstallWechat) {
    // The Impl passes 0 for _localFieldCount, so the base class observes no fields for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.ckPrivacy = ckPrivacy;
    this.btnBack = btnBack;
    this.btnLoginWechat = btnLoginWechat;
    this.btnLoginQR = btnLoginQR;
    this.tvUserServiceAgreement = tvUserServiceAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvChildrenPolicy = tvChildrenPolicy;
    this.tvInstallWechat = tvInstallWechat;
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false the result is a detached hierarchy. A non-null root
    // without attaching only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Going through inflateInternal rather than a plain LayoutInflater call is what returns the
    // binding subclass instead of a bare View.
    return ViewDataBinding.<UserActivityLoginBinding>inflateInternal(inflater, R.layout.user_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment.
    return ViewDataBinding.<UserActivityLoginBinding>inflateInternal(inflater, R.layout.user_activity_login, null, false, component);
  }

  public static UserActivityLoginBinding bind(@NonNull View view) {
    // The view must be the root of an inflated user_activity_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout id.
    return (UserActivityLoginBinding) bind(component, view, R.layout.user_activity_login);
  }
}
