/*
 * Holds the views of one outline list item in public final fields that the protected constructor
 * stores once: a divider, three text views and a nested RecyclerView inside a ConstraintLayout.
 */
package com.jaltetro.huiben.plan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlanItemReadPlanOutlineBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * The three text views share one type, so a subclass must pass them in the order titleText,
   * subtitleText, dateText, or text lands in the wrong view unnoticed.
   */
  protected PlanItemReadPlanOutlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ConstraintLayout itemLayout, RecyclerView itemList,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.itemLayout = itemLayout;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
  }
}
