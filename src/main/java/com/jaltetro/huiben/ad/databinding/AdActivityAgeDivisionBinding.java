/*
 * Gives typed access to the four views of layout ad_activity_age_division, plus static inflate and
 * bind entry points. Every inflate overload ends in inflateInternal with the same layout id, and
 * bind casts whatever ViewDataBinding's bind returns for that layout.
 */
package com.jaltetro.huiben.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.ad.R;

/**
 * Data binding of layout ad_activity_age_division: the views it binds by id, in the order the Impl passes them.
 */
public abstract class AdActivityAgeDivisionBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, in the constructor, from the view the subclass found for
   * that id.
   */
  @NonNull
  public final android.view.SurfaceView videoSurface;

  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final android.widget.ImageView hintImage;

  @NonNull
  public final android.widget.TextView countText;

  /**
   * The views arrive in the order videoSurface, frameLayout, hintImage, countText; a subclass must
   * pass them in this order, because each parameter feeds the field of the same name.
   */
  protected AdActivityAgeDivisionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.SurfaceView videoSurface, android.widget.FrameLayout frameLayout, android.widget.ImageView hintImage, android.widget.TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoSurface = videoSurface;
    this.frameLayout = frameLayout;
    this.hintImage = hintImage;
    this.countText = countText;
  }

  /**
   * Delegates to the four-argument form with the default component from DataBindingUtil; the
   * overloads that take a component are deprecated.
   */
  @NonNull
  public static AdActivityAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdActivityAgeDivisionBinding>inflateInternal(inflater, R.layout.ad_activity_age_division, root, attachToRoot, component);
  }

  @NonNull
  public static AdActivityAgeDivisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdActivityAgeDivisionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<AdActivityAgeDivisionBinding>inflateInternal(inflater, R.layout.ad_activity_age_division, null, false, component);
  }

  /**
   * Uses the default component, as the inflate overloads do.
   */
  public static AdActivityAgeDivisionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdActivityAgeDivisionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of ad_activity_age_division.
    return (AdActivityAgeDivisionBinding) bind(component, view, R.layout.ad_activity_age_division);
  }
}
