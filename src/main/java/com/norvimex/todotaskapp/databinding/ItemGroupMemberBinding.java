/*
 * Binds the item_group_member layout, whose root is a CardView, to typed references for a circular
 * avatar, an ImageView, two LinearLayout containers and four TextViews. Inflation always ends in
 * bind, which finds each view by ID in a fixed order. If one is absent, bind throws with that
 * view's resource name; otherwise it hands all of them to the private constructor. The resulting
 * binding only holds references, and callers set content on the fields and add getRoot to their
 * list or container.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ItemGroupMemberBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind's cast requires the layout's top element to be a CardView.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Typed as CircleImageView from the de.hdodenhof library. bind casts the found view to that
     * class, so the layout must declare it or a subclass under this ID.
     */
    @NonNull
    public final CircleImageView ivMemberAvatar;

    @NonNull
    public final ImageView ivMore;

    /**
     * Containers are bound as LinearLayout so callers can show, hide or change a whole group at
     * once. Declaring another layout type for these IDs makes the cast in bind fail.
     */
    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final LinearLayout layoutMemberInfo;

    @NonNull
    public final TextView tvJoinTime;

    @NonNull
    public final TextView tvMemberName;

    @NonNull
    public final TextView tvMemberPhone;

    @NonNull
    public final TextView tvMemberRole;

    /**
     * Reachable only from bind, after all eight lookups have returned non-null views.
     */
    private ItemGroupMemberBinding(@NonNull CardView rootView, @NonNull CircleImageView ivMemberAvatar,
            @NonNull ImageView ivMore, @NonNull LinearLayout layoutActions,
            @NonNull LinearLayout layoutMemberInfo, @NonNull TextView tvJoinTime,
            @NonNull TextView tvMemberName, @NonNull TextView tvMemberPhone,
            @NonNull TextView tvMemberRole) {
        this.rootView = rootView;
        this.ivMemberAvatar = ivMemberAvatar;
        this.ivMore = ivMore;
        this.layoutActions = layoutActions;
        this.layoutMemberInfo = layoutMemberInfo;
        this.tvJoinTime = tvJoinTime;
        this.tvMemberName = tvMemberName;
        this.tvMemberPhone = tvMemberPhone;
        this.tvMemberRole = tvMemberRole;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent. The card is inflated detached and without container
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here regardless of the argument, so inflate returns the card
        // itself. The parent, when given, only shapes the layout parameters.
        View root = inflater.inflate(AppResources.layout.item_group_member, parent, false);
        // A true flag with a null parent ends in NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupMemberBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Each null lookup jumps past the return with id naming the view that failed. For example,
        // if ivMemberAvatar and ivMore are found but layoutActions is not, id equals
        // AppResources.id.layoutActions when control reaches the throw.
        missingId: {
            id = AppResources.id.ivMemberAvatar;
            CircleImageView ivMemberAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMemberAvatar == null) {
                break missingId;
            }

            id = AppResources.id.ivMore;
            ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = AppResources.id.layoutActions;
            LinearLayout layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = AppResources.id.layoutMemberInfo;
            LinearLayout layoutMemberInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMemberInfo == null) {
                break missingId;
            }

            id = AppResources.id.tvJoinTime;
            TextView tvJoinTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvJoinTime == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberName;
            TextView tvMemberName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMemberName == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberPhone;
            TextView tvMemberPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMemberPhone == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberRole;
            TextView tvMemberRole = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMemberRole == null) {
                break missingId;
            }

            // Reached only when none of the eight checks above broke out of the block.
            return new ItemGroupMemberBinding((CardView) rootView, ivMemberAvatar, ivMore,
                    layoutActions, layoutMemberInfo, tvJoinTime, tvMemberName, tvMemberPhone,
                    tvMemberRole);
        }
        // Converts the failing ID to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
