/*
 * Holds the views of a dialog layout in public final fields, set once by the protected
 * constructor: a close button, a confirm button, an icon, a text and a list inside a
 * ConstraintLayout container.
 */
package com.jaltetro.huiben.plan.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlanDialogStageMonthMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final AppCompatImageView messageIcon;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * dialogContainer is a separate argument; the subclass passes the layout root in that slot, so
   * the container and the binding root are the same view.
   */
  protected PlanDialogStageMonthMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton closeButton, Button confirmButton,
      ConstraintLayout dialogContainer, AppCompatImageView messageIcon, RecyclerView messageList,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.dialogContainer = dialogContainer;
    this.messageIcon = messageIcon;
    this.messageList = messageList;
    this.messageText = messageText;
  }
}
