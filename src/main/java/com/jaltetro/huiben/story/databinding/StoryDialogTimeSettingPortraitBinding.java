/*
 * Gives typed access to six views of layout story_dialog_time_setting_portrait: a close image, a
 * RadioGroup and four radio buttons, named timeOff, timeClose15, timeClose30 and timeClose60. It
 * creates instances by inflating that layout or by binding its existing root. Overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads pass R.layout.story_dialog_time_setting_portrait to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The protected constructor stores the
 * views a subclass supplies.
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
 * Data binding of layout story_dialog_time_setting_portrait: the views it binds by id, in the order the Impl passes them.
 */
public abstract class StoryDialogTimeSettingPortraitBinding extends ViewDataBinding {
  /**
   * Close image found by the closeBT id.
   */
  @NonNull
  public final android.widget.ImageView closeBT;

  /**
   * RadioGroup found by the timeRG id; which button is checked is read from the widget, since this
   * binding keeps no selection.
   */
  @NonNull
  public final android.widget.RadioGroup timeRG;

  /**
   * Each option is its own field; the number in a name is not stored anywhere as a value, so code
   * needing one must map each button itself.
   */
  @NonNull
  public final android.widget.RadioButton timeOff;

  @NonNull
  public final android.widget.RadioButton timeClose15;

  @NonNull
  public final android.widget.RadioButton timeClose30;

  @NonNull
  public final android.widget.RadioButton timeClose60;

  /**
   * The Impl passes slots 1 to 6 in this parameter order: closeBT, timeRG, timeOff, timeClose15,
   * timeClose30, timeClose60. Changing the order would mismatch fields or fail the casts.
   */
  protected StoryDialogTimeSettingPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeBT, android.widget.RadioGroup timeRG, android.widget.RadioButton timeOff, android.widget.RadioButton timeClose15, android.widget.RadioButton timeClose30, android.widget.RadioButton timeClose60) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBT = closeBT;
    this.timeRG = timeRG;
    this.timeOff = timeOff;
    this.timeClose15 = timeClose15;
    this.timeClose30 = timeClose30;
    this.timeClose60 = timeClose60;
  }

  @NonNull
  public static StoryDialogTimeSettingPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogTimeSettingPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogTimeSettingPortraitBinding>inflateInternal(inflater, R.layout.story_dialog_time_setting_portrait, root, attachToRoot, component);
  }

  @NonNull
  public static StoryDialogTimeSettingPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflating with a null root, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoryDialogTimeSettingPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StoryDialogTimeSettingPortraitBinding>inflateInternal(inflater, R.layout.story_dialog_time_setting_portrait, null, false, component);
  }

  public static StoryDialogTimeSettingPortraitBinding bind(@NonNull View view) {
    // The view must be this layout's root; the result is cast to
    // StoryDialogTimeSettingPortraitBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryDialogTimeSettingPortraitBinding bind(@NonNull View view, @Nullable Object component) {
    return (StoryDialogTimeSettingPortraitBinding) bind(component, view, R.layout.story_dialog_time_setting_portrait);
  }
}
