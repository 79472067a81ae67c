/*
 * Exposes the background image, title, share image, page list and progress bar of the card-detail
 * layout as final fields set once by the subclass. Static factories either inflate
 * R.layout.home_activity_card_detail or bind an already inflated view. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which
 * pass the layout id to ViewDataBinding. No bindable variables are declared.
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
 * Data binding of layout home_activity_card_detail: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivContentBg;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView shareImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView pageList;

  @NonNull
  public final android.widget.ProgressBar loadingBar;

  /**
   * Parameter order matches slots 1–5 of the subclass's binding array. ivContentBg and shareImage
   * share a type, so swapping them would compile yet bind the wrong view.
   */
  protected HomeActivityCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivContentBg, android.widget.TextView titleText, android.widget.ImageView shareImage, androidx.recyclerview.widget.RecyclerView pageList, android.widget.ProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContentBg = ivContentBg;
    this.titleText = titleText;
    this.shareImage = shareImage;
    this.pageList = pageList;
    this.loadingBar = loadingBar;
  }

  @NonNull
  public static HomeActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<HomeActivityCardDetailBinding>inflateInternal(inflater, R.layout.home_activity_card_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is returned detached.
    return ViewDataBinding.<HomeActivityCardDetailBinding>inflateInternal(inflater, R.layout.home_activity_card_detail, null, false, component);
  }

  public static HomeActivityCardDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityCardDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the card-detail layout.
    return (HomeActivityCardDetailBinding) bind(component, view, R.layout.home_activity_card_detail);
  }
}
