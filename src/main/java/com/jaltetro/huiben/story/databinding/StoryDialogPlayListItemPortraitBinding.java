/*
 * Gives typed entry points for story_dialog_play_list_item_portrait. Each inflate and bind
 * overload ends in a ViewDataBinding call carrying this layout's id, and the result is cast to
 * this type. The class declares no view fields, so only the root view is reachable from the
 * binding.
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
 * Data binding of layout story_dialog_play_list_item_portrait: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogPlayListItemPortraitBinding extends ViewDataBinding {
  /**
   * Passes the component, root view and observed field count straight to ViewDataBinding.
   */
  protected StoryDialogPlayListItemPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StoryDialogPlayListItemPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply the binding component explicitly instead of the default one.
   */
  @NonNull
  @Deprecated
  public static StoryDialogPlayListItemPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogPlayListItemPortraitBinding>inflateInternal(inflater, R.layout.story_dialog_play_list_item_portrait, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogPlayListItemPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the view is returned detached and without parent layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static StoryDialogPlayListItemPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogPlayListItemPortraitBinding>inflateInternal(inflater, R.layout.story_dialog_play_list_item_portrait, null, false, component);
  }

  public static StoryDialogPlayListItemPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates the binding for an already inflated view by this layout's id and casts it to this
   * type.
   */
  @Deprecated
  public static StoryDialogPlayListItemPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryDialogPlayListItemPortraitBinding) bind(component, view, R.layout.story_dialog_play_list_item_portrait);
  }
}
