/*
 * Binds the verification code screen. It inflates the layout or accepts an existing root, then
 * looks up six required children, among them a SplitEditText, and stores them in final fields.
 * inflate delegates to bind, and the private constructor runs only after every lookup in bind has
 * succeeded. Callers read the fields directly after creating the binding once.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.norvimex.todotaskapp.widget.SplitEditText;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_verification_code.xml
 */
public final class ActivityVerificationCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    /**
     * Typed as SplitEditText. bind casts the found view to that class, so the layout must declare
     * that widget or a subclass of it.
     */
    @NonNull
    public final SplitEditText etVerificationCode;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvTitle;

    private ActivityVerificationCodeBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull Button btnLogin,
                                        @NonNull SplitEditText etVerificationCode,
                                        @NonNull MaterialToolbar toolbar,
                                        @NonNull TextView tvCountdown,
                                        @NonNull TextView tvHint,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etVerificationCode = etVerificationCode;
        this.toolbar = toolbar;
        this.tvCountdown = tvCountdown;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, which leaves the caller to attach getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never allowed to attach, because attaching would make it return parent
        // instead of the layout root. The manual addView below handles attachToParent.
        View root = inflater.inflate(AppResources.layout.activity_verification_code, parent, false);
        if (attachToParent) {
            // parent must not be null when this branch runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Several field names differ from their resource ids (btnLogin uses btn_login,
            // tvCountdown uses tv_countdown). Each pairing is set only by these lines, so an id
            // renamed in the layout must be renamed here too.
            id = AppResources.id.btn_login;
            Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = AppResources.id.etVerificationCode;
            SplitEditText etVerificationCode = (SplitEditText) ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tv_countdown;
            TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = AppResources.id.tv_hint;
            TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // This is the last check. If only tvTitle is absent, the five earlier lookups succeed,
            // id stays at AppResources.id.tv_title, and the throw below names it.
            id = AppResources.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityVerificationCodeBinding((ConstraintLayout) rootView, btnLogin, etVerificationCode, toolbar,
                    tvCountdown, tvHint, tvTitle);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
