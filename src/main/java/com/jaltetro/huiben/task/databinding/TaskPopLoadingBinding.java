/*
 * Declares the loading pop-up's binding: two public image views fixed at construction, plus static
 * factories that inflate task_pop_loading or bind a view that already holds it. The overloads
 * without a component supply DataBindingUtil's default one and forward to the deprecated
 * overloads. Those reach ViewDataBinding.inflateInternal or bind.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.R;

/**
 * Data binding of layout task_pop_loading: the views it binds by id, in the order the Impl passes them.
 */
public abstract class TaskPopLoadingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLoading;

  @NonNull
  public final android.widget.ImageView buttonClose;

  /**
   * TaskPopLoadingBindingImpl passes 0 for _localFieldCount: it observes no fields.
   */
  protected TaskPopLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLoading, android.widget.ImageView buttonClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.buttonClose = buttonClose;
  }

  @NonNull
  public static TaskPopLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskPopLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskPopLoadingBinding>inflateInternal(inflater, R.layout.task_pop_loading, root, attachToRoot, component);
  }

  @NonNull
  public static TaskPopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskPopLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view itself.
    return ViewDataBinding.<TaskPopLoadingBinding>inflateInternal(inflater, R.layout.task_pop_loading, null, false, component);
  }

  public static TaskPopLoadingBinding bind(@NonNull View view) {
    // Expects a view inflated from task_pop_loading; the binding found for it is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskPopLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskPopLoadingBinding) bind(component, view, R.layout.task_pop_loading);
  }
}
