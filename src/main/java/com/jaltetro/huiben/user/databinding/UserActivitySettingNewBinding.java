/*
 * Implements ViewBinding for layout user_activity_setting_new, using lookups by id only and no
 * data binding machinery. bind takes an inflated root, searches it for six child views in a fixed
 * order, and stops at the first one that is missing. The inflate overloads inflate the layout and
 * then call bind, so every instance is built through bind. The root is kept private and returned
 * by getRoot.
 */
package com.jaltetro.huiben.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.user.R;

/**
 * View binding of layout user_activity_setting_new.
 */
public final class UserActivitySettingNewBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView bgVip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivUserIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVipLogo;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final com.jaltetro.huiben.widget.BubbleTextView bubbleText;

  @NonNull
  public final android.widget.TextView footerText;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private UserActivitySettingNewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView bgVip, @NonNull androidx.appcompat.widget.AppCompatImageView ivUserIcon, @NonNull androidx.appcompat.widget.AppCompatImageView ivVipLogo, @NonNull android.widget.TextView titleText, @NonNull com.jaltetro.huiben.widget.BubbleTextView bubbleText, @NonNull android.widget.TextView footerText) {
    this.rootView = rootView;
    this.bgVip = bgVip;
    this.ivUserIcon = ivUserIcon;
    this.ivVipLogo = ivVipLogo;
    this.titleText = titleText;
    this.bubbleText = bubbleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivitySettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivitySettingNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false and adds the view by hand afterwards. Passing
    // true to inflate would make it return the parent instead of the layout root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.user_activity_setting_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivitySettingNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup jump to one shared error path, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.bgVip;
      // findChildViewById searches the root's descendants for this id. The assignment to the
      // declared type assumes the view found there is an AppCompatImageView.
      androidx.appcompat.widget.AppCompatImageView bgVip = ViewBindings.findChildViewById(rootView, id);
      if (bgVip == null) {
        // Lookups run in field order, so only the first missing id is reported. For example, if
        // both ivVipLogo and footerText are absent, the error names ivVipLogo.
        break missingId;
      }

      id = R.id.ivUserIcon;
      androidx.appcompat.widget.AppCompatImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ivVipLogo;
      androidx.appcompat.widget.AppCompatImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bubbleText;
      com.jaltetro.huiben.widget.BubbleTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      android.widget.TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new UserActivitySettingNewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bgVip, ivUserIcon, ivVipLogo, titleText, bubbleText, footerText);
    }
    // Converts the numeric id into its resource name, so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
