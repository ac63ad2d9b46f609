/*
 * Binds the statistics fragment layout to typed final fields: period buttons, navigation and share
 * buttons, a progress display, two lists, an empty-history panel and summary text views. Both
 * inflate overloads inflate the layout resource and pass the root to bind, which callers may also
 * call directly on an existing root. bind resolves nineteen views one after another, stopping at
 * the first missing id, and builds the binding only when all are present. The instance keeps no
 * state beyond these references; populating and wiring the views is left to the caller.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.view.CircularProgressView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once a binding exists.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
    /**
     * Held privately and typed as CoordinatorLayout, matching the cast bind applies to the root it
     * is given.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnDayStats;

    @NonNull
    public final MaterialButton btnMonthStats;

    /**
     * btnNext, btnPrevious and btnShare are plain ImageButtons, while the day, week, month and
     * today controls are MaterialButtons. The layout must use these classes or subclasses under
     * each id, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton btnNext;

    @NonNull
    public final ImageButton btnPrevious;

    @NonNull
    public final ImageButton btnShare;

    @NonNull
    public final MaterialButton btnToday;

    @NonNull
    public final MaterialButton btnWeekStats;

    /**
     * Typed as the app's own CircularProgressView, so the layout must declare that class under
     * this id for bind to accept it.
     */
    @NonNull
    public final CircularProgressView circularProgress;

    @NonNull
    public final LinearLayout layoutEmptyHistory;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Both RecyclerViews are only located here; no adapter or layout manager is set on them in
     * this class, so the caller must configure them before they show anything.
     */
    @NonNull
    public final RecyclerView rvCheckInHistory;

    @NonNull
    public final RecyclerView rvGroupStats;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvCheckInHistoryTitle;

    @NonNull
    public final TextView tvCompletedTasks;

    @NonNull
    public final TextView tvCompletionRate;

    @NonNull
    public final TextView tvCurrentPeriod;

    @NonNull
    public final TextView tvTotalTasks;

    @NonNull
    public final TextView tvViewAllHistory;

    /**
     * Stores the twenty references in the same order bind passes them. Several neighbouring
     * parameters share a type, so a swapped argument would compile and silently bind the wrong
     * widget.
     */
    private FragmentStatisticsBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnDayStats,
        @NonNull MaterialButton btnMonthStats, @NonNull ImageButton btnNext, @NonNull ImageButton btnPrevious,
        @NonNull ImageButton btnShare, @NonNull MaterialButton btnToday, @NonNull MaterialButton btnWeekStats,
        @NonNull CircularProgressView circularProgress, @NonNull LinearLayout layoutEmptyHistory,
        @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCheckInHistory, @NonNull RecyclerView rvGroupStats,
        @NonNull MaterialToolbar toolbar, @NonNull TextView tvCheckInHistoryTitle, @NonNull TextView tvCompletedTasks,
        @NonNull TextView tvCompletionRate, @NonNull TextView tvCurrentPeriod, @NonNull TextView tvTotalTasks,
        @NonNull TextView tvViewAllHistory) {
        this.rootView = rootView;
        this.btnDayStats = btnDayStats;
        this.btnMonthStats = btnMonthStats;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnShare = btnShare;
        this.btnToday = btnToday;
        this.btnWeekStats = btnWeekStats;
        this.circularProgress = circularProgress;
        this.layoutEmptyHistory = layoutEmptyHistory;
        this.progressBar = progressBar;
        this.rvCheckInHistory = rvCheckInHistory;
        this.rvGroupStats = rvGroupStats;
        this.toolbar = toolbar;
        this.tvCheckInHistoryTitle = tvCheckInHistoryTitle;
        this.tvCompletedTasks = tvCompletedTasks;
        this.tvCompletionRate = tvCompletionRate;
        this.tvCurrentPeriod = tvCurrentPeriod;
        this.tvTotalTasks = tvTotalTasks;
        this.tvViewAllHistory = tvViewAllHistory;
    }

    /**
     * Returns the CoordinatorLayout root without a cast on the caller's side.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_* attributes are not resolved against any
     * container, and the caller attaches the root itself.
     */
    @NonNull
    public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters only, because the inflater is told not to attach. If
     * attachToParent is true with a null parent, addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.fragment_statistics, parent, false);
        // The root is added by hand so that bind still receives the inflated root rather than the
        // parent, which the inflater returns when it attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatisticsBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // A break from this labeled block jumps straight to the error path with id set to the
        // failed lookup. Running past the last lookup returns from inside the block, so the lines
        // after it execute only on failure.
        missingId: {
            id = AppResources.id.btnDayStats;
            MaterialButton btnDayStats = ViewBindings.findChildViewById(rootView, id);
            if (btnDayStats == null) {
                break missingId;
            }

            id = AppResources.id.btnMonthStats;
            MaterialButton btnMonthStats = ViewBindings.findChildViewById(rootView, id);
            if (btnMonthStats == null) {
                break missingId;
            }

            id = AppResources.id.btnNext;
            ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = AppResources.id.btnPrevious;
            ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = AppResources.id.btnShare;
            ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = AppResources.id.btnToday;
            MaterialButton btnToday = ViewBindings.findChildViewById(rootView, id);
            if (btnToday == null) {
                break missingId;
            }

            id = AppResources.id.btnWeekStats;
            MaterialButton btnWeekStats = ViewBindings.findChildViewById(rootView, id);
            if (btnWeekStats == null) {
                break missingId;
            }

            // This lookup is eighth in order. If circularProgress and every later view were
            // absent, the error would name circularProgress and not any of the later ids.
            id = AppResources.id.circularProgress;
            CircularProgressView circularProgress = ViewBindings.findChildViewById(rootView, id);
            if (circularProgress == null) {
                break missingId;
            }

            id = AppResources.id.layoutEmptyHistory;
            LinearLayout layoutEmptyHistory = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyHistory == null) {
                break missingId;
            }

            id = AppResources.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = AppResources.id.rvCheckInHistory;
            RecyclerView rvCheckInHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckInHistory == null) {
                break missingId;
            }

            id = AppResources.id.rvGroupStats;
            RecyclerView rvGroupStats = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupStats == null) {
                break missingId;
            }

            // The same id name toolbar is also looked up by other bindings, but each search is
            // limited to the views inside its own rootView, so the lookups do not interfere.
            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvCheckInHistoryTitle;
            TextView tvCheckInHistoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInHistoryTitle == null) {
                break missingId;
            }

            id = AppResources.id.tvCompletedTasks;
            TextView tvCompletedTasks = ViewBindings.findChildViewById(rootView, id);
            if (tvCompletedTasks == null) {
                break missingId;
            }

            id = AppResources.id.tvCompletionRate;
            TextView tvCompletionRate = ViewBindings.findChildViewById(rootView, id);
            if (tvCompletionRate == null) {
                break missingId;
            }

            id = AppResources.id.tvCurrentPeriod;
            TextView tvCurrentPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPeriod == null) {
                break missingId;
            }

            id = AppResources.id.tvTotalTasks;
            TextView tvTotalTasks = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTasks == null) {
                break missingId;
            }

            id = AppResources.id.tvViewAllHistory;
            TextView tvViewAllHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAllHistory == null) {
                break missingId;
            }

            // The root is cast only here, after all nineteen lookups have passed, so a
            // non-CoordinatorLayout root fails with ClassCastException and not with the
            // missing-view message.
            return new FragmentStatisticsBinding((CoordinatorLayout) rootView, btnDayStats, btnMonthStats, btnNext,
                btnPrevious, btnShare, btnToday, btnWeekStats, circularProgress, layoutEmptyHistory, progressBar,
                rvCheckInHistory, rvGroupStats, toolbar, tvCheckInHistoryTitle, tvCompletedTasks, tvCompletionRate,
                tvCurrentPeriod, tvTotalTasks, tvViewAllHistory);
        }

        // Resolves the id left by the failed lookup into its package:id/entry name. For example,
        // if btnShare is absent, the message ends in ":id/btnShare".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null, which the @NonNull annotations on bind and
        // on both inflate overloads promise.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
