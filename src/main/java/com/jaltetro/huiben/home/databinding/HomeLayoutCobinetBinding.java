/*
 * Binds layout home_layout_cobinet: three image views, a StoryIconView and a click view
 * vStoryClick inside a ConstraintLayout. inflate creates the tree, and bind resolves the five ids
 * in field order. bind returns a binding only when all five exist; otherwise it throws a
 * NullPointerException naming the first absent id. The fields are final, so a binding keeps
 * pointing at the same views for its lifetime.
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
 * View binding of layout home_layout_cobinet.
 */
public final class HomeLayoutCobinetBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivBookshelf;

  @NonNull
  public final android.widget.ImageView ivReadRecord;

  @NonNull
  public final android.widget.ImageView ivVideo;

  /**
   * Typed as StoryIconView, so the assignment in bind fails with ClassCastException if the view
   * with this id has another class.
   */
  @NonNull
  public final com.jaltetro.huiben.home.widget.StoryIconView storyIcon;

  @NonNull
  public final android.view.View vStoryClick;

  private HomeLayoutCobinetBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivBookshelf, @NonNull android.widget.ImageView ivReadRecord, @NonNull android.widget.ImageView ivVideo, @NonNull com.jaltetro.huiben.home.widget.StoryIconView storyIcon, @NonNull android.view.View vStoryClick) {
    this.rootView = rootView;
    this.ivBookshelf = ivBookshelf;
    this.ivReadRecord = ivReadRecord;
    this.ivVideo = ivVideo;
    this.storyIcon = storyIcon;
    this.vStoryClick = vStoryClick;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutCobinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutCobinetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still provides layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.home_layout_cobinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutCobinetBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below jumps past the return to the error lines, with id holding the
    // id that was not found.
    missingId: {
      id = R.id.ivBookshelf;
      android.widget.ImageView ivBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (ivBookshelf == null) {
        break missingId;
      }

      id = R.id.ivReadRecord;
      android.widget.ImageView ivReadRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivReadRecord == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      android.widget.ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.storyIcon;
      com.jaltetro.huiben.home.widget.StoryIconView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = R.id.vStoryClick;
      android.view.View vStoryClick = ViewBindings.findChildViewById(rootView, id);
      if (vStoryClick == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new HomeLayoutCobinetBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBookshelf, ivReadRecord, ivVideo, storyIcon, vStoryClick);
    }
    // Example: a layout without vStoryClick passes the first four checks, then breaks with id
    // equal to R.id.vStoryClick, which getResourceName turns into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
