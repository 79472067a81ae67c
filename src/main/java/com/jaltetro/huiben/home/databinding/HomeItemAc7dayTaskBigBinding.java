/*
 * Wraps a layout whose root is a ConstraintLayout in the ViewBinding contract. It keeps only that
 * root and does not look up any child views.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeItemAc7dayTaskBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private HomeItemAc7dayTaskBigBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeItemAc7dayTaskBigBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a ConstraintLayout. Because no
    // children are searched, any tree with such a root binds.
    return new HomeItemAc7dayTaskBigBinding((ConstraintLayout) rootView);
  }
}
