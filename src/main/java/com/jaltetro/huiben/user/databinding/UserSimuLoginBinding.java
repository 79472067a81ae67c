/*
 * Declares the binding for the simulated-login layout, holding the uid field and the login button.
 * Its static methods either inflate the layout or wrap a view that is already inflated, and the
 * binding runtime creates the concrete class for the layout id. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and call the deprecated ones that take it.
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
 * Data binding of layout user_simu_login: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserSimuLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.AutoCompleteTextView etUid;

  @NonNull
  public final android.widget.Button btnLogin;

  /**
   * _localFieldCount is the number of observed fields, passed straight to ViewDataBinding.
   */
  protected UserSimuLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.AutoCompleteTextView etUid, android.widget.Button btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUid = etUid;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static UserSimuLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSimuLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together through inflateInternal with the user_simu_login
    // layout id.
    return ViewDataBinding.<UserSimuLoginBinding>inflateInternal(inflater, R.layout.user_simu_login, root, attachToRoot, component);
  }

  @NonNull
  public static UserSimuLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserSimuLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is never attached.
    return ViewDataBinding.<UserSimuLoginBinding>inflateInternal(inflater, R.layout.user_simu_login, null, false, component);
  }

  public static UserSimuLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSimuLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by layout id and casts it to this type.
    return (UserSimuLoginBinding) bind(component, view, R.layout.user_simu_login);
  }
}
