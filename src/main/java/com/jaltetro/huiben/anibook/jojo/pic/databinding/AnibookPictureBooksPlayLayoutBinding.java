/*
 * Binds the picture-book play screen, whose root is a PictureBooksLayout holding a single
 * ViewPager2. Callers inflate through either overload or bind an existing view; all paths end in
 * bind, which returns a binding with the pager set or throws naming the missing id.
 * pictureBooksLayout and getRoot refer to the same root object.
 */
package com.jaltetro.huiben.anibook.jojo.pic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksLayout;
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksLayoutIds;
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksViewIds;

public final class AnibookPictureBooksPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final PictureBooksLayout rootView;

  @NonNull
  public final PictureBooksLayout pictureBooksLayout;

  @NonNull
  public final ViewPager2 pager;

  private AnibookPictureBooksPlayLayoutBinding(@NonNull PictureBooksLayout rootView,
      @NonNull PictureBooksLayout pictureBooksLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pictureBooksLayout = pictureBooksLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public PictureBooksLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnibookPictureBooksPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnibookPictureBooksPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(PictureBooksLayoutIds.layoutPlay, parent, false);
    // Attaching calls addView on the parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnibookPictureBooksPlayLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before the pager lookup, so a root of any other type fails with
    // ClassCastException before the missing-view check is reached.
    PictureBooksLayout pictureBooksLayout = (PictureBooksLayout) rootView;

    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      // The pager is found under the playPager id, distinct from the contentPager id used by the
      // item binding.
      id = PictureBooksViewIds.playPager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      return new AnibookPictureBooksPlayLayoutBinding((PictureBooksLayout) rootView,
          pictureBooksLayout, pager);
    }
    // Reached only when the pager lookup returned null; the id is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
