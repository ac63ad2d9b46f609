/*
 * Gives typed access to the views of the item_check_in layout: a CardView root holding five
 * ImageViews and five TextViews. An instance comes either from inflate, which builds the view tree
 * from the layout resource and passes its root to bind, or from bind called directly on a tree
 * that already exists. bind looks up every required child by ID before the constructor runs. Once
 * an instance exists, all ten public fields therefore refer to real views. The first ID that
 * cannot be found stops binding with an exception naming that ID.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemCheckInBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final ImageView ivTaskCycle;

  @NonNull
  public final ImageView ivTaskLoader;

  @NonNull
  public final ImageView ivTaskTime;

  @NonNull
  public final ImageView ivTaskType;

  @NonNull
  public final TextView tvTaskCycle;

  @NonNull
  public final TextView tvTaskLoader;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvTimeRange;

  /**
   * Private, so the only way to create an instance is through bind, after every view has been
   * found to be non-null.
   */
  private ItemCheckInBinding(@NonNull CardView rootView, @NonNull ImageView ivStatusIcon,
      @NonNull ImageView ivTaskCycle, @NonNull ImageView ivTaskLoader,
      @NonNull ImageView ivTaskTime, @NonNull ImageView ivTaskType, @NonNull TextView tvTaskCycle,
      @NonNull TextView tvTaskLoader, @NonNull TextView tvTaskTitle, @NonNull TextView tvTaskType,
      @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.ivTaskCycle = ivTaskCycle;
    this.ivTaskLoader = ivTaskLoader;
    this.ivTaskTime = ivTaskTime;
    this.ivTaskType = ivTaskType;
    this.tvTaskCycle = tvTaskCycle;
    this.tvTaskLoader = tvTaskLoader;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTaskType = tvTaskType;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and attaching happens through the explicit addView below. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so breaking out of this block leaves id
    // holding exactly the ID that was missing. Lookups run in field order, and the first miss ends
    // the search. Example: if ivStatusIcon and ivTaskCycle are found but ivTaskLoader is not, the
    // block exits with id equal to R.id.ivTaskLoader, and the remaining seven lookups never run.
    missingId: {
      id = R.id.ivStatusIcon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivTaskCycle;
      ImageView ivTaskCycle = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskCycle == null) {
        break missingId;
      }

      id = R.id.ivTaskLoader;
      ImageView ivTaskLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskLoader == null) {
        break missingId;
      }

      id = R.id.ivTaskTime;
      ImageView ivTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTime == null) {
        break missingId;
      }

      id = R.id.ivTaskType;
      ImageView ivTaskType = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskType == null) {
        break missingId;
      }

      id = R.id.tvTaskCycle;
      TextView tvTaskCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCycle == null) {
        break missingId;
      }

      id = R.id.tvTaskLoader;
      TextView tvTaskLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLoader == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // given root is not a CardView.
      return new ItemCheckInBinding((CardView) rootView, ivStatusIcon, ivTaskCycle, ivTaskLoader,
          ivTaskTime, ivTaskType, tvTaskCycle, tvTaskLoader, tvTaskTitle, tvTaskType, tvTimeRange);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full package:id/entry
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
