/*
 * Binds the item_group_stats layout, whose root is a ConstraintLayout, to typed references for
 * three ImageViews, a ProgressBar and five TextViews. The inflate overloads produce the view tree
 * and delegate to bind. bind resolves every child by ID in declaration order and either returns a
 * fully populated binding or throws, naming the first absent view. Nothing here sets text, images
 * or progress; callers write those values through the public fields after binding.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemGroupStatsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class. A layout whose top
     * element is a different type fails at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGroupAvatar;

    @NonNull
    public final ImageView ivMemberCount;

    @NonNull
    public final ImageView ivOwner;

    /**
     * Bound as ProgressBar. The binding only stores the reference, so its range and progress stay
     * at the layout's values until a caller changes them.
     */
    @NonNull
    public final ProgressBar progressCompletion;

    @NonNull
    public final TextView tvCompletedTasks;

    @NonNull
    public final TextView tvCompletionRate;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvOwnerName;

    /**
     * Takes all ten references from bind, which has already checked each for null.
     */
    private ItemGroupStatsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGroupAvatar,
            @NonNull ImageView ivMemberCount, @NonNull ImageView ivOwner,
            @NonNull ProgressBar progressCompletion, @NonNull TextView tvCompletedTasks,
            @NonNull TextView tvCompletionRate, @NonNull TextView tvGroupName,
            @NonNull TextView tvMemberCount, @NonNull TextView tvOwnerName) {
        this.rootView = rootView;
        this.ivGroupAvatar = ivGroupAvatar;
        this.ivMemberCount = ivMemberCount;
        this.ivOwner = ivOwner;
        this.progressCompletion = progressCompletion;
        this.tvCompletedTasks = tvCompletedTasks;
        this.tvCompletionRate = tvCompletionRate;
        this.tvGroupName = tvGroupName;
        this.tvMemberCount = tvMemberCount;
        this.tvOwnerName = tvOwnerName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance on every call. The narrower ConstraintLayout return type,
        // allowed because ViewBinding declares View, lets callers use ConstraintLayout methods
        // without a cast.
        return rootView;
    }

    @NonNull
    public static ItemGroupStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupStatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed at false so the call returns the inflated root, not the
        // parent. The parent, if any, only provides layout parameters.
        View root = inflater.inflate(AppResources.layout.item_group_stats, parent, false);
        // Attaching goes through parent.addView, so a true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupStatsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The labeled block lets one failure path serve all nine lookups. A null result breaks out
        // with id set to the ID being searched. If the first four are found and tvCompletedTasks
        // is absent, the message names tvCompletedTasks even if later views are also missing.
        missingId: {
            id = AppResources.id.ivGroupAvatar;
            ImageView ivGroupAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGroupAvatar == null) {
                break missingId;
            }

            id = AppResources.id.ivMemberCount;
            ImageView ivMemberCount = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMemberCount == null) {
                break missingId;
            }

            id = AppResources.id.ivOwner;
            ImageView ivOwner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOwner == null) {
                break missingId;
            }

            id = AppResources.id.progressCompletion;
            // The cast throws ClassCastException if the view with this ID is not a ProgressBar or
            // a subclass of it.
            ProgressBar progressCompletion = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressCompletion == null) {
                break missingId;
            }

            id = AppResources.id.tvCompletedTasks;
            TextView tvCompletedTasks = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCompletedTasks == null) {
                break missingId;
            }

            id = AppResources.id.tvCompletionRate;
            TextView tvCompletionRate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCompletionRate == null) {
                break missingId;
            }

            id = AppResources.id.tvGroupName;
            TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberCount;
            TextView tvMemberCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = AppResources.id.tvOwnerName;
            TextView tvOwnerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOwnerName == null) {
                break missingId;
            }

            // Reached only after all nine views were found.
            return new ItemGroupStatsBinding((ConstraintLayout) rootView, ivGroupAvatar,
                    ivMemberCount, ivOwner, progressCompletion, tvCompletedTasks, tvCompletionRate,
                    tvGroupName, tvMemberCount, tvOwnerName);
        }
        // Resolves the numeric ID into its package:type/entry name so the exception identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
