/*
 * Gives typed entry points and view fields for story_dialog_play_list. titleText, closeButton and
 * playList are final fields filled once by the constructor from views the Impl found by id. Every
 * inflate and bind overload ends in a ViewDataBinding call carrying this layout's id, so callers
 * get a binding whose fields already point at the inflated views.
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
 * Data binding of layout story_dialog_play_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogPlayListBinding extends ViewDataBinding {
  /**
   * TextView taken from the Impl's slot 1.
   */
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * ImageView taken from the Impl's slot 2.
   */
  @NonNull
  public final android.widget.ImageView closeButton;

  /**
   * RecyclerView taken from the Impl's slot 3.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView playList;

  /**
   * Stores the three views exactly as given; the Impl passes slots 1, 2 and 3 in the same order as
   * these parameters, so reordering either side swaps fields.
   */
  protected StoryDialogPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView closeButton, androidx.recyclerview.widget.RecyclerView playList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.playList = playList;
  }

  @NonNull
  public static StoryDialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogPlayListBinding>inflateInternal(inflater, R.layout.story_dialog_play_list, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed on, so the root is returned detached.
    return ViewDataBinding.<StoryDialogPlayListBinding>inflateInternal(inflater, R.layout.story_dialog_play_list, null, false, component);
  }

  public static StoryDialogPlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryDialogPlayListBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for an already inflated view by this layout's id and casts it to this
    // type.
    return (StoryDialogPlayListBinding) bind(component, view, R.layout.story_dialog_play_list);
  }
}
