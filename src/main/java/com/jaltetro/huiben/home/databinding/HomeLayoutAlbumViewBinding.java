/*
 * Binds the album tile layout, a ConstraintLayout holding ten required views. These are the plain
 * views topMarginView and vClick, the FrameLayout coverContainer, four image views and three text
 * views. inflate builds the tree and hands its root to bind. bind resolves each id in field order
 * and either constructs the binding with all ten views or throws for the first id not found.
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
 * View binding of layout home_layout_album_view.
 */
public final class HomeLayoutAlbumViewBinding implements ViewBinding {
  /**
   * Private root, returned typed as ConstraintLayout by getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View topMarginView;

  /**
   * Typed as FrameLayout, so if the view with this id has another class, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final android.widget.FrameLayout coverContainer;

  @NonNull
  public final android.widget.ImageView ivAlbum;

  @NonNull
  public final android.widget.ImageView tagView;

  @NonNull
  public final android.widget.ImageView badgeView;

  @NonNull
  public final android.widget.ImageView loadMoreIcon;

  @NonNull
  public final android.widget.TextView numText;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.view.View vClick;

  private HomeLayoutAlbumViewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View topMarginView, @NonNull android.widget.FrameLayout coverContainer, @NonNull android.widget.ImageView ivAlbum, @NonNull android.widget.ImageView tagView, @NonNull android.widget.ImageView badgeView, @NonNull android.widget.ImageView loadMoreIcon, @NonNull android.widget.TextView numText, @NonNull android.widget.TextView countText, @NonNull android.widget.TextView titleText, @NonNull android.view.View vClick) {
    this.rootView = rootView;
    this.topMarginView = topMarginView;
    this.coverContainer = coverContainer;
    this.ivAlbum = ivAlbum;
    this.tagView = tagView;
    this.badgeView = badgeView;
    this.loadMoreIcon = loadMoreIcon;
    this.numText = numText;
    this.countText = countText;
    this.titleText = titleText;
    this.vClick = vClick;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutAlbumViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout_album_view, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutAlbumViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so whichever check breaks out leaves id naming the
    // view that was absent.
    missingId: {
      id = R.id.topMarginView;
      android.view.View topMarginView = ViewBindings.findChildViewById(rootView, id);
      if (topMarginView == null) {
        break missingId;
      }

      id = R.id.coverContainer;
      android.widget.FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      android.widget.ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.tagView;
      android.widget.ImageView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      android.widget.ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.loadMoreIcon;
      android.widget.ImageView loadMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreIcon == null) {
        break missingId;
      }

      id = R.id.numText;
      android.widget.TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.countText;
      android.widget.TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vClick;
      android.view.View vClick = ViewBindings.findChildViewById(rootView, id);
      if (vClick == null) {
        break missingId;
      }

      // All ten references are non-null at this point; the cast assumes the layout root is a
      // ConstraintLayout.
      return new HomeLayoutAlbumViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, topMarginView, coverContainer, ivAlbum, tagView, badgeView, loadMoreIcon, numText, countText, titleText, vClick);
    }
    // Example: if both numText and countText are absent, the checks stop at numText, so the
    // message names numText and countText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
