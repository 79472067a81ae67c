/*
 * Declares the typed holder for the search result screen, exposing its bound views as public final
 * fields set once in the constructor. The no-result tips appear as a nested
 * SearchNoResultTipsBinding, not a plain view, so callers reach the tip icon and text through it.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.search.FilterSearchView;
import com.jaltetro.lib.widgets.text.VerticalTextView;

public abstract class SearchResultActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Built by SearchResultActivityBindingImpl with SearchNoResultTipsBinding.bind on the view in
   * slot 2, when that slot holds a view.
   */
  @NonNull
  public final SearchNoResultTipsBinding noResultTips;

  @NonNull
  public final FilterSearchView searchView;

  @NonNull
  public final VerticalTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView shareImage;

  /**
   * Stores the arguments in the order the generated subclass passes them from their array slots.
   */
  protected SearchResultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, ImageButton closeButton, ImageView emptyIcon,
      ConstraintLayout contentLayout, RecyclerView resultList,
      SearchNoResultTipsBinding noResultTips, FilterSearchView searchView,
      VerticalTextView titleText, View divider, AppCompatImageView shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.closeButton = closeButton;
    this.emptyIcon = emptyIcon;
    this.contentLayout = contentLayout;
    this.resultList = resultList;
    this.noResultTips = noResultTips;
    this.searchView = searchView;
    this.titleText = titleText;
    this.divider = divider;
    this.shareImage = shareImage;
  }
}
