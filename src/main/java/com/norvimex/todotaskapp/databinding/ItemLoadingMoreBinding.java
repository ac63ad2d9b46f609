/*
 * Binds the loading-more row layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up the progress bar and the text view by id and
 * wraps them, with the root, in a holder whose fields never change. Callers then read those fields
 * instead of searching the tree again.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Private, so the only way to get an instance is through bind, and bind calls this only after
   * both children were found.
   */
  private ItemLoadingMoreBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater here, so a non-null parent only supplies layout params and
    // attaching is done by hand below. parent must be non-null when attachToParent is true, or
    // addView fails.
    View root = inflater.inflate(AppResources.layout.item_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingMoreBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    missingId: {
      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      return new ItemLoadingMoreBinding((LinearLayout) rootView, progressBar, tvLoadingText);
    }
    // Turns the int id of the first missing view into its resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
