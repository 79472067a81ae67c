/*
 * Gives typed access to an album item. inflate builds the layout without attaching it, optionally
 * adds it to the parent, then calls bind. bind looks up the album view, view stub and book view
 * under the root and wraps them. Any missing view ends the labeled block and raises a
 * NullPointerException naming that ID's resource.
 */
package com.jaltetro.huiben.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.huiben.home.widget.AniBookAlbumView;

import resources.LayoutRes2;
import resources.ViewIds;

public final class HomeItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AniBookAlbumView albumView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final AniBookAlbumView bookView;

  private HomeItemAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AniBookAlbumView albumView, @NonNull ViewStub stub,
      @NonNull AniBookAlbumView bookView) {
    this.rootView = rootView;
    this.albumView = albumView;
    this.stub = stub;
    this.bookView = bookView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflation uses attachToRoot false and the view is added afterwards, attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.homeItemAlbum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemAlbumBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break id holds the view that was missing; for example,
    // it holds ViewIds.albumStub when the stub is absent.
    int id;
    missingId: {
      id = ViewIds.albumView;
      AniBookAlbumView albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
        break missingId;
      }

      id = ViewIds.albumStub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = ViewIds.albumBookView;
      AniBookAlbumView bookView = ViewBindings.findChildViewById(rootView, id);
      if (bookView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast.
      return new HomeItemAlbumBinding((ConstraintLayout) rootView, albumView, stub, bookView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
