/*
 * Declares the binding type for the user_dialog_login_qr layout. It holds three view fields,
 * filled once by the constructor, and one LoginQRDialog variable that subclasses store through
 * setLoginDialog. The static inflate overloads create the view tree and the binding together,
 * while bind attaches a binding to a view that is already inflated. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the
 * base class with this layout id.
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
 * Data binding of layout user_dialog_login_qr: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserDialogLoginQrBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivQR;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ImageView closeButton;

  /**
   * The Impl's close-button listener reads this field on each click and does nothing while it is
   * null.
   */
  @Bindable
  protected com.jaltetro.huiben.user.LoginQRDialog mLoginDialog;

  /**
   * The argument order must match the order in which the Impl passes its bindings array slots 1 to
   * 3; both sides must change together.
   */
  protected UserDialogLoginQrBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivQR, android.widget.ImageView backButton, android.widget.ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQR = ivQR;
    this.backButton = backButton;
    this.closeButton = closeButton;
  }

  /**
   * The implementation shown stores the dialog, sets a dirty bit and requests a rebind.
   */
  public abstract void setLoginDialog(@Nullable com.jaltetro.huiben.user.LoginQRDialog loginDialog);

  @Nullable
  public com.jaltetro.huiben.user.LoginQRDialog getLoginDialog() {
    return mLoginDialog;
  }

  @NonNull
  public static UserDialogLoginQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogLoginQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDialogLoginQrBinding>inflateInternal(inflater, R.layout.user_dialog_login_qr, root, attachToRoot, component);
  }

  @NonNull
  public static UserDialogLoginQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogLoginQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned detached and no parent layout params
    // are applied.
    return ViewDataBinding.<UserDialogLoginQrBinding>inflateInternal(inflater, R.layout.user_dialog_login_qr, null, false, component);
  }

  public static UserDialogLoginQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDialogLoginQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and narrows it to this type.
    return (UserDialogLoginQrBinding) bind(component, view, R.layout.user_dialog_login_qr);
  }
}
