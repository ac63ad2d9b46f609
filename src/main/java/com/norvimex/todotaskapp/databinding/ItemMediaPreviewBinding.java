/*
 * Binds the media preview layout: a zoomable photo view, a video view, a cover image and a play
 * button inside one frame. inflate reads the layout and hands its root to bind. bind fetches the
 * four children by id in a fixed order and builds the holder only after all four are found, so
 * every public field of a returned binding is non-null. Nothing here sets visibility or content;
 * the binding only holds references.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.norvimex.todotaskapp.AppResources;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final VideoView videoView;

  /**
   * Each field is final and is set only here, so a binding keeps pointing at the same five views
   * for its lifetime.
   */
  private ItemMediaPreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView imageView,
      @NonNull ImageView playButton, @NonNull ImageView videoCover, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playButton = playButton;
    this.videoCover = videoCover;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens in the next step, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(AppResources.layout.item_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPreviewBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // Lookups run in the order imageView, playButton, videoCover, videoView, and the first one
    // that is absent stops the search. For example, if playButton and videoView are both missing,
    // the message names only playButton.
    missingId: {
      id = AppResources.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = AppResources.id.videoCover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = AppResources.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout, for
      // example a view from another layout.
      return new ItemMediaPreviewBinding((FrameLayout) rootView, imageView, playButton, videoCover,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
