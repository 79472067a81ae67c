/*
 * Implements ViewBinding with a single ConstraintLayout field that getRoot returns as the root of
 * the bound layout.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserAccountActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
