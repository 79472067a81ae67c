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
 * Data binding of layout home_dialog_ac_7day_answer_page: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeDialogAc7dayAnswerPageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final com.jaltetro.huiben.widget.BackIcon backIcon;

  @NonNull
  public final android.widget.ImageView titleBgImage;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow titleFlow;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final com.jaltetro.huiben.widget.AnswerPlayerButton btnPlay;

  @NonNull
  public final android.widget.TextView answerStepText;

  @NonNull
  public final android.widget.ImageView hintImage;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 contentPager;

  @NonNull
  public final android.view.View maskView;

  protected HomeDialogAc7dayAnswerPageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, com.jaltetro.huiben.widget.BackIcon backIcon, android.widget.ImageView titleBgImage, androidx.constraintlayout.helper.widget.Flow titleFlow, android.widget.TextView titleText, com.jaltetro.huiben.widget.AnswerPlayerButton btnPlay, android.widget.TextView answerStepText, android.widget.ImageView hintImage, androidx.viewpager2.widget.ViewPager2 contentPager, android.view.View maskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.backIcon = backIcon;
    this.titleBgImage = titleBgImage;
    this.titleFlow = titleFlow;
    this.titleText = titleText;
    this.btnPlay = btnPlay;
    this.answerStepText = answerStepText;
    this.hintImage = hintImage;
    this.contentPager = contentPager;
    this.maskView = maskView;
  }

  @NonNull
  public static HomeDialogAc7dayAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeDialogAc7dayAnswerPageBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_answer_page, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDialogAc7dayAnswerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeDialogAc7dayAnswerPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeDialogAc7dayAnswerPageBinding>inflateInternal(inflater, R.layout.home_dialog_ac_7day_answer_page, null, false, component);
  }

  public static HomeDialogAc7dayAnswerPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDialogAc7dayAnswerPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeDialogAc7dayAnswerPageBinding) bind(component, view, R.layout.home_dialog_ac_7day_answer_page);
  }
}
