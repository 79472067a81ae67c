/*
 * Declares the abstract data binding for the service_dialog_black_list layout, with public final
 * fields for the back image, title, reason view, text input, join image and submit image. Every
 * static inflate and bind method funnels into ViewDataBinding, which inflates or binds this layout
 * id and returns the concrete binding built for it. The overloads without a component argument
 * supply DataBindingUtil's default component. The constructor sets the fields once from views the
 * subclass has already located.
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
 * Data binding of layout service_dialog_black_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class ServiceDialogBlackListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final com.jaltetro.huiben.service.book.BlackListReasonView reasonView;

  @NonNull
  public final android.widget.EditText etOther;

  @NonNull
  public final android.widget.ImageView ivJoinBlackList;

  @NonNull
  public final android.widget.ImageView ivSubmit;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * must arrive in the same order as these parameters.
   */
  protected ServiceDialogBlackListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView titleText, com.jaltetro.huiben.service.book.BlackListReasonView reasonView, android.widget.EditText etOther, android.widget.ImageView ivJoinBlackList, android.widget.ImageView ivSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.titleText = titleText;
    this.reasonView = reasonView;
    this.etOther = etOther;
    this.ivJoinBlackList = ivJoinBlackList;
    this.ivSubmit = ivSubmit;
  }

  @NonNull
  public static ServiceDialogBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component set through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding. With attachToRoot
    // true, the new view is added to root.
    return ViewDataBinding.<ServiceDialogBlackListBinding>inflateInternal(inflater, R.layout.service_dialog_black_list, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceDialogBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceDialogBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return ViewDataBinding.<ServiceDialogBlackListBinding>inflateInternal(inflater, R.layout.service_dialog_black_list, null, false, component);
  }

  public static ServiceDialogBlackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDialogBlackListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind for this layout id. The view is expected to be the root
    // of a service_dialog_black_list layout for the cast to hold.
    return (ServiceDialogBlackListBinding) bind(component, view, R.layout.service_dialog_black_list);
  }
}
