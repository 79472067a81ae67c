/*
 * Holds final references to the close button, QR group, QR image and two text views of a follow-QR
 * dialog layout, so callers reach them directly instead of searching the view tree;
 * BaseDialogFollowQrBindingImpl supplies the views when it is built.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogFollowQrBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final Group qrGroup;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * The three leading arguments go straight to ViewDataBinding, and each view argument must
   * already be resolved from the inflated layout.
   */
  protected BaseDialogFollowQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeButton, Group qrGroup, ImageView qrImage, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.qrGroup = qrGroup;
    this.qrImage = qrImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
