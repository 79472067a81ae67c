/*
 * Declares the data-binding base for the read-setting screen, holding the back button, share
 * button, image view and usage-time view as public final references. A concrete subclass supplies
 * these views through the protected constructor, which hands the binding component, root and local
 * field count to ViewDataBinding.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.read.ReadUsageTimeView;

public abstract class UserReadSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final ReadUsageTimeView usageTimeView;

  /**
   * The parameters are ordered back button, share button, image view, usage-time view, which
   * differs from the field order, so subclasses must pass the views in this order.
   */
  protected UserReadSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatImageView shareButton, ImageView imageView,
      ReadUsageTimeView usageTimeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.imageView = imageView;
    this.usageTimeView = usageTimeView;
  }
}
