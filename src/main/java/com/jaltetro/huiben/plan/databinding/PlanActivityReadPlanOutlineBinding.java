/*
 * Holds the views of the read-plan outline screen in public final fields: a back icon, three
 * outline icons, a radio group with two tab buttons, a title, a divider and a list. The protected
 * constructor receives them already cast from a subclass and stores each one, leaving the root and
 * binding component to ViewDataBinding.
 */
package com.jaltetro.huiben.plan.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.widget.BackIcon;

public abstract class PlanActivityReadPlanOutlineBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final BackIcon backIcon;

  @NonNull
  public final AppCompatImageView outlineIconOne;

  @NonNull
  public final AppCompatImageView outlineIconTwo;

  @NonNull
  public final AppCompatImageView outlineIconThree;

  @NonNull
  public final RadioButton firstTabButton;

  @NonNull
  public final RadioButton secondTabButton;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView outlineList;

  /**
   * Parameters run in their own order, with outlineList before titleText and the three icons next
   * to each other. A subclass must match views to slots by name, because views of the same type
   * can be swapped without a compile error.
   */
  protected PlanActivityReadPlanOutlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, BackIcon backIcon, AppCompatImageView outlineIconOne,
      AppCompatImageView outlineIconTwo, AppCompatImageView outlineIconThree,
      RadioButton firstTabButton, RadioButton secondTabButton, RadioGroup tabGroup,
      RecyclerView outlineList, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.backIcon = backIcon;
    this.outlineIconOne = outlineIconOne;
    this.outlineIconTwo = outlineIconTwo;
    this.outlineIconThree = outlineIconThree;
    this.firstTabButton = firstTabButton;
    this.secondTabButton = secondTabButton;
    this.tabGroup = tabGroup;
    this.outlineList = outlineList;
    this.titleText = titleText;
  }
}
