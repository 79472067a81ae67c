/*
 * Abstract data binding for a layout with one image view and two frame layouts. It keeps each view
 * in a public final field, so callers reach the views directly. DevActivityEggBindingImpl supplies
 * the views from its mapped view array.
 */
package com.jaltetro.huiben.dev.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class DevActivityEggBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView eggImage;

  @NonNull
  public final FrameLayout eggFrameStart;

  @NonNull
  public final FrameLayout eggFrameEnd;

  /**
   * The binding component, root and count of observed local fields go to ViewDataBinding first;
   * the subclass passes zero for that count because it observes nothing.
   */
  protected DevActivityEggBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView eggImage, FrameLayout eggFrameStart, FrameLayout eggFrameEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eggImage = eggImage;
    this.eggFrameStart = eggFrameStart;
    this.eggFrameEnd = eggFrameEnd;
  }
}
