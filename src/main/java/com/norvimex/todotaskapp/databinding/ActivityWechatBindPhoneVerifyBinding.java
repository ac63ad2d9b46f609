/*
 * Binds the phone verification layout. inflate builds its view tree, and bind resolves seven
 * required children under the root. The private constructor then stores them with the root in
 * final fields. Any child that bind cannot find ends construction with an exception, so a returned
 * binding has all fields non-null. The fields are set once and exposed directly.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_wechat_bind_phone_verify.xml
 */
public final class ActivityWechatBindPhoneVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnConfirmBind;

    /**
     * Typed as a plain EditText, so the cast in bind accepts any EditText subclass at this id.
     */
    @NonNull
    public final EditText etVerificationCode;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvResendCode;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way in, and bind calls this only with views it has already
     * checked for null.
     */
    private ActivityWechatBindPhoneVerifyBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull MaterialButton btnConfirmBind,
                                        @NonNull EditText etVerificationCode,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull MaterialToolbar toolbar,
                                        @NonNull TextView tvPhoneNumber,
                                        @NonNull TextView tvResendCode,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirmBind = btnConfirmBind;
        this.etVerificationCode = etVerificationCode;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvResendCode = tvResendCode;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWechatBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent with no attaching. The caller places getRoot() in the
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWechatBindPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of parent, which is the view
        // bind expects. parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(AppResources.layout.activity_wechat_bind_phone_verify, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWechatBindPhoneVerifyBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the throw reports whichever view failed first.
        // Example: if only tvResendCode is missing, the five lookups before it succeed, id becomes
        // AppResources.id.tvResendCode, the block breaks, and tvTitle is never looked up.
        missingId: {
            id = AppResources.id.btnConfirmBind;
            MaterialButton btnConfirmBind = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmBind == null) {
                break missingId;
            }

            id = AppResources.id.etVerificationCode;
            EditText etVerificationCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = AppResources.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvPhoneNumber;
            TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = AppResources.id.tvResendCode;
            TextView tvResendCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResendCode == null) {
                break missingId;
            }

            id = AppResources.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All seven children were found. Casting the root to ConstraintLayout is the last step
            // that can fail, with ClassCastException.
            return new ActivityWechatBindPhoneVerifyBinding((ConstraintLayout) rootView, btnConfirmBind,
                    etVerificationCode, progressBar, toolbar, tvPhoneNumber, tvResendCode, tvTitle);
        }
        // Only a break reaches this, so id is always the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
