/*
 * Implements ViewBinding around a single LinearLayout in rootLayout, returned by getRoot as the
 * root view.
 */
package com.jaltetro.huiben.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserItemReadRecordEmptyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
