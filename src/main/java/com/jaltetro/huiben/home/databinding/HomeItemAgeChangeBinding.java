/*
 * Exposes the private rootView field as the FrameLayout root that ViewBinding requires through
 * getRoot.
 */
package com.jaltetro.huiben.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeItemAgeChangeBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
