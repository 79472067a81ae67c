/*
 * Holds the typed view references for the task-rules dialog: a close icon, a rule icon and the
 * rules text, assigned once by the constructor, with no bindable variables.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TaskDialogTaskRulesBinding extends ViewDataBinding {
  /**
   * localFieldCount goes to ViewDataBinding unchanged. The two image views are assigned by
   * position, so swapping them still compiles.
   */
  protected TaskDialogTaskRulesBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatImageView closeIcon
      , androidx.appcompat.widget.AppCompatImageView ruleIcon
      , androidx.appcompat.widget.AppCompatTextView rulesText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.closeIcon = closeIcon;
    this.ruleIcon = ruleIcon;
    this.rulesText = rulesText;
  }

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView closeIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ruleIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rulesText;

}
