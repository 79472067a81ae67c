/*
 * Declares the binding for user_dialog_new_user_activity_get_result. It exposes the result image
 * and the cancel and confirm text views as final fields, set once by the constructor. It holds no
 * variables, so callers reach the views only through these fields. The static inflate overloads
 * build the view tree and the binding in one step, and bind wraps a view already inflated from
 * this layout. The overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads, which call the base class.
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
 * Data binding of layout user_dialog_new_user_activity_get_result: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserDialogNewUserActivityGetResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView resultImage;

  @NonNull
  public final android.widget.TextView cancelButton;

  @NonNull
  public final android.widget.TextView confirmButton;

  /**
   * The parameter order matches the order in which the Impl passes slots 1 to 3 of its bindings
   * array, so both sides must change together.
   */
  protected UserDialogNewUserActivityGetResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView resultImage, android.widget.TextView cancelButton, android.widget.TextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultImage = resultImage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static UserDialogNewUserActivityGetResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogNewUserActivityGetResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding attached to the new tree.
    return ViewDataBinding.<UserDialogNewUserActivityGetResultBinding>inflateInternal(inflater, R.layout.user_dialog_new_user_activity_get_result, root, attachToRoot, component);
  }

  @NonNull
  public static UserDialogNewUserActivityGetResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDialogNewUserActivityGetResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is not attached to any view group.
    return ViewDataBinding.<UserDialogNewUserActivityGetResultBinding>inflateInternal(inflater, R.layout.user_dialog_new_user_activity_get_result, null, false, component);
  }

  public static UserDialogNewUserActivityGetResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDialogNewUserActivityGetResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result for the given view and this layout id to this type.
    return (UserDialogNewUserActivityGetResultBinding) bind(component, view, R.layout.user_dialog_new_user_activity_get_result);
  }
}
