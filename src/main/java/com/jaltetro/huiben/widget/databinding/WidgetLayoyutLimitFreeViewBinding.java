/*
 * Binds the widgetLayoyutLimitFreeView layout, whose only required child is a CountDownTextView.
 * inflate produces the tree, and bind resolves the countdown view by id. bind throws a
 * NullPointerException with that id's resource name when the view is absent, so a constructed
 * binding always holds a non-null countDownText.
 */
package com.jaltetro.huiben.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.widget.CarBarViewIds;
import com.jaltetro.huiben.widget.LayoutRes2;
import com.jaltetro.lib.widgets.text.CountDownTextView;

public final class WidgetLayoyutLimitFreeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountDownTextView countDownText;

  private WidgetLayoyutLimitFreeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownTextView countDownText) {
    this.rootView = rootView;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached so that the inflated root, not parent, reaches bind. Passing
   * attachToParent as true adds the root to parent afterwards, which requires a non-null parent.
   */
  @NonNull
  public static WidgetLayoyutLimitFreeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.widgetLayoyutLimitFreeView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one child there is one lookup. id is set to countDownText before it so the error path can
   * name it, and the root must be a ConstraintLayout for the cast to succeed.
   */
  @NonNull
  public static WidgetLayoyutLimitFreeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CarBarViewIds.countDownText;
      CountDownTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      return new WidgetLayoyutLimitFreeViewBinding((ConstraintLayout) rootView, countDownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
