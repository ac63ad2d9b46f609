/*
 * Binds the profile fragment layout to typed final fields, so callers reach each widget without
 * repeated lookups. A caller either uses an inflate overload, which inflates the layout resource
 * and passes the root to bind, or calls bind on a root it has already inflated. bind looks up
 * fourteen child views by id in a fixed order. It then either builds the binding or throws, naming
 * the first id it could not find. An instance holds only these references, and getRoot hands back
 * the top view of the layout.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The private constructor is called only from bind, so an instance exists only when every required
 * view was found.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout rather than View, because bind casts the given root to that class
     * before building the binding.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnRecharge;

    @NonNull
    public final CardView cardUserInfo;

    /**
     * The lookup result is assigned to a CircleImageView variable, so a view of another class
     * under this id fails with ClassCastException inside bind.
     */
    @NonNull
    public final CircleImageView ivAvatar;


    @NonNull
    public final LinearLayout layoutAboutUs;

    @NonNull
    public final LinearLayout layoutEditProfile;


    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvAccountMore;

    @NonNull
    public final TextView tvAccountTitle;

    @NonNull
    public final TextView tvDailyFee;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvUserBeans;

    @NonNull
    public final TextView tvUsername;
    @NonNull
    public final LinearLayout userInfo;


    /**
     * Only stores references and does no null checks, relying on bind to have rejected every
     * missing view first.
     */
    private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
        @NonNull MaterialButton btnRecharge, @NonNull CardView cardUserInfo,
        @NonNull CircleImageView ivAvatar, @NonNull LinearLayout layoutAboutUs, @NonNull LinearLayout layoutEditProfile,
        @NonNull MaterialToolbar toolbar, @NonNull TextView tvAccountMore, @NonNull TextView tvAccountTitle,
        @NonNull TextView tvDailyFee, @NonNull TextView tvFileSize, @NonNull TextView tvPhone,
        @NonNull TextView tvUserBeans, @NonNull TextView tvUsername, @NonNull LinearLayout userInfo) {
        this.rootView = rootView;
        this.btnRecharge = btnRecharge;
        this.cardUserInfo = cardUserInfo;
        this.ivAvatar = ivAvatar;
        this.layoutAboutUs = layoutAboutUs;
        this.layoutEditProfile = layoutEditProfile;
        this.toolbar = toolbar;
        this.tvAccountMore = tvAccountMore;
        this.tvAccountTitle = tvAccountTitle;
        this.tvDailyFee = tvDailyFee;
        this.tvFileSize = tvFileSize;
        this.tvPhone = tvPhone;
        this.tvUserBeans = tvUserBeans;
        this.tvUsername = tvUsername;
        this.userInfo = userInfo;
    }

    /**
     * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. LayoutInflater then has no container to resolve the root's layout_*
     * attributes against, so the caller must add the root somewhere itself.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater with attachToRoot false, so it is used only to build
     * the root's layout parameters. When attachToParent is true, parent must be non-null or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.fragment_profile, parent, false);
        // Attaching here instead of through the inflater keeps the inflated root as the view
        // handed to bind; inflating with attachToRoot true would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // id is declared before this labeled block so that, after a break, it still holds the id
        // of the lookup that failed. Finishing every lookup returns from inside the block, so the
        // code after it runs only on failure.
        missingId: {
            id = AppResources.id.btnRecharge;
            MaterialButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
            if (btnRecharge == null) {
                break missingId;
            }

            id = AppResources.id.cardUserInfo;
            CardView cardUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardUserInfo == null) {
                break missingId;
            }

            id = AppResources.id.ivAvatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = AppResources.id.layoutAboutUs;
            LinearLayout layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (layoutAboutUs == null) {
                break missingId;
            }

            id = AppResources.id.layoutEditProfile;
            LinearLayout layoutEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditProfile == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvAccountMore;
            TextView tvAccountMore = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountMore == null) {
                break missingId;
            }

            id = AppResources.id.tvAccountTitle;
            TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountTitle == null) {
                break missingId;
            }

            id = AppResources.id.tvDailyFee;
            TextView tvDailyFee = ViewBindings.findChildViewById(rootView, id);
            if (tvDailyFee == null) {
                break missingId;
            }

            id = AppResources.id.tvFileSize;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = AppResources.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = AppResources.id.tvUserBeans;
            TextView tvUserBeans = ViewBindings.findChildViewById(rootView, id);
            if (tvUserBeans == null) {
                break missingId;
            }

            id = AppResources.id.tvUsername;
            TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = AppResources.id.userInfo;
            LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
            if (userInfo == null) {
                break missingId;
            }

            // The cast runs only after all fourteen lookups succeed, so a root of the wrong class
            // surfaces as ClassCastException, not as a missing view.
            return new FragmentProfileBinding((CoordinatorLayout) rootView, btnRecharge, cardUserInfo, ivAvatar,
                layoutAboutUs, layoutEditProfile, toolbar, tvAccountMore, tvAccountTitle, tvDailyFee, tvFileSize,
                tvPhone, tvUserBeans, tvUsername, userInfo);
        }

        // getResourceName turns the failed id into its package:id/entry name. For example, if
        // tvDailyFee is the first view not found, the message ends in ":id/tvDailyFee".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and of both
        // inflate overloads that return its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
