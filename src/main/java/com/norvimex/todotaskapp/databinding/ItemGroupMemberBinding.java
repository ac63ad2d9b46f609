package com.norvimex.todotaskapp.databinding;

import bindings.BindingRoot;
import bindings.BindingViews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

import de.hdodenhof.circleimageview.CircleImageView;

import annotations.MaybeNull;
import annotations.NotNullable;

/**
 * Typed references to the views of the item_group_member layout. All fields are non-null, since
 * the private constructor is called only after bind has found all eight views.
 */
public final class ItemGroupMemberBinding implements BindingRoot {
    @NotNullable
    private final CardView rootView;

    @NotNullable
    public final CircleImageView ivMemberAvatar;

    @NotNullable
    public final ImageView ivMore;

    @NotNullable
    public final LinearLayout layoutActions;

    @NotNullable
    public final LinearLayout layoutMemberInfo;

    @NotNullable
    public final TextView tvJoinTime;

    @NotNullable
    public final TextView tvMemberName;

    @NotNullable
    public final TextView tvMemberPhone;

    @NotNullable
    public final TextView tvMemberRole;

    private ItemGroupMemberBinding(@NotNullable CardView rootView, @NotNullable CircleImageView ivMemberAvatar,
            @NotNullable ImageView ivMore, @NotNullable LinearLayout layoutActions,
            @NotNullable LinearLayout layoutMemberInfo, @NotNullable TextView tvJoinTime,
            @NotNullable TextView tvMemberName, @NotNullable TextView tvMemberPhone,
            @NotNullable TextView tvMemberRole) {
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
    @NotNullable
    public CardView getRoot() {
        return rootView;
    }

    @NotNullable
    public static ItemGroupMemberBinding inflate(@NotNullable LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent fails at parent.addView, after inflation.
     */
    @NotNullable
    public static ItemGroupMemberBinding inflate(@NotNullable LayoutInflater inflater,
            @MaybeNull ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. Parent only provides layout parameters, so the returned
        // view is the inflated root that bind expects, not the parent.
        View root = inflater.inflate(AppResources.layout.item_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNullable
    public static ItemGroupMemberBinding bind(@NotNullable View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block with id still set to that view's ID. Only the
        // first missing view in this order is reported, even if later ones are also absent.
        missingId: {
            id = AppResources.id.ivMemberAvatar;
            // The cast requires the view to be a CircleImageView, not just any ImageView. A plain
            // ImageView with this ID raises ClassCastException.
            CircleImageView ivMemberAvatar = (CircleImageView) BindingViews.findChildViewById(rootView, id);
            if (ivMemberAvatar == null) {
                break missingId;
            }

            id = AppResources.id.ivMore;
            ImageView ivMore = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = AppResources.id.layoutActions;
            LinearLayout layoutActions = (LinearLayout) BindingViews.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = AppResources.id.layoutMemberInfo;
            LinearLayout layoutMemberInfo = (LinearLayout) BindingViews.findChildViewById(rootView, id);
            if (layoutMemberInfo == null) {
                break missingId;
            }

            id = AppResources.id.tvJoinTime;
            TextView tvJoinTime = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvJoinTime == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberName;
            TextView tvMemberName = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvMemberName == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberPhone;
            TextView tvMemberPhone = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvMemberPhone == null) {
                break missingId;
            }

            id = AppResources.id.tvMemberRole;
            TextView tvMemberRole = (TextView) BindingViews.findChildViewById(rootView, id);
            if (tvMemberRole == null) {
                break missingId;
            }

            // ClassCastException results if the layout root is not a CardView.
            return new ItemGroupMemberBinding((CardView) rootView, ivMemberAvatar, ivMore,
                    layoutActions, layoutMemberInfo, tvJoinTime, tvMemberName, tvMemberPhone,
                    tvMemberRole);
        }
        // Reached only through break, so id is never unassigned here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
