/*
 * Declares the binding for user_fragment_setting_list. It exposes the layout's RecyclerView as a
 * final field that callers configure directly, since the binding holds no variables. The inflate
 * overloads without a component add DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads that call inflateInternal with this layout id. bind wraps a view that is
 * already inflated.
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
 * Data binding of layout user_fragment_setting_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserFragmentSettingListBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 of the Impl's bindings array; no adapter or layout manager is assigned
   * here.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView settingList;

  /**
   * _localFieldCount arrives as 0 from the Impl.
   */
  protected UserFragmentSettingListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView settingList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingList = settingList;
  }

  @NonNull
  public static UserFragmentSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the tree and its binding in one base-class call with this layout id.
    return ViewDataBinding.<UserFragmentSettingListBinding>inflateInternal(inflater, R.layout.user_fragment_setting_list, root, attachToRoot, component);
  }

  @NonNull
  public static UserFragmentSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned unattached.
    return ViewDataBinding.<UserFragmentSettingListBinding>inflateInternal(inflater, R.layout.user_fragment_setting_list, null, false, component);
  }

  public static UserFragmentSettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragmentSettingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result for this layout id to this type.
    return (UserFragmentSettingListBinding) bind(component, view, R.layout.user_fragment_setting_list);
  }
}
