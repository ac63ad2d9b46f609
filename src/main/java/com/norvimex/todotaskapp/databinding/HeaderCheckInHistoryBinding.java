/*
 * Binds the check-in history header layout, a LinearLayout holding two text views, to typed
 * fields. inflate passes the inflated root to bind, which finds both views in order or throws,
 * naming the first missing id.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvimex.todotaskapp.AppResources;

/**
 * Built only by bind, so both text fields are non-null on any instance.
 */
public final class HeaderCheckInHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvStatistics;

    @NonNull
    public final TextView tvTaskTitle;

    private HeaderCheckInHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatistics,
        @NonNull TextView tvTaskTitle) {
        this.rootView = rootView;
        this.tvStatistics = tvStatistics;
        this.tvTaskTitle = tvTaskTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because the root is added to it by
     * addView after inflating with attach false.
     */
    @NonNull
    public static HeaderCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.header_check_in_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderCheckInHistoryBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // If tvStatistics is missing, the error names it even when tvTaskTitle is missing too,
        // since lookups stop at the first failure.
        missingId: {
            id = AppResources.id.tvStatistics;
            TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
            if (tvStatistics == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskTitle;
            TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new HeaderCheckInHistoryBinding((LinearLayout) rootView, tvStatistics, tvTaskTitle);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
