/*
 * Gives typed access to the icon image, title text and divider of a single content header item
 * layout. inflate creates the tree and passes it to bind, which looks each child up once and casts
 * the root to ConstraintLayout. It then returns a holder whose fields stay fixed, and getRoot
 * hands back that root.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import s4.LayoutRes2;
import s4.ViewIds;

public final class HomeContentHeadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  private HomeContentHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContentHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from the parent so layout parameters still come from it; attachToParent
    // then decides whether the root is added.
    View root = inflater.inflate(LayoutRes2.homeContentHeadItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContentHeadItemBinding bind(@NonNull View rootView) {
    // Child views are looked up in turn; the first missing one is reported.
    int id;
    // The id variable is set before each search, so after a break it holds the id of the first
    // child absent from the tree, checked in the order icon, title, divider.
    missingId: {
      id = ViewIds.headItemIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.headItemTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.headItemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new HomeContentHeadItemBinding((ConstraintLayout) rootView, iconImage, titleText,
          divider);
    }
    // Reached only when a break left the block; the resolved resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
