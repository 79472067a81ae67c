/*
 * Exposes the five named views of the portrait album layout as public final fields: a FrameLayout,
 * two AppCompatImageViews, a StoryPlayBgPortraitView and an AppCompatTextView. A subclass resolves
 * the views and hands them to the constructor, which stores them unchanged.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.story.portrait.StoryPlayBgPortraitView;

public abstract class StoryActivityPortraitAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final AppCompatImageView albumBack;

  @NonNull
  public final StoryPlayBgPortraitView albumBgView;

  @NonNull
  public final AppCompatTextView albumTitle;

  @NonNull
  public final AppCompatImageView albumClose;

  /**
   * Takes _localFieldCount for ViewDataBinding and the views in the order listed, assigning each
   * to the field of the same name.
   */
  protected StoryActivityPortraitAlbumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout albumContainer, AppCompatImageView albumBack,
      StoryPlayBgPortraitView albumBgView, AppCompatTextView albumTitle,
      AppCompatImageView albumClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumContainer = albumContainer;
    this.albumBack = albumBack;
    this.albumBgView = albumBgView;
    this.albumTitle = albumTitle;
    this.albumClose = albumClose;
  }
}
