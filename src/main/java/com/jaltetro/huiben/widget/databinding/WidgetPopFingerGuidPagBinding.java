/*
 * Abstract data-binding base for the finger guide layout using a JoJoPagView, exposed as
 * fingerPag; the Impl subclass supplies the view and the rebind lifecycle.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.jojopag.JoJoPagView;

public abstract class WidgetPopFingerGuidPagBinding extends ViewDataBinding {
  @NonNull
  public final JoJoPagView fingerPag;

  protected WidgetPopFingerGuidPagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JoJoPagView fingerPag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fingerPag = fingerPag;
  }
}
