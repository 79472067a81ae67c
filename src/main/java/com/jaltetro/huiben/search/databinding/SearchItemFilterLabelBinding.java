/*
 * Wraps a layout whose root is itself the label text view, so the binding holds just that view and
 * returns it as its root.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SearchItemFilterLabelBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView labelText;

  private SearchItemFilterLabelBinding(@NonNull AppCompatTextView labelText) {
    this.labelText = labelText;
  }

  @NonNull
  public static SearchItemFilterLabelBinding bind(@NonNull View rootView) {
    // Only casts the root; a view that is not an AppCompatTextView throws ClassCastException.
    return new SearchItemFilterLabelBinding((AppCompatTextView) rootView);
  }

  @NonNull
  @Override
  public AppCompatTextView getRoot() {
    return labelText;
  }
}
