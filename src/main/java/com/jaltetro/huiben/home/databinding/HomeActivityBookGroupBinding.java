/*
 * Holds the seven view references of the book-group screen and offers static factories. They
 * either inflate R.layout.home_activity_book_group or bind a view that is already inflated. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones, which hand the layout id to ViewDataBinding. A concrete subclass fills the
 * final fields through the protected constructor. No bindable variables are declared, so these
 * fields and factories make up the whole public surface.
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
 * Data binding of layout home_activity_book_group: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeActivityBookGroupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.FrameLayout frameContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivTopTop;

  @NonNull
  public final android.widget.TextView emptyView;

  /**
   * Parameter order is the contract with the subclass, which passes array slots 1–7 in this order.
   * Swapping two views of the same type, such as title and subtitle, would still compile but point
   * each field at the other view.
   */
  protected HomeActivityBookGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.TextView title, android.widget.TextView subtitle, android.widget.FrameLayout frameContainer, androidx.recyclerview.widget.RecyclerView recyclerView, com.opensource.svgaplayer.SVGAImageView ivTopTop, android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.title = title;
    this.subtitle = subtitle;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.ivTopTop = ivTopTop;
    this.emptyView = emptyView;
  }

  @NonNull
  public static HomeActivityBookGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attached only when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.<HomeActivityBookGroupBinding>inflateInternal(inflater, R.layout.home_activity_book_group, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityBookGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component forwarding as above, for the parentless case.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityBookGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container. The caller must add the root to a hierarchy itself.
    return ViewDataBinding.<HomeActivityBookGroupBinding>inflateInternal(inflater, R.layout.home_activity_book_group, null, false, component);
  }

  public static HomeActivityBookGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityBookGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout; the layout id tells ViewDataBinding which
    // binding class to create for it.
    return (HomeActivityBookGroupBinding) bind(component, view, R.layout.home_activity_book_group);
  }
}
