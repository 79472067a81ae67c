package com.jaltetro.huiben.search.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the label text view; it holds no other views.
 */
public final class SearchItemFilterLabelBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView labelText;

  @NonNull
  @Override
  public AppCompatTextView getRoot() {
    return labelText;
  }
}
