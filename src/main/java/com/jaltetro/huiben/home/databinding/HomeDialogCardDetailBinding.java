/*
 * Declares typed fields for the card detail dialog layout so the data binding library can expose
 * its button, images, groups, cover, animation and text views by name. The class is abstract: a
 * concrete subclass resolves the views and passes them up through the protected constructor. That
 * constructor forwards the binding component, root and observed field count to ViewDataBinding,
 * then stores each view.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.widget.AniBookCoverView;
import com.jaltetro.huiben.widget.BubbleTextView;
import com.jaltetro.huiben.widget.ScrollTextView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class HomeDialogCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AniBookCoverView bookCover;

  @NonNull
  public final BubbleTextView bubbleText;

  @NonNull
  public final View divider;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to every view it references, so
   * these two fields show or hide sets of views together.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final ScrollTextView scrollText;

  @NonNull
  public final SVGAImageView svgaAnimation;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  /**
   * Parameter order differs from field order, and a subclass must pass views in this order.
   * Swapping two views of the same type, such as imageTwo and imageThree, would still compile but
   * bind the wrong view.
   */
  protected HomeDialogCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, Group group1, Group group2, AppCompatImageView imageOne,
      AniBookCoverView bookCover, AppCompatImageView imageTwo, AppCompatImageView imageThree,
      SVGAImageView svgaAnimation, ScrollTextView scrollText, AppCompatTextView textOne,
      AppCompatTextView textTwo, BubbleTextView bubbleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.group1 = group1;
    this.group2 = group2;
    this.imageOne = imageOne;
    this.bookCover = bookCover;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.svgaAnimation = svgaAnimation;
    this.scrollText = scrollText;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.bubbleText = bubbleText;
    this.divider = divider;
  }
}
