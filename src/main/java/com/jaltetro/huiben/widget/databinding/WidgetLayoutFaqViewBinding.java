/*
 * Wraps an inflated FAQ row layout so callers reach its five child views as typed fields instead
 * of repeating lookups. inflate builds the view tree and hands it to bind. bind resolves every
 * child by id and only then calls the private constructor, so a binding never exists with a
 * missing view. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.jaltetro.huiben.widget.databinding;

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

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;

public final class WidgetLayoutFaqViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is topDivider, not from an id named after this field.
   */
  @NonNull
  public final View dividerView;

  /**
   * Filled from the view with id iconImage.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView questionText;

  @NonNull
  public final AppCompatTextView answerText;

  @NonNull
  public final View bottomDivider;

  private WidgetLayoutFaqViewBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView questionText,
      @NonNull AppCompatTextView answerText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.icon = icon;
    this.questionText = questionText;
    this.answerText = answerText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that LayoutInflater returns the layout's own root rather than
   * parent, which is what bind needs, while parent still supplies layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static WidgetLayoutFaqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetLayoutFaqView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order, and id always holds the id tried last. When a lookup
   * returns null, the break leaves the labelled block and the exception names that first missing
   * view. For example, a layout lacking questionText reports questionText even if answerText is
   * also absent.
   */
  @NonNull
  public static WidgetLayoutFaqViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.topDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = CarBarViewIds.iconImage;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = CarBarViewIds.questionText;
      AppCompatTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = CarBarViewIds.answerText;
      AppCompatTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = CarBarViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new WidgetLayoutFaqViewBinding((ConstraintLayout) rootView, dividerView, icon,
          questionText, answerText, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
