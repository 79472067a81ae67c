/*
 * Declares the typed holder for a layout whose one bound child is a RecyclerView; the constructor
 * stores the view that the generated subclass resolves from the inflated tree.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchDialogAutoContentsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected SearchDialogAutoContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
