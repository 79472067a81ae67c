/*
 * Declares the abstract data binding for the service_dialog_not_support_book layout, exposing one
 * text button, btnEnter. Every inflate and bind overload ends in ViewDataBinding with this layout
 * id and returns the concrete binding built for it. The overloads without a component use
 * DataBindingUtil's default.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.R;

/**
 * Data binding of layout service_dialog_not_support_book: the views it binds by id, in the order the Impl passes them.
 */
public abstract class ServiceDialogNotSupportBookBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnEnter;

  /**
   * _localFieldCount is handed to ViewDataBinding. btnEnter is the only view the subclass
   * supplies.
   */
  protected ServiceDialogNotSupportBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
  }

  @NonNull
  public static ServiceDialogNotSupportBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogNotSupportBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params for the inflated view.
    return ViewDataBinding.<ServiceDialogNotSupportBookBinding>inflateInternal(inflater, R.layout.service_dialog_not_support_book, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceDialogNotSupportBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogNotSupportBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument inflate with a null parent and no attachment.
    return ViewDataBinding.<ServiceDialogNotSupportBookBinding>inflateInternal(inflater, R.layout.service_dialog_not_support_book, null, false, component);
  }

  public static ServiceDialogNotSupportBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDialogNotSupportBookBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of a service_dialog_not_support_book layout for the cast to
    // hold.
    return (ServiceDialogNotSupportBookBinding) bind(component, view, R.layout.service_dialog_not_support_book);
  }
}
