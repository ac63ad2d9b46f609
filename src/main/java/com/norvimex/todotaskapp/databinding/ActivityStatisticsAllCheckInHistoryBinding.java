/*
 * Inflates or wraps the check-in history layout and holds its root plus five child views as typed
 * fields, so callers avoid repeated lookups and casts. Both inflate overloads lead into bind,
 * which finds every required child under the root before calling the private constructor. Callers
 * usually inflate once, hand getRoot() to the screen, and then use the fields, which never change
 * afterwards.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_statistics_all_check_in_history.xml
 */
public final class ActivityStatisticsAllCheckInHistoryBinding implements ViewBinding {
    /**
     * Layout root. bind casts the passed view to CoordinatorLayout, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final LinearLayout tvEmpty;

    private ActivityStatisticsAllCheckInHistoryBinding(@NonNull CoordinatorLayout rootView,
                                                   @NonNull ProgressBar progressBar,
                                                   @NonNull RecyclerView recyclerView,
                                                   @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                                   @NonNull MaterialToolbar toolbar,
                                                   @NonNull LinearLayout tvEmpty) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStatisticsAllCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent supplies the root's layout params, and the caller must
        // attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatisticsAllCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested, so the returned view
        // is the layout root rather than parent. A non-null parent here only supplies layout
        // params for the root.
        View root = inflater.inflate(AppResources.layout.activity_statistics_all_check_in_history, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStatisticsAllCheckInHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out to the throw below. id is set before each lookup, so it
        // names the first missing view. Example: if progressBar, recyclerView and
        // swipeRefreshLayout are found but toolbar is not, id is left at AppResources.id.toolbar
        // and the message reports that resource.
        missingId: {
            id = AppResources.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = AppResources.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = AppResources.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvEmpty;
            LinearLayout tvEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            return new ActivityStatisticsAllCheckInHistoryBinding((CoordinatorLayout) rootView, progressBar, recyclerView,
                    swipeRefreshLayout, toolbar, tvEmpty);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
