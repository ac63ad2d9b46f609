/*
 * Binds the item_group_card layout, whose root is a CardView, to typed references for its four
 * ImageView and six TextView children. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up each child by ID once, then either builds the binding through the private
 * constructor or throws, so every public field of a returned binding is non-null. Callers then
 * fill the fields with data and get the card itself through getRoot.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemGroupCardBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the inflated root to CardView, so
     * a layout whose top element is any other type fails there with ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivGroupIcon;

    @NonNull
    public final ImageView ivMemberCount;

    @NonNull
    public final ImageView ivOwner;

    @NonNull
    public final ImageView ivUserRole;

    @NonNull
    public final TextView tvGroupDescription;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvMemberCount;

    @NonNull
    public final TextView tvOwner;

    @NonNull
    public final TextView tvTaskNumber;

    @NonNull
    public final TextView tvUserRole;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. It only stores
     * the references and runs no checks of its own.
     */
    private ItemGroupCardBinding(@NonNull CardView rootView, @NonNull ImageView ivGroupIcon,
            @NonNull ImageView ivMemberCount, @NonNull ImageView ivOwner, @NonNull ImageView ivUserRole,
            @NonNull TextView tvGroupDescription, @NonNull TextView tvGroupName,
            @NonNull TextView tvMemberCount, @NonNull TextView tvOwner, @NonNull TextView tvTaskNumber,
            @NonNull TextView tvUserRole) {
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
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent. The inflated card therefore gets no layout parameters from a
        // container and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when a parent is given. The parent then
        // only supplies layout parameters, and the returned View is the card itself rather than
        // the parent; attaching is left to the addView call below.
        View root = inflater.inflate(AppResources.layout.item_group_card, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupCardBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Labeled block: any lookup that returns null breaks to the code after the block, with id
        // still holding the ID that failed. Reaching the return means all ten views were found.
        // For example, if the first three are present and ivUserRole is absent, the break happens
        // at that check and the exception names ivUserRole's ID.
        missingId: {
            id = AppResources.id.ivGroupIcon;
            // findChildViewById searches the views below rootView. The cast throws
            // ClassCastException if the view found under this ID is not an ImageView.
            ImageView ivGroupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGroupIcon == null) {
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

            id = AppResources.id.ivUserRole;
            ImageView ivUserRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserRole == null) {
                break missingId;
            }

            id = AppResources.id.tvGroupDescription;
            TextView tvGroupDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupDescription == null) {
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

            id = AppResources.id.tvOwner;
            TextView tvOwner = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOwner == null) {
                break missingId;
            }

            id = AppResources.id.tvTaskNumber;
            TextView tvTaskNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTaskNumber == null) {
                break missingId;
            }

            id = AppResources.id.tvUserRole;
            TextView tvUserRole = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserRole == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first miss, so only one missing view is
            // reported per failure even when several are absent.
            return new ItemGroupCardBinding((CardView) rootView, ivGroupIcon, ivMemberCount,
                    ivOwner, ivUserRole, tvGroupDescription, tvGroupName, tvMemberCount, tvOwner,
                    tvTaskNumber, tvUserRole);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name so the
        // message is readable. A local variable may share the label's name because Java keeps
        // labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
