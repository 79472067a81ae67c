/*
 * Meets the ViewBinding contract for a layout whose root is an image view; getRoot returns the
 * stored rootView typed as AppCompatImageView.
 */
package com.jaltetro.huiben.plan.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class PlanItemOutlineIntroduceBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView rootView;

  @NonNull
  @Override
  public AppCompatImageView getRoot() {
    return rootView;
  }
}
