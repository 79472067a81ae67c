/*
 * Declares typed fields for the coupon reward dialog layout's covers, close button, icon, reward
 * text and animation view, for the data binding library. Concrete subclasses resolve the views and
 * pass them to the protected constructor. It stores each view after ViewDataBinding has recorded
 * the component, root and observed field count.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.AniBookCoverView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class HomeDialogGetCouponRewardBinding extends ViewDataBinding {
  @NonNull
  public final AniBookCoverView coverOne;

  @NonNull
  public final AniBookCoverView coverThree;

  @NonNull
  public final AniBookCoverView coverTwo;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final SVGAImageView svgaAnimation;

  /**
   * The three covers arrive in the order one, three, two. A subclass that swapped two arguments of
   * the same type would still compile but bind the wrong cover.
   */
  protected HomeDialogGetCouponRewardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AniBookCoverView coverOne, AniBookCoverView coverThree,
      AniBookCoverView coverTwo, AppCompatImageButton closeButton, AppCompatImageView iconImage,
      SVGAImageView svgaAnimation, AppCompatTextView rewardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverOne = coverOne;
    this.coverThree = coverThree;
    this.coverTwo = coverTwo;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.svgaAnimation = svgaAnimation;
    this.rewardText = rewardText;
  }
}
