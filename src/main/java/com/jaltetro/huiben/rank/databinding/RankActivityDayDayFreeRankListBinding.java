/*
 * Abstract data binding for layout rank_activity_day_day_free_rank_list. It exposes the five views
 * that carry ids as final fields, filled once by the generated Impl's constructor. Every inflate
 * and bind factory ends in ViewDataBinding's shared helpers with this layout's id. Factories
 * called without a component use DataBindingUtil's default component.
 */
package com.jaltetro.huiben.rank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltetro.huiben.rank.R;

/**
 * Data binding of layout rank_activity_day_day_free_rank_list: the views it binds by id, in the order the Impl passes them.
 */
public abstract class RankActivityDayDayFreeRankListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBgTop;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView secondImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rankList;

  @NonNull
  public final com.jaltetro.huiben.widget.WidgetNormalEmptyView flEmpty;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The view parameters
   * must keep the order of the Impl's bindings slots 1 to 5.
   */
  protected RankActivityDayDayFreeRankListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBgTop, android.widget.ImageView ivBack, android.widget.ImageView secondImage, androidx.recyclerview.widget.RecyclerView rankList, com.jaltetro.huiben.widget.WidgetNormalEmptyView flEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgTop = ivBgTop;
    this.ivBack = ivBack;
    this.secondImage = secondImage;
    this.rankList = rankList;
    this.flEmpty = flEmpty;
  }

  @NonNull
  public static RankActivityDayDayFreeRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankActivityDayDayFreeRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root. As with LayoutInflater, root supplies layout params to the
    // top view and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<RankActivityDayDayFreeRankListBinding>inflateInternal(inflater, R.layout.rank_activity_day_day_free_rank_list, root, attachToRoot, component);
  }

  @NonNull
  public static RankActivityDayDayFreeRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component for the parentless inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankActivityDayDayFreeRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the top view gets no layout params from a container until someone adds
    // it to one.
    return ViewDataBinding.<RankActivityDayDayFreeRankListBinding>inflateInternal(inflater, R.layout.rank_activity_day_day_free_rank_list, null, false, component);
  }

  public static RankActivityDayDayFreeRankListBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RankActivityDayDayFreeRankListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout's id and casts it to this type.
    return (RankActivityDayDayFreeRankListBinding) bind(component, view, R.layout.rank_activity_day_day_free_rank_list);
  }
}
