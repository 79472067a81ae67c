/*
 * Declares typed fields for the album book read-end fragment layout's two images, two recycler
 * views and two vertical text views, for the data binding library. Subclasses resolve the views
 * and pass them through the protected constructor. It records the binding component, root and
 * observed field count in ViewDataBinding before storing each view.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetro.lib.widgets.text.VerticalTextView;

public abstract class HomeFragmentAlbumBookReadEndBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final RecyclerView recyclerOne;

  @NonNull
  public final RecyclerView recyclerTwo;

  @NonNull
  public final VerticalTextView verticalTextOne;

  @NonNull
  public final VerticalTextView verticalTextTwo;

  /**
   * Each pair of views shares a type, so swapping the two arguments of a pair in a subclass call
   * would compile yet bind the wrong view.
   */
  protected HomeFragmentAlbumBookReadEndBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageOne, AppCompatImageView imageTwo,
      RecyclerView recyclerOne, RecyclerView recyclerTwo, VerticalTextView verticalTextOne,
      VerticalTextView verticalTextTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.verticalTextOne = verticalTextOne;
    this.verticalTextTwo = verticalTextTwo;
  }
}
