/*
 * Gives typed access to two images of layout story_dialog_qw_ad, ivImg and ivClose, and creates
 * instances by inflating that layout or by binding an existing root view. Overloads without a
 * component argument take DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads pass R.layout.story_dialog_qw_ad to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. The subclass constructor passes the two images in the order declared
 * here.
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
 * Data binding of layout story_dialog_qw_ad: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogQwAdBinding extends ViewDataBinding {
  /**
   * Image found by its ivImg id; final after construction.
   */
  @NonNull
  public final android.widget.ImageView ivImg;

  /**
   * Close image found by its ivClose id; final after construction.
   */
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Parameter order matters: the Impl passes slot 1 as ivImg and slot 2 as ivClose, so swapping
   * them would swap the fields.
   */
  protected StoryDialogQwAdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.ivClose = ivClose;
  }

  @NonNull
  public static StoryDialogQwAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogQwAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogQwAdBinding>inflateInternal(inflater, R.layout.story_dialog_qw_ad, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogQwAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root, so no parent layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogQwAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogQwAdBinding>inflateInternal(inflater, R.layout.story_dialog_qw_ad, null, false, component);
  }

  public static StoryDialogQwAdBinding bind(@NonNull View view) {
    // The view must be this layout's root; the result is cast to StoryDialogQwAdBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryDialogQwAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryDialogQwAdBinding) bind(component, view, R.layout.story_dialog_qw_ad);
  }
}
