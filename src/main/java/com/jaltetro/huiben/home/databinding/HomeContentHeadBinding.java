/*
 * Wraps an inflated home content header layout so callers reach its three item views, title text,
 * icon image, story icon and divider through typed fields instead of repeated view lookups. A
 * caller either inflates the layout with inflate, which hands the new tree to bind, or passes an
 * already inflated tree straight to bind. bind resolves every child once and builds the holder.
 * After that the fields never change, and getRoot returns the ConstraintLayout at the top of the
 * tree.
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

import com.jaltetro.huiben.home.widget.ContentHeadItemView;
import com.jaltetro.huiben.home.widget.StorySimpleIconView;

import s4.LayoutRes2;
import s4.ViewIds;

public final class HomeContentHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentHeadItemView itemOne;

  @NonNull
  public final ContentHeadItemView itemThree;

  @NonNull
  public final ContentHeadItemView itemTwo;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final StorySimpleIconView storyIcon;

  @NonNull
  public final AppCompatTextView titleText;

  private HomeContentHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentHeadItemView itemOne, @NonNull ContentHeadItemView itemThree,
      @NonNull ContentHeadItemView itemTwo, @NonNull AppCompatImageView iconImage,
      @NonNull View divider, @NonNull StorySimpleIconView storyIcon,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.iconImage = iconImage;
    this.divider = divider;
    this.storyIcon = storyIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the new root gets layout parameters from
    // that parent without being added yet. Adding happens on the next line only when asked, so the
    // view is never added twice.
    View root = inflater.inflate(LayoutRes2.homeContentHead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContentHeadBinding bind(@NonNull View rootView) {
    // Child views are looked up in turn; the first missing one is reported.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the child that
    // was not found. Example: if headItemOne is found but headItemThree is not, the break at the
    // second check leaves id equal to headItemThree, and the message names that resource.
    missingId: {
      id = ViewIds.headItemOne;
      ContentHeadItemView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = ViewIds.headItemThree;
      ContentHeadItemView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = ViewIds.headItemTwo;
      ContentHeadItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = ViewIds.headTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.headIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.storyIcon;
      StorySimpleIconView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = ViewIds.headDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new HomeContentHeadBinding((ConstraintLayout) rootView, itemOne, itemThree, itemTwo,
          iconImage, divider, storyIcon, titleText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
