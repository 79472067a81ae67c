/*
 * Gives typed access to the five child views of widget_layout_expand_view: a click target, an
 * arrow image, two text views and a line view. The inflate methods create the tree and delegate to
 * bind. bind requires every child to exist under the root and the root to be a ConstraintLayout. A
 * missing child stops the lookup at that id and raises a NullPointerException with its resource
 * name.
 */
package com.jaltetro.lib.widgets.base.databinding;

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

import com.jaltetro.lib.widgets.base.R;

public final class WidgetLayoutExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final View vLine;

  private WidgetLayoutExpandViewBinding(@NonNull ConstraintLayout rootView, @NonNull View clickView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvQuestion, @NonNull View vLine) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.ivArrow = ivArrow;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the later addView, which needs a non-null parent; the parent is
    // always given to inflate, so layout params still come from it.
    View root = inflater.inflate(R.layout.widget_layout_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutExpandViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup, so after a break it names exactly the
    // view that was not found.
    missingId: {
      id = R.id.clickView;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Built only after all five lookups succeed, so every public field is non-null.
      return new WidgetLayoutExpandViewBinding((ConstraintLayout) rootView, clickView, ivArrow,
          tvAnswer, tvQuestion, vLine);
    }
    // getResourceName gives the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
