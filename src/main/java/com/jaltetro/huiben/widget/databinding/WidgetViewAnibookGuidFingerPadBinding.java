/*
 * Implements ViewBinding with only a ConstraintLayout root field, returned by getRoot; it declares
 * no child views, constructor or factory methods.
 */
package com.jaltetro.huiben.widget.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WidgetViewAnibookGuidFingerPadBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
