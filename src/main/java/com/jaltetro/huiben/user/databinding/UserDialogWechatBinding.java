/*
 * Declares the binding for user_dialog_wechat, which exposes only its close image view as a final
 * field. The non-deprecated inflate and bind overloads add DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated ones, which call the base class with R.layout.user_dialog_wechat.
 * bind wraps an existing view, while inflate creates a new tree.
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
 * Data binding of layout user_dialog_wechat: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserDialogWechatBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from slot 1 of the Impl's bindings array.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * _localFieldCount arrives as 0 from the Impl.
   */
  protected UserDialogWechatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static UserDialogWechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogWechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDialogWechatBinding>inflateInternal(inflater, R.layout.user_dialog_wechat, root, attachToRoot, component);
  }

  @NonNull
  public static UserDialogWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogWechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is attached to no view group.
    return ViewDataBinding.<UserDialogWechatBinding>inflateInternal(inflater, R.layout.user_dialog_wechat, null, false, component);
  }

  public static UserDialogWechatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDialogWechatBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result for this layout id to this type.
    return (UserDialogWechatBinding) bind(component, view, R.layout.user_dialog_wechat);
  }
}
