/*
 * Binds the media thumbnail layout: a shaped thumbnail image, a play icon and a progress bar held
 * in a frame. inflate builds the tree from the layout resource and calls bind. bind finds each
 * child by id and, on the first one that is absent, throws with that id's name. When all three are
 * found, they are exposed as final public fields next to the root.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMediaThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has already
   * null-checked.
   */
  private ItemMediaThumbnailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlayIcon,
      @NonNull ShapeableImageView ivThumbnail, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivPlayIcon = ivPlayIcon;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A true attachToParent is handled by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_media_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaThumbnailBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // Checks ivPlayIcon, then ivThumbnail, then progressBar. If ivThumbnail and progressBar are
    // both missing, id still holds ivThumbnail's value at the break, so only that view is named.
    missingId: {
      id = AppResources.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all three
      // children were found.
      return new ItemMediaThumbnailBinding((FrameLayout) rootView, ivPlayIcon, ivThumbnail,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
