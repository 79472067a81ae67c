package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.R;

/**
 * View binding of layout home_activity_new_content.
 */
public final class HomeActivityNewContentBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTopBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.youth.banner.Banner banner;

  @NonNull
  public final android.widget.ImageView closeImage;

  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabAudio;

  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabVideo;

  @NonNull
  public final com.jaltetro.lib.widgets.image.power.PowerfulImageView rightImage;

  @NonNull
  public final com.jaltetro.huiben.home.content.widget.HomeAccountView accountView;

  @NonNull
  public final com.jaltetro.huiben.home.content.widget.HomeAccountCollapseView ivHomeAccountCollapse;

  @NonNull
  public final com.jaltetro.huiben.home.content.HomeAcMarkingView markingView;

  @NonNull
  public final com.jaltetro.huiben.widget.story.StoryFloatingView floatingView;

  private HomeActivityNewContentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivBg, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull androidx.recyclerview.widget.RecyclerView rvTopBar, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull com.youth.banner.Banner banner, @NonNull android.widget.ImageView closeImage, @NonNull com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabAudio, @NonNull com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabVideo, @NonNull com.jaltetro.lib.widgets.image.power.PowerfulImageView rightImage, @NonNull com.jaltetro.huiben.home.content.widget.HomeAccountView accountView, @NonNull com.jaltetro.huiben.home.content.widget.HomeAccountCollapseView ivHomeAccountCollapse, @NonNull com.jaltetro.huiben.home.content.HomeAcMarkingView markingView, @NonNull com.jaltetro.huiben.widget.story.StoryFloatingView floatingView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.viewPager = viewPager;
    this.rvTopBar = rvTopBar;
    this.recyclerView = recyclerView;
    this.banner = banner;
    this.closeImage = closeImage;
    this.ivTabAudio = ivTabAudio;
    this.ivTabVideo = ivTabVideo;
    this.rightImage = rightImage;
    this.accountView = accountView;
    this.ivHomeAccountCollapse = ivHomeAccountCollapse;
    this.markingView = markingView;
    this.floatingView = floatingView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityNewContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityNewContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBg;
      android.widget.ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rvTopBar;
      androidx.recyclerview.widget.RecyclerView rvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rvTopBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.banner;
      com.youth.banner.Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.closeImage;
      android.widget.ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivTabAudio;
      com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivTabAudio == null) {
        break missingId;
      }

      id = R.id.ivTabVideo;
      com.jaltetro.lib.widgets.image.power.PowerfulImageView ivTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTabVideo == null) {
        break missingId;
      }

      id = R.id.rightImage;
      com.jaltetro.lib.widgets.image.power.PowerfulImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.accountView;
      com.jaltetro.huiben.home.content.widget.HomeAccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.ivHomeAccountCollapse;
      com.jaltetro.huiben.home.content.widget.HomeAccountCollapseView ivHomeAccountCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAccountCollapse == null) {
        break missingId;
      }

      id = R.id.markingView;
      com.jaltetro.huiben.home.content.HomeAcMarkingView markingView = ViewBindings.findChildViewById(rootView, id);
      if (markingView == null) {
        break missingId;
      }

      id = R.id.floatingView;
      com.jaltetro.huiben.widget.story.StoryFloatingView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      return new HomeActivityNewContentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBg, viewPager, rvTopBar, recyclerView, banner, closeImage, ivTabAudio, ivTabVideo, rightImage, accountView, ivHomeAccountCollapse, markingView, floatingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
