/*
 * Declares the ViewDataBinding base for a rules dialog layout. It keeps a background image, a
 * close image and a ScrollTextView for the content, each marked non-null and assigned once from
 * the subclass constructor.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.ScrollTextView;

public abstract class HomeDialogAc7dayRulesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ScrollTextView tvContent;

  protected HomeDialogAc7dayRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBg, AppCompatImageView ivClose, ScrollTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }
}
