/*
 * Exposes the activity_recharge_history layout's empty-state container, circular progress
 * indicator, history RecyclerView and toolbar as typed fields of one object. inflate builds the
 * view tree and defers to bind. bind finds the four children in order and throws, naming the first
 * one missing, instead of returning a partial object.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityRechargeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerViewRechargeHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after confirming that each of the four views exists, so no field is ever
   * null.
   */
  private ActivityRechargeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutEmptyState, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerViewRechargeHistory, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layoutEmptyState = layoutEmptyState;
    this.progressBar = progressBar;
    this.recyclerViewRechargeHistory = recyclerViewRechargeHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root; parent, if present, only
    // provides layout params.
    View root = inflater.inflate(AppResources.layout.activity_recharge_history, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A successful lookup moves on to the next; a missing one breaks out with id still naming it.
    // For example, with layoutEmptyState present and progressBar absent, the exception message
    // ends with progressBar's resource name and the last two lookups never happen.
    missingId: {
      id = com.norvimex.todotaskapp.AppResources.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.recyclerViewRechargeHistory;
      RecyclerView recyclerViewRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRechargeHistory == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityRechargeHistoryBinding((ConstraintLayout) rootView, layoutEmptyState,
          progressBar, recyclerViewRechargeHistory, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
