/*
 * Inflates or wraps the user profile layout and exposes its root and six child views as final
 * typed fields. inflate builds the view tree and hands it to bind. bind checks each required child
 * in a fixed order and only then calls the private constructor, so no field is ever null. The
 * fields are assigned once and read directly by callers.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_user_profile.xml
 */
public final class ActivityUserProfileBinding implements ViewBinding {
    /**
     * Returned by getRoot(). bind casts the root to ConstraintLayout, so the layout's top view
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDeactivate;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final MaterialCardView cardViewUserInfo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerViewUserInfo;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button btnDeactivate,
                                       @NonNull Button btnLogout,
                                       @NonNull MaterialCardView cardViewUserInfo,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull RecyclerView recyclerViewUserInfo,
                                       @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnDeactivate = btnDeactivate;
        this.btnLogout = btnLogout;
        this.cardViewUserInfo = cardViewUserInfo;
        this.progressBar = progressBar;
        this.recyclerViewUserInfo = recyclerViewUserInfo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching, so the caller adds getRoot() to
        // the view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind needs.
        // When parent is non-null, it still decides the root's layout params.
        View root = inflater.inflate(AppResources.layout.activity_user_profile, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation. A null parent with attachToParent true
            // throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a shared failure path: any null lookup breaks out, skipping
        // the constructor, and the throw then reads id. Checks run in field order. If both
        // btnLogout and toolbar are absent, the break happens at btnLogout and the message names
        // that id, not toolbar.
        missingId: {
            id = AppResources.id.btnDeactivate;
            // If a view with this id exists but is of another class, this cast throws
            // ClassCastException instead of breaking out.
            Button btnDeactivate = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDeactivate == null) {
                break missingId;
            }

            id = AppResources.id.btnLogout;
            Button btnLogout = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = AppResources.id.cardViewUserInfo;
            MaterialCardView cardViewUserInfo = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardViewUserInfo == null) {
                break missingId;
            }

            id = AppResources.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = AppResources.id.recyclerViewUserInfo;
            RecyclerView recyclerViewUserInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewUserInfo == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityUserProfileBinding((ConstraintLayout) rootView, btnDeactivate, btnLogout,
                    cardViewUserInfo, progressBar, recyclerViewUserInfo, toolbar);
        }
        // getResourceName converts the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
