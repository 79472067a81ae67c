/*
 * Binds the picture-book content item layout to typed fields, giving callers direct access to a
 * frame layout, four image views and a ViewPager2. Callers either inflate a fresh layout or bind
 * an existing view, and both paths end in bind. bind checks every required view before the binding
 * is built, so a binding that exists has all six fields set. The root view must be a
 * ConstraintLayout.
 */
package com.jaltetro.huiben.anibook.jojo.pic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksLayoutIds;
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksViewIds;

public final class AnibookPictureBooksPlayContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final ViewPager2 pager;

  private AnibookPictureBooksPlayContentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
      @NonNull AppCompatImageView imageFour, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated unattached and added afterwards, so the same bind path runs
   * either way; passing true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static AnibookPictureBooksPlayContentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(PictureBooksLayoutIds.layoutContentItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order: frame layout, four images, then the pager. The first one
   * absent stops the search, so only that one is reported even if later ones are missing too.
   */
  @NonNull
  public static AnibookPictureBooksPlayContentItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = PictureBooksViewIds.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = PictureBooksViewIds.imageOne;
      AppCompatImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = PictureBooksViewIds.imageTwo;
      AppCompatImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = PictureBooksViewIds.imageThree;
      AppCompatImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = PictureBooksViewIds.imageFour;
      AppCompatImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      // The pager field is found under the contentPager id, not an id named after the field.
      id = PictureBooksViewIds.contentPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new AnibookPictureBooksPlayContentItemLayoutBinding((ConstraintLayout) rootView,
          frameLayout, imageOne, imageTwo, imageThree, imageFour, pager);
    }
    // getResourceName turns the numeric id into its resource name for the message, e.g. a missing
    // image view is reported by its resource name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
