/*
 * Holds the 23 views of layout user_activity_setting as public final fields, along with the static
 * ways to obtain them: inflating the layout or binding a root view that already exists. Both
 * routes go through the data binding library, which builds the concrete subclass. That subclass
 * locates each view by id and passes it to the protected constructor in a fixed order. Overloads
 * without a component use the library's default component and delegate to the deprecated forms
 * that take one.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.user.R;

/**
 * Data binding of layout user_activity_setting: the views it binds by id, in the order the Impl passes them.
 */
public abstract class UserActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivContentBg;

  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.ImageView ivTabUser;

  @NonNull
  public final android.widget.ImageView ivTabSetting;

  @NonNull
  public final android.widget.ImageView ivTabBabyStudy;

  @NonNull
  public final android.widget.ImageView ivTabWelfare;

  /**
   * Typed as ViewPager2, so the view under this id in the layout must be a ViewPager2 or a
   * subclass of it.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.TextView tvUserId;

  @NonNull
  public final android.widget.TextView tvVipInfo;

  /**
   * Declared as a plain View, unlike its neighbours, so any view class may carry this id in the
   * layout.
   */
  @NonNull
  public final android.view.View viewUnActivate;

  @NonNull
  public final android.widget.TextView tvUnActivate;

  @NonNull
  public final android.widget.TextView tvReadReport;

  @NonNull
  public final android.widget.TextView tvReadSetting;

  @NonNull
  public final android.widget.TextView tvOrder;

  @NonNull
  public final android.widget.TextView tvTicket;

  @NonNull
  public final android.widget.TextView tvSubScribeManager;

  @NonNull
  public final android.widget.TextView tvContactUs;

  /**
   * Both switches are SwitchCompat. Swapping either for the framework Switch in the layout would
   * break the cast made when the views are passed in.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchBgm;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchAd;

  /**
   * The only ProgressBar among the bound views.
   */
  @NonNull
  public final android.widget.ProgressBar pbStorage;

  @NonNull
  public final android.widget.TextView tvCacheInfo;

  @NonNull
  public final android.widget.TextView btnClearCache;

  @NonNull
  public final android.widget.TextView btnLoginOut;

  /**
   * All 23 views are taken by position, and the order must match slots 1 to 23 that the Impl
   * fills. Many neighbours share a type (six ImageViews in a row, seven TextViews in a row), so a
   * mistake in the order compiles and runs but binds the wrong view to a field.
   */
  protected UserActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivContentBg, android.widget.ImageView btnBack, android.widget.ImageView ivTabUser, android.widget.ImageView ivTabSetting, android.widget.ImageView ivTabBabyStudy, android.widget.ImageView ivTabWelfare, androidx.viewpager2.widget.ViewPager2 viewPager, android.widget.TextView tvUserId, android.widget.TextView tvVipInfo, android.view.View viewUnActivate, android.widget.TextView tvUnActivate, android.widget.TextView tvReadReport, android.widget.TextView tvReadSetting, android.widget.TextView tvOrder, android.widget.TextView tvTicket, android.widget.TextView tvSubScribeManager, android.widget.TextView tvContactUs, androidx.appcompat.widget.SwitchCompat switchBgm, androidx.appcompat.widget.SwitchCompat switchAd, android.widget.ProgressBar pbStorage, android.widget.TextView tvCacheInfo, android.widget.TextView btnClearCache, android.widget.TextView btnLoginOut) {
    // The Impl passes 0 for _localFieldCount, so the base class keeps no field observers for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContentBg = ivContentBg;
    this.btnBack = btnBack;
    this.ivTabUser = ivTabUser;
    this.ivTabSetting = ivTabSetting;
    this.ivTabBabyStudy = ivTabBabyStudy;
    this.ivTabWelfare = ivTabWelfare;
    this.viewPager = viewPager;
    this.tvUserId = tvUserId;
    this.tvVipInfo = tvVipInfo;
    this.viewUnActivate = viewUnActivate;
    this.tvUnActivate = tvUnActivate;
    this.tvReadReport = tvReadReport;
    this.tvReadSetting = tvReadSetting;
    this.tvOrder = tvOrder;
    this.tvTicket = tvTicket;
    this.tvSubScribeManager = tvSubScribeManager;
    this.tvContactUs = tvContactUs;
    this.switchBgm = switchBgm;
    this.switchAd = switchAd;
    this.pbStorage = pbStorage;
    this.tvCacheInfo = tvCacheInfo;
    this.btnClearCache = btnClearCache;
    this.btnLoginOut = btnLoginOut;
  }

  @NonNull
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and lets the deprecated form do the work. attachToRoot true
    // adds the hierarchy to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the subclass tied to R.layout.user_activity_setting, not a bare
    // View.
    return ViewDataBinding.<UserActivitySettingBinding>inflateInternal(inflater, R.layout.user_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<UserActivitySettingBinding>inflateInternal(inflater, R.layout.user_activity_setting, null, false, component);
  }

  public static UserActivitySettingBinding bind(@NonNull View view) {
    // The view must be the root of user_activity_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving this layout id to this binding's subclass.
    return (UserActivitySettingBinding) bind(component, view, R.layout.user_activity_setting);
  }
}
