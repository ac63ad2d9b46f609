/*
 * Binds the task list item, a CardView root holding a status image, three text views and a plain
 * View for priority. bind resolves the five children in order and either returns a filled binding
 * or throws with the name of the first missing id. Both inflate overloads only create the view
 * tree and pass it to bind.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTaskStatus;

  @NonNull
  public final TextView tvTaskDescription;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * This is typed only as View, so a view of any class with this id passes the lookup, and callers
   * get no widget-specific methods.
   */
  @NonNull
  public final View viewPriority;

  private ItemTaskBinding(@NonNull CardView rootView, @NonNull ImageView ivTaskStatus,
      @NonNull TextView tvTaskDescription, @NonNull TextView tvTaskTime,
      @NonNull TextView tvTaskTitle, @NonNull View viewPriority) {
    this.rootView = rootView;
    this.ivTaskStatus = ivTaskStatus;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTitle = tvTaskTitle;
    this.viewPriority = viewPriority;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the inflated CardView, not the parent, becomes the root
    // that bind receives.
    View root = inflater.inflate(AppResources.layout.item_task, parent, false);
    if (attachToParent) {
      // This needs a non-null parent; if the parent is null and attachToParent is true, this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can read the last id tried.
    int id;
    missingId: {
      id = AppResources.id.ivTaskStatus;
      ImageView ivTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskStatus == null) {
        break missingId;
      }

      id = AppResources.id.tvTaskDescription;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      id = AppResources.id.tvTaskTime;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = AppResources.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // This is the last lookup: if the four earlier views are present and this one is missing,
      // the exception names viewPriority's resource.
      id = AppResources.id.viewPriority;
      View viewPriority = ViewBindings.findChildViewById(rootView, id);
      if (viewPriority == null) {
        break missingId;
      }

      // The root is cast to CardView only after all children are found.
      return new ItemTaskBinding((CardView) rootView, ivTaskStatus, tvTaskDescription, tvTaskTime,
          tvTaskTitle, viewPriority);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
