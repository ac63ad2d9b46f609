package com.norvimex.todotaskapp.databinding;

import bindings.BindingRoot;
import bindings.BindingViews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import annotations.MaybeNull;
import annotations.NotNullable;

/**
 * Holds typed references to the views of the item_group_card layout. Every public field is
 * non-null once an instance exists, because bind is the only path to the private constructor and
 * it checks each lookup first.
 */
public final class ItemGroupCardBinding implements BindingRoot {
    @NotNullable
    private final CardView rootView;

    @NotNullable
    public final ImageView ivGroupIcon;

    @NotNullable
    public final ImageView ivMemberCount;

    @NotNullable
    public final ImageView ivOwner;

    @NotNullable
    public final ImageView ivUserRole;

    @NotNullable
    public final TextView tvGroupDescription;

    @NotNullable
    public final TextView tvGroupName;

    @NotNullable
    public final TextView tvMemberCount;

    @NotNullable
    public final TextView tvOwner;

    @NotNullable
    public final TextView tvTaskNumber;

    @NotNullable
    public final TextView tvUserRole;

    /**
     * Reached only from bind, after all ten lookups succeeded, so callers never receive a partly
     * filled binding.
     */
    private ItemGroupCardBinding(@NotNullable CardView rootView, @NotNullable ImageView ivGroupIcon,
            @NotNullable ImageView ivMemberCount, @NotNullable ImageView ivOwner, @NotNullable ImageView ivUserRole,
            @NotNullable TextView tvGroupDescription, @NotNullable TextView tvGroupName,
            @NotNullable TextView tvMemberCount, @NotNullable TextView tvOwner, @NotNullable TextView tvTaskNumber,
            @NotNullable TextView tvUserRole) {
        this.rootView = rootView;
        this.ivGroupIcon = ivGroupIcon;
        this.ivMemberCount = ivMemberCount;
        this.ivOwner = ivOwner;
        this.ivUserRole = ivUserRole;
        this.tvGroupDescription = tvGroupDescription;
        this.tvGroupName = tvGroupName;
        this.tvMemberCount = tvMemberCount;
        this.tvOwner = tvOwner;
        this.tvTaskNumber = tvTaskNumber;
        this.tvUserRole = tvUserRole;
    }

    @Override
    @NotNullable
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
     * so whoever adds the view later must supply layout parameters.
     */
    @NotNullable
    public static ItemGroupCardBinding inflate(@NotNullable LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws a
     * NullPointerException after the layout has already been inflated.
     */
    @NotNullable
    public static ItemGroupCardBinding inflate(@NotNullable LayoutInflater inflater,
            @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater. Parent is passed only so the root gets
        // layout parameters from it, and the return value stays the inflated root rather than the
        // parent, which bind needs.
        View root = inflater.inflate(AppResources.layout.item_group_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNullable
    public static ItemGroupCardBinding bind(@NotNullable View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The first lookup that returns null jumps past the return to the throw, so id then names
        // that view. Reordering the lookups changes which ID is reported when several views are
        // absent.
        missingId: {
            id = AppResources.id.ivGroupIcon;
            ImageView ivGroupIcon = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (ivGroupIcon == null) {
                break missingId;
            }

            id = AppResources.id.ivMemberCount;
            ImageView ivMemberCount = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (ivMemberCount == null) {
                break missingId;
            }

            id = AppResources.id.ivOwner;
            ImageView ivOwner = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (ivOwner == null) {
                break missingId;
            }

            id = AppResources.id.ivUserRole;
            ImageView ivUserRole = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (ivUserRole == null) {
                break missingId;
            }

            id = AppResources.id.tvGroupDescription;
            TextView tvGroupDescription = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvGroupDescription == null) {
                break missingId;
            }

            id = AppResources.id.tvGroupName;
            TextView tvGroupName = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberCount;
            TextView tvMemberCount = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            id = AppResources.id.tvOwner;
            TextView tvOwner = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvOwner == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskNumber;
            TextView tvTaskNumber = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvTaskNumber == null) {
                break missingId;
            }

            id = AppResources.id.tvUserRole;
            TextView tvUserRole = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvUserRole == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a CardView, and
            // likewise for any lookup above whose view has another type.
            return new ItemGroupCardBinding((CardView) rootView, ivGroupIcon, ivMemberCount,
                    ivOwner, ivUserRole, tvGroupDescription, tvGroupName, tvMemberCount, tvOwner,
                    tvTaskNumber, tvUserRole);
        }
        // Reached only through break, so id always holds the ID of a lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
