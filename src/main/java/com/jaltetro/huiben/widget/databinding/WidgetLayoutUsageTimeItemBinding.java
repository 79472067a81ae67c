/*
 * Binds a single usage time row holding two text views, timeText and durationText. inflate creates
 * the row and passes it to bind, which requires both texts and throws a NullPointerException
 * naming the first missing id. Only when both exist is the binding built around the
 * ConstraintLayout root, which getRoot returns for adding the row to a parent.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;

public final class WidgetLayoutUsageTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView durationText;

  private WidgetLayoutUsageTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView durationText) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so that the row's own root, not parent, is returned for bind. When
   * attachToParent is true the row is then added to parent, which must be non-null.
   */
  @NonNull
  public static WidgetLayoutUsageTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetLayoutUsageTimeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * timeText is checked before durationText, so if both are missing the message names timeText. A
   * root that is not a ConstraintLayout fails the cast only after both lookups succeed.
   */
  @NonNull
  public static WidgetLayoutUsageTimeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = CarBarViewIds.durationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      return new WidgetLayoutUsageTimeItemBinding((ConstraintLayout) rootView, timeText,
          durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
