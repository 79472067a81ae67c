/*
 * Gives typed access to the cover image and the ivAnim SVGA animation view in layout
 * home_layout_story_simple, whose root is a ConstraintLayout. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up both views in turn and fails on the first one
 * that is missing.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.R;

/**
 * View binding of layout home_layout_story_simple.
 */
public final class HomeLayoutStorySimpleBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivAnim;

  private HomeLayoutStorySimpleBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView cover, @NonNull com.opensource.svgaplayer.SVGAImageView ivAnim) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivAnim = ivAnim;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutStorySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutStorySimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the inflated layout root, not the parent. addView
    // then attaches the root only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.home_layout_story_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutStorySimpleBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break out of the labelled block leaves the
    // missing one in it. For example, if cover is found but ivAnim is not, the message names
    // ivAnim.
    int id;
    missingId: {
      id = R.id.cover;
      android.widget.ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      com.opensource.svgaplayer.SVGAImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      return new HomeLayoutStorySimpleBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cover, ivAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
