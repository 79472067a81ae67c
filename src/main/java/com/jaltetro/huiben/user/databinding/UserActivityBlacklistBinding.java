/*
 * Declares the six views of this binding's layout as public final fields, so callers use them
 * directly. UserActivityBlacklistBindingImpl finds the views and passes them in through the
 * protected constructor.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserActivityBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Parameter order is fixed by the Impl's call, which passes slots 1, 2, 6, 5, 4 and 3. The super
   * call must run first, so the fields are assigned only after ViewDataBinding is set up.
   */
  protected UserActivityBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivClose, LinearLayout llContainer,
      RecyclerView rvList, TextView tvTitle, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvEmpty = tvEmpty;
  }
}
