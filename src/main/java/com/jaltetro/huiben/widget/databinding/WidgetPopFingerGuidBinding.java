/*
 * Abstract data-binding base for the finger guide layout, exposing the SVGAImageView as
 * fingerSvga; the Impl subclass supplies the view and the rebind lifecycle.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class WidgetPopFingerGuidBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView fingerSvga;

  protected WidgetPopFingerGuidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView fingerSvga) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fingerSvga = fingerSvga;
  }
}
