/*
 * Gives typed access to the eight id-bound views of the home_dialog_ac_7day_answer layout, held as
 * final fields set once in the constructor. The static inflate and bind overloads are the entry
 * points. The short overloads pass DataBindingUtil's default component to the deprecated ones.
 * Those hand the layout id to ViewDataBinding, which builds the matching concrete binding.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_dialog_ac_7day_answer: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAc7dayAnswerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bgImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.ImageView answerImage;

  @NonNull
  public final android.widget.ImageView lineImage;

  @NonNull
  public final android.widget.ImageView lookImage;

  @NonNull
  public final android.widget.TextView btn;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * The argument order must match the slot order in the subclass's id table, because the subclass
   * passes bindings[1] to bindings[8] by position. Swapping two views of the same type, such as
   * two ImageViews, would still compile but bind the wrong views.
   */
  protected HomeDialogAc7dayAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView bgImage, android.widget.TextView titleText, android.widget.TextView contentText, android.widget.ImageView answerImage, android.widget.ImageView lineImage, android.widget.ImageView lookImage, android.widget.TextView btn, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.titleText = titleText;
    this.contentText = contentText;
    this.answerImage = answerImage;
    this.lineImage = lineImage;
    this.lookImage = lookImage;
    this.btn = btn;
    this.ivClose = ivClose;
  }

  @NonNull
  public static HomeDialogAc7dayAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the concrete binding for the inflated layout. attachToRoot decides whether the tree
    // is added to root or root only supplies layout parameters.
    return ViewDataBinding.<HomeDialogAc7dayAnswerBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_answer, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAc7dayAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<HomeDialogAc7dayAnswerBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_answer, null, false, component);
  }

  public static HomeDialogAc7dayAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from this layout. The layout id selects which binding is
    // created, and the cast assumes it is this type.
    return (HomeDialogAc7dayAnswerBinding) bind(component, view, R.layout.home_dialog_ac_7day_answer);
  }
}
