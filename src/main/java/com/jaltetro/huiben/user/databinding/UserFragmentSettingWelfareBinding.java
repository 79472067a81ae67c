/*
 * Data-binding base holding a ConstraintLayout, a constraint Flow helper, two AppCompatImageView
 * icons and a RecyclerView as public final fields. A subclass supplies them already resolved. The
 * constructor passes the binding component, root and local field count to ViewDataBinding first,
 * then stores the views.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserFragmentSettingWelfareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout welfareLayout;

  @NonNull
  public final Flow welfareFlow;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final RecyclerView welfareList;

  /**
   * welfareLayout doubles as the root in the subclass shown, which passes bindings[0] here.
   */
  protected UserFragmentSettingWelfareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout welfareLayout, Flow welfareFlow,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, RecyclerView welfareList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welfareLayout = welfareLayout;
    this.welfareFlow = welfareFlow;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.welfareList = welfareList;
  }
}
