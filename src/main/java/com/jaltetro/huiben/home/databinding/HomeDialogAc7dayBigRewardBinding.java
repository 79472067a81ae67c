/*
 * Exposes the SVGAImageView and TextView bound by id in home_dialog_ac_7day_big_reward as final
 * fields, and offers static inflate and bind entry points. Overloads without a component supply
 * DataBindingUtil's default one and forward to the deprecated overloads. Those pass the layout id
 * to ViewDataBinding so that the concrete binding for this layout is returned.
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
 * Data binding of layout home_dialog_ac_7day_big_reward: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAc7dayBigRewardBinding extends ViewDataBinding {
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgReward;

  @NonNull
  public final android.widget.TextView btnReward;

  /**
   * Takes the views in slot order, 1 then 2; the subclass supplies them already cast.
   */
  protected HomeDialogAc7dayBigRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.opensource.svgaplayer.SVGAImageView svgReward, android.widget.TextView btnReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgReward = svgReward;
    this.btnReward = btnReward;
  }

  @NonNull
  public static HomeDialogAc7dayBigRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayBigRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the tree is added to root. If it is false, root, when not null,
    // only provides layout parameters.
    return ViewDataBinding.<HomeDialogAc7dayBigRewardBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_big_reward, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAc7dayBigRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayBigRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned root is not attached anywhere.
    return ViewDataBinding.<HomeDialogAc7dayBigRewardBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_big_reward, null, false, component);
  }

  public static HomeDialogAc7dayBigRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayBigRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, because the layout id chooses the binding and the
    // result is cast to this type.
    return (HomeDialogAc7dayBigRewardBinding) bind(component, view, R.layout.home_dialog_ac_7day_big_reward);
  }
}
