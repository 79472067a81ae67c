/*
 * Data-binding base whose only view reference is a ViewStubProxy in userStub; the stub's content
 * exists only after inflation, and a subclass provides the proxy.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class UserFragmentSettingUserBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy userStub;

  protected UserFragmentSettingUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy userStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userStub = userStub;
  }
}
