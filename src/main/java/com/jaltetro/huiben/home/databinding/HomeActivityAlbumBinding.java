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
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout albumInfo;

  @NonNull
  public final android.widget.ImageView ivAlbum;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvInfo;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.ImageView ivRead;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooks;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout albumInfoPad;

  @NonNull
  public final android.widget.ImageView ivAlbumPad;

  @NonNull
  public final android.widget.TextView tvTitlePad;

  @NonNull
  public final android.widget.TextView tvInfoPad;

  @NonNull
  public final android.widget.TextView tvDescPad;

  @NonNull
  public final android.widget.ImageView ivReadPad;

  @NonNull
  public final android.widget.ImageView ivVipPad;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooksPad;

  @NonNull
  public final android.widget.ImageView ivCollect;

  @NonNull
  public final android.widget.ImageView ivGuide;

  protected HomeActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, androidx.constraintlayout.widget.ConstraintLayout albumInfo, android.widget.ImageView ivAlbum, android.widget.TextView tvTitle, android.widget.TextView tvInfo, android.widget.TextView tvDesc, android.widget.ImageView ivRead, android.widget.ImageView ivVip, androidx.recyclerview.widget.RecyclerView rvBooks, androidx.constraintlayout.widget.ConstraintLayout albumInfoPad, android.widget.ImageView ivAlbumPad, android.widget.TextView tvTitlePad, android.widget.TextView tvInfoPad, android.widget.TextView tvDescPad, android.widget.ImageView ivReadPad, android.widget.ImageView ivVipPad, androidx.recyclerview.widget.RecyclerView rvBooksPad, android.widget.ImageView ivCollect, android.widget.ImageView ivGuide) {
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
    return ViewDataBinding.<HomeActivityAlbumBinding>inflateInternal(inflater, R.layout.home_activity_album, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityAlbumBinding>inflateInternal(inflater, R.layout.home_activity_album, null, false, component);
  }

  public static HomeActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeActivityAlbumBinding) bind(component, view, R.layout.home_activity_album);
  }
}
