/*
 * Exposes the loading image and its ConstraintLayout root as non-null fields, so callers can reach
 * them without searching the view tree.
 */
package com.jaltetro.huiben.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseViewLoadingBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The root layout is the binding's own root view, passed in separately so it is available as a
   * typed field.
   */
  protected BaseViewLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView loadingImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingImage = loadingImage;
    this.rootLayout = rootLayout;
  }
}
