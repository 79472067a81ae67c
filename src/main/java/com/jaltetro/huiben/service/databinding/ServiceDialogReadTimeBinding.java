/*
 * Declares the abstract data binding for the service_dialog_read_time layout, exposing a close
 * image and a ReadUsageTimeView. The static inflate and bind overloads all hand this layout id to
 * ViewDataBinding and return the concrete binding it creates. Overloads without a component
 * argument use DataBindingUtil's default component.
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
 * Data binding of layout service_dialog_read_time: the views it binds by id, in the order the Impl passes them.
 */
public abstract class ServiceDialogReadTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final com.jaltetro.huiben.widget.read.ReadUsageTimeView usageTimeView;

  /**
   * The subclass must pass ivClose before usageTimeView, matching the parameter order.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ServiceDialogReadTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, com.jaltetro.huiben.widget.read.ReadUsageTimeView usageTimeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.usageTimeView = usageTimeView;
  }

  @NonNull
  public static ServiceDialogReadTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil, and is null if nothing
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogReadTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<ServiceDialogReadTimeBinding>inflateInternal(inflater, R.layout.service_dialog_read_time, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceDialogReadTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogReadTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates standalone, with no parent to supply layout params.
    return ViewDataBinding.<ServiceDialogReadTimeBinding>inflateInternal(inflater, R.layout.service_dialog_read_time, null, false, component);
  }

  public static ServiceDialogReadTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDialogReadTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a service_dialog_read_time layout.
    return (ServiceDialogReadTimeBinding) bind(component, view, R.layout.service_dialog_read_time);
  }
}
