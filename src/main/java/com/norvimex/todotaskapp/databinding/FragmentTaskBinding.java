/*
 * Binds the task fragment layout: an app bar with a toolbar, an add control, an empty-state panel
 * and a list. The inflate overloads inflate the layout resource and pass the root to bind, which
 * finds the five views in order and either builds the binding or throws, naming the first missing
 * id.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The private constructor is reached only through bind, so every field is set once every lookup
 * has succeeded.
 */
public final class FragmentTaskBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as ImageView, so any ImageView subclass under this id is accepted by bind.
     */
    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final LinearLayout emptyView;

    /**
     * Only found here; no adapter is set on it in this class.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentTaskBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
        @NonNull ImageView btnAdd, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView,
        @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnAdd = btnAdd;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only provides layout parameters during inflation; when attachToParent is true it
     * must be non-null, or addView throws.
     */
    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.fragment_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // On any failed lookup the break leaves id holding that view's id, and the code below
        // builds the error message from it.
        missingId: {
            id = AppResources.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = AppResources.id.btnAdd;
            ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = AppResources.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = AppResources.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout runs only after all five views are found.
            return new FragmentTaskBinding((CoordinatorLayout) rootView, appBarLayout, btnAdd, emptyView,
                recyclerView, toolbar);
        }

        // If, say, emptyView is the first one missing, the message ends in ":id/emptyView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
