/*
 * Abstract data binding for the blacklist reason layout. It exposes two divider views and seven
 * BlackListItem views as public final fields, which the constructor assigns once after
 * ViewDataBinding's own setup. The inflate methods inflate ServiceLayouts.blacklistReason through
 * ViewDataBinding.inflateInternal; the three-argument form passes the default binding component.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.ServiceLayouts;
import com.jaltetro.huiben.service.book.BlackListItem;

public abstract class ServiceBlacklistReasonBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * The numbers 1 to 7 in these fields follow the view ids, not the slots of the mapped bindings
   * array; the Impl constructor handles that reordering.
   */
  @NonNull
  public final BlackListItem blackListItem1;

  @NonNull
  public final BlackListItem blackListItem2;

  @NonNull
  public final BlackListItem blackListItem3;

  @NonNull
  public final BlackListItem blackListItem4;

  @NonNull
  public final BlackListItem blackListItem5;

  @NonNull
  public final BlackListItem blackListItem6;

  @NonNull
  public final BlackListItem blackListItem7;

  protected ServiceBlacklistReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View topDivider, View bottomDivider, BlackListItem blackListItem1,
      BlackListItem blackListItem2, BlackListItem blackListItem3, BlackListItem blackListItem4,
      BlackListItem blackListItem5, BlackListItem blackListItem6, BlackListItem blackListItem7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.blackListItem1 = blackListItem1;
    this.blackListItem2 = blackListItem2;
    this.blackListItem3 = blackListItem3;
    this.blackListItem4 = blackListItem4;
    this.blackListItem5 = blackListItem5;
    this.blackListItem6 = blackListItem6;
    this.blackListItem7 = blackListItem7;
  }

  @NonNull
  public static ServiceBlacklistReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes the component as a plain Object; the other inflate method delegates here.
   */
  @Deprecated
  @NonNull
  public static ServiceBlacklistReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceBlacklistReasonBinding>inflateInternal(inflater, ServiceLayouts.blacklistReason, root, attachToRoot, component);
  }
}
