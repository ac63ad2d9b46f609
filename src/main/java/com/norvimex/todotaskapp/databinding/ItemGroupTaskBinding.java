/*
 * Binds the item_group_task layout, whose root is a CardView, to eight TextView references.
 * Inflation and binding are split so an already inflated view can be passed straight to bind. The
 * inflate overloads call bind on the result. bind looks up each TextView by ID in a fixed order
 * and either builds the binding or throws, naming the first one it could not find. Callers then
 * set each field's text and place getRoot in their list.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemGroupTaskBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the inflated root to CardView, so the layout's top
     * element must be one.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvDateInfo;

    @NonNull
    public final TextView tvHighQuality;

    @NonNull
    public final TextView tvMediaRequirement;

    @NonNull
    public final TextView tvRealtime;

    @NonNull
    public final TextView tvRecurrence;

    @NonNull
    public final TextView tvRetention;

    @NonNull
    public final TextView tvTaskName;

    @NonNull
    public final TextView tvTimeInfo;

    /**
     * Private so that only bind, after its null checks, creates instances. It assigns references
     * and performs no lookups itself.
     */
    private ItemGroupTaskBinding(@NonNull CardView rootView, @NonNull TextView tvDateInfo,
            @NonNull TextView tvHighQuality, @NonNull TextView tvMediaRequirement,
            @NonNull TextView tvRealtime, @NonNull TextView tvRecurrence,
            @NonNull TextView tvRetention, @NonNull TextView tvTaskName,
            @NonNull TextView tvTimeInfo) {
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
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the card detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the card itself is returned. A non-null parent still
        // supplies layout parameters for it.
        View root = inflater.inflate(AppResources.layout.item_group_task, parent, false);
        // parent.addView is called without a null check, so attachToParent true needs a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupTaskBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A lookup that returns null breaks to the throw below, with id holding the failing ID.
        // For example, if tvDateInfo through tvMediaRequirement are found but tvRealtime is not,
        // the message names tvRealtime and the later four are never searched.
        missingId: {
            id = AppResources.id.tvDateInfo;
            // findChildViewById searches below rootView. A view with this ID that is not a
            // TextView makes the cast throw ClassCastException.
            TextView tvDateInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDateInfo == null) {
                break missingId;
            }

            id = AppResources.id.tvHighQuality;
            TextView tvHighQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHighQuality == null) {
                break missingId;
            }

            id = AppResources.id.tvMediaRequirement;
            TextView tvMediaRequirement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMediaRequirement == null) {
                break missingId;
            }

            id = AppResources.id.tvRealtime;
            TextView tvRealtime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRealtime == null) {
                break missingId;
            }

            id = AppResources.id.tvRecurrence;
            TextView tvRecurrence = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecurrence == null) {
                break missingId;
            }

            id = AppResources.id.tvRetention;
            TextView tvRetention = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRetention == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskName;
            TextView tvTaskName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTaskName == null) {
                break missingId;
            }

            id = AppResources.id.tvTimeInfo;
            TextView tvTimeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeInfo == null) {
                break missingId;
            }

            // Runs only after all eight TextViews were found.
            return new ItemGroupTaskBinding((CardView) rootView, tvDateInfo, tvHighQuality,
                    tvMediaRequirement, tvRealtime, tvRecurrence, tvRetention, tvTaskName,
                    tvTimeInfo);
        }
        // Converts the failing numeric ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
