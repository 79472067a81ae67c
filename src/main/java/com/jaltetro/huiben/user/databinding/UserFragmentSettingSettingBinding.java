/*
 * Data-binding base that holds one view, a RecyclerView in settingList, passed in by a subclass
 * after ViewDataBinding receives the binding component, root and local field count.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserFragmentSettingSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView settingList;

  protected UserFragmentSettingSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView settingList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingList = settingList;
  }
}
