/*
 * Exposes the views of a message dialog layout plus a bindable MsgDialog field that the generated
 * subclass reads to fill the texts and route clicks. Callers set the dialog through setDialog,
 * which the subclass implements to schedule a rebind. getDialog returns whatever was last set,
 * possibly null.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.common.MsgDialog;

public abstract class BaseDialogMessageBinding extends ViewDataBinding {

  /**
   * Protected so the implementing class can write it in setDialog and read it in executeBindings
   * and onClick.
   */
  @Bindable
  protected MsgDialog dialog;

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

  @NonNull
  public final TextView tipText;

  protected BaseDialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeButton, Flow buttonFlow, Button confirmButton, Button cancelButton,
      TextView titleText, TextView contentText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.buttonFlow = buttonFlow;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.contentText = contentText;
    this.tipText = tipText;
  }

  /**
   * The implementation stores the value and triggers a rebind; null is accepted and leaves the
   * bound texts null.
   */
  public abstract void setDialog(@Nullable MsgDialog dialog);

  @Nullable
  public MsgDialog getDialog() {
    return dialog;
  }
}
