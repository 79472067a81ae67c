/*
 * Exposes the ImageView and two TextViews bound by id in home_dialog_ac_7day_get_reward as final
 * fields, assigned once in the constructor. The inflate and bind overloads without a component add
 * DataBindingUtil's default component and forward to the deprecated ones. Those pass the layout id
 * to ViewDataBinding, which returns the concrete binding for this layout.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_dialog_ac_7day_get_reward: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAc7dayGetRewardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivReward;

  @NonNull
  public final android.widget.TextView rewardDescText;

  @NonNull
  public final android.widget.TextView btnReward;

  /**
   * The two TextView parameters have the same type, so only their order, matching slots 2 and 3,
   * keeps rewardDescText and btnReward apart.
   */
  protected HomeDialogAc7dayGetRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivReward, android.widget.TextView rewardDescText, android.widget.TextView btnReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReward = ivReward;
    this.rewardDescText = rewardDescText;
    this.btnReward = btnReward;
  }

  @NonNull
  public static HomeDialogAc7dayGetRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayGetRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. With it false, a non-null root only
    // shapes the layout parameters.
    return ViewDataBinding.<HomeDialogAc7dayGetRewardBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_get_reward, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAc7dayGetRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayGetRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<HomeDialogAc7dayGetRewardBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_get_reward, null, false, component);
  }

  public static HomeDialogAc7dayGetRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayGetRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this layout, because the layout id decides which binding is
    // made and the cast assumes this type.
    return (HomeDialogAc7dayGetRewardBinding) bind(component, view, R.layout.home_dialog_ac_7day_get_reward);
  }
}
