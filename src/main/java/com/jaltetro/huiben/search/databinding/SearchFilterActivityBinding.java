/*
 * Declares the typed holder for a filter screen layout. It gives callers its nine bound child
 * views as public final fields, set once in the constructor; among them are two RecyclerViews, a
 * FilterSearchView, a FilterLabelView and an SVGA image view.
 */
package com.jaltetro.huiben.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.huiben.search.FilterSearchView;
import com.jaltetro.huiben.widget.filter.FilterLabelView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class SearchFilterActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FilterLabelView filterLabelView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final FilterSearchView searchView;

  /**
   * Only stores what it is given; SearchFilterActivityBindingImpl casts each view from its array
   * slot and passes them in this parameter order, so reordering the parameters means reordering
   * that call too.
   */
  protected SearchFilterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, FilterLabelView filterLabelView, ImageButton backButton,
      AppCompatImageView leftImage, AppCompatImageView rightImage, SVGAImageView svgaImage,
      RecyclerView firstList, RecyclerView secondList, FilterSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.filterLabelView = filterLabelView;
    this.backButton = backButton;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.svgaImage = svgaImage;
    this.firstList = firstList;
    this.secondList = secondList;
    this.searchView = searchView;
  }
}
