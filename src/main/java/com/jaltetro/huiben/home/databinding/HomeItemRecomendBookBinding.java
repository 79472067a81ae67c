/*
 * Binds the recommended-book item by finding a cover view, an image view and an included title
 * block by id. The title block is wrapped in its own HomeLayoutCardTitleBinding, so its text views
 * are reached through the titleLayout field. The first missing id stops the lookups and becomes a
 * NullPointerException naming that id.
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
 * View binding of layout home_item_recomend_book.
 */
public final class HomeItemRecomendBookBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnim;

  /**
   * A nested binding rather than a view; its root is the included title view.
   */
  @NonNull
  public final HomeLayoutCardTitleBinding titleLayout;

  private HomeItemRecomendBookBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend, @NonNull androidx.appcompat.widget.AppCompatImageView ivAnim, @NonNull HomeLayoutCardTitleBinding titleLayout) {
    this.rootView = rootView;
    this.bookHotRecommend = bookHotRecommend;
    this.ivAnim = ivAnim;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRecomendBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRecomendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_recomend_book, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemRecomendBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookHotRecommend;
      com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bookHotRecommend == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      androidx.appcompat.widget.AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain View and given its typed wrapper by the nested bind below.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if tvTitle or tvSubTitle is missing
      // inside the included view, so that failure leaves this method without reaching the message
      // below.
      HomeLayoutCardTitleBinding binding_titleLayout = HomeLayoutCardTitleBinding.bind(titleLayout);

      return new HomeItemRecomendBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookHotRecommend, ivAnim, binding_titleLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
