/*
 * Exposes the private rootView field, typed AniBookCoverView, as the root that ViewBinding
 * requires through getRoot.
 */
package com.jaltetro.huiben.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.huiben.widget.AniBookCoverView;

public final class HomeItemAlbumBookBinding implements ViewBinding {
  @NonNull
  private AniBookCoverView rootView;

  @Override
  @NonNull
  public AniBookCoverView getRoot() {
    return rootView;
  }
}
