/*
 * Exposes four views of the home_fragment_book_read_end_recommend layout in two pairs. Each pair
 * is a VerticalTextView label followed by a RecyclerView: firstText with rvBooksSeries, and
 * secondText with rvBooksLike. Inflate overloads go to ViewDataBinding.inflateInternal with this
 * layout's id. Bind overloads wrap an existing view through the library's lookup for the same id.
 * The concrete subclass supplies the four found views to the protected constructor, which fixes
 * them in final fields.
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
 * Data binding of layout home_fragment_book_read_end_recommend: the views it binds by id, in the order the Impl passes them.
 */
public abstract class HomeFragmentBookReadEndRecommendBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, as are the other three views. Their declared types must
   * match the layout elements, because the views arrive already typed.
   */
  @NonNull
  public final com.jaltetro.lib.widgets.text.VerticalTextView firstText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooksSeries;

  @NonNull
  public final com.jaltetro.lib.widgets.text.VerticalTextView secondText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBooksLike;

  /**
   * _localFieldCount sizes the observed-field table in ViewDataBinding. The views arrive in field
   * order, label then list for each pair.
   */
  protected HomeFragmentBookReadEndRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jaltetro.lib.widgets.text.VerticalTextView firstText, androidx.recyclerview.widget.RecyclerView rvBooksSeries, com.jaltetro.lib.widgets.text.VerticalTextView secondText, androidx.recyclerview.widget.RecyclerView rvBooksLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.rvBooksSeries = rvBooksSeries;
    this.secondText = secondText;
    this.rvBooksLike = rvBooksLike;
  }

  @NonNull
  public static HomeFragmentBookReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which stays null unless registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBookReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and only taking root's layout
    // parameters. The binding is returned in both cases.
    return ViewDataBinding.<HomeFragmentBookReadEndRecommendBinding>inflateInternal(inflater, R.layout.home_fragment_book_read_end_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBookReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form for callers that attach the returned root themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBookReadEndRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<HomeFragmentBookReadEndRecommendBinding>inflateInternal(inflater, R.layout.home_fragment_book_read_end_recommend, null, false, component);
  }

  public static HomeFragmentBookReadEndRecommendBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBookReadEndRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed to this class's own layout id.
    return (HomeFragmentBookReadEndRecommendBinding) bind(component, view, R.layout.home_fragment_book_read_end_recommend);
  }
}
