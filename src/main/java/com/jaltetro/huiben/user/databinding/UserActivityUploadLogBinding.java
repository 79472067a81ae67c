/*
 * Exposes the two views of layout user_activity_upload_log, ivBack and btnUpload, as public final
 * fields, along with the static inflate and bind entry points. Each entry point ends in a library
 * call that builds the concrete subclass, which passes the two views to the protected constructor.
 * The overloads without a component fill in the library's default component.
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
 * Data binding of layout user_activity_upload_log: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserActivityUploadLogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView btnUpload;

  /**
   * The ImageView comes first and the TextView second, matching slots 1 and 2 in the Impl.
   */
  protected UserActivityUploadLogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView btnUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.btnUpload = btnUpload;
  }

  @NonNull
  public static UserActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the hierarchy is added to root. Otherwise root, if given, only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal ties the result to R.layout.user_activity_upload_log and returns the
    // subclass.
    return ViewDataBinding.<UserActivityUploadLogBinding>inflateInternal(inflater, R.layout.user_activity_upload_log, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attachment, so the caller places the root.
    return ViewDataBinding.<UserActivityUploadLogBinding>inflateInternal(inflater, R.layout.user_activity_upload_log, null, false, component);
  }

  public static UserActivityUploadLogBinding bind(@NonNull View view) {
    // The view must be the root of user_activity_upload_log.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityUploadLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding for the id.
    return (UserActivityUploadLogBinding) bind(component, view, R.layout.user_activity_upload_log);
  }
}
