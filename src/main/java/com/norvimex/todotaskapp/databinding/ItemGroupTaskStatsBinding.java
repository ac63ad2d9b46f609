/*
 * Binds the item_group_task_stats layout, whose root is a LinearLayout, to a nested LinearLayout
 * and a TextView. inflate produces the views and calls bind, which finds both children by ID and
 * either wraps them or throws, naming the absent one.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemGroupTaskStatsBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final TextView tvTaskName;

    private ItemGroupTaskStatsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout statusContainer, @NonNull TextView tvTaskName) {
        this.rootView = rootView;
        this.statusContainer = statusContainer;
        this.tvTaskName = tvTaskName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupTaskStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupTaskStatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the LinearLayout itself is returned; a true flag then
        // requires a non-null parent for addView.
        View root = inflater.inflate(AppResources.layout.item_group_task_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupTaskStatsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // With only two lookups, a missing statusContainer stops the search before tvTaskName is
        // looked up, and the exception names statusContainer.
        missingId: {
            id = AppResources.id.statusContainer;
            LinearLayout statusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskName;
            TextView tvTaskName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }

            return new ItemGroupTaskStatsBinding((LinearLayout) rootView, statusContainer,
                    tvTaskName);
        }
        // Turns the failing ID into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
