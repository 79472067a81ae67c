/*
 * Binds the picture-book text item layout, exposing a stroke text view and a highlight text view
 * inside a ConstraintLayout root. As with the other item bindings, inflate always builds the view
 * unattached and then hands it to bind, which either returns a complete binding or throws naming
 * the first missing view. contentLayout and the root returned by getRoot are the same view object.
 */
package com.jaltetro.huiben.anibook.jojo.pic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksLayoutIds;
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksViewIds;
import com.jaltetro.huiben.anibook.jojo.pic.widget.HighlightTextView;
import com.jaltetro.huiben.widget.StrokeTextView;

public final class AnibookPictureBooksPlayContentTxtItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final HighlightTextView highlightText;

  private AnibookPictureBooksPlayContentTxtItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull StrokeTextView strokeText,
      @NonNull HighlightTextView highlightText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.strokeText = strokeText;
    this.highlightText = highlightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnibookPictureBooksPlayContentTxtItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent true calls addView on the parent, so the parent must then be
    // non-null.
    View root = inflater.inflate(PictureBooksLayoutIds.layoutContentTxtItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnibookPictureBooksPlayContentTxtItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as contentLayout, and this cast runs before any lookup, so a root that is
      // not a ConstraintLayout throws ClassCastException before any missing text view can be
      // reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The stroke text is checked before the highlight text; if both are missing, only the stroke
      // text id appears in the message.
      id = PictureBooksViewIds.strokeText;
      StrokeTextView strokeText = rootView.findViewById(id);
      if (strokeText == null) {
        break missingId;
      }

      id = PictureBooksViewIds.highlightText;
      HighlightTextView highlightText = rootView.findViewById(id);
      if (highlightText == null) {
        break missingId;
      }

      return new AnibookPictureBooksPlayContentTxtItemLayoutBinding((ConstraintLayout) rootView,
          contentLayout, strokeText, highlightText);
    }
    // The id left in id is the one that failed, turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
