/*
 * Exposes five views as public final fields: an AppCompatImageView, a RecyclerView, two
 * AppCompatTextViews, and a divider typed as a plain View. The Impl subclass finds them and passes
 * them through the protected constructor after ViewDataBinding's own setup.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserActivityPrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvPrivacyTitle;

  @NonNull
  public final AppCompatTextView tvPrivacyAction;

  /**
   * Typed as View, so any view class with this id in the layout fits without a cast failure.
   */
  @NonNull
  public final View viewDivider;

  protected UserActivityPrivacyAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBack, RecyclerView rvList,
      AppCompatTextView tvPrivacyTitle, AppCompatTextView tvPrivacyAction, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvList = rvList;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvPrivacyAction = tvPrivacyAction;
    this.viewDivider = viewDivider;
  }
}
