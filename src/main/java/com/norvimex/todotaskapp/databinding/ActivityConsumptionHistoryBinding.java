/*
 * Holds typed references to the views of the consumption history screen, so callers can reach them
 * without looking each one up. A caller gets an instance from either inflate overload, which
 * builds the view tree from the layout resource and passes it to bind, or calls bind directly on a
 * tree it already has. bind looks up each of the four child views by ID. If any is absent it
 * throws a NullPointerException naming the first missing ID, so an instance exists only when all
 * four views were found.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityConsumptionHistoryBinding implements ViewBinding {
  /**
   * The top of the inflated tree, a ConstraintLayout; reached only through getRoot, while the
   * child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final RecyclerView recyclerViewConsumption;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityConsumptionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutEmptyState, @NonNull LinearLayout layoutLoadMore,
      @NonNull RecyclerView recyclerViewConsumption, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutLoadMore = layoutLoadMore;
    this.recyclerViewConsumption = recyclerViewConsumption;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params. Attach is kept false so
    // that inflate returns the layout's own root and not the parent, which is what bind needs; the
    // view is added by hand below instead.
    View root = inflater.inflate(AppResources.layout.activity_consumption_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumptionHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int i;
    noId: {
      i = AppResources.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, i);
      if (layoutEmptyState == null) {
        break noId;
      }
      i = AppResources.id.layoutLoadMore;
      LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, i);
      if (layoutLoadMore == null) {
        break noId;
      }
      i = AppResources.id.recyclerViewConsumption;
      RecyclerView recyclerViewConsumption = ViewBindings.findChildViewById(rootView, i);
      if (recyclerViewConsumption == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityConsumptionHistoryBinding((ConstraintLayout) rootView, layoutEmptyState,
          layoutLoadMore, recyclerViewConsumption, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // for example one ending in layoutLoadMore, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
