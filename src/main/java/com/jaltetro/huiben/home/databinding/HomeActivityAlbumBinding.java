/*
 * Holds the nineteen id views of home_activity_ac_album and creates the binding from that layout.
 * One group covers album info: a background image, an AniBookAlbumView, title, info and
 * description texts, a read image, a JoJoPagView and a book RecyclerView. A second group has the
 * same types, with names ending in Pad, and ivCollect and ivGuide come last. Every field is
 * @NonNull, so both groups exist in the layout at once, and nothing here chooses which one is
 * shown. Each inflate overload ends in inflateInternal with that layout and each bind overload in
 * ViewDataBinding.bind, the short forms with DataBindingUtil's default component.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.home.R;

/**
 * Data binding of layout home_activity_album: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityAlbumBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBg;

  /**
   * Container of the first group; albumInfoPad is its counterpart.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout albumInfo;

  @NonNull
  public final com.jaltetro.huiben.home.widget.AniBookAlbumView ivAlbum;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvInfo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDesc;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRead;

  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView ivVip;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  /**
   * Starts the Pad group: the same view types as albumInfo to rvBooks, in the same order.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout albumInfoPad;

  @NonNull
  public final com.jaltetro.huiben.home.widget.AniBookAlbumView ivAlbumPad;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitlePad;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvInfoPad;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDescPad;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivReadPad;

  @NonNull
  public final com.jaltetro.jojopag.JoJoPagView ivVipPad;

  /**
   * The second book list needs its own layout manager and adapter; it shares none with rvBooks.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooksPad;

  /**
   * ivCollect and ivGuide have no Pad counterpart.
   */
  @NonNull
  public final android.widget.ImageView ivCollect;

  @NonNull
  public final android.widget.ImageView ivGuide;

  /**
   * The arguments must follow the Impl's slot order. Many views share a type across the two
   * groups, so swapping a field with its Pad twin would still compile.
   */
  protected HomeActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivBg, androidx.constraintlayout.widget.ConstraintLayout albumInfo, com.jaltetro.huiben.home.widget.AniBookAlbumView ivAlbum, androidx.appcompat.widget.AppCompatTextView tvTitle, androidx.appcompat.widget.AppCompatTextView tvInfo, androidx.appcompat.widget.AppCompatTextView tvDesc, androidx.appcompat.widget.AppCompatImageView ivRead, com.jaltetro.jojopag.JoJoPagView ivVip, androidx.recyclerview.widget.RecyclerView rvBooks, androidx.constraintlayout.widget.ConstraintLayout albumInfoPad, com.jaltetro.huiben.home.widget.AniBookAlbumView ivAlbumPad, androidx.appcompat.widget.AppCompatTextView tvTitlePad, androidx.appcompat.widget.AppCompatTextView tvInfoPad, androidx.appcompat.widget.AppCompatTextView tvDescPad, androidx.appcompat.widget.AppCompatImageView ivReadPad, com.jaltetro.jojopag.JoJoPagView ivVipPad, androidx.recyclerview.widget.RecyclerView rvBooksPad, android.widget.ImageView ivCollect, android.widget.ImageView ivGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.albumInfo = albumInfo;
    this.ivAlbum = ivAlbum;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
    this.tvDesc = tvDesc;
    this.ivRead = ivRead;
    this.ivVip = ivVip;
    this.rvBooks = rvBooks;
    this.albumInfoPad = albumInfoPad;
    this.ivAlbumPad = ivAlbumPad;
    this.tvTitlePad = tvTitlePad;
    this.tvInfoPad = tvInfoPad;
    this.tvDescPad = tvDescPad;
    this.ivReadPad = ivReadPad;
    this.ivVipPad = ivVipPad;
    this.rvBooksPad = rvBooksPad;
    this.ivCollect = ivCollect;
    this.ivGuide = ivGuide;
  }

  @NonNull
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is the deprecated path; the short forms pass the default component.
    return ViewDataBinding.<HomeActivityAlbumBinding>inflateInternal(inflater, R.layout.home_activity_album, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout's root params are not resolved against one and the view is left
    // unattached.
    return ViewDataBinding.<HomeActivityAlbumBinding>inflateInternal(inflater, R.layout.home_activity_album, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static HomeActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds only for a view made from
    // home_activity_album.
    return (HomeActivityAlbumBinding) bind(component, view, R.layout.home_activity_album);
  }
}
