/*
 * Holds @NonNull references to the views of layout user_activity_activate_vip and creates the
 * binding either by inflating that layout or by binding an already inflated view; the subclass
 * supplies the views to the protected constructor.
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
 * Data binding of layout user_activity_activate_vip: the views in the order UserActivityActivateVipBindingImpl passes them.
 */
public abstract class UserActivityActivateVipBinding extends ViewDataBinding {
  /**
   * tvVipName is the one AppCompatTextView field; the other text fields are plain TextView.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvVipName;

  @NonNull
  public final android.widget.Button btnActivate;

  /**
   * btnClose is an ImageButton, while btnActivate and btnRenew are Buttons.
   */
  @NonNull
  public final android.widget.ImageButton btnClose;

  @NonNull
  public final android.widget.Button btnRenew;

  @NonNull
  public final android.widget.ImageView ivIcon;

  /**
   * Typed as PowerfulImageView rather than ImageView, so its own API is reachable without a cast.
   */
  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvValidity;

  @NonNull
  public final android.widget.TextView tvPrice;

  @NonNull
  public final android.widget.TextView tvEmpty;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivContentBg;

  /**
   * btnHome and btnAdHome are TextViews despite the btn prefix; set their text and click handling
   * as on any TextView.
   */
  @NonNull
  public final android.widget.TextView btnHome;

  @NonNull
  public final android.widget.TextView btnAdHome;

  @NonNull
  public final android.widget.TextView tvActiveCode;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvRecordExpire;

  @NonNull
  public final android.widget.TextView tvVipExpire;

  /**
   * layoutContent is the only ConstraintLayout field.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

  @NonNull
  public final android.widget.ImageView ivAd;

  /**
   * Each argument lands in the field of the same name, so swapping two parameters of the same
   * type, such as the many TextViews, would compile yet bind the wrong view; the order must match
   * the one the implementing class passes, and _localFieldCount goes through to ViewDataBinding
   * unchanged.
   */
  protected UserActivityActivateVipBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView tvVipName, android.widget.Button btnActivate, android.widget.ImageButton btnClose, android.widget.Button btnRenew, android.widget.ImageView ivIcon, com.jaltetro.lib.widgets.image.power.PowerfulImageView ivAvatar, android.widget.TextView tvDesc, android.widget.TextView tvValidity, android.widget.TextView tvPrice, android.widget.TextView tvEmpty, android.widget.TextView tvSubtitle, android.widget.ImageView ivImage, android.widget.ImageView ivBack, android.widget.ImageView ivContentBg, android.widget.TextView btnHome, android.widget.TextView btnAdHome, android.widget.TextView tvActiveCode, android.widget.TextView tvStatus, android.widget.TextView tvRecordExpire, android.widget.TextView tvVipExpire, androidx.constraintlayout.widget.ConstraintLayout layoutContent, android.widget.ImageView ivAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVipName = tvVipName;
    this.btnActivate = btnActivate;
    this.btnClose = btnClose;
    this.btnRenew = btnRenew;
    this.ivIcon = ivIcon;
    this.ivAvatar = ivAvatar;
    this.tvDesc = tvDesc;
    this.tvValidity = tvValidity;
    this.tvPrice = tvPrice;
    this.tvEmpty = tvEmpty;
    this.tvSubtitle = tvSubtitle;
    this.ivImage = ivImage;
    this.ivBack = ivBack;
    this.ivContentBg = ivContentBg;
    this.btnHome = btnHome;
    this.btnAdHome = btnAdHome;
    this.tvActiveCode = tvActiveCode;
    this.tvStatus = tvStatus;
    this.tvRecordExpire = tvRecordExpire;
    this.tvVipExpire = tvVipExpire;
    this.layoutContent = layoutContent;
    this.ivAd = ivAd;
  }

  @NonNull
  public static UserActivityActivateVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), the component set app-wide through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityActivateVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates user_activity_activate_vip into root; attachToRoot decides whether
    // the result is added to root, as with LayoutInflater.inflate.
    return ViewDataBinding.<UserActivityActivateVipBinding>inflateInternal(inflater, R.layout.user_activity_activate_vip, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static UserActivityActivateVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityActivateVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for layout user_activity_activate_vip to this type.
    return (UserActivityActivateVipBinding) bind(component, view, R.layout.user_activity_activate_vip);
  }
}
