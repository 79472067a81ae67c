/*
 * Exposes the ivCover and ivClose views of story_home_float_view together with the factory methods
 * for this binding. The shorter inflate forms fill in the default component, and the forms without
 * a parent inflate detached; every form reaches inflateInternal with the same layout id. bind
 * wraps a view that is already inflated, through that same layout id. The constructor stores the
 * views in the order the subclass passes them: cover first, then close.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.R;

/**
 * Data binding of layout story_home_float_view: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryHomeFloatViewBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatImageView, so the subclass cast of bindings[1] needs the inflated cover view
   * to be of that class.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Parameter order is fixed: the subclass passes bindings[1] as ivCover and bindings[2] as
   * ivClose, and swapping them would hand each field the other view.
   */
  protected StoryHomeFloatViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivCover, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivClose = ivClose;
  }

  @NonNull
  public static StoryHomeFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryHomeFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryHomeFloatViewBinding>inflateInternal(inflater, R.layout.story_home_float_view, root, attachToRoot, component);
  }

  @NonNull
  public static StoryHomeFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryHomeFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and its layout_
    // attributes wait for a parent.
    return ViewDataBinding.<StoryHomeFloatViewBinding>inflateInternal(inflater, R.layout.story_home_float_view, null, false, component);
  }

  public static StoryHomeFloatViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryHomeFloatViewBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil picks the binding class by the layout id given here, and the cast narrows
    // the result to this type.
    return (StoryHomeFloatViewBinding) bind(component, view, R.layout.story_home_float_view);
  }
}
