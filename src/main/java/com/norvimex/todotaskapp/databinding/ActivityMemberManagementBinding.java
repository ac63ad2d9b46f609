/*
 * Holds typed references to the views of the activity_member_management layout, so callers read
 * fields instead of looking views up by ID. Both inflate overloads inflate the layout and hand its
 * root to bind, and bind can also be called on a root that was inflated elsewhere. bind looks up
 * five required children in a fixed order and builds an instance only when every one is found;
 * otherwise it throws, naming the first ID it could not find. getRoot exposes the top-level
 * ConstraintLayout that holds the other views.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so every instance comes from bind, and every public field is a view
 * already checked to be non-null.
 */
public final class ActivityMemberManagementBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final MaterialCardView layoutJoinRequests;

    @NonNull
    public final RecyclerView recyclerViewJoinRequests;

    @NonNull
    public final RecyclerView recyclerViewMembers;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityMemberManagementBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout emptyView,
            @NonNull MaterialCardView layoutJoinRequests,
            @NonNull RecyclerView recyclerViewJoinRequests,
            @NonNull RecyclerView recyclerViewMembers,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.layoutJoinRequests = layoutJoinRequests;
        this.recyclerViewJoinRequests = recyclerViewJoinRequests;
        this.recyclerViewMembers = recyclerViewMembers;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberManagementBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and the root
        // is attached separately below. This way the returned view is always the inflated layout
        // itself rather than the parent.
        View root = inflater.inflate(AppResources.layout.activity_member_management, parent, false);
        // A caller passing true must also pass a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberManagementBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so breaking out of this labelled block
        // leaves id holding the first view that was not found. Example: if emptyView is found but
        // layoutJoinRequests is not, the break skips the remaining lookups and the exception below
        // names layoutJoinRequests.
        missingId: {
            id = com.norvimex.todotaskapp.AppResources.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = com.norvimex.todotaskapp.AppResources.id.layoutJoinRequests;
            MaterialCardView layoutJoinRequests = ViewBindings.findChildViewById(rootView, id);
            if (layoutJoinRequests == null) {
                break missingId;
            }

            id = com.norvimex.todotaskapp.AppResources.id.recyclerViewJoinRequests;
            RecyclerView recyclerViewJoinRequests = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewJoinRequests == null) {
                break missingId;
            }

            id = com.norvimex.todotaskapp.AppResources.id.recyclerViewMembers;
            RecyclerView recyclerViewMembers = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMembers == null) {
                break missingId;
            }

            id = com.norvimex.todotaskapp.AppResources.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This is reached only when all five lookups succeeded; the cast throws
            // ClassCastException if the root passed in is not a ConstraintLayout.
            return new ActivityMemberManagementBinding((ConstraintLayout) rootView, emptyView,
                    layoutJoinRequests, recyclerViewJoinRequests, recyclerViewMembers, toolbar);
        }
        // getResourceName turns the numeric ID into its package:id/name form for a readable error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
