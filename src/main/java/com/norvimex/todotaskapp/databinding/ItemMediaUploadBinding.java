/*
 * Binds the media upload tile, whose root is a SquareCardView holding a media image, a delete
 * icon, a video indicator and an add-media block with a title and a subtitle. inflate turns the
 * layout resource into views and passes the root to bind. bind resolves the six children by id one
 * after another, stops at the first one missing, and reports it by resource name. A binding exists
 * only when all six were found, so no field of it is null.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.view.SquareCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMediaUploadBinding implements ViewBinding {
  @NonNull
  private final SquareCardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final ImageView ivVideoIndicator;

  @NonNull
  public final LinearLayout layoutAddMedia;

  @NonNull
  public final TextView tvAddSubtitle;

  @NonNull
  public final TextView tvAddTitle;

  /**
   * Private and called only from bind after all six lookups succeeded; the fields are final and
   * never reassigned.
   */
  private ItemMediaUploadBinding(@NonNull SquareCardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivMedia, @NonNull ImageView ivVideoIndicator,
      @NonNull LinearLayout layoutAddMedia, @NonNull TextView tvAddSubtitle, @NonNull TextView tvAddTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivMedia = ivMedia;
    this.ivVideoIndicator = ivVideoIndicator;
    this.layoutAddMedia = layoutAddMedia;
    this.tvAddSubtitle = tvAddSubtitle;
    this.tvAddTitle = tvAddTitle;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tile comes back detached and without the parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the root is added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_media_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaUploadBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // id is reassigned before each lookup, so at any break it holds the id that failed. The order
    // is ivDelete, ivMedia, ivVideoIndicator, layoutAddMedia, tvAddSubtitle, tvAddTitle; with
    // tvAddSubtitle and tvAddTitle both absent, only tvAddSubtitle is reported.
    missingId: {
      id = AppResources.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = AppResources.id.ivMedia;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = AppResources.id.ivVideoIndicator;
      ImageView ivVideoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIndicator == null) {
        break missingId;
      }

      id = AppResources.id.layoutAddMedia;
      LinearLayout layoutAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddMedia == null) {
        break missingId;
      }

      id = AppResources.id.tvAddSubtitle;
      TextView tvAddSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.tvAddTitle;
      TextView tvAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTitle == null) {
        break missingId;
      }

      // The root must be a SquareCardView; any other root type throws ClassCastException here,
      // after the children were found.
      return new ItemMediaUploadBinding((SquareCardView) rootView, ivDelete, ivMedia,
          ivVideoIndicator, layoutAddMedia, tvAddSubtitle, tvAddTitle);
    }
    // Maps the failing id to its resource name and raises NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
