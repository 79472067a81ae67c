/*
 * Exposes the five views of task_dialog_follow_enter and one bindable variable, dialog, of type
 * TaskHintEnterDialog. The constructor stores the views, and the subclass's setDialog writes
 * mDialog, which getDialog reads back. The inflate forms all reach inflateInternal with this
 * layout id, filling in the default component when none is given, and bind wraps an already
 * inflated view.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.task.R;

/**
 * Data binding of layout task_dialog_follow_enter: the views it binds by id, in the order the Impl passes them.
 */
public abstract class TaskDialogFollowEnterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvEnterHint;

  /**
   * Typed as a TextView even though it serves as the enter control; the subclass gives it a click
   * listener.
   */
  @NonNull
  public final android.widget.TextView btnEnter;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvReturn;

  /**
   * Written by the subclass's setDialog; the click listeners read it at the moment of each click,
   * not when they were attached.
   */
  @Bindable
  protected com.jaltetro.huiben.task.list.TaskHintEnterDialog mDialog;

  protected TaskDialogFollowEnterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvEnterHint, android.widget.TextView btnEnter, android.widget.ImageView ivClose, android.widget.TextView tvReturn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvEnterHint = tvEnterHint;
    this.btnEnter = btnEnter;
    this.ivClose = ivClose;
    this.tvReturn = tvReturn;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty and notifies observers of the
   * dialog property.
   */
  public abstract void setDialog(@Nullable com.jaltetro.huiben.task.list.TaskHintEnterDialog dialog);

  @Nullable
  public com.jaltetro.huiben.task.list.TaskHintEnterDialog getDialog() {
    // Returns null until setDialog has been called, or after it is called with null.
    return mDialog;
  }

  @NonNull
  public static TaskDialogFollowEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskDialogFollowEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskDialogFollowEnterBinding>inflateInternal(inflater, R.layout.task_dialog_follow_enter, root, attachToRoot, component);
  }

  @NonNull
  public static TaskDialogFollowEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskDialogFollowEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, using the given component.
    return ViewDataBinding.<TaskDialogFollowEnterBinding>inflateInternal(inflater, R.layout.task_dialog_follow_enter, null, false, component);
  }

  public static TaskDialogFollowEnterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskDialogFollowEnterBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil chooses the binding class by this layout id, and the cast narrows the
    // result.
    return (TaskDialogFollowEnterBinding) bind(component, view, R.layout.task_dialog_follow_enter);
  }
}
