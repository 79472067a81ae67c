/*
 * Gives typed access to six views of layout story_dialog_time_setting: a close image, a RadioGroup
 * and four radio buttons. It creates instances by inflating that layout or by binding its existing
 * root. Overloads without a component argument take DataBindingUtil's default component and
 * forward to the deprecated overloads. Those overloads pass R.layout.story_dialog_time_setting to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The protected constructor stores
 * whatever views a subclass found, in the argument order it declares.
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
 * Data binding of layout story_dialog_time_setting: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogTimeSettingBinding extends ViewDataBinding {
  /**
   * Close image found by the closeButton id.
   */
  @NonNull
  public final android.widget.ImageView closeButton;

  /**
   * RadioGroup found by the optionGroup id; its checked state belongs to the widget, not to this
   * binding.
   */
  @NonNull
  public final android.widget.RadioGroup optionGroup;

  /**
   * The four buttons are separate fields with no list view of them; code that loops over the
   * options must name each one.
   */
  @NonNull
  public final android.widget.RadioButton radioButtonOne;

  @NonNull
  public final android.widget.RadioButton radioButtonTwo;

  @NonNull
  public final android.widget.RadioButton radioButtonThree;

  @NonNull
  public final android.widget.RadioButton radioButtonFour;

  /**
   * Argument order is fixed: the Impl passes slots 1 to 6 as closeButton, optionGroup, then radio
   * buttons one to four. Reordering the parameters would bind views to the wrong fields or fail
   * the casts.
   */
  protected StoryDialogTimeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.RadioGroup optionGroup, android.widget.RadioButton radioButtonOne, android.widget.RadioButton radioButtonTwo, android.widget.RadioButton radioButtonThree, android.widget.RadioButton radioButtonFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.optionGroup = optionGroup;
    this.radioButtonOne = radioButtonOne;
    this.radioButtonTwo = radioButtonTwo;
    this.radioButtonThree = radioButtonThree;
    this.radioButtonFour = radioButtonFour;
  }

  @NonNull
  public static StoryDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogTimeSettingBinding>inflateInternal(inflater, R.layout.story_dialog_time_setting, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null root, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogTimeSettingBinding>inflateInternal(inflater, R.layout.story_dialog_time_setting, null, false, component);
  }

  public static StoryDialogTimeSettingBinding bind(@NonNull View view) {
    // Needs the root view of this layout; the returned binding is cast to
    // StoryDialogTimeSettingBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryDialogTimeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryDialogTimeSettingBinding) bind(component, view, R.layout.story_dialog_time_setting);
  }
}
