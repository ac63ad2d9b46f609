package com.norvimex.todotaskapp.databinding;

import bindings.BindingRoot;
import bindings.BindingViews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import annotations.MaybeNull;
import annotations.NotNullable;

/**
 * Typed references to the views of the item_group_task layout, which are all TextViews under a
 * CardView root. Every field is non-null after bind.
 */
public final class ItemGroupTaskBinding implements BindingRoot {
    @NotNullable
    private final CardView rootView;

    @NotNullable
    public final TextView tvDateInfo;

    @NotNullable
    public final TextView tvHighQuality;

    @NotNullable
    public final TextView tvMediaRequirement;

    @NotNullable
    public final TextView tvRealtime;

    @NotNullable
    public final TextView tvRecurrence;

    @NotNullable
    public final TextView tvRetention;

    @NotNullable
    public final TextView tvTaskName;

    @NotNullable
    public final TextView tvTimeInfo;

    /**
     * Private so that bind, which rejects any missing view, is the only way to build an instance.
     */
    private ItemGroupTaskBinding(@NotNullable CardView rootView, @NotNullable TextView tvDateInfo,
            @NotNullable TextView tvHighQuality, @NotNullable TextView tvMediaRequirement,
            @NotNullable TextView tvRealtime, @NotNullable TextView tvRecurrence,
            @NotNullable TextView tvRetention, @NotNullable TextView tvTaskName,
            @NotNullable TextView tvTimeInfo) {
        this.rootView = rootView;
        this.tvDateInfo = tvDateInfo;
        this.tvHighQuality = tvHighQuality;
        this.tvMediaRequirement = tvMediaRequirement;
        this.tvRealtime = tvRealtime;
        this.tvRecurrence = tvRecurrence;
        this.tvRetention = tvRetention;
        this.tvTaskName = tvTaskName;
        this.tvTimeInfo = tvTimeInfo;
    }

    @Override
    @NotNullable
    public CardView getRoot() {
        return rootView;
    }

    @NotNullable
    public static ItemGroupTaskBinding inflate(@NotNullable LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null. Otherwise parent.addView throws after the
     * layout has been inflated.
     */
    @NotNullable
    public static ItemGroupTaskBinding inflate(@NotNullable LayoutInflater inflater,
            @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Attachment is handled below instead of by the inflater, so this call returns the
        // inflated root for bind. The parent, when given, still provides layout parameters.
        View root = inflater.inflate(AppResources.layout.item_group_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNullable
    public static ItemGroupTaskBinding bind(@NotNullable View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The first missing view ends the block early with id still naming it. The order of the
        // lookups decides which ID appears in the exception when several are absent.
        missingId: {
            id = AppResources.id.tvDateInfo;
            TextView tvDateInfo = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvDateInfo == null) {
                break missingId;
            }

            id = AppResources.id.tvHighQuality;
            TextView tvHighQuality = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvHighQuality == null) {
                break missingId;
            }

            id = AppResources.id.tvMediaRequirement;
            TextView tvMediaRequirement = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvMediaRequirement == null) {
                break missingId;
            }

            id = AppResources.id.tvRealtime;
            TextView tvRealtime = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvRealtime == null) {
                break missingId;
            }

            id = AppResources.id.tvRecurrence;
            TextView tvRecurrence = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvRecurrence == null) {
                break missingId;
            }

            id = AppResources.id.tvRetention;
            TextView tvRetention = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvRetention == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskName;
            TextView tvTaskName = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }

            id = AppResources.id.tvTimeInfo;
            TextView tvTimeInfo = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvTimeInfo == null) {
                break missingId;
            }

            // A root that is not a CardView, or a found view that is not a TextView, raises
            // ClassCastException instead.
            return new ItemGroupTaskBinding((CardView) rootView, tvDateInfo, tvHighQuality,
                    tvMediaRequirement, tvRealtime, tvRecurrence, tvRetention, tvTaskName,
                    tvTimeInfo);
        }
        // Reached only through break, so id holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
