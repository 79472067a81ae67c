/*
 * Meets the ViewBinding contract for an item layout; getRoot returns its rootView field, declared
 * and typed as a ConstraintLayout.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlanItemPlanStartPadBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
