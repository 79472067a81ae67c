/*
 * Wraps the personality-card layout in a view binding: inflate creates the view tree, and bind
 * looks up seven required children by id, failing on the first one absent. The lookups run in a
 * fixed order inside a labeled block, with id always holding the id just tried. A break out of the
 * block therefore leaves the missing id ready for the error message. On success every field is
 * non-null, and the root is returned by getRoot.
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
 * View binding of layout home_item_new_personality_card.
 */
public final class HomeItemNewPersonalityCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView leftImg;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView centerTopBook;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView centerBottomBook;

  @NonNull
  public final com.jaltetro.huiben.widget.vbook.RvBookItemRightMoreView rightBooks;

  @NonNull
  public final android.view.View vReadMore;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView subtitleView;

  private HomeItemNewPersonalityCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView leftImg, @NonNull com.jaltetro.huiben.widget.AniBookCoverView centerTopBook, @NonNull com.jaltetro.huiben.widget.AniBookCoverView centerBottomBook, @NonNull com.jaltetro.huiben.widget.vbook.RvBookItemRightMoreView rightBooks, @NonNull android.view.View vReadMore, @NonNull android.widget.TextView titleView, @NonNull android.widget.TextView subtitleView) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.centerTopBook = centerTopBook;
    this.centerBottomBook = centerBottomBook;
    this.rightBooks = rightBooks;
    this.vReadMore = vReadMore;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemNewPersonalityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemNewPersonalityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the parent only supplies layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.home_item_new_personality_card, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemNewPersonalityCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftImg;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent.
      androidx.appcompat.widget.AppCompatImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.centerTopBook;
      com.jaltetro.huiben.widget.AniBookCoverView centerTopBook = ViewBindings.findChildViewById(rootView, id);
      if (centerTopBook == null) {
        break missingId;
      }

      id = R.id.centerBottomBook;
      com.jaltetro.huiben.widget.AniBookCoverView centerBottomBook = ViewBindings.findChildViewById(rootView, id);
      if (centerBottomBook == null) {
        break missingId;
      }

      id = R.id.rightBooks;
      com.jaltetro.huiben.widget.vbook.RvBookItemRightMoreView rightBooks = ViewBindings.findChildViewById(rootView, id);
      if (rightBooks == null) {
        break missingId;
      }

      id = R.id.vReadMore;
      android.view.View vReadMore = ViewBindings.findChildViewById(rootView, id);
      if (vReadMore == null) {
        break missingId;
      }

      id = R.id.titleView;
      android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      android.widget.TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new HomeItemNewPersonalityCardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, leftImg, centerTopBook, centerBottomBook, rightBooks, vReadMore, titleView, subtitleView);
    }
    // Example: if leftImg and centerTopBook are found but centerBottomBook is not, id still holds
    // R.id.centerBottomBook, so the message ends with that id's full resource name, in the form
    // package:id/centerBottomBook.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
