package com.norvimex.todotaskapp.databinding;

import bindings.BindingRoot;
import bindings.BindingViews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

import annotations.MaybeNull;
import annotations.NotNullable;

/**
 * Typed references to the two named views of the item_group_task_stats layout. The LinearLayout
 * root is kept separately and returned by getRoot.
 */
public final class ItemGroupTaskStatsBinding implements BindingRoot {
    @NotNullable
    private final LinearLayout rootView;

    @NotNullable
    public final LinearLayout statusContainer;

    @NotNullable
    public final TextView tvTaskName;

    private ItemGroupTaskStatsBinding(@NotNullable LinearLayout rootView,
            @NotNullable LinearLayout statusContainer, @NotNullable TextView tvTaskName) {
        this.rootView = rootView;
        this.statusContainer = statusContainer;
        this.tvTaskName = tvTaskName;
    }

    @Override
    @NotNullable
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNullable
    public static ItemGroupTaskStatsBinding inflate(@NotNullable LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent may be null only when attachToParent is false. Attaching calls parent.addView
     * directly.
     */
    @NotNullable
    public static ItemGroupTaskStatsBinding inflate(@NotNullable LayoutInflater inflater,
            @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the returned view the layout root, which bind needs.
        View root = inflater.inflate(AppResources.layout.item_group_task_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNullable
    public static ItemGroupTaskStatsBinding bind(@NotNullable View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // If statusContainer is missing, tvTaskName is never looked up, and the exception names
        // statusContainer.
        missingId: {
            id = AppResources.id.statusContainer;
            LinearLayout statusContainer = (LinearLayout) BindingViews.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskName;
            TextView tvTaskName = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemGroupTaskStatsBinding((LinearLayout) rootView, statusContainer,
                    tvTaskName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
