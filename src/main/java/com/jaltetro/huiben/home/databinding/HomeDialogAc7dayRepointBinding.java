/*
 * Gives typed access to six views of the home_dialog_ac_7day_repoint layout (three AppCompat image
 * views and three AppCompat text views) and creates instances through the data binding library.
 * Both inflate methods end in ViewDataBinding.inflateInternal with this layout's resource id. Both
 * bind methods end in the library's bind lookup for the same id. The concrete binding built by the
 * library passes the found views into the protected constructor, which stores them in final
 * fields, so each field refers to the same view for the life of the binding.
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
 * Data binding of layout home_dialog_ac_7day_repoint: the views in the order HomeDialogAc7dayRepointBindingImpl passes them.
 */
public abstract class HomeDialogAc7dayRepointBinding extends ViewDataBinding {
  /**
   * Like every view field here, this is final and set once by the constructor, so later changes to
   * the view tree never re-point it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView homeAppcompatimageview2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivReward;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvEnter;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHint;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it. The six views follow in field declaration order and are stored exactly as given.
   */
  protected HomeDialogAc7dayRepointBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView homeAppcompatimageview2, androidx.appcompat.widget.AppCompatImageView ivBg, androidx.appcompat.widget.AppCompatImageView ivReward, androidx.appcompat.widget.AppCompatTextView tvContent, androidx.appcompat.widget.AppCompatTextView tvEnter, androidx.appcompat.widget.AppCompatTextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeAppcompatimageview2 = homeAppcompatimageview2;
    this.ivBg = ivBg;
    this.ivReward = ivReward;
    this.tvContent = tvContent;
    this.tvEnter = tvEnter;
    this.tvHint = tvHint;
  }

  @NonNull
  public static HomeDialogAc7dayRepointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which stays null unless one
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayRepointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters. Either way the binding is returned rather than the view.
    return ViewDataBinding.<HomeDialogAc7dayRepointBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_repoint, root, attachToRoot, component);
  }

  public static HomeDialogAc7dayRepointBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayRepointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed to this class's own layout id.
    return (HomeDialogAc7dayRepointBinding) bind(component, view, R.layout.home_dialog_ac_7day_repoint);
  }
}
