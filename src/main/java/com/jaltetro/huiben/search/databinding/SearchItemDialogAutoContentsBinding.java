/*
 * Declares the typed holder for a dialog list item with an icon and a title, storing both views as
 * public final fields once the generated subclass passes them in.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchItemDialogAutoContentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  protected SearchItemDialogAutoContentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView itemIcon, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
  }
}
