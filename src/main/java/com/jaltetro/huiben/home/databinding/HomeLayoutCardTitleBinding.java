/*
 * Binds the card title layout, a LinearLayout holding the text views tvTitle and tvSubTitle.
 * Besides standalone use through inflate, the recommended-book bindings in this package call bind
 * on their included title view. A failure here therefore surfaces through their bind methods as
 * well.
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
 * View binding of layout home_layout_card_title.
 */
public final class HomeLayoutCardTitleBinding implements ViewBinding {
  /**
   * Root is a LinearLayout here, not a ConstraintLayout, and getRoot returns that narrower type.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubTitle;

  private HomeLayoutCardTitleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutCardTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout_card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutCardTitleBinding bind(@NonNull View rootView) {
    int id;
    // tvTitle is checked first, so when both text views are missing the error names tvTitle.
    missingId: {
      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      android.widget.TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not a LinearLayout, for
      // example when an including layout points bind at a different view.
      return new HomeLayoutCardTitleBinding((android.widget.LinearLayout) rootView, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
