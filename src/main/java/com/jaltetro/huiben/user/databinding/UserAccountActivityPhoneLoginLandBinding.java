/*
 * Mirrors UserAccountActivityPhoneLoginBinding: one ConstraintLayout field, returned by getRoot as
 * this binding's root view.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserAccountActivityPhoneLoginLandBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
