/*
 * Exposes the four named views of the story home layout as public final fields, so callers reach
 * them without findViewById; a subclass resolves the views and hands them to the constructor.
 */
package com.jaltetro.huiben.story.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.story.home.StoryHomeFloatView;

public abstract class StoryActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final StoryHomeFloatView homeFloatView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final TextView homeTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the four views are stored in the order
   * received and never change afterwards.
   */
  protected StoryActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView homeImage, StoryHomeFloatView homeFloatView, RecyclerView homeRecyclerView,
      TextView homeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeImage = homeImage;
    this.homeFloatView = homeFloatView;
    this.homeRecyclerView = homeRecyclerView;
    this.homeTitle = homeTitle;
  }
}
