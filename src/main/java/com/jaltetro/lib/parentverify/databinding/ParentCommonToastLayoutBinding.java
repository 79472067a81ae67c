/*
 * Binds the parent_common_toast_layout layout, a ConstraintLayout root with one TextView, to typed
 * fields. inflate builds the view tree and passes its root to bind. bind finds the jojo_toast_text
 * child and either returns the binding or throws a NullPointerException naming the absent id.
 */
package com.jaltetro.lib.parentverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.lib.parentverify.R;

public final class ParentCommonToastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView jojoToastText;

  private ParentCommonToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView jojoToastText) {
    this.rootView = rootView;
    this.jojoToastText = jojoToastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_common_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentCommonToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jojo_toast_text;
      TextView jojoToastText = ViewBindings.findChildViewById(rootView, id);
      if (jojoToastText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A bind call on a view that is not a ConstraintLayout
      // throws ClassCastException even when the text view is present.
      return new ParentCommonToastLayoutBinding((ConstraintLayout) rootView, jojoToastText);
    }
    // Reached only through the break, so id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
