/*
 * Declares the ViewDataBinding base for a task dialog layout. It exposes a book cover view, a
 * button image, background and reward images, a StrokeTextView for the day and two text titles.
 * The subclass hands in every view it has mapped, and the constructor keeps these seven views in
 * final fields that are marked non-null.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.AniBookCoverView;
import com.jaltetro.huiben.widget.StrokeTextView;

public abstract class HomeDialogAc7dayTaskBinding extends ViewDataBinding {
  @NonNull
  public final AniBookCoverView bookTask;

  @NonNull
  public final AppCompatImageView btn7Day;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivReward;

  @NonNull
  public final StrokeTextView tvDay;

  @NonNull
  public final AppCompatTextView tvRewardTitle;

  @NonNull
  public final AppCompatTextView tvTaskTitle;

  protected HomeDialogAc7dayTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AniBookCoverView bookTask, AppCompatImageView btn7Day, Flow flowTitle,
      AppCompatImageView ivBg, AppCompatImageView ivReward, AppCompatImageView ivTitleEnd,
      AppCompatImageView ivTitleStart, StrokeTextView tvDay, AppCompatTextView tvRewardTitle,
      AppCompatTextView tvTaskTitle) {
    // The base class takes the binding component, root and local field count first. The view
    // fields are stored after it returns, and because they are final they cannot be reassigned
    // later.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTask = bookTask;
    this.btn7Day = btn7Day;
    this.ivBg = ivBg;
    this.ivReward = ivReward;
    this.tvDay = tvDay;
    this.tvRewardTitle = tvRewardTitle;
    this.tvTaskTitle = tvTaskTitle;
  }
}
