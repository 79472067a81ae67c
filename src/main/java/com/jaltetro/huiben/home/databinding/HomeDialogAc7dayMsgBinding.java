/*
 * Exposes two ImageViews and two TextViews bound by id in home_dialog_ac_7day_msg as final fields
 * fixed at construction. The inflate and bind overloads without a component use DataBindingUtil's
 * default one and forward to the deprecated overloads. Those give the layout id to
 * ViewDataBinding, which returns the concrete binding for this layout.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_dialog_ac_7day_msg: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAc7dayMsgBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView titleImage;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView tvEnter;

  /**
   * The parameters come in same-typed pairs, two ImageViews then two TextViews, so their order
   * must follow slots 1 to 4. Otherwise fields would silently point at the wrong views.
   */
  protected HomeDialogAc7dayMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.ImageView titleImage, android.widget.TextView contentText, android.widget.TextView tvEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.titleImage = titleImage;
    this.contentText = contentText;
    this.tvEnter = tvEnter;
  }

  @NonNull
  public static HomeDialogAc7dayMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and using root only for layout
    // parameters.
    return ViewDataBinding.<HomeDialogAc7dayMsgBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_msg, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAc7dayMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the returned root is left unattached for the caller to place.
    return ViewDataBinding.<HomeDialogAc7dayMsgBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_msg, null, false, component);
  }

  public static HomeDialogAc7dayMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view from this layout, because the layout id picks the binding and the
    // result is cast to this type.
    return (HomeDialogAc7dayMsgBinding) bind(component, view, R.layout.home_dialog_ac_7day_msg);
  }
}
