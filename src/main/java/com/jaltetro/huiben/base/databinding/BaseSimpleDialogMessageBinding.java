/*
 * Gives direct, non-null access to the close button, button flow, confirm and cancel buttons,
 * title text and content text of a simple message dialog. It declares no bindable variable, so any
 * texts or listeners must be set on these views directly.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSimpleDialogMessageBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final Flow buttonFlow;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * The three leading arguments go straight to ViewDataBinding; the view arguments are stored as
   * given.
   */
  protected BaseSimpleDialogMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton closeButton, Flow buttonFlow, Button confirmButton,
      Button cancelButton, TextView titleText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.buttonFlow = buttonFlow;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.contentText = contentText;
  }
}
