/*
 * View binding for a layout whose root is a ConstraintLayout; getRoot returns the stored root, and
 * the class exposes no other view.
 */
package com.jaltetro.huiben.dev.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DevLayoutEggBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
