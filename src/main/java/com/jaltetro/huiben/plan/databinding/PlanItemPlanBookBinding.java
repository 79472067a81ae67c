/*
 * Meets the ViewBinding contract for one item layout; getRoot returns the private rootView field
 * already typed as a ConstraintLayout.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlanItemPlanBookBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
