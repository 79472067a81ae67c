/*
 * Declares the ViewDataBinding base for a dialog layout that holds a reward button and a
 * background image. The implementing subclass supplies both views after mapping the layout, and
 * each is assigned once to a final field.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class HomeDialogAc7dayRewardNoGetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnReward;

  @NonNull
  public final AppCompatImageView ivBg;

  protected HomeDialogAc7dayRewardNoGetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnReward, AppCompatImageView ivBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReward = btnReward;
    this.ivBg = ivBg;
  }
}
