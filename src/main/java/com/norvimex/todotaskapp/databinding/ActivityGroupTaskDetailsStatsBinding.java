package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the activity_group_task_details_stats layout. statsCard holds the month label, the week
 * header and the task list; the progress bar stands outside it so it can show while the card is
 * hidden.
 */
public final class ActivityGroupTaskDetailsStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewStats;

  @NonNull
  public final CardView statsCard;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvMonth;

  /**
   * A horizontal LinearLayout. The activity fills it with one day cell per column and gives each
   * cell LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout weekHeader;

  private ActivityGroupTaskDetailsStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewStats,
      @NonNull CardView statsCard, @NonNull MaterialToolbar toolbar, @NonNull TextView tvMonth,
      @NonNull LinearLayout weekHeader) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewStats = recyclerViewStats;
    this.statsCard = statsCard;
    this.toolbar = toolbar;
    this.tvMonth = tvMonth;
    this.weekHeader = weekHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTaskDetailsStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTaskDetailsStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so the result always
    // passes through bind.
    View root = inflater.inflate(AppResources.layout.activity_group_task_details_stats, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTaskDetailsStatsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break carries the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.recyclerViewStats;
      RecyclerView recyclerViewStats = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStats == null) {
        break missingId;
      }

      id = AppResources.id.statsCard;
      CardView statsCard = ViewBindings.findChildViewById(rootView, id);
      if (statsCard == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = AppResources.id.weekHeader;
      LinearLayout weekHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekHeader == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Another root type fails with ClassCastException.
      return new ActivityGroupTaskDetailsStatsBinding((LinearLayout) rootView, progressBar,
          recyclerViewStats, statsCard, toolbar, tvMonth, weekHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
