/*
 * Binds the uploaded-media tile: a CardView holding the media image, a delete icon, a video
 * indicator and an upload progress bar. inflate builds the tree from the layout resource and
 * passes the root to bind. bind resolves the four children by id in order and returns a holder
 * only when all are present; otherwise it throws, naming the first absent id.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMediaUploadedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final ImageView ivVideoIndicator;

  @NonNull
  public final ProgressBar progressUpload;

  /**
   * Only bind calls this, and only with views it has confirmed non-null.
   */
  private ItemMediaUploadedBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivMedia, @NonNull ImageView ivVideoIndicator,
      @NonNull ProgressBar progressUpload) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivMedia = ivMedia;
    this.ivVideoIndicator = ivVideoIndicator;
    this.progressUpload = progressUpload;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaUploadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaUploadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching is left to the addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_media_uploaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaUploadedBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // Order of lookup is ivDelete, ivMedia, ivVideoIndicator, progressUpload. If ivMedia and
    // progressUpload are both missing, the break leaves id at ivMedia, and only that name appears
    // in the message.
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

      id = AppResources.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; this is reached only after all
      // four children were found.
      return new ItemMediaUploadedBinding((CardView) rootView, ivDelete, ivMedia,
          ivVideoIndicator, progressUpload);
    }
    // The message uses the resource name, not the raw int, so the missing view can be told apart
    // in a crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
