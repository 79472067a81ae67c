/*
 * Typed view-binding base for a screen with a background, a cover image, login, exit and open
 * buttons, a no-VIP label and a title. A generated subclass finds thirteen views and passes them
 * to the constructor. Eight of those views are kept as public final fields for callers. The book
 * image, the hint flow, the book flag and both hint texts are accepted but not stored, so callers
 * cannot reach them through this class.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.jaltetro.huiben.widget.DrawableTextView;

public abstract class HomeActivityTryReadEndBinding extends ViewDataBinding {

  @NonNull
  public final Button btnExit;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final Button btnOpenVip;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSkuBg;

  @NonNull
  public final DrawableTextView tvNoVip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the slot casts in the subclass constructor. The book, flowHint,
   * ivBookFlag, tvHint and tvHint1 arguments are passed in but not assigned to any field.
   */
  protected HomeActivityTryReadEndBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView book, Button btnExit, AppCompatButton btnLogin,
      Button btnOpenVip, Flow flowHint, AppCompatImageView ivBg, AppCompatImageView ivBookFlag,
      ShapeableImageView ivCover, AppCompatImageView ivSkuBg, DrawableTextView tvHint,
      AppCompatTextView tvHint1, DrawableTextView tvNoVip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.btnLogin = btnLogin;
    this.btnOpenVip = btnOpenVip;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivSkuBg = ivSkuBg;
    this.tvNoVip = tvNoVip;
    this.tvTitle = tvTitle;
  }

}
