/*
 * Binds the views of the widget_layout_arrow_item layout to typed fields, so callers reach them
 * without looking them up by id. Both inflate methods build the view tree and pass it to bind.
 * bind looks up six child views by id in a fixed order, casts the root to ConstraintLayout and
 * creates the binding. The first id that is not found is reported by resource name in a
 * NullPointerException. The fields are set once in the private constructor and never change.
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

public final class WidgetLayoutArrowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatTextView tvEnd;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vClick;

  @NonNull
  public final View vPoint;

  private WidgetLayoutArrowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatTextView tvEnd, @NonNull AppCompatTextView tvTitle, @NonNull View vClick,
      @NonNull View vPoint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
    this.tvEnd = tvEnd;
    this.tvTitle = tvTitle;
    this.vClick = vClick;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it, but attaching is
    // left to addView below and happens only when asked. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.widget_layout_arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutArrowItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id, so
    // the single throw below covers all six checks.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      AppCompatTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vClick;
      View vClick = ViewBindings.findChildViewById(rootView, id);
      if (vClick == null) {
        break missingId;
      }

      id = R.id.vPoint;
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new WidgetLayoutArrowItemBinding((ConstraintLayout) rootView, ivIcon, ivRight, tvEnd,
          tvTitle, vClick, vPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
