/*
 * Exposes three views of layout ad_dialog_tatsuya: two JoJoPagView views, pagView and jumpBtn, and
 * a skip TextView. All inflate paths go to inflateInternal with R.layout.ad_dialog_tatsuya, using
 * DataBindingUtil.getDefaultComponent() when no component is passed, and bind wraps an existing
 * view tree. The protected constructor receives the views in parameter order from a subclass.
 */
package com.jaltetro.huiben.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

/**
 * Data binding of layout ad_dialog_tatsuya: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdDialogTatsuyaBinding extends ViewDataBinding {
  /**
   * A JoJoPagView, like jumpBtn below; both ids must be of that class in the layout.
   */
  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView pagView;

  @NonNull
  public final android.widget.TextView skipBtn;

  /**
   * Declared after skipBtn, so it is the third view argument of the constructor.
   */
  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView jumpBtn;

  /**
   * Stores the views in the order given: pagView, skipBtn, jumpBtn. Arguments of one type in
   * swapped positions would bind the wrong view without any error.
   */
  protected AdDialogTatsuyaBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.jojopag.JoJoPagView pagView, android.widget.TextView skipBtn, com.jaltetro.jojopag.JoJoPagView jumpBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagView = pagView;
    this.skipBtn = skipBtn;
    this.jumpBtn = jumpBtn;
  }

  @NonNull
  public static AdDialogTatsuyaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogTatsuyaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated ad_dialog_tatsuya tree; with attachToRoot true the tree
    // is also added to root.
    return ViewDataBinding.<AdDialogTatsuyaBinding>inflateInternal(inflater, R.layout.ad_dialog_tatsuya, root, attachToRoot, component);
  }

  @NonNull
  public static AdDialogTatsuyaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdDialogTatsuyaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null as the parent and does not attach; the caller shows or adds getRoot().
    return ViewDataBinding.<AdDialogTatsuyaBinding>inflateInternal(inflater, R.layout.ad_dialog_tatsuya, null, false, component);
  }

  public static AdDialogTatsuyaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdDialogTatsuyaBinding bind(@NonNull View view, @Nullable Object component) {
    // Converts an existing view inflated from ad_dialog_tatsuya into this binding type.
    return (AdDialogTatsuyaBinding) bind(component, view, R.layout.ad_dialog_tatsuya);
  }
}
