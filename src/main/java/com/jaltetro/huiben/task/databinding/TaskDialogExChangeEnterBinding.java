/*
 * Declares the typed views and bindable variables for the exchange-entry dialog layout. Thirteen
 * view references are fixed at construction. Three variables (the owning dialog, a text value and
 * a state flag) live in protected fields that the subclass's setters write and the getters here
 * read back. Setting them through the abstract setters, rather than the fields, is what marks the
 * binding dirty and refreshes the views.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.exchange.ExChangeEnterDialog;

public abstract class TaskDialogExChangeEnterBinding extends ViewDataBinding {
  /**
   * Views are assigned by position, so parameters of the same type, such as the six image views,
   * can be swapped without any compile error.
   */
  protected TaskDialogExChangeEnterBinding(Object bindingComponent, View root, int localFieldCount
      , com.jaltetro.huiben.widget.DrawableTextView confirmButton
      , androidx.constraintlayout.widget.Group contentGroup
      , androidx.constraintlayout.widget.Group emptyGroup
      , androidx.appcompat.widget.AppCompatImageView closeIcon
      , androidx.appcompat.widget.AppCompatImageView shareIcon
      , androidx.appcompat.widget.AppCompatImageView bannerImage
      , androidx.appcompat.widget.AppCompatImageView ruleIcon
      , androidx.appcompat.widget.AppCompatImageView backgroundImage
      , androidx.constraintlayout.helper.widget.Flow tagFlow
      , androidx.appcompat.widget.AppCompatTextView titleText
      , androidx.appcompat.widget.AppCompatTextView messageText
      , androidx.appcompat.widget.AppCompatTextView hintText
      , android.view.View dividerView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.confirmButton = confirmButton;
    this.contentGroup = contentGroup;
    this.emptyGroup = emptyGroup;
    this.closeIcon = closeIcon;
    this.shareIcon = shareIcon;
    this.bannerImage = bannerImage;
    this.ruleIcon = ruleIcon;
    this.backgroundImage = backgroundImage;
    this.tagFlow = tagFlow;
    this.titleText = titleText;
    this.messageText = messageText;
    this.hintText = hintText;
    this.dividerView = dividerView;
  }

  @NonNull
  public final com.jaltetro.huiben.widget.DrawableTextView confirmButton;

  @NonNull
  public final androidx.constraintlayout.widget.Group contentGroup;

  @NonNull
  public final androidx.constraintlayout.widget.Group emptyGroup;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView closeIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView shareIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView bannerImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ruleIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backgroundImage;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow tagFlow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView messageText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView hintText;

  @NonNull
  public final android.view.View dividerView;

  /**
   * Receives clicks from the confirm button and the share icon. It is read at click time, so it
   * may be set after the views are bound.
   */
  @Bindable
  protected ExChangeEnterDialog mDialog;
  /**
   * Formatted into the confirm button's label string; may be null.
   */
  @Bindable
  protected String mText;
  /**
   * Boxed so it can be null; the subclass unboxes null as false, which shows the content group.
   */
  @Bindable
  protected Boolean mState;

  /**
   * Implementations store the value, flag it dirty and schedule a rebind, so the confirm label
   * updates on the next pass.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @Nullable
  public ExChangeEnterDialog getDialog() {
    return mDialog;
  }

  @Nullable
  public Boolean getState() {
    return mState;
  }

  public abstract void setDialog(@Nullable ExChangeEnterDialog dialog);
  public abstract void setState(@Nullable Boolean state);

}
