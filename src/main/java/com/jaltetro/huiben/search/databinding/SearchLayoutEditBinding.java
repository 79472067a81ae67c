/*
 * Inflates or wraps an edit box layout and looks up its text field, clear icon and divider by id.
 * inflate creates the tree and hands it to bind, which finds each child in turn and builds the
 * binding only when all are present. The first missing child ends the lookup with a
 * NullPointerException naming that view's resource.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.search.SearchLayoutIds;
import com.jaltetro.huiben.search.SearchViewIds;

public final class SearchLayoutEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  private SearchLayoutEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView clearIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider) {
    this.rootView = rootView;
    this.editText = editText;
    this.clearIcon = clearIcon;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params without adding the
    // view; attaching is done below instead.
    View root = inflater.inflate(SearchLayoutIds.search_layout_edit, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutEditBinding bind(@NonNull View rootView) {
    // on leaving the block, id holds the id of the view that was not found
    int id;
    missingId: {
      id = SearchViewIds.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = SearchViewIds.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child, so it needs no lookup and cannot be
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The divider field is filled from the edit_line id.
      id = SearchViewIds.edit_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new SearchLayoutEditBinding((ConstraintLayout) rootView, editText, clearIcon,
          contentLayout, divider);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
