/*
 * Wraps the web content layout, holding its root together with a toolbar and a WebView as final
 * fields. inflate produces the view tree and passes it to bind. bind requires both children before
 * the private constructor runs, so neither field can be null.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_web_content.xml
 */
public final class ActivityWebContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    private ActivityWebContentBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MaterialToolbar toolbar,
                                        @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the layout root. When attachToParent is true,
        // the root is added to parent next, and parent must then be non-null.
        View root = inflater.inflate(AppResources.layout.activity_web_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebContentBinding bind(@NonNull View rootView) {
        int id;
        // toolbar is checked first, so if both children are absent, the message names toolbar. If
        // only web_view is missing, id holds AppResources.id.web_view when the block breaks and
        // the throw reports that.
        missingId: {
            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.web_view;
            // A WebView subclass passes this cast. Any other view type with this id throws
            // ClassCastException.
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebContentBinding((ConstraintLayout) rootView, toolbar, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
