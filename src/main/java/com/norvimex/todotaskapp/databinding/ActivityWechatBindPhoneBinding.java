/*
 * Binds the phone-entry screen layout by inflating it or taking an existing root, then resolving
 * eight required children into final typed fields. inflate always ends in bind. bind tries each id
 * in turn, and a single missing view aborts with an exception before the private constructor can
 * run, so a binding never holds a null view. Callers create it once and then work with the fields
 * and getRoot().
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding class for activity_wechat_bind_phone.xml
 */
public final class ActivityWechatBindPhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as MaterialButton, so the cast in bind needs that class or a subclass of it in the
     * layout.
     */
    @NonNull
    public final MaterialButton btnGetVerificationCode;

    @NonNull
    public final EditText etPhoneNumber;

    @NonNull
    public final ImageView ivClearPhone;

    @NonNull
    public final ImageView ivPhoneIcon;

    /**
     * Bound as a LinearLayout. The cast in bind requires the view with this id to be one.
     */
    @NonNull
    public final LinearLayout phoneInputContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    private ActivityWechatBindPhoneBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull MaterialButton btnGetVerificationCode,
                                       @NonNull EditText etPhoneNumber,
                                       @NonNull ImageView ivClearPhone,
                                       @NonNull ImageView ivPhoneIcon,
                                       @NonNull LinearLayout phoneInputContainer,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull MaterialToolbar toolbar,
                                       @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGetVerificationCode = btnGetVerificationCode;
        this.etPhoneNumber = etPhoneNumber;
        this.ivClearPhone = ivClearPhone;
        this.ivPhoneIcon = ivPhoneIcon;
        this.phoneInputContainer = phoneInputContainer;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and attachToParent set to
        // false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so root is the layout's own top view. When parent is
        // non-null, it still sets the root's layout params.
        View root = inflater.inflate(AppResources.layout.activity_wechat_bind_phone, parent, false);
        if (attachToParent) {
            // Needs a non-null parent. With attachToParent true and no parent, this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWechatBindPhoneBinding bind(@NonNull View rootView) {
        int id;
        // The eight lookups run in this order, and each writes id first so the throw can name the
        // first view that came back null. Example: if etPhoneNumber exists but ivClearPhone and
        // tvTitle are both missing, the block breaks on ivClearPhone and the message names only
        // AppResources.id.ivClearPhone.
        missingId: {
            id = AppResources.id.btnGetVerificationCode;
            MaterialButton btnGetVerificationCode = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnGetVerificationCode == null) {
                break missingId;
            }

            id = AppResources.id.etPhoneNumber;
            EditText etPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = AppResources.id.ivClearPhone;
            ImageView ivClearPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhone == null) {
                break missingId;
            }

            id = AppResources.id.ivPhoneIcon;
            ImageView ivPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneIcon == null) {
                break missingId;
            }

            id = AppResources.id.phoneInputContainer;
            LinearLayout phoneInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneInputContainer == null) {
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

            id = AppResources.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached after all eight lookups succeed. The root cast to ConstraintLayout throws
            // ClassCastException if the layout's top view is another type.
            return new ActivityWechatBindPhoneBinding((ConstraintLayout) rootView, btnGetVerificationCode, etPhoneNumber,
                    ivClearPhone, ivPhoneIcon, phoneInputContainer, progressBar, toolbar, tvTitle);
        }
        // Reachable only by break. getResourceName gives the readable resource name for id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
