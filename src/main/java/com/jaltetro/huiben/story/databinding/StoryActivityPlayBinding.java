/*
 * Exposes the ten named views of the story playback layout as public final fields: three image
 * views, a LinearLayout, a StoryPlayBgView, two DrawableTextViews, two BubbleTextViews and a
 * ViewPager. A subclass finds the views and passes them in through the constructor, and the fields
 * never change after that.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jaltetro.huiben.story.StoryPlayBgView;
import com.jaltetro.huiben.widget.BubbleTextView;
import com.jaltetro.huiben.widget.DrawableTextView;

public abstract class StoryActivityPlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlayBack;

  @NonNull
  public final ImageView ivPlayCover;

  @NonNull
  public final ImageView ivPlayMore;

  @NonNull
  public final LinearLayout playControls;

  @NonNull
  public final StoryPlayBgView playBgView;

  @NonNull
  public final DrawableTextView leftTextView;

  @NonNull
  public final DrawableTextView rightTextView;

  @NonNull
  public final BubbleTextView leftBubble;

  @NonNull
  public final BubbleTextView rightBubble;

  @NonNull
  public final ViewPager playPager;

  /**
   * Arguments are stored exactly as passed, and the subclass decides which resolved view goes to
   * which parameter, so swapping two same-typed arguments there would silently swap the fields.
   */
  protected StoryActivityPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlayBack, ImageView ivPlayCover, ImageView ivPlayMore,
      LinearLayout playControls, StoryPlayBgView playBgView, DrawableTextView leftTextView,
      DrawableTextView rightTextView, BubbleTextView leftBubble, BubbleTextView rightBubble,
      ViewPager playPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlayBack = ivPlayBack;
    this.ivPlayCover = ivPlayCover;
    this.ivPlayMore = ivPlayMore;
    this.playControls = playControls;
    this.playBgView = playBgView;
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
    this.leftBubble = leftBubble;
    this.rightBubble = rightBubble;
    this.playPager = playPager;
  }
}
