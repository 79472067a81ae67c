/*
 * Binds the home_dialog_new_try_see_alert layout without exposing any child view: no field is
 * declared, so callers reach the content only through getRoot(). All inflate overloads funnel into
 * ViewDataBinding.inflateInternal with this layout's resource id. Both bind overloads use the
 * library's bind lookup for the same id. The shorter forms of each add DataBindingUtil's default
 * component.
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
 * Data binding of layout home_dialog_new_try_see_alert: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogNewTrySeeAlertBinding extends ViewDataBinding {
  /**
   * Only the base-class state is set up; _localFieldCount sizes the library's observed-field
   * table.
   */
  protected HomeDialogNewTrySeeAlertBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeDialogNewTrySeeAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogNewTrySeeAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and only borrowing root's layout
    // parameters.
    return ViewDataBinding.<HomeDialogNewTrySeeAlertBinding>inflateInternal(inflater, R.layout.home_dialog_new_try_see_alert, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogNewTrySeeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogNewTrySeeAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.<HomeDialogNewTrySeeAlertBinding>inflateInternal(inflater, R.layout.home_dialog_new_try_see_alert, null, false, component);
  }

  public static HomeDialogNewTrySeeAlertBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogNewTrySeeAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed to this layout's id.
    return (HomeDialogNewTrySeeAlertBinding) bind(component, view, R.layout.home_dialog_new_try_see_alert);
  }
}
