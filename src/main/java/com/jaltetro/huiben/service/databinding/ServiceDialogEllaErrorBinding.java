/*
 * Declares the abstract data binding for the service_dialog_ella_error layout, exposing a subtitle
 * text and two text buttons, btnExit and btnReply. The static inflate and bind methods route to
 * ViewDataBinding with this layout id and return the concrete binding it creates. The overloads
 * that take no component fill one in from DataBindingUtil's default.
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
 * Data binding of layout service_dialog_ella_error: the views it binds by id, in the order the Impl passes them.
 */
public abstract class ServiceDialogEllaErrorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView btnExit;

  @NonNull
  public final android.widget.TextView btnReply;

  /**
   * The three views must be passed in the order of the fields. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected ServiceDialogEllaErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView subtitleText, android.widget.TextView btnExit, android.widget.TextView btnReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleText;
    this.btnExit = btnExit;
    this.btnReply = btnReply;
  }

  @NonNull
  public static ServiceDialogEllaErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogEllaErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ServiceDialogEllaErrorBinding>inflateInternal(inflater, R.layout.service_dialog_ella_error, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceDialogEllaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogEllaErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the dialog's views with no parent attached.
    return ViewDataBinding.<ServiceDialogEllaErrorBinding>inflateInternal(inflater, R.layout.service_dialog_ella_error, null, false, component);
  }

  public static ServiceDialogEllaErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDialogEllaErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of a service_dialog_ella_error layout for this cast to
    // hold.
    return (ServiceDialogEllaErrorBinding) bind(component, view, R.layout.service_dialog_ella_error);
  }
}
