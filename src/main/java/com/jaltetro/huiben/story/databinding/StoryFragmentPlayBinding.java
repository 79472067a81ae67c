/*
 * Gives typed access to the single bound view of layout story_fragment_play, a
 * StoryAudioControllerView found by the audioController id. It creates instances by inflating that
 * layout or by binding a view already inflated from it. Overloads without a component argument
 * take DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads pass R.layout.story_fragment_play to ViewDataBinding.inflateInternal or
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
 * Data binding of layout story_fragment_play: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryFragmentPlayBinding extends ViewDataBinding {
  /**
   * Typed as the custom view class, so callers reach its own methods without a cast; final after
   * construction.
   */
  @NonNull
  public final com.jaltetro.huiben.story.StoryAudioControllerView audioController;

  /**
   * _localFieldCount sizes ViewDataBinding's observed-field table; the Impl passes 0.
   */
  protected StoryFragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.huiben.story.StoryAudioControllerView audioController) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioController = audioController;
  }

  @NonNull
  public static StoryFragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryFragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryFragmentPlayBinding>inflateInternal(inflater, R.layout.story_fragment_play, root, attachToRoot, component);
  }

  @NonNull
  public static StoryFragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null root with no attaching, so no parent layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryFragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryFragmentPlayBinding>inflateInternal(inflater, R.layout.story_fragment_play, null, false, component);
  }

  public static StoryFragmentPlayBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the result is cast to StoryFragmentPlayBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryFragmentPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryFragmentPlayBinding) bind(component, view, R.layout.story_fragment_play);
  }
}
