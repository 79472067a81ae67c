/*
 * Holds typed references to a layout's views for data binding: a ConstraintLayout, FrameLayout,
 * AppCompatImageView, LinearLayout and AppCompatTextView, plus a ViewStubProxy. A subclass
 * supplies all six. The constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each one.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class UserFragmentSettingBabyStudyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ViewStubProxy stubProxy;

  /**
   * stubProxy stands for a ViewStub, so the layout behind it exists only once the stub is
   * inflated, unlike the five plain views.
   */
  protected UserFragmentSettingBabyStudyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, FrameLayout frameContainer,
      AppCompatImageView iconImage, LinearLayout linearContainer, AppCompatTextView titleText,
      ViewStubProxy stubProxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
    this.stubProxy = stubProxy;
  }
}
