/*
 * Gives typed access to the pagView JoJoPagView in layout home_layout_tab_menu_story_pag, whose
 * root is a FrameLayout. Inflating and binding follow one path: inflate hands the layout root to
 * bind, which finds the one child and wraps both.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.R;

/**
 * View binding of layout home_layout_tab_menu_story_pag.
 */
public final class HomeLayoutTabMenuStoryPagBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView pagView;

  private HomeLayoutTabMenuStoryPagBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.jaltetro.jojopag.JoJoPagView pagView) {
    this.rootView = rootView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutTabMenuStoryPagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutTabMenuStoryPagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root. If attachToParent is true,
    // the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.home_layout_tab_menu_story_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutTabMenuStoryPagBinding bind(@NonNull View rootView) {
    // With a single child, the labelled block only serves to carry the id to the error message
    // when pagView is absent.
    int id;
    missingId: {
      id = R.id.pagView;
      com.jaltetro.jojopag.JoJoPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new HomeLayoutTabMenuStoryPagBinding((android.widget.FrameLayout) rootView, pagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
