/*
 * Abstract data binding for the read-mode control dialog layout. It holds nine view references:
 * two Flow helpers, left and right icons, two ReadModeView instances, two DrawableTextView buttons
 * and a title text. The constructor passes the component, root and local field count to
 * ViewDataBinding and then assigns each reference once to a public final field. It declares no
 * inflate methods, so instances come from whatever creates the concrete binding.
 */
package com.jaltetro.huiben.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.service.book.ReadModeView;
import com.jaltetro.huiben.widget.DrawableTextView;

public abstract class ServiceControlDialogReadModeBinding extends ViewDataBinding {
  @NonNull
  public final Flow topFlow;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final ReadModeView firstReadModeView;

  @NonNull
  public final ReadModeView secondReadModeView;

  @NonNull
  public final Flow bottomFlow;

  @NonNull
  public final DrawableTextView firstTextButton;

  @NonNull
  public final DrawableTextView secondTextButton;

  @NonNull
  public final AppCompatTextView titleText;

  protected ServiceControlDialogReadModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Flow topFlow, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      ReadModeView firstReadModeView, ReadModeView secondReadModeView, Flow bottomFlow,
      DrawableTextView firstTextButton, DrawableTextView secondTextButton,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topFlow = topFlow;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.firstReadModeView = firstReadModeView;
    this.secondReadModeView = secondReadModeView;
    this.bottomFlow = bottomFlow;
    this.firstTextButton = firstTextButton;
    this.secondTextButton = secondTextButton;
    this.titleText = titleText;
  }
}
