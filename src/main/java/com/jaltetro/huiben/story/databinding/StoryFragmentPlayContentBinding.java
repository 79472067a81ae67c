/*
 * Creates bindings for layout story_fragment_play_content, which exposes no view fields, so
 * callers mainly use the root view returned by getRoot. Overloads without a component argument
 * fetch DataBindingUtil's default component and forward to the deprecated overloads that take one.
 * Those overloads pass R.layout.story_fragment_play_content to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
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
 * Data binding of layout story_fragment_play_content: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryFragmentPlayContentBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; with no view parameters, a subclass adds any state itself.
   */
  protected StoryFragmentPlayContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StoryFragmentPlayContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryFragmentPlayContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryFragmentPlayContentBinding>inflateInternal(inflater, R.layout.story_fragment_play_content, root, attachToRoot, component);
  }

  @NonNull
  public static StoryFragmentPlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and false, so no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryFragmentPlayContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryFragmentPlayContentBinding>inflateInternal(inflater, R.layout.story_fragment_play_content, null, false, component);
  }

  public static StoryFragmentPlayContentBinding bind(@NonNull View view) {
    // Expects the root view of this layout; the result is cast to StoryFragmentPlayContentBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryFragmentPlayContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryFragmentPlayContentBinding) bind(component, view, R.layout.story_fragment_play_content);
  }
}
