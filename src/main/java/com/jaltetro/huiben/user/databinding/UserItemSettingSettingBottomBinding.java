/*
 * Implements ViewBinding with a lone ConstraintLayout in rootLayout, which getRoot returns as the
 * binding's root view.
 */
package com.jaltetro.huiben.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserItemSettingSettingBottomBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
