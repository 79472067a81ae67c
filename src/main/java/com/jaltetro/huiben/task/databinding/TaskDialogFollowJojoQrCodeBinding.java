/*
 * Declares the typed views and single bindable variable for the follow-QR-code dialog layout. Six
 * view references are fixed by the constructor. The dialog that handles clicks is stored in
 * mDialog, written by the subclass's setDialog and read back by getDialog.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.list.FollowJoJoQrCodeDialog;

public abstract class TaskDialogFollowJojoQrCodeBinding extends ViewDataBinding {
  /**
   * Views are assigned by position, so the image-view parameters, or the two text-view parameters,
   * can be swapped without a compile error.
   */
  protected TaskDialogFollowJojoQrCodeBinding(Object bindingComponent, View root,
      int localFieldCount, androidx.appcompat.widget.AppCompatButton submitButton,
      androidx.appcompat.widget.AppCompatImageView shareIcon,
      androidx.appcompat.widget.AppCompatImageView closeIcon,
      androidx.appcompat.widget.AppCompatImageView qrCodeImage,
      androidx.appcompat.widget.AppCompatTextView titleText,
      androidx.appcompat.widget.AppCompatTextView tipText) {
    super(bindingComponent, root, localFieldCount);
    this.submitButton = submitButton;
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
    this.tipText = tipText;
  }

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton submitButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView shareIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView closeIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrCodeImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tipText;

  /**
   * Read by the subclass's click callbacks when a click happens, so it may be set after the views
   * are bound; while it is null, clicks are dropped.
   */
  @Bindable
  protected FollowJoJoQrCodeDialog mDialog;

  public abstract void setDialog(@Nullable FollowJoJoQrCodeDialog dialog);

  @Nullable
  public FollowJoJoQrCodeDialog getDialog() {
    return mDialog;
  }

}
