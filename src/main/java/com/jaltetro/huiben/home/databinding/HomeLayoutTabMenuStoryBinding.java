/*
 * Gives typed access to the cover image and the ivAnim SVGA animation view in layout
 * home_layout_tab_menu_story, whose root is a FrameLayout. The inflate overloads inflate that
 * layout and pass its root to bind, which finds both children and builds the binding.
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
 * View binding of layout home_layout_tab_menu_story.
 */
public final class HomeLayoutTabMenuStoryBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivAnim;

  private HomeLayoutTabMenuStoryBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView cover, @NonNull com.opensource.svgaplayer.SVGAImageView ivAnim) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivAnim = ivAnim;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutTabMenuStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutTabMenuStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind expects. The parent only
    // supplies layout parameters, and attaching the root by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.home_layout_tab_menu_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutTabMenuStoryBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here. A failed lookup breaks out with that id still set, so
    // the exception below names exactly the view that was missing.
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

      // The cast requires the root to be a FrameLayout.
      return new HomeLayoutTabMenuStoryBinding((android.widget.FrameLayout) rootView, cover, ivAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
