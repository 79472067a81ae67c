/*
 * Base binding type for the web-view screen layout, exposing its back icon, web container,
 * included loading layout, toolbar, title text and divider as final fields. The constructor only
 * stores the views it is handed and passes the local field count to the superclass. The subclass
 * finds these views in the inflated tree and passes them in.
 */
package com.jaltetro.huiben.web.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebActivityCommonWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebLayoutLoadingBinding loadingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  protected WebActivityCommonWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, FrameLayout webContainer,
      WebLayoutLoadingBinding loadingLayout, Toolbar toolbar, TextView titleView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.webContainer = webContainer;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.divider = divider;
  }
}
