/*
 * Implements ViewBinding with a single ConstraintLayout reference, rootLayout, which getRoot
 * returns as the root view of the binding.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserAccountItemSettingInfoPadBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
