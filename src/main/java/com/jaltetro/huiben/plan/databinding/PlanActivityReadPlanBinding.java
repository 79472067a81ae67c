/*
 * Holds the views of the read-plan screen in public final fields, so callers reach them directly
 * instead of searching the view tree. A subclass collects the views and passes them, already cast,
 * to the protected constructor. That constructor stores each one once and leaves the binding
 * component and root to ViewDataBinding.
 */
package com.jaltetro.huiben.plan.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.plan.widget.PlanEmptyView;
import com.jaltetro.jojopag.JoJoPagView;

public abstract class PlanActivityReadPlanBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final AppCompatImageView decorImage;

  @NonNull
  public final AppCompatImageView footerImage;

  @NonNull
  public final PlanEmptyView emptyView;

  @NonNull
  public final RecyclerView planList;

  @NonNull
  public final AppCompatImageView planIcon;

  @NonNull
  public final JoJoPagView introAnimation;

  @NonNull
  public final JoJoPagView startAnimation;

  @NonNull
  public final JoJoPagView finishAnimation;

  /**
   * Arguments come in a fixed order that differs from the field declaration order. A subclass must
   * put each view in the parameter slot named for it: swapping two views of the same type, such as
   * the image views or the three JoJoPagView animations, would compile and still wire the wrong
   * view.
   */
  protected PlanActivityReadPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, AppCompatImageView bannerImage, AppCompatImageView planIcon,
      AppCompatImageView decorImage, JoJoPagView introAnimation, AppCompatImageView footerImage,
      JoJoPagView startAnimation, JoJoPagView finishAnimation, PlanEmptyView emptyView,
      RecyclerView planList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bannerImage = bannerImage;
    this.planIcon = planIcon;
    this.decorImage = decorImage;
    this.introAnimation = introAnimation;
    this.footerImage = footerImage;
    this.startAnimation = startAnimation;
    this.finishAnimation = finishAnimation;
    this.emptyView = emptyView;
    this.planList = planList;
  }
}
