/*
 * Holds typed references to a layout's views for data binding: three AppCompatImageView fields and
 * a RecyclerView, each public and final. A subclass resolves the views and passes them in. The
 * constructor hands the binding component, root and local field count to ViewDataBinding before
 * storing them.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserActivityReadBadgeListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final RecyclerView badgeList;

  @NonNull
  public final AppCompatImageView ivBadgeBg;

  protected UserActivityReadBadgeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView leftImage, AppCompatImageView rightImage,
      RecyclerView badgeList, AppCompatImageView ivBadgeBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.badgeList = badgeList;
    this.ivBadgeBg = ivBadgeBg;
  }
}
