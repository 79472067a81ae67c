/*
 * Declares a layout's views: an AppCompatImageButton, a Guideline, an ImageView, an SVGAImageView,
 * two AppCompatImageViews and two AppCompatTextViews, plus one bindable title string. Unlike the
 * other bindings in this package it has a variable, so setTitle is abstract and left to a concrete
 * subclass.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class UserActivityRestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SVGAImageView svgaLoading;

  @NonNull
  public final AppCompatImageView ivLeftDecor;

  @NonNull
  public final AppCompatImageView ivRightDecor;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @Bindable
  protected String title;

  protected UserActivityRestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnBack, Guideline guideline, ImageView ivCover, SVGAImageView svgaLoading,
      AppCompatImageView ivLeftDecor, AppCompatImageView ivRightDecor, AppCompatTextView tvLabel,
      AppCompatTextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.guideline = guideline;
    this.ivCover = ivCover;
    this.svgaLoading = svgaLoading;
    this.ivLeftDecor = ivLeftDecor;
    this.ivRightDecor = ivRightDecor;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
  }

  public abstract void setTitle(@Nullable String title);
}
