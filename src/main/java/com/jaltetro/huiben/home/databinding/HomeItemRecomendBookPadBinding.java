/*
 * Binds the pad variant of the recommended-book item. It holds three cover views, the image views
 * ivAnim, ivFlow and ivFlowSub, and the included title block. bind checks the seven ids in field
 * order and wraps the title view in HomeLayoutCardTitleBinding as soon as it is found. It returns
 * the binding only when all seven are present.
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
 * View binding of layout home_item_recomend_book_pad.
 */
public final class HomeItemRecomendBookPadBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView bookLeft;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend;

  @NonNull
  public final com.jaltetro.huiben.widget.AniBookCoverView bookRight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivAnim;

  /**
   * Nested binding over the included title layout; tvTitle and tvSubTitle are reached through it.
   */
  @NonNull
  public final HomeLayoutCardTitleBinding titleLayout;

  @NonNull
  public final android.widget.ImageView ivFlow;

  @NonNull
  public final android.widget.ImageView ivFlowSub;

  private HomeItemRecomendBookPadBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.jaltetro.huiben.widget.AniBookCoverView bookLeft, @NonNull com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend, @NonNull com.jaltetro.huiben.widget.AniBookCoverView bookRight, @NonNull androidx.appcompat.widget.AppCompatImageView ivAnim, @NonNull HomeLayoutCardTitleBinding titleLayout, @NonNull android.widget.ImageView ivFlow, @NonNull android.widget.ImageView ivFlowSub) {
    this.rootView = rootView;
    this.bookLeft = bookLeft;
    this.bookHotRecommend = bookHotRecommend;
    this.bookRight = bookRight;
    this.ivAnim = ivAnim;
    this.titleLayout = titleLayout;
    this.ivFlow = ivFlow;
    this.ivFlowSub = ivFlowSub;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRecomendBookPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRecomendBookPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout parameters; addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.home_item_recomend_book_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemRecomendBookPadBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor call and leaving id on
    // the missing view.
    missingId: {
      id = R.id.bookLeft;
      com.jaltetro.huiben.widget.AniBookCoverView bookLeft = ViewBindings.findChildViewById(rootView, id);
      if (bookLeft == null) {
        break missingId;
      }

      id = R.id.bookHotRecommend;
      com.jaltetro.huiben.widget.AniBookCoverView bookHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bookHotRecommend == null) {
        break missingId;
      }

      id = R.id.bookRight;
      com.jaltetro.huiben.widget.AniBookCoverView bookRight = ViewBindings.findChildViewById(rootView, id);
      if (bookRight == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      androidx.appcompat.widget.AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Because this runs before ivFlow is looked up, a title block lacking tvTitle fails here
      // even when ivFlow and ivFlowSub are also missing. The error then names tvTitle rather than
      // ivFlow.
      HomeLayoutCardTitleBinding binding_titleLayout = HomeLayoutCardTitleBinding.bind(titleLayout);

      id = R.id.ivFlow;
      android.widget.ImageView ivFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivFlow == null) {
        break missingId;
      }

      id = R.id.ivFlowSub;
      android.widget.ImageView ivFlowSub = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowSub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new HomeItemRecomendBookPadBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookLeft, bookHotRecommend, bookRight, ivAnim, binding_titleLayout, ivFlow, ivFlowSub);
    }
    // Example: with every view present except ivFlowSub, the lookups pass through ivFlow, id is
    // left as R.id.ivFlowSub and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
