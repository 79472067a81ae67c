/*
 * Gives typed access to the views of layout story_dialog_present_audio_message and creates
 * instances in two ways: by inflating the layout or by binding a view that is already inflated.
 * Each overload without a component argument fetches DataBindingUtil's default component and
 * forwards to the deprecated overload that takes one. That overload passes the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass supplies the close image it
 * found through the protected constructor.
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
 * Data binding of layout story_dialog_present_audio_message: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogPresentAudioMessageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and final afterwards, so callers may keep the reference for the
   * binding's lifetime.
   */
  @NonNull
  public final android.widget.ImageView btnClose;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields; the
   * Impl passes 0.
   */
  protected StoryDialogPresentAudioMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
  }

  @NonNull
  public static StoryDialogPresentAudioMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters; with true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogPresentAudioMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogPresentAudioMessageBinding>inflateInternal(inflater, R.layout.story_dialog_present_audio_message, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogPresentAudioMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root and false, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogPresentAudioMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogPresentAudioMessageBinding>inflateInternal(inflater, R.layout.story_dialog_present_audio_message, null, false, component);
  }

  /**
   * The view must be the root of this layout; the result is cast to this type.
   */
  public static StoryDialogPresentAudioMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryDialogPresentAudioMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryDialogPresentAudioMessageBinding) bind(component, view, R.layout.story_dialog_present_audio_message);
  }
}
