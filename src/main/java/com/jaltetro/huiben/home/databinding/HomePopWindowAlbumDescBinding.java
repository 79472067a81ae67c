/*
 * Declares the binding type for layout home_pop_window_album_desc, exposing the tvDesc text view
 * and the fold image view as final fields. The constructor stores them in that order after the
 * base arguments. Every inflate or bind overload ends in inflateInternal or the library bind with
 * this layout id, filling in the library's default component when none is passed.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_pop_window_album_desc: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomePopWindowAlbumDescBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.ImageView fold;

  protected HomePopWindowAlbumDescBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDesc, android.widget.ImageView fold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.fold = fold;
  }

  @NonNull
  public static HomePopWindowAlbumDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. The deprecated component overload below still does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopWindowAlbumDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view. With
    // true, the view is also added to root, so root must then be non-null.
    return ViewDataBinding.<HomePopWindowAlbumDescBinding>inflateInternal(inflater, R.layout.home_pop_window_album_desc, root, attachToRoot, component);
  }

  @NonNull
  public static HomePopWindowAlbumDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePopWindowAlbumDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomePopWindowAlbumDescBinding>inflateInternal(inflater, R.layout.home_pop_window_album_desc, null, false, component);
  }

  public static HomePopWindowAlbumDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomePopWindowAlbumDescBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the library to return this type for home_pop_window_album_desc.
    return (HomePopWindowAlbumDescBinding) bind(component, view, R.layout.home_pop_window_album_desc);
  }
}
