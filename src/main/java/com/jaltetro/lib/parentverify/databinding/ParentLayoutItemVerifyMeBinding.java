/*
 * Binds the parent_layout_item_verify_me layout, a RelativeLayout root with one TextView, tv_text,
 * to typed fields. Calling inflate produces the view tree and passes it to bind, and bind can also
 * wrap a root inflated elsewhere. bind returns the binding only when tv_text is found and
 * otherwise throws a NullPointerException naming that id.
 */
package com.jaltetro.lib.parentverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.lib.parentverify.R;

public final class ParentLayoutItemVerifyMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvText;

  private ParentLayoutItemVerifyMeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentLayoutItemVerifyMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentLayoutItemVerifyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Any attaching is done by the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.parent_layout_item_verify_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentLayoutItemVerifyMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView itself is cast to RelativeLayout, so a different root type throws
      // ClassCastException here.
      return new ParentLayoutItemVerifyMeBinding((RelativeLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
