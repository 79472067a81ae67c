/*
 * Declares the typed view references for the user task-list screen: fifteen public final fields,
 * one per view, each filled once by the constructor from views a subclass has already located. The
 * class holds no bindable variables, so callers use it only to reach views, such as the close
 * button, the two radio tabs and the rolling progress text.
 */
package com.jaltetro.huiben.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TaskActivityUserTaskListBinding extends ViewDataBinding {
  protected TaskActivityUserTaskListBinding(Object bindingComponent, View root, int localFieldCount
      , androidx.appcompat.widget.AppCompatImageView topImage
      , androidx.constraintlayout.widget.ConstraintLayout rootLayout
      , android.widget.FrameLayout rewardContainer
      , androidx.appcompat.widget.AppCompatImageButton closeButton
      , androidx.appcompat.widget.AppCompatImageView coinImage
      , androidx.appcompat.widget.AppCompatImageView arrowImage
      , com.opensource.svgaplayer.SVGAImageView animationView
      , androidx.appcompat.widget.AppCompatImageView badgeImage
      , com.opensource.svgaplayer.SVGAImageView effectView
      , androidx.appcompat.widget.AppCompatImageView iconImage
      , android.widget.LinearLayout tabContainer
      , android.widget.RadioButton tabAllButton
      , android.widget.RadioGroup tabGroup
      , android.widget.RadioButton tabOtherButton
      , com.yy.mobile.rollingtextview.RollingTextView progressText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.topImage = topImage;
    this.rootLayout = rootLayout;
    this.rewardContainer = rewardContainer;
    this.closeButton = closeButton;
    this.coinImage = coinImage;
    this.arrowImage = arrowImage;
    this.animationView = animationView;
    this.badgeImage = badgeImage;
    this.effectView = effectView;
    this.iconImage = iconImage;
    this.tabContainer = tabContainer;
    this.tabAllButton = tabAllButton;
    this.tabGroup = tabGroup;
    this.tabOtherButton = tabOtherButton;
    this.progressText = progressText;
  }

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView topImage;

  /**
   * The root of the layout; the subclass supplies slot 0 of its bindings array here.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.FrameLayout rewardContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton closeButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView coinImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView arrowImage;

  /**
   * animationView and effectView share the SVGAImageView type, so the positional constructor
   * cannot catch them being swapped.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView animationView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView badgeImage;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView effectView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconImage;

  @NonNull
  public final android.widget.LinearLayout tabContainer;

  @NonNull
  public final android.widget.RadioButton tabAllButton;

  @NonNull
  public final android.widget.RadioGroup tabGroup;

  @NonNull
  public final android.widget.RadioButton tabOtherButton;

  @NonNull
  public final com.yy.mobile.rollingtextview.RollingTextView progressText;

}
