/*
 * Declares the typed holder for the search input screen. It exposes five bound child views as
 * public final fields, including a history table, a FilterSearchView and a cancel text view.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.search.FilterSearchView;
import com.jaltetro.huiben.widget.SearchHistoryTableView;

public abstract class SearchInputActivityBinding extends ViewDataBinding {
  @NonNull
  public final SearchHistoryTableView historyTable;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final FilterSearchView searchView;

  /**
   * Stores the views in the order SearchInputActivityBindingImpl passes them, after it casts each
   * from its mapped array slot.
   */
  protected SearchInputActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchHistoryTableView historyTable, ImageButton clearButton, ImageView searchIcon,
      TextView cancelView, FilterSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyTable = historyTable;
    this.clearButton = clearButton;
    this.searchIcon = searchIcon;
    this.cancelView = cancelView;
    this.searchView = searchView;
  }
}
