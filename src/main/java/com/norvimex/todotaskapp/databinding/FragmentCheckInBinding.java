/*
 * Binds the fragment_check_in layout to typed fields, all under a CoordinatorLayout root. The
 * views are a MaterialToolbar, a search area with its EditText and buttons, five filter
 * MaterialButtons, filter-info and filter-tag containers, an empty-state container and a
 * RecyclerView named recyclerViewCheckIns. inflate builds the view tree and passes the root to
 * bind. bind resolves the seventeen children in field order and builds the binding only when each
 * one is found. No field is reassigned after construction, and none is null in a binding that bind
 * returned.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentCheckInBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the dialog bindings, this root is a CoordinatorLayout.
     * getRoot returns that type, and the final cast in bind requires the layout's top view to be
     * one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Four ImageButtons (btnClearFilters, btnClearSearch, btnGroupFilter, btnSearch) share the btn
     * prefix with five MaterialButtons. The declared field type, not the prefix, decides the cast
     * in bind, so changing a widget type in the layout means changing its field type here as well.
     */
    @NonNull
    public final ImageButton btnClearFilters;

    @NonNull
    public final ImageButton btnClearSearch;

    /**
     * The five filter buttons are separate fields, and this class links them in no way. Any rule
     * about which filter is active has to be kept by the code that handles their clicks.
     */
    @NonNull
    public final MaterialButton btnFilterAll;

    @NonNull
    public final MaterialButton btnFilterCompleted;

    @NonNull
    public final MaterialButton btnFilterNotStarted;

    @NonNull
    public final MaterialButton btnFilterOverdue;

    @NonNull
    public final MaterialButton btnFilterWaiting;

    @NonNull
    public final ImageButton btnGroupFilter;

    @NonNull
    public final ImageButton btnSearch;

    /**
     * etSearch is a plain EditText, and the binding attaches no listeners. Typing reaches no code
     * unless a caller registers a watcher.
     */
    @NonNull
    public final EditText etSearch;

    /**
     * layoutEmptyState, llFilterInfo, llFilterTags and llSearchArea are all bound as LinearLayout.
     * They are found whatever their visibility, so hiding them later does not affect binding; only
     * their absence from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout layoutEmptyState;

    @NonNull
    public final LinearLayout llFilterInfo;

    @NonNull
    public final LinearLayout llFilterTags;

    @NonNull
    public final LinearLayout llSearchArea;

    /**
     * Bound without an adapter or layout manager. A caller must set both before the list shows any
     * items.
     */
    @NonNull
    public final RecyclerView recyclerViewCheckIns;

    /**
     * The view with this id must be a MaterialToolbar or a subclass of it. A plain Toolbar there
     * makes the cast in bind fail.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvFilterInfo;

    private FragmentCheckInBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton btnClearFilters, @NonNull ImageButton btnClearSearch,
            @NonNull MaterialButton btnFilterAll, @NonNull MaterialButton btnFilterCompleted,
            @NonNull MaterialButton btnFilterNotStarted, @NonNull MaterialButton btnFilterOverdue,
            @NonNull MaterialButton btnFilterWaiting, @NonNull ImageButton btnGroupFilter,
            @NonNull ImageButton btnSearch, @NonNull EditText etSearch,
            @NonNull LinearLayout layoutEmptyState, @NonNull LinearLayout llFilterInfo,
            @NonNull LinearLayout llFilterTags, @NonNull LinearLayout llSearchArea,
            @NonNull RecyclerView recyclerViewCheckIns, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvFilterInfo) {
        this.rootView = rootView;
        this.btnClearFilters = btnClearFilters;
        this.btnClearSearch = btnClearSearch;
        this.btnFilterAll = btnFilterAll;
        this.btnFilterCompleted = btnFilterCompleted;
        this.btnFilterNotStarted = btnFilterNotStarted;
        this.btnFilterOverdue = btnFilterOverdue;
        this.btnFilterWaiting = btnFilterWaiting;
        this.btnGroupFilter = btnGroupFilter;
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.layoutEmptyState = layoutEmptyState;
        this.llFilterInfo = llFilterInfo;
        this.llFilterTags = llFilterTags;
        this.llSearchArea = llSearchArea;
        this.recyclerViewCheckIns = recyclerViewCheckIns;
        this.toolbar = toolbar;
        this.tvFilterInfo = tvFilterInfo;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no layout params until a caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the root is added here, which
        // requires a non-null parent.
        View root = inflater.inflate(AppResources.layout.fragment_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCheckInBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the first missing view can be named in the error.
        int id;
        missingId: {
            // Lookups run in field order, and a missing view stops the chain at once. Of the
            // seventeen children, only the first absent id in this order is ever reported.
            id = AppResources.id.btnClearFilters;
            ImageButton btnClearFilters = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClearFilters == null) {
                break missingId;
            }

            id = AppResources.id.btnClearSearch;
            ImageButton btnClearSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClearSearch == null) {
                break missingId;
            }

            id = AppResources.id.btnFilterAll;
            MaterialButton btnFilterAll = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFilterAll == null) {
                break missingId;
            }

            id = AppResources.id.btnFilterCompleted;
            MaterialButton btnFilterCompleted = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFilterCompleted == null) {
                break missingId;
            }

            id = AppResources.id.btnFilterNotStarted;
            MaterialButton btnFilterNotStarted = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFilterNotStarted == null) {
                break missingId;
            }

            id = AppResources.id.btnFilterOverdue;
            MaterialButton btnFilterOverdue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFilterOverdue == null) {
                break missingId;
            }

            id = AppResources.id.btnFilterWaiting;
            MaterialButton btnFilterWaiting = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFilterWaiting == null) {
                break missingId;
            }

            id = AppResources.id.btnGroupFilter;
            ImageButton btnGroupFilter = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnGroupFilter == null) {
                break missingId;
            }

            id = AppResources.id.btnSearch;
            ImageButton btnSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = AppResources.id.etSearch;
            EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = AppResources.id.layoutEmptyState;
            LinearLayout layoutEmptyState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyState == null) {
                break missingId;
            }

            id = AppResources.id.llFilterInfo;
            LinearLayout llFilterInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFilterInfo == null) {
                break missingId;
            }

            id = AppResources.id.llFilterTags;
            LinearLayout llFilterTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFilterTags == null) {
                break missingId;
            }

            id = AppResources.id.llSearchArea;
            LinearLayout llSearchArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSearchArea == null) {
                break missingId;
            }

            // The RecyclerView is the fifteenth lookup. It is reached only when the fourteen views
            // before it were all found.
            id = AppResources.id.recyclerViewCheckIns;
            RecyclerView recyclerViewCheckIns = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCheckIns == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvFilterInfo;
            TextView tvFilterInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFilterInfo == null) {
                break missingId;
            }

            // All seventeen children were found by this point. The cast of rootView to
            // CoordinatorLayout is the last check and throws a ClassCastException, not the
            // missing-view error, when the root type differs.
            return new FragmentCheckInBinding((CoordinatorLayout) rootView, btnClearFilters,
                    btnClearSearch, btnFilterAll, btnFilterCompleted, btnFilterNotStarted,
                    btnFilterOverdue, btnFilterWaiting, btnGroupFilter, btnSearch, etSearch,
                    layoutEmptyState, llFilterInfo, llFilterTags, llSearchArea, recyclerViewCheckIns,
                    toolbar, tvFilterInfo);
        }
        // Example: with btnSearch and etSearch both missing, the chain breaks at btnSearch, id
        // holds AppResources.id.btnSearch, and the message names only that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
